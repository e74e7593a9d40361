/*
 * Lists search results as shop rows with a shop name, the matched product name, a shortened
 * description and an image, and opens CategoryActivity for the tapped result. It reuses the
 * row_shop_list layout: MyViewHolder caches the views once, and onBindViewHolder fills them from
 * the SearchModel at each position.
 */
package com.jalbetec.viruser.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.jalbetec.viruser.CategoryActivity;
import com.jalbetec.viruser.R;
import com.jalbetec.viruser.model.SearchModel;

import java.util.List;

public class SearchAdapater extends RecyclerView.Adapter<SearchAdapater.MyViewHolder> {
    private List<SearchModel> searchModelList;
    String imgUrl = "http://cdn.shop.example/images/noimg.png";
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txtShopName,txtLocation,txtDescription;
        /**
         * This ImageView has the same name as the adapter's String field imgUrl. Inside the
         * holder, and as holder.imgUrl in onBindViewHolder, the name means the view.
         */
        public ImageView imgUrl;
        public LinearLayout lnrFeatured;
        public MyViewHolder(View view) {
            super(view);
            imgUrl = view.findViewById(R.id.imgUrl);
            txtShopName = view.findViewById(R.id.txtShopName);
            txtLocation = view.findViewById(R.id.txtLocation);
            lnrFeatured = view.findViewById(R.id.lnrFeatured);
            txtDescription = view.findViewById(R.id.txtDescription);
        }
    }

    public SearchAdapater(List<SearchModel> searchModelList) {
        this.searchModelList = searchModelList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_shop_list, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final SearchModel searchModel = searchModelList.get(position);
        holder.txtShopName.setText(searchModel.getShopName());
        // The product name of the match goes into the view named txtLocation.
        holder.txtLocation.setText(searchModel.getProductName());
        // Descriptions of 60 characters or more are cut to their first 60. A 45-character
        // description is shown whole.
        if(searchModel.getDescription().length()>=60){
            holder.txtDescription.setText(searchModel.getDescription().substring(0,60));
        }else {
            holder.txtDescription.setText(searchModel.getDescription());
        }
        // The image path is joined to the media host and loaded with no placeholder. fit() sizes
        // it to the ImageView once that view is laid out, and NO_CACHE skips Picasso's disk cache.
        String uri = "http://media.shop.example/"+searchModel.getImgUrl();
        Picasso.get().load(uri).fit().networkPolicy(NetworkPolicy.NO_CACHE).into( holder.imgUrl);
        // The listener is set on the whole row on every bind and captures this position's model,
        // so a recycled row opens the result it currently shows.
        holder.lnrFeatured.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent i;
                i = new Intent(v.getContext(), CategoryActivity.class);
                // "seller_id" carries the result's seller id and "id" carries its shop id. These
                // are the keys CategoryActivity gets them under.
                i.putExtra("seller_id", searchModel.getSellerId());
                i.putExtra("id",searchModel.getShopId());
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
