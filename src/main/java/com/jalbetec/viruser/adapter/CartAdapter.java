/*
 * Shows cart rows and turns the plus, minus and delete controls into shop API calls. Each control
 * sends its request on a background AsyncTask. When the request returns, it starts CartActivity
 * again and finishes the current one, so the list is rebuilt from the server instead of being
 * edited in place. The view holders copy the login id and token from login_session into the
 * adapter's fields, and every request sends that token.
 */
package com.jalbetec.viruser.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.jalbetec.viruser.CartActivity;
import com.jalbetec.viruser.R;
import com.jalbetec.viruser.common.HttpRequest;
import com.jalbetec.viruser.model.CartModel;

import java.util.HashMap;
import java.util.List;

public class CartAdapter extends RecyclerView.Adapter<CartAdapter.MyViewHolder> {
    String imgUrl = "http://test.cdn.example/images/noimg.png";
    /**
     * Shared by all rows. Each MyViewHolder constructor fills these, since the holder is an inner
     * class, and the request tasks read them.
     */
    String user_id, authToken;

    String mobile, email_id, locale, lang, CallNumber;
    private List<CartModel> cartModelList;
    private Context context;

    public CartAdapter(List<CartModel> cartModelList) {
        this.cartModelList = cartModelList;
    }

    /**
     * The request callbacks need this constructor with an Activity context, because they start
     * CartActivity from it and cast it to Activity to finish it.
     */
    public CartAdapter(List<CartModel> cartModelList,Context context) {
        this.cartModelList = cartModelList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_cart_list, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        CartModel cartModel = cartModelList.get(position);

        // Names longer than 35 characters are cut to the first 35 plus "...". For example, a
        // 40-character name shows 35 characters followed by the dots.
        if(cartModel.getProductName().length()<=35){
            holder.txtProductName.setText(cartModel.getProductName());
        }else {
            holder.txtProductName.setText(cartModel.getProductName().substring(0,35)+"...");

        }
        holder.txtCategory.setText(cartModel.getCategory());
        holder.txtQty.setText(cartModel.getQuantity());

        Picasso.get().load("http://beta.shop.example/" + cartModel.getImgUrl())
                .placeholder(R.mipmap.logo1)
                .fit()
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .into(holder.imgProductImage);

        // The loop sets the same text once for each character of the amount, so the result is the
        // same as setting it once, and an empty amount leaves the old text. For example, "12"
        // shows "KD 12.00", while "12.5" keeps its form as "KD 12.5".
        for(int i=0; i<cartModel.getAmount().length(); i++)
        {
            if(cartModel.getAmount().contains(".")){
                holder.txtAmount.setText("KD "+cartModel.getAmount());
            }else {
                holder.txtAmount.setText("KD "+cartModel.getAmount()+".00");
            }
        }


        holder.txtPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The displayed quantity is the starting value, so 3 becomes 4, and the new value
                // shows before the server answers.
                int quantity = Integer.parseInt(holder.txtQty.getText().toString()) + 1;
                holder.txtQty.setText(String.valueOf(quantity));

                final HashMap<String, String> params = new HashMap<>();
                params.put("id", cartModel.getCartId());
                params.put("quantity", holder.txtQty.getText().toString());

                new AsyncTask<Void, Void, String>() {
                    @Override
                    protected String doInBackground(Void... params1) {
                        String res = null;
                        try {
                            HttpRequest httpRequest = new HttpRequest("https://beta.shop.example/api/v1/carts/change-quantity");
                            httpRequest.withHeaders(authToken);
                            // Posts the cart id and the new quantity as request data, with the
                            // stored token.
                            res = httpRequest.prepare(HttpRequest.Method.POST).withData(params).sendAndReadString();
                        } catch (Exception e) {
                            res = e.toString();
                        }
                        return res;
                    }

                    @Override
                    protected void onPostExecute(String res) {

                        Intent intent = new Intent(context, CartActivity.class);
                        context.startActivity(intent);
                        ((Activity) context).finish();

                    }
                }.execute();
            }
        });


        holder.txtMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A quantity of "1" is the lowest allowed: minus then only shows a toast.
                // Otherwise 3 becomes 2 and is posted the same way as for plus.
                if(holder.txtQty.getText().toString() != "1" && !holder.txtQty.getText().toString().equals("1")) {

                    int quantity = Integer.parseInt(holder.txtQty.getText().toString()) - 1;
                    holder.txtQty.setText(String.valueOf(quantity));

                    final HashMap<String, String> params = new HashMap<>();
                    params.put("id", cartModel.getCartId());
                    params.put("quantity", holder.txtQty.getText().toString());

                    new AsyncTask<Void, Void, String>() {
                        @Override
                        protected String doInBackground(Void... params1) {
                            String res = null;
                            try {
                                HttpRequest httpRequest = new HttpRequest("https://beta.shop.example/api/v1/carts/change-quantity");
                                httpRequest.withHeaders(authToken);
                                res = httpRequest.prepare(HttpRequest.Method.POST).withData(params).sendAndReadString();
                            } catch (Exception e) {
                                res = e.toString();
                            }
                            return res;
                        }

                        @Override
                        protected void onPostExecute(String res) {

                            Intent intent = new Intent(context, CartActivity.class);
                            context.startActivity(intent);
                            ((Activity) context).finish();

                        }
                    }.execute();
                } else {

                    Toast.makeText(v.getContext(), "Not less than 1", Toast.LENGTH_SHORT).show();

                }
            }
        });

        holder.imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                new AsyncTask<Void, Void, String>() {
                    @Override
                    protected String doInBackground(Void... params1) {
                        String res = null;
                        try {
                            // Deleting uses a GET with the cart id in the path, and the reload
                            // that follows removes the row from the list.
                            HttpRequest httpRequest = new HttpRequest("https://beta.shop.example/api/v1/carts/delete/" + cartModel.getCartId());
                            httpRequest.withHeaders(authToken);
                            res = httpRequest.prepare(HttpRequest.Method.GET).sendAndReadString();
                        } catch (Exception e) {
                            res = e.toString();
                        }
                        return res;
                    }

                    @Override
                    protected void onPostExecute(String res) {

                        Intent intent = new Intent(context, CartActivity.class);
                        context.startActivity(intent);
                        ((Activity) context).finish();

                    }
                }.execute();
            }
        });

    }

    @Override
    public int getItemCount() {
        return cartModelList.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgProductImage, imgDelete;
        ImageView txtMinus;
        public TextView txtProductName, txtCategory, txtPlus, txtQty, txtAmount;

        public MyViewHolder(View view) {
            super(view);

            // Each new holder reads the stored login again and writes it into the adapter's shared
            // fields, which the click handlers then use.
            SharedPreferences sp = view.getContext().getSharedPreferences("login_session", Activity.MODE_PRIVATE);
            if (sp.getString("user_id", null) != "") {
                user_id = sp.getString("user_id", null);
                authToken = sp.getString("access_token", null);
            }

            imgProductImage = view.findViewById(R.id.imgProductImage);
            txtProductName = view.findViewById(R.id.txtProductName);
            txtCategory = view.findViewById(R.id.txtCategory);
            txtPlus = view.findViewById(R.id.txtPlus);
            txtQty = view.findViewById(R.id.txtQty);
            txtMinus = view.findViewById(R.id.txtMinus);
            txtAmount = view.findViewById(R.id.txtAmount);
            imgDelete = view.findViewById(R.id.imgDelete);
        }
    }

}
