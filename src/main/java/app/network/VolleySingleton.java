package app.network;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

/**
 * The app's one request queue: getInstance(context) gives it, addToRequestQueue adds a request.
 * When the system property api.origin is set (e.g. http://127.0.0.1:8080), the server URLs the
 * requests name go to that origin instead.
 */
public final class VolleySingleton {
    private static VolleySingleton instance;
    public final RequestQueue queue;

    private VolleySingleton(Context context) {
        HurlStack stack = new HurlStack(url -> {
            String origin = System.getProperty("api.origin");
            return origin == null ? url : url.replaceFirst("^https://(app|uploads)\\.example", origin);
        });
        queue = new RequestQueue(new DiskBasedCache(new File(context.getCacheDir(), "volley")), new BasicNetwork(stack));
        queue.start();
    }

    public static synchronized VolleySingleton getInstance(Context context) {
        if (instance == null) {
            instance = new VolleySingleton(context.getApplicationContext());
        }
        return instance;
    }

    public void addToRequestQueue(Request<?> request) {
        queue.add(request);
    }
}
