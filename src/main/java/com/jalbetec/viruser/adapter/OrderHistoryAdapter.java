/*
 * Feeds a RecyclerView with one row per order from the list given to the constructor.
 * onCreateViewHolder inflates the order history row, and MyViewHolder looks up its views once per
 * row. onBindViewHolder then fills those views from the OrderModel at the position: shop name,
 * shortened description, formatted date, order code and product image. getItemCount and every bind
 * read the same list.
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
import com.jalbetec.viruser.helper.CommonHelper;
import com.jalbetec.viruser.model.OrderModel;

import java.util.List;

public class OrderHistoryAdapter extends RecyclerView.Adapter<OrderHistoryAdapter.MyViewHolder> {
    /**
     * Held as passed in, not copied, so the caller's later edits to this list are what
     * getItemCount and onBindViewHolder see.
     */
    private List<OrderModel> orderModelList;
    String imgUrl = "http://cdn.shop.example/images/noimg.png";

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgProductImage;
        public TextView txtOrderId, txtOrderDate, txtLocaltion, txtShopName;
        public LinearLayout lnrOrderHistory;
        public MyViewHolder(View view) {
            super(view);
            imgProductImage = view.findViewById(R.id.imgProductImage);
            txtOrderId = view.findViewById(R.id.txtOrderId);
            txtOrderDate = view.findViewById(R.id.txtOrderDate);
            txtLocaltion = view.findViewById(R.id.txtLocaltion);
            txtShopName = view.findViewById(R.id.txtShopName);
            lnrOrderHistory = view.findViewById(R.id.lnrOrderHistory);
        }
    }
    public OrderHistoryAdapter(List<OrderModel> orderModelList) {
        this.orderModelList = orderModelList;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_order_history, parent, false);
        return new MyViewHolder(itemView);
    }
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final OrderModel orderModel = orderModelList.get(position);
        holder.txtShopName.setText(orderModel.getShopName());
        // The description is shown in the location view, cut to its first 50 characters. A
        // 72-character description shows characters 0 to 49, and one of exactly 50 is shown whole.
        if(orderModel.getDescription().length()<=50){
            holder.txtLocaltion.setText(orderModel.getDescription());
        }else {
            holder.txtLocaltion.setText(orderModel.getDescription().substring(0, 50));
        }
        // The raw order date goes through CommonHelper.parseDateToddMMyyyy before display, so the
        // row shows the converted form, not the model's string.
        holder.txtOrderDate.setText(CommonHelper.parseDateToddMMyyyy(orderModel.getDate()));
        holder.txtOrderId.setText("Order id #"+orderModel.getOrderCode());
        // The model's image path is appended to the fixed media host. Picasso shows the user icon
        // while loading, scales the result to 250 by 250 pixels, and NO_CACHE skips its disk
        // cache, so each bind fetches the image again.
        String url = "http://media.shop.example/"+ orderModel.getImgUrl();
        Picasso.get().load(url).placeholder(R.mipmap.user_icon).resize(250, 250).networkPolicy(NetworkPolicy.NO_CACHE).into(holder.imgProductImage);
    }
    @Override
    public int getItemCount() {
        return orderModelList.size();
    }
}
