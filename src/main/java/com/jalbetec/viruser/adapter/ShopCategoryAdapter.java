/*
 * Shows category chips as a single-choice row. The selected chip has a red rounded background and
 * white text, and the rest have a white background and black text. clickedPosition holds the
 * selected index and starts at 0, so the first chip is highlighted until a tap. A tap stores the
 * tapped position, and notifyDataSetChanged rebinds every row so the old highlight is cleared.
 */
package com.jalbetec.viruser.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalbetec.viruser.R;
import com.jalbetec.viruser.model.CategoryModel;

import java.util.ArrayList;
import java.util.List;

public class ShopCategoryAdapter extends RecyclerView.Adapter<ShopCategoryAdapter.MyViewHolder> {
    private List<CategoryModel> categoryModelList;
    /**
     * Index of the highlighted chip, starting at 0. A caller that sets it must notify the adapter
     * before rows redraw with the new choice.
     */
    public int clickedPosition;
    String imgUrl = "http://cdn.shop.example/images/noimg.png";
    private final ArrayList<Integer> seleccionados = new ArrayList<>();

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txtVenorName;
        public ImageView img_url;
        public TextView btnCategoryName;

        public MyViewHolder(View view) {
            super(view);
            btnCategoryName = view.findViewById(R.id.btnCategoryName);
        }
    }

    public ShopCategoryAdapter(List<CategoryModel> categoryModelList) {
        this.categoryModelList = categoryModelList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_shop_category, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final CategoryModel categoryModel = categoryModelList.get(position);
        holder.btnCategoryName.setText(categoryModel.getCategoryName());
        // Both branches of the clickedPosition check below set the background and text colour
        // again, so what a row shows depends on clickedPosition alone, not on the "All" name.
        if (categoryModel.getCategoryName().equals("All")) {
            holder.btnCategoryName.setBackgroundResource(R.drawable.btn_round_red);
            holder.btnCategoryName.setTextColor(Color.parseColor("#ffffff"));
        } else {
            holder.btnCategoryName.setBackgroundResource(R.drawable.white_background_round);
            holder.btnCategoryName.setTextColor(Color.parseColor("#000000"));
        }
        // For a bound holder getAdapterPosition equals its position. With clickedPosition 2, only
        // the third chip is red.
        if (clickedPosition == holder.getAdapterPosition()) {
            holder.btnCategoryName.setBackgroundResource(R.drawable.btn_round_red);
            holder.btnCategoryName.setTextColor(Color.parseColor("#ffffff"));
        } else {
            holder.btnCategoryName.setBackgroundResource(R.drawable.white_background_round);
            holder.btnCategoryName.setTextColor(Color.parseColor("#000000"));
        }

        holder.btnCategoryName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the tap happens rather than taken from the bind, so it
                // is still right if rows have moved since binding.
                clickedPosition = holder.getAdapterPosition();
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return categoryModelList.size();
    }
}
