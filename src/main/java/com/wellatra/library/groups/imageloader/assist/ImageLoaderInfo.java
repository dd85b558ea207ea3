/*
 * Carries one load result out of ImageLoader, which sets either the decoded bitmap or, when
 * decoding is off, a stream on the image's bytes.
 */
package com.wellatra.library.groups.imageloader.assist;

import android.graphics.Bitmap;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/**
 * What a load gives back: the decoded bitmap, or with decodeImage(false) only a stream on the
 * image's bytes. close() closes that stream; the bitmap is the caller's to recycle.
 */
public class ImageLoaderInfo implements Closeable {

    private final Bitmap bitmap;
    private final InputStream inputStream;

    public ImageLoaderInfo(Bitmap bitmap, InputStream inputStream) {
        this.bitmap = bitmap;
        this.inputStream = inputStream;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    @Override
    public void close() {
        // Close errors are swallowed, so close() never throws and fits a Kotlin use block without
        // extra handling.
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException ignored) {
            }
        }
    }
}
