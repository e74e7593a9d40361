/*
 * Shows product pictures one per row for the enlarged picture view. Each picture is loaded from a
 * fixed server base plus the model's image path, and a no-image placeholder shows while it loads.
 */
package com.jalbetec.viruser.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.jalbetec.viruser.R;
import com.jalbetec.viruser.model.ProductModel;

import java.util.List;

public class FullPictureZoomAdapter extends RecyclerView.Adapter<FullPictureZoomAdapter.MyViewHolder> {

    private List<ProductModel> productModelList;
    String imgUrl = "http://test.devhost.example/images/noimg.png";


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView photozoom_new;

        public MyViewHolder(View view) {
            super(view);
            photozoom_new = view.findViewById(R.id.photozoom_new);
        }
    }


    public FullPictureZoomAdapter(List<ProductModel> productModelList) {
        this.productModelList = productModelList;
    }

    @Override
    public FullPictureZoomAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.customepopforimage, parent, false);

        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(FullPictureZoomAdapter.MyViewHolder holder, int position) {
        final ProductModel productModel = productModelList.get(position);
        // fit() makes Picasso wait until the view is measured and scale to its bounds; NO_CACHE
        // skips the disk cache, so every bind fetches from the network.
        Picasso.get()
                .load("http://beta.shop.example/" + productModel.getImgUrl())
                .placeholder(R.mipmap.noimage)
                .fit()
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .into(holder.photozoom_new);
    }

    @Override
    public int getItemCount() {
        return productModelList.size();
    }

}
