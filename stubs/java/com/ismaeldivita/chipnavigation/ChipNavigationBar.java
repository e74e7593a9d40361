// Small replacement for the ChipNavigationBar library (com.ismaeldivita.chipnavigation), which no
// registry here serves. A horizontal bar that inflates the menu named by app:cnb_menuResource and
// shows one chip per item in menu order (getChildAt(i) is the i-th item; each chip is a
// FrameLayout holding the title, so a badge can be added to it). Only what the app calls.
package com.ismaeldivita.chipnavigation;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds one equal-width chip per menu item, tracks a single selected id and calls the listener
 * only when a chip newly becomes selected. Each chip shows only its title text, with a fixed red
 * tint when selected, unlike the library, which shows the item's icon and expands only the
 * selected chip to show its label.
 */
public class ChipNavigationBar extends LinearLayout {

    public interface OnItemSelectedListener {
        void onItemSelected(int id);
    }

    private final List<Integer> itemIds = new ArrayList<Integer>();
    private OnItemSelectedListener listener;
    private int selectedId = View.NO_ID;

    public ChipNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int menuRes = 0;
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("cnb_menuResource".equals(attrs.getAttributeName(i))) {
                menuRes = attrs.getAttributeResourceValue(i, 0);
            }
        }
        if (menuRes != 0) {
            PopupMenu popupMenu = new PopupMenu(context, this);
            Menu menu = popupMenu.getMenu();
            popupMenu.getMenuInflater().inflate(menuRes, menu);
            for (int i = 0; i < menu.size(); i++) {
                addChip(menu.getItem(i));
            }
            showSelection();
        }
    }

    private void addChip(MenuItem item) {
        final int id = item.getItemId();
        FrameLayout chip = new FrameLayout(getContext());
        TextView title = new TextView(getContext());
        title.setText(item.getTitle());
        title.setGravity(Gravity.CENTER);
        chip.addView(title, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        chip.setClickable(true);
        chip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setItemSelected(id, true);
            }
        });
        addView(chip, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        itemIds.add(id);
    }

    public void setItemSelected(int id, boolean isSelected) {
        if (!isSelected) {
            if (selectedId == id) {
                selectedId = View.NO_ID;
                showSelection();
            }
            return;
        }
        if (selectedId == id || !itemIds.contains(id)) {
            return;
        }
        selectedId = id;
        showSelection();
        if (listener != null) {
            listener.onItemSelected(id);
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private void showSelection() {
        for (int i = 0; i < itemIds.size(); i++) {
            FrameLayout chip = (FrameLayout) getChildAt(i);
            boolean selected = itemIds.get(i) == selectedId;
            chip.setSelected(selected);
            chip.setBackgroundColor(selected ? 0x33D32F2F : Color.TRANSPARENT);
            ((TextView) chip.getChildAt(0)).setTextColor(selected ? 0xFFD32F2F : 0xFF757575);
        }
    }
}
