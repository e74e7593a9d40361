/*
 * Shows products with name, price and image, and opens AddToCartActivity for a product when its
 * image is tapped. onCreateViewHolder inflates the product row and MyViewHolder caches its views.
 * onBindViewHolder shortens the name, then shows either a single price or an original price struck
 * through beside a discounted one, loads the image with Picasso and sets the click listener.
 * Prices get a "KD " prefix, and ".00" is added when the string has no decimal point.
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

import com.github.chrisbanes.photoview.PhotoView;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.jalbetec.viruser.AddToCartActivity;
import com.jalbetec.viruser.R;
import com.jalbetec.viruser.model.ProductModel;

import java.util.List;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.MyViewHolder> {
    private List<ProductModel> productModelList;
    String imgUrl = "http://cdn.shop.example/images/noimg.png";

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txtProductName, txtAmount, txtDiscountAmount, txtCopyAmount;
        public Button btnAddtoCart;
        public ImageView imgProductImage;
        public PhotoView photozoom;
        private Paint paint;
        private int mColor;

        public MyViewHolder(View view) {
            super(view);
            txtProductName = view.findViewById(R.id.txtProductName);
            txtAmount = view.findViewById(R.id.txtAmount);
            imgProductImage = view.findViewById(R.id.imgProductImage);
            txtDiscountAmount = view.findViewById(R.id.txtDiscountAmount);
            btnAddtoCart = view.findViewById(R.id.btnAddtoCart);
            txtCopyAmount = view.findViewById(R.id.txtCopyAmount);
        }
    }

    public ProductAdapter(List<ProductModel> productModelList) {
        this.productModelList = productModelList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_product_list, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final ProductModel productModel = productModelList.get(position);
        // Names of 15 characters or more are cut to their first 15. "Cotton Summer Dress" (19
        // characters) shows as "Cotton Summer D", and a 14-character name is shown whole.
        if (productModel.getProductName().length() >= 15) {
            holder.txtProductName.setText(productModel.getProductName().substring(0, 15));
        } else {
            holder.txtProductName.setText(productModel.getProductName());
        }
        // Matching amount and discount strings mean no reduction, so only txtCopyAmount is shown
        // and the original and discounted price views are hidden.
        if (productModel.getAmount() == productModel.getDiscount() || productModel.getAmount().equals(productModel.getDiscount())) {
            holder.txtCopyAmount.setVisibility(View.VISIBLE);
            holder.txtAmount.setVisibility(View.GONE);
            holder.txtDiscountAmount.setVisibility(View.GONE);
            // Every pass of the loop sets the same text, so the view ends up with the formatted
            // amount. "5" becomes "KD 5.00", and "5.250" stays "KD 5.250" because it already holds
            // a point.
            for (int i = 0; i < productModel.getAmount().length(); i++) {
                if (productModel.getAmount().contains(".")) {
                    holder.txtCopyAmount.setText("KD" + " " + productModel.getAmount());
                } else {
                    holder.txtCopyAmount.setText("KD" + " " + productModel.getAmount() + ".00");
                }
            }
        } else {
            holder.txtCopyAmount.setVisibility(View.GONE);
            holder.txtDiscountAmount.setVisibility(View.VISIBLE);
            holder.txtAmount.setVisibility(View.VISIBLE);
            // The strike-through flag is ORed onto the view's existing paint flags, so the
            // original price is crossed out and its other flags are kept. The other branch hides
            // this view rather than clearing the flag.
            holder.txtAmount.setPaintFlags(holder.txtAmount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            for (int i = 0; i < productModel.getAmount().length(); i++) {
                if (productModel.getAmount().contains(".")) {
                    holder.txtAmount.setText("KD" + " " + productModel.getAmount());
                } else {
                    holder.txtAmount.setText("KD" + " " + productModel.getAmount() + ".00");
                }
            }
            // The discounted price uses the same formatting. With amount "10" and discount "7.5",
            // the row shows "KD 10.00" struck through beside "KD 7.5".
            for (int i = 0; i < productModel.getDiscount().length(); i++) {
                if (productModel.getDiscount().contains(".")) {
                    holder.txtDiscountAmount.setText("KD" + " " + productModel.getDiscount());
                } else {
                    holder.txtDiscountAmount.setText("KD" + " " + productModel.getDiscount() + ".00");
                }
            }
        }

        // A non-null, non-empty image path is loaded from the media host, and any other path falls
        // back to the fixed no-image URL in imgUrl. Both loads use the noimage placeholder, fit()
        // to size to the ImageView, and NO_CACHE.
        if (productModel.getImgUrl() != null && !productModel.getImgUrl().equals(""))
            Picasso.get().load("http://media.shop.example/" + productModel.getImgUrl()).placeholder(R.mipmap.noimage).fit().networkPolicy(NetworkPolicy.NO_CACHE).into(holder.imgProductImage);
        else
            Picasso.get().load(imgUrl).placeholder(R.mipmap.noimage).fit().networkPolicy(NetworkPolicy.NO_CACHE).into(holder.imgProductImage);
        // FIT_XY stretches the image to the view's full bounds whatever its aspect ratio.
        holder.imgProductImage.setScaleType(ImageView.ScaleType.FIT_XY);
        holder.imgProductImage.setAdjustViewBounds(true);
        // The listener is replaced on every bind and captures this bind's productModel, so a
        // recycled row opens the product it now shows. It passes the product id, seller id,
        // subcategory id and category name as extras.
        holder.imgProductImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), AddToCartActivity.class);
                intent.putExtra("product_id", productModel.getProductid());
                intent.putExtra("seller_id", productModel.getSellerId());
                intent.putExtra("subcategory_id",productModel.getSubCategpryId());
                intent.putExtra("category_name",productModel.getCategoryName());
                view.getContext().startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return productModelList.size();
    }

}
