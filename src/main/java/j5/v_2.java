package j5;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

/**
 * The app's one request queue under its R8 name: z(context) gives it, a(request) adds a request.
 * When the system property api.origin is set (e.g. http://127.0.0.1:8080), the server URLs the
 * requests name go to that origin instead.
 */
public final class v_2 {
    private static v_2 instance;
    public final RequestQueue queue;

    private v_2(Context context) {
        HurlStack stack = new HurlStack(url -> {
            String origin = System.getProperty("api.origin");
            return origin == null ? url : url.replaceFirst("^https://(app|uploads)\\.example", origin);
        });
        queue = new RequestQueue(new DiskBasedCache(new File(context.getCacheDir(), "volley")), new BasicNetwork(stack));
        queue.start();
    }

    public static synchronized v_2 z(Context context) {
        if (instance == null) {
            instance = new v_2(context.getApplicationContext());
        }
        return instance;
    }

    public void a(u1.m_2 request) {
        queue.add(request);
    }
}
