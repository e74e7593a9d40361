/*
 * Shows each category as a list row with its name, item count and image, and opens the shop
 * profile screen when the image is tapped. onCreateViewHolder inflates a row whose holder hides it
 * at once, and onBindViewHolder fills it from the model at that position and only then makes it
 * visible, so a row never appears before it holds data. The constructor stores the caller's list
 * itself, so later changes to it show up once the adapter is notified.
 */
package com.jalbetec.viruser.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.jalbetec.viruser.R;
import com.jalbetec.viruser.ShopProfileActivity;
import com.jalbetec.viruser.model.CategoryModel;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.MyViewHolder> {

    private List<CategoryModel> categoryModelList;
    String imgUrl = "http://test.devhost.example/images/noimg.png";
    View view;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgProductImage;
        public TextView txtCategoryName, txtCategoryCount;
        public RelativeLayout rlCategory;


        public MyViewHolder(View view) {
            super(view);
            imgProductImage = view.findViewById(R.id.imgProductImage);
            txtCategoryName = view.findViewById(R.id.txtCategoryName);
            txtCategoryCount = view.findViewById(R.id.txtCategoryCount);
            rlCategory = view.findViewById(R.id.rlCategory);
            // Hidden from creation until onBindViewHolder has set its text and image and switches
            // it back to visible.
            rlCategory.setVisibility(View.GONE);
        }
    }


    public CategoryAdapter(List<CategoryModel> categoryModelList) {
        this.categoryModelList = categoryModelList;
    }

    @Override
    public CategoryAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_category_list, parent, false);
        return new MyViewHolder(view);
    }



    @Override
    public void onBindViewHolder(CategoryAdapter.MyViewHolder holder, final int position) {
        CategoryModel categoryModel = categoryModelList.get(position);
        holder.txtCategoryName.setText(categoryModel.getCategoryName());
        // The count is joined to a fixed suffix, so a count of 12 reads "12 Items".
        holder.txtCategoryCount.setText(categoryModel.getCountData() + " Items");
        // Elevation falls with position: in a list of 5 rows, position 0 gets 5 and position 4
        // gets 1, so earlier rows draw above later ones where they overlap.
        ViewCompat.setElevation(holder.rlCategory, categoryModelList.size() - position);
        // The model's image path is appended to a fixed server base; fit() defers loading until
        // the view has been measured, and NO_CACHE makes Picasso skip its disk cache lookup and
        // fetch from the network.
        Picasso.get()
                .load("http://beta.shop.example/" + categoryModel.getImgUrl())
                .fit()
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .into(holder.imgProductImage);
        holder.imgProductImage.getOverlay();
        holder.rlCategory.setVisibility(View.VISIBLE);

        // A new listener is set on every bind and captures this bind's model, so a recycled row
        // always opens the category it currently shows.
        holder.imgProductImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), ShopProfileActivity.class);
                intent.putExtra("category_id", categoryModel.getCategoryId());
                intent.putExtra("seller_id", categoryModel.getSellerId());
                intent.putExtra("id", categoryModel.getShopId());
                intent.putExtra("name", categoryModel.getShopName());
                intent.putExtra("category_name", categoryModel.getCategoryName());
                view.getContext().startActivity(intent);
            }
        });
    }


    @Override
    public int getItemCount() {
        return categoryModelList.size();
    }

}
