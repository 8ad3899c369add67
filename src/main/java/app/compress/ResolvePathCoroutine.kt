/*
 * Resolves one picked URI to a file path as a coroutine block: create binds a fresh copy to the
 * given continuation, invoke runs that copy's invokeSuspend at once, and invokeSuspend never
 * suspends, so it returns the path itself.
 */
package app.compress

import android.content.Context
import android.net.Uri
import coroutinecontext.ContinuationRef
import kotlinx.coroutines.CoroutineScope
import results.Results
import suspendblocks.SuspendBlock
import java.io.File

/**
 * Finds the file path behind the picked URI at index. Content without a file path is copied into
 * the app's cache first.
 */
class ResolvePathCoroutine(
    @JvmField val context: Context,
    @JvmField val uris: List<*>,
    @JvmField val index: Int,
    completion: ContinuationRef?
) : SuspendBlock(completion), Function2<CoroutineScope?, ContinuationRef?, Any?> {
    override fun create(value: Any?, completion: ContinuationRef?): ContinuationRef =
        ResolvePathCoroutine(context, uris, index, completion)

    override fun invoke(p1: CoroutineScope?, p2: ContinuationRef?): Any? =
        (create(p1, p2) as ResolvePathCoroutine).invokeSuspend(Unit)

    override fun invokeSuspend(result: Any?): Any? {
        // A failed earlier result is rethrown before any file is touched.
        Results.throwOnFailure(result)
        val uri = uris[index] as Uri
        if (uri.scheme == "file") return uri.path
        // The time and index keep copies apart, e.g. index 2 gives picked_<millis>_2 in the cache
        // folder.
        val copy = File(context.cacheDir, "picked_${System.currentTimeMillis()}_$index")
        context.contentResolver.openInputStream(uri)!!.use { input -> copy.outputStream().use { input.copyTo(it) } }
        return copy.path
    }
}
