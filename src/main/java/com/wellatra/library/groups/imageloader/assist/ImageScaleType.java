/*
 * Maps the loader's two fit modes onto ImageView.ScaleType; ImageLoader applies the mapped type
 * only when both it and the drawable are present, otherwise the view keeps its own.
 */
package com.wellatra.library.groups.imageloader.assist;

import android.widget.ImageView;

/**
 * How an image (placeholder, failure or loaded one) is fitted into its ImageView.
 */
public enum ImageScaleType {
    FIT_XY(ImageView.ScaleType.FIT_XY),
    CENTER_INSIDE(ImageView.ScaleType.CENTER_INSIDE);

    private final ImageView.ScaleType scaleType;

    ImageScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public ImageView.ScaleType toScaleType() {
        return scaleType;
    }
}
