/*
 * Shows a list of colour swatches, one row per ColorModel, each painted with the model's colour as
 * its background.
 */
package com.jalbetec.viruser.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalbetec.viruser.R;
import com.jalbetec.viruser.model.ColorModel;

import java.util.List;

public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.MyViewHolder> {

    private List<ColorModel> colorModelList;
    String imgUrl = "http://test.devhost.example/images/noimg.png";

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public View viewColor;

        public MyViewHolder(View view) {
            super(view);
            viewColor = view.findViewById(R.id.viewColor);
        }
    }


    public ColorAdapter(List<ColorModel> colorModelList) {
        this.colorModelList = colorModelList;
    }

    @Override
    public ColorAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_color_list, parent, false);

        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ColorAdapter.MyViewHolder holder, final int position) {
        ColorModel colorModel = colorModelList.get(position);
        // The colour value is turned into a string and parsed by Color.parseColor, which accepts
        // forms such as "#FF0000" or "#80FF0000" and some colour names. Any other string throws
        // IllegalArgumentException while the row is bound.
        holder.viewColor.setBackgroundColor(Color.parseColor(String.valueOf(colorModel.getColor())));
    }


    @Override
    public int getItemCount() {
        return colorModelList.size();
    }

}
