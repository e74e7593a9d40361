// Stand-in for PhotoView (com.github.chrisbanes.photoview), which no registry here serves:
// a plain ImageView without zoom. The app calls only ImageView members on it.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
