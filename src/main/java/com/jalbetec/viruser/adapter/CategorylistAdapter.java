/*
 * Lists products with a shortened name and description, a price area and an image, and opens the
 * add-to-cart screen when the image is tapped. onBindViewHolder takes the ProductModel at the
 * position and chooses between two price layouts. When price and discount differ it shows the
 * struck-through price next to the discounted one, and otherwise it shows one plain price. Each
 * branch sets the visibility of all three price views, so a recycled row never keeps the other
 * layout.
 */
package com.jalbetec.viruser.adapter;

import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.jalbetec.viruser.AddToCartActivity;
import com.jalbetec.viruser.R;
import com.jalbetec.viruser.model.ProductModel;

import java.util.List;

public class CategorylistAdapter extends RecyclerView.Adapter<CategorylistAdapter.MyViewHolder> {

    private List<ProductModel> productModelList;
    String imgUrl = "http://test.devhost.example/images/noimg.png";


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txtProductName, txtAmount, txtProductDescription, txtDiscountAmount, txtCopyAmount;
        public ImageView imgProductImage;
        public Button btnAddtoCart;


        public MyViewHolder(View view) {
            super(view);
            txtProductName = view.findViewById(R.id.txtProductName);
            txtAmount = view.findViewById(R.id.txtAmount);
            imgProductImage = view.findViewById(R.id.imgProductImage);
            txtProductDescription = view.findViewById(R.id.txtProductDescription);
            txtDiscountAmount = view.findViewById(R.id.txtDiscountAmount);
            txtCopyAmount = view.findViewById(R.id.txtCopyAmount);
        }
    }


    public CategorylistAdapter(List<ProductModel> productModelList) {
        this.productModelList = productModelList;
    }

    @Override
    public CategorylistAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.categorybylistxml, parent, false);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(CategorylistAdapter.MyViewHolder holder, final int position) {
        // Final so that the click listener below can capture it.
        final ProductModel productModel = productModelList.get(position);

        // Names of 15 or more characters are cut to their first 15, so "Wireless Headphones Pro"
        // shows "Wireless Headph"; shorter names are shown whole.
        if (productModel.getProductName().length() >= 15) {
            holder.txtProductName.setText(productModel.getProductName().substring(0, 15));
        } else {
            holder.txtProductName.setText(productModel.getProductName());
        }
        // length() is called on the description before anything else, so the model must supply a
        // non-null string here; text of 50 or more characters is cut to its first 50.
        if (productModel.getDescription().length() >= 50) {
            if (!productModel.getDescription().equals(null) || productModel.getDescription() != "null" || productModel.getDescription() != null) {
                holder.txtProductDescription.setText(productModel.getDescription().substring(0, 50));
            }
        } else {
            if (!productModel.getDescription().equals(null) || productModel.getDescription() != "null" || productModel.getDescription() != null) {
                holder.txtProductDescription.setText(productModel.getDescription());
            }
        }

        // The decision rests on equals(): "10" against "10" goes to the single-price branch, and
        // "10" against "8" goes to the discount branch.
        if (productModel.getAmount() != productModel.getDiscount() && !productModel.getAmount().equals(productModel.getDiscount())) {
            holder.txtCopyAmount.setVisibility(View.GONE);
            holder.txtDiscountAmount.setVisibility(View.VISIBLE);
            holder.txtAmount.setVisibility(View.VISIBLE);
            // OR-ing the strike-through flag keeps the view's other paint flags; the flag is only
            // ever added, and the other branch hides this view instead of clearing it.
            holder.txtAmount.setPaintFlags(holder.txtAmount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            // A price without a decimal point gets ".00", so "12" shows "KD 12.00" and "12.5"
            // shows "KD 12.5". The body sets the same text once per character, so an empty string
            // sets nothing.
            for (int i = 0; i < productModel.getAmount().length(); i++) {
                if (productModel.getAmount().contains(".")) {
                    holder.txtAmount.setText("KD " + productModel.getAmount());
                } else {
                    holder.txtAmount.setText("KD " + productModel.getAmount() + ".00");
                }
            }
            // Same formatting for the discounted price: "8" becomes "KD 8.00".
            for (int i = 0; i < productModel.getDiscount().length(); i++) {
                if (productModel.getDiscount().contains(".")) {
                    holder.txtDiscountAmount.setText("KD " + productModel.getDiscount());
                } else {
                    holder.txtDiscountAmount.setText("KD " + productModel.getDiscount() + ".00");
                }
            }
        } else {
            // Equal prices show only the plain price view, formatted the same way.
            holder.txtCopyAmount.setVisibility(View.VISIBLE);
            holder.txtAmount.setVisibility(View.GONE);
            holder.txtDiscountAmount.setVisibility(View.GONE);
            for (int i = 0; i < productModel.getAmount().length(); i++) {
                if (productModel.getAmount().contains(".")) {
                    holder.txtCopyAmount.setText("KD " + productModel.getAmount());
                } else {
                    holder.txtCopyAmount.setText("KD " + productModel.getAmount() + ".00");
                }
            }
        }

        // An empty image path falls back to the fixed image address in imgUrl. In both cases the
        // app logo is shown while the picture loads.
        if (!productModel.getImgUrl().equals(null) && !productModel.getImgUrl().equals("")) {
            Picasso.get()
                    .load("http://beta.shop.example/" + productModel.getImgUrl())
                    .placeholder(R.mipmap.virlogo)
                    .fit()
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .into(holder.imgProductImage);
        } else {
            Picasso.get()
                    .load(imgUrl)
                    .placeholder(R.mipmap.virlogo)
                    .fit()
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .into(holder.imgProductImage);
        }

        // Passes the product, seller and subcategory ids and the category name under these keys to
        // the add-to-cart screen.
        holder.imgProductImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), AddToCartActivity.class);
                intent.putExtra("product_id", productModel.getProductid());
                intent.putExtra("seller_id", productModel.getSellerId());
                intent.putExtra("subcategory_id", productModel.getSubCategpryId());
                intent.putExtra("category_name", productModel.getCategoryName());
                view.getContext().startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return productModelList.size();
    }
}
