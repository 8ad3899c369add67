/*
 * Builds a Handler for the main looper once, when the companion object is first initialised, and
 * exposes it wrapped in HandlerWrapper as main. Anything thrown while building it is caught, and
 * main is then null. createMainHandler uses Handler.createAsync through reflection on API 28 and
 * up. Below that it uses the (Looper, Callback, Boolean) constructor with the flag true, and falls
 * back to a plain Handler.
 */
package app.threading

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import results.Failure
import results.Results

abstract class MainThreadHandler {
    companion object {
        @Volatile
        private var choreographer: Choreographer? = null

        @JvmField
        val main: HandlerWrapper?

        init {
            val mainContext: Any? = try {
                HandlerWrapper(createMainHandler(Looper.getMainLooper()))
            } catch (e: Throwable) {
                Results.createFailure(e)
            }
            // A Failure from createFailure becomes null, so callers must handle a missing main.
            main = (if (mainContext is Failure) null else mainContext) as HandlerWrapper?
        }

        // Uses an asynchronous handler where the platform offers one
        @JvmStatic
        fun createMainHandler(looper: Looper): Handler = when {
            Build.VERSION.SDK_INT >= 28 -> Handler::class.java.getDeclaredMethod(
                "createAsync",
                Looper::class.java
            ).invoke(null, looper) as Handler
            else -> try {
                // Only NoSuchMethodException falls back to a plain Handler; any other reflection
                // error reaches the catch in init.
                Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean::class.java
                ).newInstance(looper, null, true)
            } catch (e: NoSuchMethodException) {
                Handler(looper)
            }
        }
    }
}
