/*
 * Shows the products of a checkout as rows with name, price and image, with no click handling.
 * onBindViewHolder formats the amount and loads the picture from a fixed server base plus the
 * model's image path.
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
import com.jalbetec.viruser.model.CheckoutProductModel;

import java.util.List;

public class CheckoutProductAdapter extends RecyclerView.Adapter<CheckoutProductAdapter.MyViewHolder> {

    private List<CheckoutProductModel> checkoutProductModelList;
    String imgUrl = "http://test.devhost.example/images/noimg.png";

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txtProductName, txtAmount;
        public ImageView imgProductImage;

        public MyViewHolder(View view) {
            super(view);
            imgProductImage = view.findViewById(R.id.imgProductImage);
            txtProductName = view.findViewById(R.id.txtProductName);
            txtAmount = view.findViewById(R.id.txtAmount);
        }
    }


    public CheckoutProductAdapter(List<CheckoutProductModel> checkoutProductModelList) {
        this.checkoutProductModelList = checkoutProductModelList;
    }

    @Override
    public CheckoutProductAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_checkout_product_list, parent, false);
        return new CheckoutProductAdapter.MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(CheckoutProductAdapter.MyViewHolder holder, final int position) {
        final CheckoutProductModel checkoutProductModel = checkoutProductModelList.get(position);
        holder.txtProductName.setText(checkoutProductModel.getProductName());
        // Adds ".00" when the amount has no decimal point, so "7" shows "7.00" and "7.250" is left
        // as it is; no currency prefix is added here. An empty amount skips the body and sets no
        // text.
        for (int i = 0; i < checkoutProductModel.getAmount().length(); i++) {
            if (checkoutProductModel.getAmount().contains(".")) {
                holder.txtAmount.setText(checkoutProductModel.getAmount());
            } else {
                holder.txtAmount.setText(checkoutProductModel.getAmount() + ".00");
            }
        }
        // The logo placeholder shows until the picture arrives; NO_CACHE skips the disk cache and
        // fetches from the network.
        Picasso.get()
                .load("http://beta.shop.example/" + checkoutProductModel.getImgUrl())
                .placeholder(R.mipmap.virlogo)
                .fit()
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .into(holder.imgProductImage);
    }

    @Override
    public int getItemCount() {
        return checkoutProductModelList.size();
    }
}
