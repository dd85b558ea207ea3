/*
 * A loader reports each image request through these methods, keyed by the image URI and the view
 * it fills.
 */
package com.wellatra.library.groups.imageloader.listener;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.wellatra.library.groups.imageloader.assist.ImageLoaderInfo;

/**
 * Callbacks of ImageLoader.loadImage, all on the main thread: started, download progress (bytes
 * read so far and in total), then either failed or both complete calls (the loaded info first,
 * then the drawable, which is null when decoding is off).
 */
public interface ImageLoadingListener {

    void onLoadingStarted(String imageUri, View view);

    void onLoadingFailed(String imageUri, View view);

    void onLoadingComplete(String imageUri, View view, ImageLoaderInfo imageLoaderInfo);

    /**
     * The two overloads differ only in the third parameter type, so a caller passing a bare null
     * must cast it to pick one.
     */
    void onLoadingComplete(String imageUri, View view, Drawable loadedImage);

    void onLoadingProgressUpdate(String imageUri, View view, float current, float total);
}
