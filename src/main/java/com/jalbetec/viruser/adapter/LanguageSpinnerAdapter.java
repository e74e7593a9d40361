/*
 * Spinner adapter that shows an icon beside each text entry, both in the closed spinner and in its
 * drop-down. getView and getDropDownView both call getCustomView, which pairs contentArray and
 * imageArray by index, so imageArray needs an entry for every text.
 */
package com.jalbetec.viruser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalbetec.viruser.R;

public class LanguageSpinnerAdapter extends ArrayAdapter<String> {

    private Context ctx;
    private String[] contentArray;
    private Integer[] imageArray;

    public LanguageSpinnerAdapter(Context context, int textViewResourceId, String[] objects, Integer[] objectsImages) {
        // The layout and text view ids are fixed here, so textViewResourceId is not used; passing
        // the objects still lets ArrayAdapter report the item count.
        super(context, R.layout.spinner_layout_icon_text, R.id.textSpinner, objects);
        ctx = context;
        contentArray = objects;
        imageArray = objectsImages;
    }

    @Override
    public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
        return getCustomView(position, cnvtView, prnt);
    }

    @Override
    public View getView(int pos, View cnvtView, ViewGroup prnt) {
        return getCustomView(pos, cnvtView, prnt);
    }

    public View getCustomView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on each call and convertView is not reused.
        View mySpinner = inflater.inflate(R.layout.spinner_layout_icon_text, parent, false);
        TextView main_text = mySpinner.findViewById(R.id.textSpinner);
        main_text.setText(contentArray[position]);
        ImageView left_icon = mySpinner.findViewById(R.id.icon);
        // Each image entry is a drawable resource id.
        left_icon.setImageResource(imageArray[position]);
        return mySpinner;
    }
}
