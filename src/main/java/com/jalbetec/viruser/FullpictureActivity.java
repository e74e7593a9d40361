/*
 * Shows one product photo in a zoomable PhotoView above a horizontal, snapping strip of all the
 * product's photos; tapping a strip item loads that photo into the zoomable view. The start photo
 * path comes from the "photo" extra, and the strip from the "photos" extra, a JSON array of paths.
 * Each path is wrapped in a ProductModel that only carries the image value, and the list is handed
 * to FullPictureZoomAdapter. Every image is loaded by Picasso from the store host with the path
 * appended, skipping the disk cache.
 */
package com.jalbetec.viruser;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.github.chrisbanes.photoview.PhotoView;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.jalbetec.viruser.adapter.FullPictureZoomAdapter;
import com.jalbetec.viruser.adapter.RecyclerTouchListener;
import com.jalbetec.viruser.model.ProductModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class FullpictureActivity extends AppCompatActivity{

    ImageView ToolbarFav;
    ImageView imgClose;
    ImageView imgProduct;
    String sellerId;
    String shopId;
    String photo;
    String allPhotos;
    String categoryName;
    RecyclerView photo_recycler_view;
    private FullPictureZoomAdapter fullPictureZoomAdapter;
    String user_id;
    String profilePic;
    PhotoView imgProductImage;

    String userName;
    String userEmail;
    String authToken;
    final int STask = 1;

    /**
     * Shared by the adapter and the tap handler, which looks a photo up by strip position, so both
     * read the same order.
     */
    private List<ProductModel> productModelList = new ArrayList<ProductModel>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullpicture);

        AppCompatDelegate
                .setDefaultNightMode(
                        AppCompatDelegate.MODE_NIGHT_NO);

        getSupportActionBar().hide();



        Bundle extras = getIntent().getExtras();
        if(extras == null) {
            photo= "";
            allPhotos= "";
        } else {
            photo= extras.getString("photo");
            allPhotos= extras.getString("photos");
        }

        imgClose=findViewById(R.id.imgClose);

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        imgProductImage=findViewById(R.id.imgProductImage);


        // The path is appended straight to the host, so the extra must be a relative path with no
        // leading host.
        Picasso.get().load("http://beta.store.example/" + photo)
                .placeholder(R.mipmap.virlogo).fit()
                .networkPolicy(NetworkPolicy.NO_CACHE).into(imgProductImage);

        photo_recycler_view = findViewById(R.id.photo_recycler_view);

        photo_recycler_view.setHasFixedSize(true);
        fullPictureZoomAdapter = new FullPictureZoomAdapter(productModelList);

        productModelList.clear();


        Log.d("Photo of Product: ", allPhotos);
        JSONArray photo_json = null;
        try {
            // For example, ["a.jpg","b.jpg"] gives two strip items; "" + turns non-string entries
            // such as numbers into text.
            photo_json = new JSONArray(allPhotos);

            for (int j = 0; j < photo_json.length(); j++) {
                // Only the third argument is filled, with the photo path; the others are empty
                // strings.
                ProductModel productModel = new ProductModel(
                        "",
                        "",
                        "" + photo_json.get(j),
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        ""
                );
                productModelList.add(productModel);

            }


        } catch (JSONException e) {
            // On malformed JSON the error is only printed, and the strip keeps any entries added
            // before the failure.
            e.printStackTrace();
        }

        SnapHelper snapHelper = new LinearSnapHelper();
        // attachToRecyclerView throws IllegalStateException if a fling listener is already set, so
        // the old one is cleared first.
        photo_recycler_view.setOnFlingListener(null);
        snapHelper.attachToRecyclerView(photo_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        photo_recycler_view.setLayoutManager(linearLayoutManager);

        photo_recycler_view.setAdapter(fullPictureZoomAdapter);



        photo_recycler_view.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(),
                photo_recycler_view, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // Show the tapped thumbnail in the zoomable main view
                Picasso.get().load("http://beta.store.example/" + productModelList.get(position).getImgUrl())
                        .placeholder(R.mipmap.virlogo).fit()
                        .networkPolicy(NetworkPolicy.NO_CACHE).into(imgProductImage);



            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        // Redraws the strip so it matches the list built above.
        fullPictureZoomAdapter.notifyDataSetChanged();

    }


}
