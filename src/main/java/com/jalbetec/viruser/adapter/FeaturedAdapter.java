/*
 * Lists featured offers with shop name, title, description and image. Tapping anywhere on a row
 * opens the category screen for that offer's shop. Each bind reads the FeaturedModel at the
 * position and sets the row's texts, image and click listener from it.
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
import com.jalbetec.viruser.model.FeaturedModel;

import java.util.List;

public class FeaturedAdapter extends RecyclerView.Adapter<FeaturedAdapter.MyViewHolder> {

    private List<FeaturedModel> featuredModelList;
    /**
     * The holder's imgUrl is an ImageView with the same name; inside onBindViewHolder,
     * holder.imgUrl refers to that view, not to this string.
     */
    String imgUrl = "http://test.devhost.example/images/noimg.png";

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txtTitle, txtDescription, txtShop;
        public ImageView imgUrl, imgArrow;
        public LinearLayout lnrFeatured;

        public MyViewHolder(View view) {
            super(view);
            imgUrl = view.findViewById(R.id.imgUrl);
            txtTitle = view.findViewById(R.id.txtTitle);
            txtDescription = view.findViewById(R.id.txtDescription);
            txtShop = view.findViewById(R.id.txtShop);
            imgArrow = view.findViewById(R.id.imgArrow);
            lnrFeatured = view.findViewById(R.id.lnrFeatured);
        }
    }


    public FeaturedAdapter(List<FeaturedModel> featuredModelList) {
        this.featuredModelList = featuredModelList;
    }

    @Override
    public FeaturedAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_featured_offered, parent, false);

        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(FeaturedAdapter.MyViewHolder holder, int position) {
        final FeaturedModel featuredModel = featuredModelList.get(position);
        holder.txtShop.setText(featuredModel.getShopName());
        holder.txtTitle.setText(featuredModel.getTitle());
        holder.txtDescription.setText(featuredModel.getDescription());
        // resize(250, 250) gives a fixed pixel size and does not wait for layout, and without
        // centerCrop or centerInside the bitmap is scaled to exactly that size.
        Picasso.get()
                .load("http://beta.shop.example/" + featuredModel.getImgUrl())
                .placeholder(R.mipmap.virlogo)
                .resize(250, 250)
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .into(holder.imgUrl);
        // The listener is on the whole row layout and captures this bind's model, so a recycled
        // row passes the shop name, shop id and seller id of the offer it currently shows.
        holder.lnrFeatured.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), CategoryActivity.class);
                intent.putExtra("name", featuredModel.getShopName());
                intent.putExtra("id", featuredModel.getShopId());
                intent.putExtra("seller_id", featuredModel.getSellerId());
                view.getContext().startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return featuredModelList.size();
    }
}
