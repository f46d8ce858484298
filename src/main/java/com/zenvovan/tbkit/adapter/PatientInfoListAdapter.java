/*
 * Binds a list of PatientInfoRow items to list-item views, putting each row's title and value into
 * two TextViews of the given layout. getView inflates the layout only when the list supplies no
 * recycled view. It caches the two TextView lookups in a MyViewHolder stored as the view's tag and
 * reads that holder back from recycled views.
 */
package com.zenvovan.tbkit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zenvovan.tbkit.R;
import com.zenvovan.tbkit.model.PatientInfoRow;

import java.util.ArrayList;

public class PatientInfoListAdapter extends ArrayAdapter {


    int resElement;
    Context context;
    ArrayList<PatientInfoRow> data;

    public PatientInfoListAdapter(Context context, int resource, ArrayList<PatientInfoRow> objects) {
        super(context, resource, objects);
        this.resElement = resource;
        this.context = context;
        this.data = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        System.out.println("getView " + position);
        MyViewHolder holder = null;
        // A null convertView means no recycled row is available, so the layout is inflated with
        // attachToRoot false and a new holder is tagged onto it. Every view built here carries
        // that tag, which the cast in the else branch relies on.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(resElement, parent, false);

            holder = new MyViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }
        PatientInfoRow info = data.get(position);
        System.out.println(info.infoTitle +"\t\t"+info.infoValue);

        // Concatenating with an empty string turns the title into text whatever its type, so a
        // null title shows as "null". The value is passed unchanged.
        holder.infoTitle.setText(info.infoTitle+"");
        holder.infoValue.setText(info.infoValue);

        return convertView;
    }

    class MyViewHolder {
        TextView infoTitle;
        TextView infoValue;

        public MyViewHolder(View convertView) {
            this.infoTitle = convertView.findViewById(R.id.scheduleTitle);
            this.infoValue = convertView.findViewById(R.id.info_value);
        }

    }



}
