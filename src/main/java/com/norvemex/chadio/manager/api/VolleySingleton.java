package com.norvemex.chadio.manager.api;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.collection.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * Custom Singleton class to manage Volley request queue.
 */
public class VolleySingleton {

    private static Context appContext;
    private static VolleySingleton instance;
    private RequestQueue requestQueue;
    private ImageLoader imageLoader;


    /**
     * Only the first caller's context is kept. Later getInstance calls ignore their argument.
     */
    private VolleySingleton(Context context) {
        appContext = context;
        requestQueue = getRequestQueue();
        imageLoader = new ImageLoader(requestQueue,
                new ImageLoader.ImageCache() {
                    private final LruCache<String, Bitmap>
                            cache = new LruCache<>(50);

                    @Override
                    public Bitmap getBitmap(String url) {
                        return cache.get(url);
                    }

                    @Override
                    public void putBitmap(String url, Bitmap bitmap) {
                        cache.put(url, bitmap);
                    }
                });
    }

    /**
     * Create instance of VolleySingleton Class
     *
     * @param context context used to create the request queue
     * @return instance
     */
    public static synchronized VolleySingleton getInstance(Context context) {
        // Synchronized, so concurrent first calls create only one instance.
        if (instance == null)
            instance = new VolleySingleton(context);
        return instance;
    }

    /**
     * Add a custom {@link Request} to the Volley {@link RequestQueue}.
     *
     * @param req request to add
     */
    public <T> void addToRequestQueue(Request<T> req) {
        getRequestQueue().add(req);
    }

    /**
     * Get the image loader object for the Volley {@link RequestQueue}.
     *
     * @return image loader
     */
    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    /**
     * Get the Volley {@link RequestQueue}.
     *
     * @return request queue
     */
    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            // The application context is used so the queue does not hold on to an activity. The
            // queue is created lazily, and it is recreated only if the field is null.
            requestQueue = Volley.newRequestQueue(appContext.getApplicationContext());
        }
        return requestQueue;
    }
}
