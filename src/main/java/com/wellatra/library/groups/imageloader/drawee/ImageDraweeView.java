/*
 * A plain AppCompat image view built from a context alone, with no XML attributes, for views made
 * in code.
 */
package com.wellatra.library.groups.imageloader.drawee;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The image view created in code for ImageLoader.displayImage to fill.
 */
public class ImageDraweeView extends AppCompatImageView {

    public ImageDraweeView(Context context) {
        super(context);
    }
}
