/*
 * Immutable settings for ImageLoader: every field is copied once from a Builder, and ImageLoader
 * reads the package-private fields directly. The context, the application context whenever one
 * exists, resolves placeholder and failure resources and the screen size. isShaped and shapeKey
 * decide whether a decoded bitmap is redrawn and keep differently shaped copies of one image apart
 * in the memory cache.
 */
package com.wellatra.library.groups.imageloader.core;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.wellatra.library.groups.common.ApplicationWrapper;
import com.wellatra.library.groups.html.Html;
import com.wellatra.library.groups.imageloader.assist.ImageScaleType;

/**
 * How ImageLoader loads and shows one image. Built with {@link Builder}; by default both caches
 * are on, the image is decoded and fades in over 300 ms.
 */
public final class DisplayImageOptions {

    static final int DEFAULT_FADE_DURATION = 300;

    final Context context;
    final boolean cacheInMemory;
    final boolean cacheOnDisk;
    final boolean decodeImage;
    /**
     * Both target sides must be positive to count: ImageLoader then fits the bitmap into them and
     * uses them as the request size, while 0 in either falls back to the view's or the screen's
     * size.
     */
    final int targetWidth;
    final int targetHeight;
    final boolean circle;
    /**
     * In px, and ignored for a circle, whose radius is half its side.
     */
    final float cornersRadius;
    final int borderColor;
    /**
     * Already in px: border() converts from dp.
     */
    final float borderWidth;
    /**
     * 0 or less leaves the view's height alone.
     */
    final float aspectRatio;
    /**
     * Used only for images that were not in the memory cache.
     */
    final int fadeDuration;
    final int placeholderRes;
    final Drawable placeholderDrawable;
    /**
     * A null scale type leaves the ImageView's current one.
     */
    final ImageScaleType placeholderScaleType;
    final int failureRes;
    final Drawable failureDrawable;
    final ImageScaleType failureScaleType;
    final ImageScaleType actualScaleType;
    /**
     * Read only by displayRichText, for taps on links.
     */
    final Html.AClick aClick;

    private DisplayImageOptions(Builder b) {
        context = b.context;
        cacheInMemory = b.cacheInMemory;
        cacheOnDisk = b.cacheOnDisk;
        decodeImage = b.decodeImage;
        targetWidth = b.targetWidth;
        targetHeight = b.targetHeight;
        circle = b.circle;
        cornersRadius = b.cornersRadius;
        borderColor = b.borderColor;
        borderWidth = b.borderWidth;
        aspectRatio = b.aspectRatio;
        fadeDuration = b.fadeDuration;
        placeholderRes = b.placeholderRes;
        placeholderDrawable = b.placeholderDrawable;
        placeholderScaleType = b.placeholderScaleType;
        failureRes = b.failureRes;
        failureDrawable = b.failureDrawable;
        failureScaleType = b.failureScaleType;
        actualScaleType = b.actualScaleType;
        aClick = b.aClick;
    }

    /** True when the decoded bitmap is redrawn (round, rounded corners or a border). */
    boolean isShaped() {
        // A shaped image goes through ImageLoader's shape step after decoding and fitting.
        return circle || cornersRadius > 0 || borderWidth > 0;
    }

    /** Part of the memory-cache key: the same image shaped otherwise is another entry. */
    String shapeKey() {
        // Example: a circle with no radius and no border gives "c0.0_0.0_0", the same image
        // unshaped "0.0_0.0_0".
        return (circle ? "c" : "") + cornersRadius + "_" + borderWidth + "_" + borderColor;
    }

    Drawable placeholder() {
        // A set drawable wins over a resource id; with neither the result is null, and show() then
        // clears the view.
        return placeholderDrawable != null ? placeholderDrawable
                : placeholderRes != 0 ? context.getResources().getDrawable(placeholderRes, null) : null;
    }

    Drawable failure() {
        // Same rule as placeholder(): drawable first, then resource, else null.
        return failureDrawable != null ? failureDrawable
                : failureRes != 0 ? context.getResources().getDrawable(failureRes, null) : null;
    }

    public static class Builder {
        private final Context context;
        private boolean cacheInMemory = true;
        private boolean cacheOnDisk = true;
        private boolean decodeImage = true;
        private int targetWidth;
        private int targetHeight;
        private boolean circle;
        private float cornersRadius;
        private int borderColor;
        private float borderWidth;
        private float aspectRatio;
        private int fadeDuration = DEFAULT_FADE_DURATION;
        private int placeholderRes;
        private Drawable placeholderDrawable;
        private ImageScaleType placeholderScaleType;
        private int failureRes;
        private Drawable failureDrawable;
        private ImageScaleType failureScaleType;
        private ImageScaleType actualScaleType;
        private Html.AClick aClick;

        public Builder(Context context) {
            // With a null context the application from ApplicationWrapper is used.
            Context c = context != null ? context : ApplicationWrapper.getAInstance().getApplication();
            // Storing the application context keeps options held in fields or shared between
            // screens from holding an Activity.
            this.context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
        }

        public Builder cacheInMemory(boolean cacheInMemory) {
            this.cacheInMemory = cacheInMemory;
            return this;
        }

        public Builder cacheOnDisk(boolean cacheOnDisk) {
            this.cacheOnDisk = cacheOnDisk;
            return this;
        }

        /** With false the image is only fetched: the result holds a stream on its bytes, no bitmap. */
        public Builder decodeImage(boolean decodeImage) {
            // Without decoding, nothing is cached in memory, and target size and shape are not
            // applied.
            this.decodeImage = decodeImage;
            return this;
        }

        /** The decoded bitmap fits into width x height (px), keeping its proportions. */
        public Builder targetSize(int width, int height) {
            this.targetWidth = width;
            this.targetHeight = height;
            return this;
        }

        public Builder circle(boolean circle) {
            this.circle = circle;
            return this;
        }

        /** Radius of the rounded corners, in px. */
        public Builder cornersRadius(float radius) {
            this.cornersRadius = radius;
            return this;
        }

        public Builder cornersRadius(int radius) {
            return cornersRadius((float) radius);
        }

        /** A border of the given colour around the (round or rounded) image; width in dp. */
        public Builder border(int color, float widthDp) {
            this.borderColor = color;
            // Converted with the builder context's density at call time: 2 dp at density 3 is 6
            // px.
            this.borderWidth = widthDp * context.getResources().getDisplayMetrics().density;
            return this;
        }

        /** Width / height: the view's height follows its width. */
        public Builder aspectRatio(float ratio) {
            // Example: ratio 1.5 on a 1080 px wide view makes it 720 px tall.
            this.aspectRatio = ratio;
            return this;
        }

        /** Fade-in time of a freshly loaded image in ms; 0 shows it at once. */
        public Builder fadeDuration(int duration) {
            this.fadeDuration = duration;
            return this;
        }

        public Builder placeholderImage(int resId) {
            this.placeholderRes = resId;
            // Setting an id clears a drawable and the reverse, so the last call wins.
            this.placeholderDrawable = null;
            return this;
        }

        public Builder placeholderImage(Drawable drawable) {
            this.placeholderDrawable = drawable;
            this.placeholderRes = 0;
            return this;
        }

        public Builder placeholderImageScaleType(ImageScaleType scaleType) {
            this.placeholderScaleType = scaleType;
            return this;
        }

        public Builder failureImage(int resId) {
            this.failureRes = resId;
            this.failureDrawable = null;
            return this;
        }

        public Builder failureImage(Drawable drawable) {
            this.failureDrawable = drawable;
            this.failureRes = 0;
            return this;
        }

        public Builder failureImageScaleType(ImageScaleType scaleType) {
            this.failureScaleType = scaleType;
            return this;
        }

        public Builder actualImageScaleType(ImageScaleType scaleType) {
            this.actualScaleType = scaleType;
            return this;
        }

        /** Rich text (displayRichText): a tap on a link hands its href to aClick. */
        public Builder aClick(Html.AClick aClick) {
            this.aClick = aClick;
            return this;
        }

        /** Takes over every setting of the given options. */
        public Builder cloneFrom(DisplayImageOptions o) {
            cacheInMemory = o.cacheInMemory;
            cacheOnDisk = o.cacheOnDisk;
            decodeImage = o.decodeImage;
            targetWidth = o.targetWidth;
            targetHeight = o.targetHeight;
            circle = o.circle;
            cornersRadius = o.cornersRadius;
            borderColor = o.borderColor;
            borderWidth = o.borderWidth;
            aspectRatio = o.aspectRatio;
            fadeDuration = o.fadeDuration;
            placeholderRes = o.placeholderRes;
            placeholderDrawable = o.placeholderDrawable;
            placeholderScaleType = o.placeholderScaleType;
            failureRes = o.failureRes;
            failureDrawable = o.failureDrawable;
            failureScaleType = o.failureScaleType;
            actualScaleType = o.actualScaleType;
            aClick = o.aClick;
            return this;
        }

        public DisplayImageOptions build() {
            // The options copy every value, so later builder calls don't change options already
            // built.
            return new DisplayImageOptions(this);
        }
    }
}
