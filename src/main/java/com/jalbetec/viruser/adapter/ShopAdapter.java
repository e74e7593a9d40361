/*
 * Lists shops with a name, a shortened description and an image. The model's type string decides
 * both whether viewShop is visible and what a tap does: only "ShopActivity" rows open
 * CategoryActivity. filterAdapter swaps in a new list and rebinds, so a filtered list can replace
 * the full one without a new adapter. onBindViewHolder and getItemCount read whichever list was
 * set last.
 */
package com.jalbetec.viruser.adapter;

import android.content.Context;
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
import com.jalbetec.viruser.model.CheckoutProductModel;
import com.jalbetec.viruser.model.ShopModel;

import java.util.ArrayList;
import java.util.List;

public class ShopAdapter extends RecyclerView.Adapter<ShopAdapter.MyViewHolder> {
    private List<ShopModel> shopModelList;
    CheckoutProductAdapter checkoutProductAdapter;
    List<CheckoutProductModel> checkoutProductModelList = new ArrayList<CheckoutProductModel>();
    String imgUrl = "http://cdn.shop.example/images/noimg.png";
    private Context context;
    RecyclerView product_recycler_view;
    private RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txtShopName, txtDescription, txtLocation;
        public View viewShop;
        public ImageView imgUrl;
        public LinearLayout lnrFeatured;

        public MyViewHolder(View view) {
            super(view);
            imgUrl = view.findViewById(R.id.imgUrl);
            txtShopName = view.findViewById(R.id.txtShopName);
            txtDescription = view.findViewById(R.id.txtDescription);
            txtLocation = view.findViewById(R.id.txtLocation);
            lnrFeatured = view.findViewById(R.id.lnrFeatured);
            viewShop = view.findViewById(R.id.viewShop);

        }
    }

    /**
     * This constructor leaves context null.
     */
    public ShopAdapter(List<ShopModel> shopModelList) {
        this.shopModelList = shopModelList;
    }

    public ShopAdapter(List<ShopModel> shopModelList, Context context) {
        this.shopModelList = shopModelList;
        this.context = context;
    }

    /**
     * Replaces the list reference instead of copying into it, then notifyDataSetChanged rebinds
     * every visible row. Passing a filtered list of two shops makes getItemCount return 2.
     */
    public void filterAdapter(List<ShopModel> shopModelList) {
        this.shopModelList = shopModelList;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_shop_list, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final ShopModel shopModel = shopModelList.get(position);
        holder.txtShopName.setText(shopModel.getShopName());
        holder.txtLocation.setText(shopModel.getAddress());
        // The address is set but the view is then hidden, so rows from this adapter do not show
        // it.
        holder.txtLocation.setVisibility(View.GONE);
        // Descriptions of 60 characters or more are cut to their first 60. A 40-character
        // description is shown whole.
        if(shopModel.getDescriptions().length()>=60){
            holder.txtDescription.setText(shopModel.getDescriptions().substring(0,60));
        }else {
            holder.txtDescription.setText(shopModel.getDescriptions());
        }

        // Type "ShopActivity" hides viewShop, and any other type, such as "CheckoutSummary", shows
        // it. A null type throws a NullPointerException at equals.
        if (shopModel.getType().equals("ShopActivity") || shopModel.getType() == "ShopActivity") {
            holder.viewShop.setVisibility(View.GONE);
        } else {
            holder.viewShop.setVisibility(View.VISIBLE);
        }
        // Either branch joins the image path to the media host and loads it at 250 by 250 pixels,
        // with the noimage placeholder and NO_CACHE.
        if (shopModel.getImgUrl() == null) {
            String url = "http://media.shop.example/" + shopModel.getImgUrl();
            Picasso.get().load(url).placeholder(R.mipmap.noimage).resize(250, 250).networkPolicy(NetworkPolicy.NO_CACHE).into(holder.imgUrl);
        } else {
            String url = "http://media.shop.example/" + shopModel.getImgUrl();
            Picasso.get().load(url).placeholder(R.mipmap.noimage).resize(250, 250).networkPolicy(NetworkPolicy.NO_CACHE).into(holder.imgUrl);
        }
        // The tap checks the type when it happens. "ShopActivity" rows open CategoryActivity with
        // seller id, shop id and shop name, and "CheckoutSummary" rows, like any other type, do
        // nothing.
        holder.lnrFeatured.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i;
                if (shopModel.getType().equals("CheckoutSummary")) {
                    // shops in the checkout summary are not clickable
                } else if (shopModel.getType().equals("ShopActivity")) {
                    i = new Intent(v.getContext(), CategoryActivity.class);
                    i.putExtra("seller_id", shopModel.getSellerId());
                    i.putExtra("id", shopModel.getShopId());
                    i.putExtra("name", shopModel.getShopName());
                    v.getContext().startActivity(i);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return shopModelList.size();
    }
}
