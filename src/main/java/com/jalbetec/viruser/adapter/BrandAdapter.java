/*
 * Binds a list of brand models to image-only rows built from the row_slider layout, loading each
 * brand's picture over the network.
 */
package com.jalbetec.viruser.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.jalbetec.viruser.R;
import com.jalbetec.viruser.model.BrandModel;

import java.util.List;

public class BrandAdapter extends RecyclerView.Adapter<BrandAdapter.MyViewHolder> {
    String imgUrl = "http://test.cdn.example/images/noimg.png";
    private List<BrandModel> brandModelList;

    public BrandAdapter(List<BrandModel> brandModelList) {
        this.brandModelList = brandModelList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_slider, parent, false);

        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        BrandModel brandModel = brandModelList.get(position);

        // The model holds a path relative to the shop host, and the host is added in front of it
        // here. NO_CACHE skips the disk cache, and the trend image shows while loading.
        Picasso.get().load("http://beta.shop.example/" + brandModel.getImgUrl())
                .placeholder(R.mipmap.trend)
                .fit()
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .into(holder.image);
    }
    @Override
    public int getItemCount() {
        return brandModelList.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView image, img_url;
        public TextView txtVenorName;

        public MyViewHolder(View view) {
            super(view);
            // Only the image view is looked up, since the row shows nothing else.
            image = view.findViewById(R.id.image);
        }
    }
}
