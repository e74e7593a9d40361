/*
 * Shows the colour choices of the filter screen, one row per ColorModel, each an image view
 * painted with the model's colour as its background. The adapter only draws the colours and does
 * not track which one is picked.
 */
package com.jalbetec.viruser.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalbetec.viruser.R;
import com.jalbetec.viruser.model.ColorModel;

import java.util.List;

public class FilterColorAdapter extends RecyclerView.Adapter<FilterColorAdapter.MyViewHolder> {

    private List<ColorModel> colorModelList;
    String imgUrl = "http://test.devhost.example/images/noimg.png";

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public  ImageView imagred;

        public MyViewHolder(View view) {
            super(view);
            imagred = view.findViewById(R.id.imagred);
        }
    }


    public FilterColorAdapter(List<ColorModel> colorModelList) {
        this.colorModelList = colorModelList;
    }

    @Override
    public FilterColorAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_color_filter, parent, false);

        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final FilterColorAdapter.MyViewHolder holder, final int position) {
        final ColorModel colorModel = colorModelList.get(position);
        // Color.parseColor reads the string form of the colour, such as "#00FF00". A value it
        // cannot parse throws IllegalArgumentException while the row is bound.
        holder.imagred.setBackgroundColor(Color.parseColor(String.valueOf(colorModel.getColor())));

    }



    @Override
    public int getItemCount() {
        return colorModelList.size();
    }

}
