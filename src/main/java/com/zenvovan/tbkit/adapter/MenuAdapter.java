/*
 * Fills each grid tile with the drawable of the SingleRow at its position. The tile layout is
 * inflated only when there is no view to reuse. A MyViewHolder is stored in the view's tag when
 * the layout is inflated, so reused views skip the findViewById lookup.
 */
package com.zenvovan.tbkit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.zenvovan.tbkit.R;
import com.zenvovan.tbkit.model.SingleRow;
import com.zenvovan.tbkit.utility.SquareImageGrid;

import java.util.ArrayList;

public class MenuAdapter extends ArrayAdapter {

    /**
     * The layout resource inflated for each new tile, as passed to the constructor.
     */
    int resElement;
    Context context;
    ArrayList<SingleRow> data;

    public MenuAdapter(Context context, int resource, ArrayList<SingleRow> objects) {
        super(context, resource, objects);
        this.resElement = resource;
        this.context = context;
        this.data = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The parent is passed for layout params, with false so that the grid, not the
            // inflater, attaches the view.
            convertView = inflater.inflate(resElement, parent, false);

            holder = new MyViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }
        // Runs for new and reused views alike, so a recycled tile never keeps the image of its
        // previous position.
        holder.image.setImageResource(data.get(position).getImageId());

        return convertView;
    }

    /**
     * Holds the tile's image view, found once per inflated layout.
     */
    class MyViewHolder {
        SquareImageGrid image;

        public MyViewHolder(View convertView) {
            this.image = convertView.findViewById(R.id.menu_image);
        }
    }
}
