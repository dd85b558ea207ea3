/*
 * Single shared loader. displayImage, loadImage, loadImageSync and displayRichText all end in
 * load, which runs on one of three background threads (or the caller's, for the sync call): it
 * checks the memory cache, opens a Source by scheme (downloading http(s) into the disk cache
 * first), decodes with subsampling, fits and shapes the bitmap, and caches it. Results return to
 * the main thread through post, where viewKeys, written and read only there, drops results for
 * views bound to something else since.
 */
package com.wellatra.library.groups.imageloader.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatra.library.groups.common.ApplicationWrapper;
import com.wellatra.library.groups.common.util.L;
import com.wellatra.library.groups.imageloader.assist.ImageLoaderInfo;
import com.wellatra.library.groups.imageloader.assist.ImageScaleType;
import com.wellatra.library.groups.imageloader.listener.ImageLoadingListener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images from http(s), files ("file://..." or a plain path), content Uris and resources
 * ("res://drawable/&lt;id&gt;"), on a small pool of background threads, into ImageViews, TextViews
 * (HTML with &lt;img&gt;) or listeners. Decoded bitmaps are kept in a memory cache, downloads in a
 * disk cache under the app's cache folder; {@link DisplayImageOptions} turns either off.
 */
public class ImageLoader {

    private static final String TAG = "ImageLoader";
    /**
     * Applied to connecting and to each read in download; a stalled read throws after 15 s.
     */
    private static final int TIMEOUT_MS = 15_000;
    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    private final LruCache<String, Bitmap> memoryCache;
    private final ExecutorService executor;
    /** The key each view is waiting for or showing (main thread only): a late result for a view
     * that was bound to another image since is dropped. */
    private final Map<View, String> viewKeys = new WeakHashMap<>();

    private ImageLoader() {
        // An eighth of the heap limit in KB: a 256 MB limit gives a 32768 KB cache.
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        memoryCache = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Counted in KB like the limit; the floor of 1 keeps tiny bitmaps from costing
                // nothing.
                return Math.max(1, value.getByteCount() / 1024);
            }
        };
        // Three threads serve every load; daemon threads never keep the process from ending, and
        // extra tasks wait in the pool's unbounded queue.
        executor = Executors.newFixedThreadPool(3, r -> {
            Thread t = new Thread(r, "imageloader");
            t.setDaemon(true);
            return t;
        });
    }

    /**
     * Shows the image of uri in view: placeholder first, then the loaded image, or the failure
     * image when loading fails or uri is empty. Call on the main thread.
     */
    public void displayImage(String uri, ImageView view, DisplayImageOptions options) {
        if (view == null) {
            return;
        }
        final DisplayImageOptions o = options != null ? options : new DisplayImageOptions.Builder(view.getContext()).build();
        // Done first so the height follows the ratio even when the uri is empty.
        applyAspectRatio(view, o.aspectRatio);
        if (TextUtils.isEmpty(uri)) {
            // Removing the key makes any load still running for this view drop its result.
            viewKeys.remove(view);
            show(view, o.failure(), o.failureScaleType);
            return;
        }
        final int[] size = targetSize(view, o);
        final String key = memoryKey(uri, size, o);
        // Registered before the cache check so an older load for this view, still running, sees
        // another key and is dropped.
        viewKeys.put(view, key);
        Bitmap cached = fromMemory(key, o);
        if (cached != null) {
            showLoaded(view, cached, o, false);
            return;
        }
        show(view, o.placeholder(), o.placeholderScaleType);
        executor.execute(() -> {
            Bitmap bitmap = null;
            try {
                // With decodeImage off getBitmap is null, which shows the failure image.
                bitmap = load(uri, o, size[0], size[1], null).getBitmap();
            } catch (Exception | OutOfMemoryError e) {
                // OutOfMemoryError is caught too, so a huge image shows the failure image instead
                // of ending the app.
                L.e(TAG, "display " + uri + ": " + e);
            }
            final Bitmap result = bitmap;
            post(() -> {
                // Only the newest request for a view may change it.
                if (!key.equals(viewKeys.get(view))) {
                    return;
                }
                if (result != null) {
                    showLoaded(view, result, o, true);
                } else {
                    show(view, o.failure(), o.failureScaleType);
                }
            });
        });
    }

    /**
     * Loads in the background and reports to listener on the main thread; with no listener it
     * only fills the caches.
     */
    public void loadImage(String uri, DisplayImageOptions options, ImageLoadingListener listener) {
        final DisplayImageOptions o = options != null ? options : defaultOptions();
        if (listener != null) {
            // Started is reported on the caller's thread before the empty-uri check, so an empty
            // uri gives started and then failed.
            listener.onLoadingStarted(uri, null);
        }
        if (TextUtils.isEmpty(uri)) {
            if (listener != null) {
                listener.onLoadingFailed(uri, null);
            }
            return;
        }
        final int[] size = targetSize(null, o);
        executor.execute(() -> {
            ImageLoaderInfo info = null;
            try {
                // Progress is posted to the main thread once per buffer read during a download;
                // other sources report none, and total is -1 when the server sends no length.
                info = load(uri, o, size[0], size[1], listener == null ? null
                        : (current, total) -> post(() -> listener.onLoadingProgressUpdate(uri, null, current, total)));
            } catch (Exception | OutOfMemoryError e) {
                L.e(TAG, "load " + uri + ": " + e);
            }
            // Without a listener the load only fills the caches, and an error is just logged.
            if (listener == null) {
                return;
            }
            final ImageLoaderInfo result = info;
            post(() -> {
                if (result == null) {
                    listener.onLoadingFailed(uri, null);
                    return;
                }
                // Both completion overloads run: one with the info, one with a BitmapDrawable of
                // its bitmap, or null when only a stream was fetched.
                listener.onLoadingComplete(uri, null, result);
                listener.onLoadingComplete(uri, null, result.getBitmap() == null ? null
                        : new BitmapDrawable(o.context.getResources(), result.getBitmap()));
            });
        });
    }

    /** Loads on the calling thread; null when the image can't be had. */
    public ImageLoaderInfo loadImageSync(String uri, DisplayImageOptions options) {
        if (TextUtils.isEmpty(uri)) {
            return null;
        }
        DisplayImageOptions o = options != null ? options : defaultOptions();
        int[] size = targetSize(null, o);
        try {
            // Runs on the caller's thread, including any download, so Android's
            // network-on-main-thread check applies when called from the UI.
            return load(uri, o, size[0], size[1], null);
        } catch (Exception | OutOfMemoryError e) {
            L.e(TAG, "loadSync " + uri + ": " + e);
            return null;
        }
    }

    /** The disk-cache file of a downloaded image (a local file is its own), or null when uri was never cached. */
    public File getDiskCacheFile(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return null;
        }
        File file = "file".equalsIgnoreCase(Uri.parse(uri).getScheme()) ? new File(Uri.parse(uri).getPath()) : diskFile(uri);
        return file.exists() ? file : null;
    }

    /**
     * Shows HTML in textView; each &lt;img src&gt; is loaded like any image (sized by the options'
     * target size) and drawn in place once it is there. Links become clickable; with the options'
     * aClick a tap hands the href to it.
     */
    public void displayRichText(String html, TextView textView, DisplayImageOptions options) {
        if (textView == null) {
            return;
        }
        final String text = html == null ? "" : html;
        final DisplayImageOptions o = options != null ? options : new DisplayImageOptions.Builder(textView.getContext()).build();
        // The html string is the view's key: showing other html drops images still loading for the
        // old one.
        viewKeys.put(textView, text);
        // fromHtml calls the getter for each img while parsing, so every image starts loading
        // before setText.
        Spanned spanned = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY, source -> richImage(source, textView, text, o), null);
        if (o.aClick != null && spanned instanceof Spannable) {
            com.wellatra.library.groups.html.Html.setLinks((Spannable) spanned, o.aClick, true);
        }
        textView.setText(spanned);
        // LinkMovementMethod, which handles taps on links, is set only when the text has at least
        // one link span.
        if (spanned.getSpans(0, spanned.length(), URLSpan.class).length > 0) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    private Drawable richImage(String source, TextView textView, String html, DisplayImageOptions o) {
        // Level 0 is the placeholder, level 1 the loaded image; the holder is returned at once so
        // the text lays out, and switched to level 1 later.
        final LevelListDrawable holder = new LevelListDrawable();
        Drawable placeholder = o.placeholder();
        if (placeholder != null) {
            holder.addLevel(0, 0, placeholder);
        }
        // With no target size the holder is 0 x 0, so the image takes no room until it has loaded.
        holder.setBounds(0, 0, Math.max(0, o.targetWidth), Math.max(0, o.targetHeight));
        if (TextUtils.isEmpty(source)) {
            return holder;
        }
        final int[] size = targetSize(null, o);
        executor.execute(() -> {
            Bitmap bitmap = null;
            try {
                bitmap = load(source, o, size[0], size[1], null).getBitmap();
            } catch (Exception | OutOfMemoryError e) {
                L.e(TAG, "rich text image " + source + ": " + e);
            }
            final Bitmap result = bitmap;
            post(() -> {
                // A failed load leaves the placeholder; rich text uses no failure image.
                if (result == null || !html.equals(viewKeys.get(textView))) {
                    return;
                }
                // Each side that is set wins on its own: targetWidth 300 with targetHeight 0 on an
                // 800 x 600 bitmap gives 300 x 600.
                int w = o.targetWidth > 0 ? o.targetWidth : result.getWidth();
                int h = o.targetHeight > 0 ? o.targetHeight : result.getHeight();
                BitmapDrawable d = new BitmapDrawable(textView.getResources(), result);
                d.setBounds(0, 0, w, h);
                holder.addLevel(1, 1, d);
                holder.setLevel(1);
                // The span sizes its line from the holder's bounds, so they change along with the
                // drawable's.
                holder.setBounds(0, 0, w, h);
                // setting the same text again lays the line out with the image's size
                textView.setText(textView.getText());
            });
        });
        return holder;
    }

    // ---- loading ----

    private interface Progress {
        void onProgress(float current, float total);
    }

    private interface Source {
        /**
         * Each open() gives a new stream, which lets decode read the image twice.
         */
        InputStream open() throws IOException;
    }

    /** Fetches (or finds in the disk cache), decodes, sizes and shapes one image. */
    private ImageLoaderInfo load(String uri, DisplayImageOptions o, int reqW, int reqH, Progress progress) throws IOException {
        // Rebuilt from the same size the callers used, so the cache entry written below matches
        // their lookups.
        String key = memoryKey(uri, new int[]{reqW, reqH}, o);
        // Only decoded results are cached; a stream request always goes to the source.
        if (o.decodeImage) {
            Bitmap cached = fromMemory(key, o);
            if (cached != null) {
                return new ImageLoaderInfo(cached, null);
            }
        }
        Context context = o.context;
        Uri parsed = Uri.parse(uri);
        String scheme = parsed.getScheme() == null ? "" : parsed.getScheme().toLowerCase();
        Bitmap bitmap;
        if ("res".equals(scheme)) {
            int resId = Integer.parseInt(parsed.getLastPathSegment());
            if (!o.decodeImage) {
                return new ImageLoaderInfo(null, context.getResources().openRawResource(resId));
            }
            bitmap = drawResource(context, resId, reqW, reqH);
        } else {
            Source source = source(context, uri, parsed, scheme, o, progress);
            if (!o.decodeImage) {
                return new ImageLoaderInfo(null, source.open());
            }
            bitmap = decode(source, reqW, reqH);
        }
        if (bitmap == null) {
            // decodeStream gives null for data that is no image; this ends as a failure for the
            // caller.
            throw new IOException("can't decode " + uri);
        }
        if (o.targetWidth > 0 && o.targetHeight > 0) {
            // Fitting comes before shaping, so corner radius and border width are in px of the
            // final bitmap.
            bitmap = fitInto(bitmap, o.targetWidth, o.targetHeight);
        }
        if (o.isShaped()) {
            bitmap = shape(bitmap, o);
        }
        if (o.cacheInMemory) {
            // The fitted and shaped bitmap is cached, which is why the key holds the shape and
            // target size.
            memoryCache.put(key, bitmap);
        }
        return new ImageLoaderInfo(bitmap, null);
    }

    private Source source(Context context, String uri, Uri parsed, String scheme, DisplayImageOptions o, Progress progress) throws IOException {
        switch (scheme) {
            case "http":
            case "https":
                File cacheFile = diskFile(uri);
                if (o.cacheOnDisk) {
                    // An existing cache file is used as is; nothing here checks its age.
                    if (!cacheFile.exists()) {
                        // one temporary file per load: two views may fetch the same uri at once
                        File tmp = File.createTempFile(cacheFile.getName(), ".tmp", cacheFile.getParentFile());
                        try (OutputStream out = new FileOutputStream(tmp)) {
                            download(uri, out, progress);
                        } catch (IOException e) {
                            // A failed download deletes its temp file; only a complete one is
                            // renamed into place.
                            tmp.delete();
                            throw e;
                        }
                        if (!tmp.renameTo(cacheFile)) {
                            throw new IOException("can't write " + cacheFile);
                        }
                    }
                    return () -> new FileInputStream(cacheFile);
                }
                // With the disk cache off the whole download stays in memory, for both decode
                // passes.
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                download(uri, bytes, progress);
                byte[] data = bytes.toByteArray();
                return () -> new ByteArrayInputStream(data);
            case "content":
                return () -> context.getContentResolver().openInputStream(parsed);
            case "file":
                File file = new File(parsed.getPath());
                return () -> new FileInputStream(file);
            // No recognised scheme: the whole uri is a file path, such as /sdcard/a.jpg.
            default:
                File path = new File(uri);
                return () -> new FileInputStream(path);
        }
    }

    private void download(String uri, OutputStream out, Progress progress) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(uri).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        try {
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code + " for " + uri);
            }
            long total = connection.getContentLengthLong();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                long read = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    read += n;
                    if (progress != null) {
                        progress.onProgress(read, total);
                    }
                }
            }
        } finally {
            connection.disconnect();
        }
    }

    private static Bitmap decode(Source source, int reqW, int reqH) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // The first pass reads only the header, for the size.
        bounds.inJustDecodeBounds = true;
        try (InputStream in = source.open()) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // If the header can't be read outWidth is -1 and the sample stays 1.
        opts.inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight, reqW, reqH);
        try (InputStream in = source.open()) {
            return BitmapFactory.decodeStream(in, null, opts);
        }
    }

    /** The largest power of two that keeps the decoded image at least reqW x reqH. */
    static int sampleSize(int width, int height, int reqW, int reqH) {
        int sample = 1;
        if (reqW <= 0 || reqH <= 0) {
            return sample;
        }
        // Example: 4000 x 3000 with a request of 900 x 700 doubles to 2 and 4, stops at 8 since
        // 500 < 900, and decodes 1000 x 750.
        while (width / (sample * 2) >= reqW && height / (sample * 2) >= reqH) {
            sample *= 2;
        }
        return sample;
    }

    private static Bitmap drawResource(Context context, int resId, int reqW, int reqH) {
        Drawable drawable = context.getResources().getDrawable(resId, null);
        // Drawables with no intrinsic size, such as a colour, are drawn at the request size, at
        // least 1 px.
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : Math.max(1, reqW);
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : Math.max(1, reqH);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static Bitmap fitInto(Bitmap bitmap, int maxW, int maxH) {
        // Never enlarges: 2000 x 1000 into 500 x 500 gives scale 0.25 and 500 x 250.
        float scale = Math.min((float) maxW / bitmap.getWidth(), (float) maxH / bitmap.getHeight());
        if (scale >= 1f) {
            return bitmap;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
                Math.max(1, Math.round(bitmap.getWidth() * scale)), Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }

    /** Redraws the bitmap round (centre square) or with rounded corners, with the border on top. */
    private static Bitmap shape(Bitmap src, DisplayImageOptions o) {
        // A circle keeps the centred square: 400 x 300 becomes 300 x 300, the shader shifted by
        // -50 px horizontally.
        int w = o.circle ? Math.min(src.getWidth(), src.getHeight()) : src.getWidth();
        int h = o.circle ? w : src.getHeight();
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        BitmapShader shader = new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        matrix.setTranslate((w - src.getWidth()) / 2f, (h - src.getHeight()) / 2f);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        // A radius of half the side turns the rounded rectangle into a circle.
        float radius = o.circle ? w / 2f : o.cornersRadius;
        RectF rect = new RectF(0, 0, w, h);
        canvas.drawRoundRect(rect, radius, radius, paint);
        if (o.borderWidth > 0) {
            Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
            border.setStyle(Paint.Style.STROKE);
            border.setStrokeWidth(o.borderWidth);
            border.setColor(o.borderColor);
            // A stroke is centred on its path, so insetting by half its width keeps it inside the
            // bitmap; a 6 px border insets 3 px and shrinks the radius by 3.
            float inset = o.borderWidth / 2f;
            rect.inset(inset, inset);
            float r = Math.max(0f, radius - inset);
            canvas.drawRoundRect(rect, r, r, border);
        }
        // The source is recycled here, so load must pass a bitmap that nothing else holds.
        src.recycle();
        return out;
    }

    // ---- showing ----

    private static void show(ImageView view, Drawable drawable, ImageScaleType scaleType) {
        if (scaleType != null && drawable != null) {
            view.setScaleType(scaleType.toScaleType());
        }
        view.setImageDrawable(drawable);
    }

    private static void showLoaded(ImageView view, Bitmap bitmap, DisplayImageOptions o, boolean fresh) {
        show(view, new BitmapDrawable(view.getResources(), bitmap), o.actualScaleType);
        if (fresh && o.fadeDuration > 0) {
            view.setAlpha(0f);
            view.animate().alpha(1f).setDuration(o.fadeDuration).start();
        } else {
            view.setAlpha(1f);
        }
    }

    /** Height follows width: height = width / ratio, once the view has a width. */
    private static void applyAspectRatio(View view, float ratio) {
        if (ratio <= 0) {
            return;
        }
        Runnable apply = () -> {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            int width = view.getWidth();
            if (lp == null || width <= 0) {
                return;
            }
            int height = Math.round(width / ratio);
            if (lp.height != height) {
                lp.height = height;
                view.setLayoutParams(lp);
            }
        };
        // Before layout the width is 0, so the change is tried once more from the view's queue; if
        // it is still 0 then, nothing changes.
        if (view.getWidth() > 0) {
            apply.run();
        } else {
            view.post(apply);
        }
    }

    // ---- helpers ----

    private DisplayImageOptions defaultOptions() {
        return new DisplayImageOptions.Builder(ApplicationWrapper.getAInstance().getApplication()).build();
    }

    /** The options' target size, else the view's size, else the screen's. */
    private static int[] targetSize(View view, DisplayImageOptions o) {
        // Both target sides are needed; one alone falls through to the view or the screen.
        if (o.targetWidth > 0 && o.targetHeight > 0) {
            return new int[]{o.targetWidth, o.targetHeight};
        }
        int w = 0;
        int h = 0;
        if (view != null) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            // MATCH_PARENT and WRAP_CONTENT are negative and count as unknown, like 0.
            w = view.getWidth() > 0 ? view.getWidth() : lp != null ? lp.width : 0;
            h = view.getHeight() > 0 ? view.getHeight() : lp != null ? lp.height : 0;
        }
        DisplayMetrics dm = o.context.getResources().getDisplayMetrics();
        return new int[]{w > 0 ? w : dm.widthPixels, h > 0 ? h : dm.heightPixels};
    }

    private static String memoryKey(String uri, int[] size, DisplayImageOptions o) {
        // Example: a 1080 x 1920 request with no target size and no shape gives
        // uri#1080x1920#0x0#0.0_0.0_0.
        return uri + "#" + size[0] + "x" + size[1] + "#" + o.targetWidth + "x" + o.targetHeight + "#" + o.shapeKey();
    }

    private Bitmap fromMemory(String key, DisplayImageOptions o) {
        if (!o.cacheInMemory || !o.decodeImage) {
            return null;
        }
        Bitmap bitmap = memoryCache.get(key);
        // A bitmap recycled after caching is evicted, so it is loaded again.
        if (bitmap != null && bitmap.isRecycled()) {
            memoryCache.remove(key);
            return null;
        }
        return bitmap;
    }

    private static File diskFile(String uri) {
        File dir = new File(ApplicationWrapper.getAInstance().getApplication().getCacheDir(), "imageloader");
        dir.mkdirs();
        // Named by the MD5 of the full uri, so uris differing only in their query get separate
        // files.
        return new File(dir, md5(uri));
    }

    private static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return Integer.toHexString(s.hashCode());
        }
    }

    private static void post(Runnable runnable) {
        // A Handler on the main looper makes post usable from any thread.
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
