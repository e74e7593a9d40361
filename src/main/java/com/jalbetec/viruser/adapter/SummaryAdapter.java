/*
 * Lists cart items in a RecyclerView with name, category, quantity, price and image, and lets the
 * user change the quantity of an item or delete it through the cart API. Each holder copies
 * user_id and access_token from the login_session preferences into adapter fields, so requests use
 * whatever the most recently created holder read. The plus and minus handlers change the shown
 * quantity and post it with the cart id. The delete handler calls the delete endpoint with that
 * id. After each response, CartActivity is started and the current activity finished. This
 * requires the Context constructor, because onPostExecute starts the activity from context and
 * casts it to Activity.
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

public class SummaryAdapter extends RecyclerView.Adapter<SummaryAdapter.MyViewHolder> {

    String imgUrl = "http://test.media.example/images/noimg.png";
    /**
     * Only user_id and authToken are assigned here, by the holder constructor. authToken is passed
     * to withHeaders on every request this adapter sends.
     */
    String user_id, authToken, lang, locale, mobile, email_id,CallNumber;
    private List<CartModel> cartModelList;
    /**
     * Must be an Activity, because every response handler casts it in order to finish it.
     */
    private Context context;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txtProductName, txtCategory, txtPlus, txtQty, txtAmount;
        public ImageView imgProductImage, imgDelete;
        ImageView txtMinus;



        public MyViewHolder(View view) {
            super(view);

            // Preferences are read when a holder is created, not on each bind, so only newly
            // created holders pick up a session change.
            SharedPreferences loginPreferences = view.getContext().getSharedPreferences("login_session", Context.MODE_PRIVATE);

            if (loginPreferences.getString("user_id", null) != "") {
                user_id = loginPreferences.getString("user_id", null);
                authToken = loginPreferences.getString("access_token", null);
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


    /**
     * Leaves context unset. Only the two-argument constructor supplies it.
     */
    public SummaryAdapter(List<CartModel> cartModelList) {
        this.cartModelList = cartModelList;
    }

    public SummaryAdapter(List<CartModel> cartModelList,Context ctx) {
        this.cartModelList = cartModelList;
        this.context = ctx;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_summary, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder,  final int position) {
        final CartModel cartModel = cartModelList.get(position);
        int lenghth = cartModel.getProductName().length();

        // Long product names are shortened to 35 characters
        if (lenghth <= 35) {
            holder.txtProductName.setText(cartModel.getProductName());
        } else {
            String productName = cartModel.getProductName();
            // A 40-character name keeps characters 0 to 34 and gains "...", so 38 characters are
            // shown.
            productName = productName.substring(0, 35) + "...";
            holder.txtProductName.setText(productName);
        }
        holder.txtCategory.setText(cartModel.getCategory());
        // The plus and minus handlers read this text back and parse it as an int, so it must hold
        // digits only.
        holder.txtQty.setText(cartModel.getQuantity());
        String absurl = "http://beta.shop.example/" + cartModel.getImgUrl();

        Picasso.get().load(absurl).placeholder(R.mipmap.virlogo).fit().networkPolicy(NetworkPolicy.NO_CACHE).into(holder.imgProductImage);

        // Every pass sets the same text, so the result is the same as a single pass. An empty
        // amount runs no pass and leaves the price empty.
        holder.txtAmount.setText("");
        for (int i = 0; i < cartModel.getAmount().length(); i++) {
            String amount = cartModel.getAmount();
            // Whole amounts get two decimals: "12" shows as "KD 12.00", while "12.5" stays "KD
            // 12.5".
            if (amount.contains(".")) {
                holder.txtAmount.setText("KD " + cartModel.getAmount());
            } else {
                holder.txtAmount.setText("KD " + cartModel.getAmount() + ".00");
            }

        }

        // The shown quantity is raised before the request, and the new text is what gets sent. For
        // example, "3" becomes "4", and id with quantity=4 is posted.
        holder.txtPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int quantity = Integer.parseInt(holder.txtQty.getText().toString()) + 1;
                holder.txtQty.setText(String.valueOf(quantity));

                final HashMap jsonParams = new HashMap();

                jsonParams.put("id", cartModel.getCartId());
                jsonParams.put("quantity", holder.txtQty.getText().toString());

                // The request runs on a background thread. onPostExecute runs on the main thread,
                // where it can start an activity.
                new AsyncTask<Void, Void, String>() {

                    @Override
                    protected String doInBackground(Void... voids) {
                        String response;

                        try {
                            HttpRequest request = new HttpRequest("https://beta.shop.example/api/v1/carts/change-quantity");
                            request.withHeaders(authToken);
                            response = request.prepare(HttpRequest.Method.POST)
                                    .withData(jsonParams)
                                    .sendAndReadString();

                        } catch (Exception e) {
                            // On failure the exception text becomes the result. onPostExecute
                            // ignores it and reloads the cart either way.
                            response = e.toString();
                        }


                        return response;
                    }

                    @Override
                    protected void onPostExecute(String res) {
                        // Restarting CartActivity and finishing this one reloads the whole cart,
                        // so the new quantity and total come from a fresh load rather than from
                        // notifying this adapter.
                        Intent intent = new Intent(context, CartActivity.class);
                        context.startActivity(intent);
                        ((Activity) context).finish();
                    }
                }.execute();


            }
        });
        holder.txtMinus.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // A quantity of 1 cannot go lower, so a toast is shown and no request is sent.
                if (holder.txtQty.getText().toString() == "1" || holder.txtQty.getText().toString().equals("1")) {
                    Toast.makeText(view.getContext(),"Not less than 1",Toast.LENGTH_SHORT).show();
                } else {
                    // For example, "4" becomes "3", and quantity=3 is posted with the cart id.
                    int quantity = Integer.parseInt(holder.txtQty.getText().toString()) - 1;
                    holder.txtQty.setText(String.valueOf(quantity));

                    final HashMap jsonParams = new HashMap();

                    jsonParams.put("id", cartModel.getCartId());
                    jsonParams.put("quantity", holder.txtQty.getText().toString());

                    new AsyncTask<Void, Void, String>() {

                        @Override
                        protected String doInBackground(Void... voids) {
                            String response;

                            try {
                                HttpRequest request = new HttpRequest("https://beta.shop.example/api/v1/carts/change-quantity");
                                request.withHeaders(authToken);
                                response = request.prepare(HttpRequest.Method.POST)
                                        .withData(jsonParams)
                                        .sendAndReadString();

                            } catch (Exception e) {
                                // As in the plus handler, a failure becomes the result string and
                                // the cart is still reloaded.
                                response = e.toString();
                            }


                            return response;
                        }

                        @Override
                        protected void onPostExecute(String res) {
                            Intent intent = new Intent(context, CartActivity.class);
                            context.startActivity(intent);
                            ((Activity) context).finish();
                        }
                    }.execute();
                }

            }
        });

        // Deletion puts the cart id in the path of a GET with no body. The response is ignored and
        // the cart screen restarts either way.
        holder.imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                new AsyncTask<Void, Void, String>() {

                    @Override
                    protected String doInBackground(Void... voids) {
                        String response;

                        try {
                            HttpRequest request = new HttpRequest("https://beta.shop.example/api/v1/carts/delete/" + cartModel.getCartId());
                            request.withHeaders(authToken);
                            response = request.prepare(HttpRequest.Method.GET)
                                    .sendAndReadString();

                        } catch (Exception e) {
                            response = e.toString();
                        }


                        return response;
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

    /**
     * Counts the list passed in, which is held without copying, so callers changing it must notify
     * the adapter.
     */
    @Override
    public int getItemCount() {
        return cartModelList.size();
    }

}
