/*
 * Lists notifications as rows with a shop name, a description shortened to 50 characters and an
 * image, with no click handling. Each bind reads the NotificationModel at the position and loads
 * its picture from a fixed server base plus its image path.
 */
package com.jalbetec.viruser.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.jalbetec.viruser.R;
import com.jalbetec.viruser.model.NotificationModel;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.MyViewHolder> {

    private List<NotificationModel> notificationModelList;
    String imgUrl = "http://test.devhost.example/images/noimg.png";

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txtDescription, txtShopName;
        public LinearLayout lnrOrderHistory;
        public ImageView imgProductImage;

        public MyViewHolder(View view) {
            super(view);
            imgProductImage = view.findViewById(R.id.imgProductImage);
            txtDescription = view.findViewById(R.id.txtDescription);
            txtShopName = view.findViewById(R.id.txtShopName);
            lnrOrderHistory = view.findViewById(R.id.lnrOrderHistory);
        }
    }

    public NotificationAdapter(List<NotificationModel> notificationModelList) {
        this.notificationModelList = notificationModelList;
    }

    @Override
    public NotificationAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_notification_list, parent, false);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(NotificationAdapter.MyViewHolder holder, int position) {
        final NotificationModel notificationModel = notificationModelList.get(position);
        holder.txtShopName.setText(notificationModel.getName());
        // Descriptions of up to 50 characters are shown whole; an 80-character description shows
        // only its first 50.
        if (notificationModel.getDrscription().length() <= 50) {
            holder.txtDescription.setText(notificationModel.getDrscription());
        } else {
            holder.txtDescription.setText(notificationModel.getDrscription().substring(0, 50));
        }
        // The logo placeholder shows while the picture loads; fit() waits for the view's size and
        // NO_CACHE skips the disk cache.
        Picasso.get()
                .load("http://beta.shop.example/" + notificationModel.getImgUrl())
                .placeholder(R.mipmap.virlogo)
                .fit()
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .into(holder.imgProductImage);
    }

    @Override
    public int getItemCount() {
        return notificationModelList.size();
    }
}
