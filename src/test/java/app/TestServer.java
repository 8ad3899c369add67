package app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import server.ApiServer;

/** The server stand-in that the tests' requests go to, and a wait for their answers. */
public final class TestServer {
    private static ApiServer server;

    private TestServer() {
    }

    /** Starts the stand-in once and points the app's server URLs at it. */
    public static synchronized ApiServer get() throws Exception {
        if (server == null) {
            server = ApiServer.start(0);
        }
        System.setProperty("api.origin", server.origin());
        return server;
    }

    /** Points the app's server URLs at a port where nothing listens. */
    public static void unreachable() {
        System.setProperty("api.origin", "http://127.0.0.1:9");
    }

    /** Runs the main looper until condition holds (answers arrive on Volley's threads). */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            Thread.sleep(20);
        }
    }
}
