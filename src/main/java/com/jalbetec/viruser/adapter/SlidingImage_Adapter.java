/*
 * Feeds a ViewPager one product image page per Slider in the list. instantiateItem inflates a
 * page, loads the image with Picasso and adds it to the container. destroyItem removes that view
 * again, because the view itself is the key object. Tapping an image opens FullpictureActivity
 * with the tapped image and the model's full image list. Pages can only be built after the Context
 * constructor has run, since it alone creates the inflater and sets the context the Dialog needs.
 */
package com.jalbetec.viruser.adapter;

import android.app.Dialog;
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
import com.jalbetec.viruser.FullpictureActivity;
import com.jalbetec.viruser.R;
import com.jalbetec.viruser.model.Slider;

import java.util.List;

public class SlidingImage_Adapter extends PagerAdapter {

    AddToCartActivity addToCartActivity=null;
    /**
     * Replaced by a new Dialog each time a page is built, so it holds the one made for the most
     * recently built page.
     */
    public Dialog builder;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Stored without copying, and getCount reads its size on each call.
     */
    private List<Slider> sliderList;

    public SlidingImage_Adapter(Context context, List<Slider> modelList) {
        this.context = context;
        this.sliderList = modelList;
        inflater = LayoutInflater.from(context);
    }

    public SlidingImage_Adapter(List<Slider> sliderList) {
        this.sliderList = sliderList;
    }

    /**
     * The cast holds because instantiateItem returns a View as the page's key object.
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
     * The image path is appended to a fixed host. The NO_CACHE network policy forces a network
     * load, and the placeholder shows until the image arrives. The view goes in at index 0 and is
     * returned, so isViewFromObject can match it by equality.
     */
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = inflater.inflate(R.layout.slidingimages_layout, container, false);
        final Slider slider = sliderList.get(position);

        ImageView imageView = view.findViewById(R.id.imgProduct);
        builder = new Dialog(context);
        String absurl = "http://beta.shop.example/"+ slider.getImg_url();
        Picasso.get().load(absurl).placeholder(R.mipmap.virlogo).fit().networkPolicy(NetworkPolicy.NO_CACHE).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // "photo" carries the tapped image's relative path and "photos" carries the
                // model's full image list as getAllImagUrl returns it.
                Intent i = new Intent(view.getContext(), FullpictureActivity.class);
                i.putExtra("photo", slider.getImg_url());
                i.putExtra("photos", slider.getAllImagUrl());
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
     * Nothing is saved and restoreState ignores its input.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }
}
