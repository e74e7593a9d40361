/*
 * Feeds a ViewPager one image page per SliderModel in the list. instantiateItem inflates a page,
 * loads the model's image into it with Picasso and adds it to the container. destroyItem removes
 * that same view, so the page view also serves as the key object the pager tracks. Tapping an
 * image opens AddToCartActivity with four model values as extras. instantiateItem relies on the
 * inflater, and only the constructor that takes a Context creates it.
 */
package com.jalbetec.viruser.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.jalbetec.viruser.AddToCartActivity;
import com.jalbetec.viruser.R;
import com.jalbetec.viruser.model.SliderModel;

import java.util.List;

public class SliderAdapter extends PagerAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference, not copied, and getCount reads its size on each call.
     */
    private List<SliderModel> sliderList;

    public SliderAdapter(Context context, List<SliderModel> modelList) {
        this.context = context;
        this.sliderList = modelList;
        inflater = LayoutInflater.from(context);
    }

    public SliderAdapter(List<SliderModel> sliderList) {
        this.sliderList = sliderList;
    }

    /**
     * The cast holds because instantiateItem returns the inflated View as the page's key object.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        (container).removeView((View) object);
    }

    @Override
    public int getCount() {
        return sliderList.size();
    }

    /**
     * Builds a page. The model's image path is appended to a fixed host and loaded with the
     * NO_CACHE network policy, which forces a network load, and a placeholder shows until the load
     * finishes. The view is inserted at index 0 and returned so that isViewFromObject can match
     * it.
     */
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = inflater.inflate(R.layout.row_slider, container, false);
        final SliderModel slider = sliderList.get(position);

        ImageView imageView = view.findViewById(R.id.image);
        String absurl = "http://beta.shop.example/" + slider.getImgUrl();
        Picasso.get().load(absurl).placeholder(R.mipmap.featured1).fit().networkPolicy(NetworkPolicy.NO_CACHE).into(imageView);
        // The final model is captured so the handler sends this page's values. Id, link, name and
        // getTittle go under product_id, seller_id, subcategory_id and category_name.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(view.getContext(), AddToCartActivity.class);
                i.putExtra("product_id", slider.getId());
                i.putExtra("seller_id", slider.getLink());
                i.putExtra("subcategory_id", slider.getName());
                i.putExtra("category_name", slider.getTittle());
                view.getContext().startActivity(i);
            }
        });

        container.addView(view, 0);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    /**
     * saveState returns null and restoreState ignores its input, so the adapter carries no state
     * across recreation.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }

    /**
     * Keeps the PagerAdapter default, which reports each item as unchanged, so existing pages are
     * not rebuilt when the pager is notified.
     */
    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }
}
