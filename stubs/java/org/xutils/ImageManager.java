/*
 * Replacement for xUtils3's image loader (library not served by Maven Central): bind downloads
 * the picture at an http(s) URL (or reads a file path) off the main thread, decodes it and shows
 * it in the ImageView, unless the view has been bound to another URL meanwhile.
 */
package org.xutils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import org.xutils.image.ImageOptions;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Each bind downloads or reads the picture again, since no memory or disk cache is kept, and the
 * options argument is ignored, unlike xUtils3, whose loader caches pictures and applies the size,
 * placeholder and failure settings of ImageOptions; here a failed load leaves the view as it was.
 */
public final class ImageManager {

    private final ExecutorService executor = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "image-loader");
            t.setDaemon(true);
            return t;
        }
    });
    private final Map<ImageView, String> bound = new WeakHashMap<>();

    ImageManager() {
    }

    public void bind(final ImageView view, final String url, ImageOptions options) {
        synchronized (bound) {
            bound.put(view, url);
        }
        if (url == null || url.length() == 0) {
            view.setImageDrawable(null);
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = load(url);
                if (bitmap == null) {
                    return;
                }
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (bound) {
                            if (!url.equals(bound.get(view))) {
                                return;
                            }
                        }
                        view.setImageBitmap(bitmap);
                    }
                });
            }
        });
    }

    private static Bitmap load(String url) {
        InputStream in = null;
        HttpURLConnection conn = null;
        try {
            if (url.startsWith("http://") || url.startsWith("https://")) {
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                in = conn.getInputStream();
            } else {
                in = new FileInputStream(url.startsWith("file://") ? url.substring(7) : url);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            byte[] data = out.toByteArray();
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
