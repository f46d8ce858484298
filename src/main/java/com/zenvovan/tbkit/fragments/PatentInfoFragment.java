/*
 * Shows the signed-in user's profile as a title plus a list of label and value rows.
 * onActivityCreated first fills the title from a shared-preference value, attaches an adapter over
 * an empty list, opens the Room database and calls getUserProfile. That method reads the first
 * stored ApiResponseTable row and appends eight rows. It then posts a Runnable that replaces the
 * title and the adapter on the UI thread.
 */
package com.zenvovan.tbkit.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvovan.tbkit.R;
import com.zenvovan.tbkit.adapter.PatientInfoListAdapter;
import com.zenvovan.tbkit.database.ApiResponseDao;
import com.zenvovan.tbkit.database.ApiResponseTable;
import com.zenvovan.tbkit.database.MySharedPreference;
import com.zenvovan.tbkit.database.PatientDatabase;
import com.zenvovan.tbkit.model.PatientInfoRow;
import com.zenvovan.tbkit.model.api_request.NikshayUser;
import com.zenvovan.tbkit.model.api_response.User;

import java.util.ArrayList;

/**
 * fragment displaying user profile data
 */

@SuppressLint("NewApi")
public class PatentInfoFragment extends Fragment {

    private ArrayList<PatientInfoRow> list;
    private ListView info;
    private TextView pNameTxt;
    private PatientDatabase database;
    private ApiResponseDao authenticateDao;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.patent_info_frag, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        info = getActivity().findViewById(R.id.patient_info);
        pNameTxt = getActivity().findViewById(R.id.patent_name);
        // Shown only until getUserProfile replaces it with the stored username.
        pNameTxt.setText(MySharedPreference.getStringValue(getActivity(), "PatientInfo", "patient_name"));
        list = new ArrayList<>();
        // This adapter starts on the empty list; the filled rows appear through the new adapter
        // set in getUserProfile.
        info.setAdapter(new PatientInfoListAdapter(getActivity(), R.layout.patient_info_item, list));
        database = PatientDatabase.getDatabase(getActivity());
        authenticateDao = database.authenticateDao();
        info.setClickable(false);
        getUserProfile();
    }

    private void getUserProfile() {
        // Queries synchronously on the calling thread and keeps only the first row; an empty table
        // makes get(0) throw IndexOutOfBoundsException, and later rows are ignored.
        ApiResponseTable responseTable = authenticateDao.select("SELECT * FROM ApiResponseTable").get(0);
      final NikshayUser user_request = responseTable.getNikshayUserRequest();
        User user = responseTable.getAuthResponse().user;

        // Row order here is display order; only the first row (username) and the sixth (phone)
        // carry stored values, every other row shows the literal "NA".
        list.add(new PatientInfoRow("નીકક્ષય આઈડી", user_request.username));
        list.add(new PatientInfoRow("નોંધનીની તારીખ", "NA"));
        list.add(new PatientInfoRow("ડોટ્સ પ્રદાતા", "NA"));
        list.add(new PatientInfoRow("પિતાનું નામ", "NA"));
        list.add(new PatientInfoRow("સરનામું", "NA"));
        list.add(new PatientInfoRow("ફોન નંબર", user.phone));
        list.add(new PatientInfoRow("પ્રથમ ડોઝની તારીખ", "NA"));
        list.add(new PatientInfoRow("શ્રેણી ", "NA"));
        // Sets the title to the username, replacing the preference value, and swaps in a fresh
        // adapter over the now-filled list.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
            pNameTxt.setText(user_request.username);
                info.setAdapter(new PatientInfoListAdapter(getActivity(), R.layout.patient_info_item, list));
            }
        });



    }
}
