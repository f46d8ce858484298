/*
 * Lists the stored dose report, one list item per row of PatientReportTable. onActivityCreated
 * opens the database and has setReportItem copy every ReportTable into listItem as a
 * ReportSingleRow. Only after that does it set DoseReportAdapter, so the list is complete when
 * first drawn. The adapter reuses row views through MyViewHolder, colours the last row differently
 * from the rest, and picks each icon from the row's uploaded value and dose mode.
 */
package com.zenvovan.tbkit.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvovan.tbkit.R;
import com.zenvovan.tbkit.database.ApiResponseDao;
import com.zenvovan.tbkit.database.PatientDatabase;
import com.zenvovan.tbkit.database.ReportDao;
import com.zenvovan.tbkit.database.ReportTable;
import com.zenvovan.tbkit.model.ReportSingleRow;

import java.util.ArrayList;
import java.util.List;

public class ReportFragment extends Fragment {

    private ListView report;
    private ArrayList<ReportSingleRow> listItem;
    private int[] idImage = {R.drawable.due, R.drawable.message, R.drawable.audio,
            R.drawable.video, R.drawable.dots_observer_icon, R.drawable.warning};
    private PatientDatabase database;
    private ApiResponseDao authenticateDao;
    private ReportDao reportDao;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.report_frag, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        report = getActivity().findViewById(R.id.report_list);
        listItem = new ArrayList<>();
        database = PatientDatabase.getDatabase(getActivity());
        authenticateDao = database.authenticateDao();
        reportDao = database.reportDao();
        // Must run before setAdapter so the adapter, which reads listItem directly, sees every row
        // on first layout.
        setReportItem();
        report.setAdapter(new DoseReportAdapter(getActivity(), R.layout.report_item, listItem));
    }

    /**
     * Raw ArrayAdapter over the list it is given; data is that same list, so positions in getView
     * index the rows the adapter counts.
     */
    class DoseReportAdapter extends ArrayAdapter {

        Context context;
        int resElement;
        ArrayList<ReportSingleRow> data;

        public DoseReportAdapter(Context context, int resource, ArrayList<ReportSingleRow> objects) {
            super(context, resource, objects);
            resElement = resource;
            data = objects;
            this.context = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MyViewHolder holder;
            // No recycled view: inflate one and keep its holder in the tag. Otherwise reuse the
            // tagged holder, so findViewById runs once per view.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(resElement, parent, false);
                holder = new MyViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (MyViewHolder) convertView.getTag();
            }
            // Both branches set a colour because a recycled view may still carry the other one.
            // With five rows, only position 4 gets the first colour. The strings are ARGB hex read
            // by Color.parseColor.
            if (position == (data.size()-1)){
                convertView.setBackgroundColor(Color.parseColor("#ccff0000"));
            }else {
                convertView.setBackgroundColor(Color.parseColor("#66419fc4"));
            }
            ReportSingleRow singleRow = data.get(position);

            // Concatenating with "" shows a null value as the text "null" instead of throwing.
            holder.dateTxt.setText(""+singleRow.getDoseDate());
            holder.doseTakeTxt.setText(""+singleRow.getDoseTakenDate());
            holder.doseTxt.setText(""+singleRow.getDoseName());
         // doseName holds the table's uploaded value (see setReportItem). "0" shows the warning
         // drawable; anything else uses doseMode directly as a drawable resource id. A null
         // doseName throws NullPointerException here.
         if (singleRow.getDoseName().equals("0")){
             holder.compImg.setImageResource(R.drawable.warning);
         }else {holder.compImg.setImageResource(singleRow.getDoseMode());
         }
            return convertView;
        }

        class MyViewHolder {
            TextView dateTxt,doseTakeTxt,doseTxt;
            ImageView compImg;

            public MyViewHolder(View view) {
                dateTxt = view.findViewById(R.id.dose_date_txt);
                doseTakeTxt = view.findViewById(R.id.dose_taken_date);
                doseTxt = view.findViewById(R.id.medicine_type);
                compImg = view.findViewById(R.id.comp_type);
            }
        }

    }

    /**
     * Reads every row synchronously and appends one ReportSingleRow per row to listItem in query
     * order, so a second call would duplicate rows. The uploaded value is stored in doseName.
     * Returns the same listItem.
     */
    private ArrayList<ReportSingleRow> setReportItem() {

        List<ReportTable> tables = reportDao.select("SELECT * FROM PatientReportTable");

        for (ReportTable table : tables) {
            ReportSingleRow row = new ReportSingleRow();
            row.setDoseDate(table.getDoseDate());
            row.setDoseTakenDate(table.getTakenDate());
            row.setDoseMode(table.getDoseMode());
            row.setDoseName(table.getUploaded());
            listItem.add(row);
        }
        return listItem;
    }

}
