/*
 * Lists wishlist items in a RecyclerView with name, image and price, and lets the user remove an
 * item. Each holder copies user_id and access_token from the login_session preferences into public
 * adapter fields. The delete handler posts the item's wishlist id with that token on a background
 * thread. When the response parses as JSON with a message, the message is toasted, the current
 * activity is finished and WishlistActivity is started again so the list reloads. The Context
 * constructor is required, because the response handler toasts with context and casts it to
 * Activity.
 */
package com.jalbetec.viruser.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.jalbetec.viruser.R;
import com.jalbetec.viruser.WishlistActivity;
import com.jalbetec.viruser.common.HttpRequest;
import com.jalbetec.viruser.model.WishlistModel;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WishlistAdapter extends RecyclerView.Adapter<WishlistAdapter.MyViewHolder> {

    String imgUrl = "http://test.media.example/images/noimg.png";
    /**
     * user_id and authToken are set by each holder whenever a stored user_id exists. authToken is
     * passed to withHeaders on the removal request.
     */
    public String user_id, authToken, lang, locale, mobile, email_id;
    private List<WishlistModel> wishlistModelList;
    private Context context;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txtProductName, txtCategory, txtAmount;
        public ImageView imgProductImage, imgDelete;
        public Button btnAddtoCart;

        public MyViewHolder(View view) {
            super(view);

            SharedPreferences loginPreferences = view.getContext().getSharedPreferences("login_session", Context.MODE_PRIVATE);

            // A missing user_id leaves both fields unchanged, which means null if no earlier
            // holder set them.
            if (loginPreferences.getString("user_id", null) != null) {
                user_id = loginPreferences.getString("user_id", null);
                authToken = loginPreferences.getString("access_token", null);
            }
            imgProductImage = view.findViewById(R.id.imgProductImage);
            txtProductName = view.findViewById(R.id.txtProductName);
            btnAddtoCart = view.findViewById(R.id.btnAddtoCart);

            txtAmount = view.findViewById(R.id.txtAmount);
            imgDelete = view.findViewById(R.id.imgDelete);
        }
    }


    public WishlistAdapter(List<WishlistModel> wishlistModelList) {
        this.wishlistModelList = wishlistModelList;
    }

    /**
     * The list is held without copying.
     */
    public WishlistAdapter(List<WishlistModel> wishlistModelList, Context ctx) {
        this.wishlistModelList = wishlistModelList;
        this.context = ctx;
        this.notifyDataSetChanged();
    }

    @Override
    public WishlistAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_wishlist_list, parent, false);

        return new WishlistAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(WishlistAdapter.MyViewHolder holder, final int position) {
        final WishlistModel wishlistModel = wishlistModelList.get(position);
        holder.txtProductName.setText(wishlistModel.getProductName());

        // The NO_CACHE network policy forces a network load, and the placeholder shows until the
        // image arrives.
        String absurl = "http://beta.shop.example/" + wishlistModel.getImgUrl();
        Picasso.get().load(absurl).placeholder(R.mipmap.virlogo).fit().networkPolicy(NetworkPolicy.NO_CACHE).into(holder.imgProductImage);

        // The amount is shown as given, with no ".00" added, so "12" shows as "KD 12".
        holder.txtAmount.setText("KD " + wishlistModel.getAmount());

        holder.imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The body holds only the wishlist id, and the token travels separately through
                // withHeaders.
                final HashMap jsonParams = new HashMap();

                jsonParams.put("id", wishlistModel.getWishlistId());
                new AsyncTask<Void, Void, String>() {

                    @Override
                    protected String doInBackground(Void... voids) {
                        String response;

                        try {
                            HttpRequest request = new HttpRequest("https://beta.shop.example/api/v1/wishlists/removeitem");
                            request.withHeaders(authToken);
                            response = request.prepare(HttpRequest.Method.POST)
                                    .withData(jsonParams)
                                    .sendAndReadString();

                        } catch (Exception e) {
                            response = e.toString();
                        }


                        return response;
                    }

                    @Override
                    protected void onPostExecute(String res) {
                        Log.d("newwwss", res);
                        try {
                            // A response that is not JSON, such as an exception text, or one
                            // with no "message" key, ends in the catch. No toast is shown and the
                            // screen is not restarted.
                            final JSONObject json = new JSONObject(res);

                            Toast.makeText(context,
                                    json.getString("message"), Toast.LENGTH_LONG).show();

                            ((Activity) context).finish();
                            // Finishing and then starting WishlistActivity replaces the screen, so
                            // the removal appears in a freshly loaded list rather than through
                            // notifying this adapter.
                            context.startActivity(new Intent(context, WishlistActivity.class));


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }.execute();


            }
        });

    }

    /**
     * Reads the size of the list passed in, which is held without copying.
     */
    @Override
    public int getItemCount() {
        return wishlistModelList.size();
    }

}
