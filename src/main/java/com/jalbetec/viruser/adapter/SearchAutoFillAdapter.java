/*
 * Shows search suggestions as text-only rows, each with a shop name and a product name, and opens
 * CategoryActivity for the tapped suggestion. MyViewHolder caches the two text views and the
 * clickable row layout, and onBindViewHolder fills them from the SearchModel at the position.
 * Unlike SearchAdapater, it loads no image and shows no description.
 */
package com.jalbetec.viruser.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalbetec.viruser.CategoryActivity;
import com.jalbetec.viruser.R;
import com.jalbetec.viruser.model.SearchModel;

import java.util.List;

public class SearchAutoFillAdapter extends RecyclerView.Adapter<SearchAutoFillAdapter.MyViewHolder> {
    /**
     * Held as passed in, not copied. The adapter has no method to swap it, so the caller changes
     * the suggestions by editing this same list and notifying the adapter.
     */
    private List<SearchModel> searchModelList;
    String imgUrl = "http://cdn.shop.example/images/noimg.png";
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtShopName,txtLocation;
        LinearLayout lnrFeatured;
        public MyViewHolder(View view) {
            super(view);
            txtShopName = view.findViewById(R.id.txtShopName);
            txtLocation = view.findViewById(R.id.txtLocation);
            lnrFeatured = view.findViewById(R.id.lnrFeatured);
        }
    }
    public SearchAutoFillAdapter(List<SearchModel> searchModelList) {
        this.searchModelList = searchModelList;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_search_auto_fill, parent, false);
        return new MyViewHolder(itemView);
    }
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final SearchModel searchModel = searchModelList.get(position);
        holder.txtShopName.setText(searchModel.getShopName());
        // The product name is shown in the view named txtLocation, as in SearchAdapater.
        holder.txtLocation.setText(searchModel.getProductName());
        // This listener is rebound on every bind, so a recycled row opens the suggestion it now
        // shows. It sends the same extras as SearchAdapater, and "seller_id" holds the seller id.
        holder.lnrFeatured.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent i;
                i = new Intent(v.getContext(), CategoryActivity.class);
                i.putExtra("seller_id", searchModel.getSellerId());
                // "id" carries the shop id and "name" the shop name shown on the row.
                i.putExtra("id", searchModel.getShopId());
                i.putExtra("name",searchModel.getShopName());
                v.getContext().startActivity(i);
            }
        });
    }
    @Override
    public int getItemCount() {
        return searchModelList.size();
    }
}
