package com.jalbetec.viruser.adapter;

import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalbetec.viruser.R;
import com.jalbetec.viruser.model.BrandModel;

import java.util.List;

/**
 * Brand filter rows, each with a name and a checkbox.
 */
public class FilterBrandAdapter extends RecyclerView.Adapter<FilterBrandAdapter.MyViewHolder> {

    private List<BrandModel> brandModelList;
    // The ticked rows by position, so a row that is bound again shows its own tick.
    private final SparseBooleanArray checked = new SparseBooleanArray();
    String imgUrl = "http://test.devhost.example/images/noimg.png";

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView code;

        public CheckBox checkBox11;
        public ImageView img_url;


        public MyViewHolder(View view) {
            super(view);
            code = view.findViewById(R.id.code);

            checkBox11 = view.findViewById(R.id.checkBox11);

        }
    }


    public FilterBrandAdapter(List<BrandModel> brandModelList) {
        this.brandModelList = brandModelList;
    }

    @Override
    public FilterBrandAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_filter_brand_list, parent, false);

        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final FilterBrandAdapter.MyViewHolder holder, final int position) {
        BrandModel brandModel = brandModelList.get(position);
        holder.code.setText(brandModel.getBrandName());
        // Every bind sets the checkbox from the stored ticks, so a recycled row never shows another
        // brand's tick and keeps its own. The listener is taken off first so that this does not
        // record anything.
        holder.checkBox11.setOnCheckedChangeListener(null);
        holder.checkBox11.setChecked(checked.get(position));
        holder.checkBox11.setOnCheckedChangeListener((box, isChecked) -> checked.put(holder.getAdapterPosition(), isChecked));



    }



    @Override
    public int getItemCount() {
        return brandModelList.size();
    }

}
