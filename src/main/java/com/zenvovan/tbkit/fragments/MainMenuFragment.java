/*
 * Shows a grid of four image tiles and hands each tap's position to the hosting activity.
 * onCreateView inflates the layout. onActivityCreated then finds the grid, builds one SingleRow
 * per drawable in id, and attaches a MenuAdapter with this fragment as click listener. onItemClick
 * passes the tapped position to comm.
 */
package com.zenvovan.tbkit.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.zenvovan.tbkit.R;
import com.zenvovan.tbkit.adapter.MenuAdapter;
import com.zenvovan.tbkit.model.SingleRow;

import java.util.ArrayList;

public class MainMenuFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Receiver of tap positions; onActivityCreated overwrites any value given through
     * setMainMenuCallbacks with the host activity.
     */
    MainMenuCallbacks comm;

    public void setMainMenuCallbacks(MainMenuCallbacks comm) {
        this.comm = comm;
    }

    public interface MainMenuCallbacks {
        void menuItemClick(int pos);
    }
    GridView menu;
    /**
     * Tile images in display order; a tile's index here is the position later passed to
     * menuItemClick, so reordering changes what each position means.
     */
    int[] id = {R.drawable.patient_info,R.drawable.report,R.drawable.compliance,R.drawable.upload};
    ArrayList<SingleRow> gridItem;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.menu,container,false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
             // Throws ClassCastException if the host activity does not implement
             // MainMenuCallbacks.
             comm = (MainMenuCallbacks)getActivity();
        menu = getActivity().findViewById(R.id.gridView1);

        gridItem = new ArrayList<>();
        for (int i=0;i<id.length;i++) {
            SingleRow row = new SingleRow();
            row.setImageId(id[i]);
            gridItem.add(row);
        }

        MenuAdapter menuAdapter = new MenuAdapter(getActivity(),R.layout.menu_item,gridItem);
        menu.setAdapter(menuAdapter);
        menu.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
       comm.menuItemClick(position);
    }
}
