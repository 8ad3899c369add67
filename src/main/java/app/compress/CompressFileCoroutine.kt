/*
 * Runs one compression job on Dispatchers.Default as a hand-written suspend block. invoke builds a
 * fresh copy through create and runs it from label 0. Label 0 wraps the holder, moves to label 1
 * and hands a CompressTask to Functions.runIn, with this block as the continuation. A resume at
 * label 1 rethrows a failed result and otherwise returns it unchanged; any other label means
 * resume came before invoke.
 */
package app.compress

import android.content.Context
import android.net.Uri
import app.videocompress.ActivityHolder
import compressconfig.CompressionSettings
import coroutinecontext.ContinuationRef
import helpers.Functions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import results.Results
import suspendblocks.SuspendBlock
import worker.CompressTask

class CompressFileCoroutine(
    @JvmField val position: Int,
    @JvmField val context: Context,
    @JvmField val uri: Uri,
    @JvmField val path: String,
    @JvmField val thumbnailPath: String?,
    @JvmField val config: CompressionSettings,
    @JvmField val holder: ActivityHolder,
    completion: ContinuationRef?
) : SuspendBlock(completion), Function2<CoroutineScope?, ContinuationRef?, Any?> {
    /**
     * Resume point: 0 before the task is handed off, 1 after it.
     */
    @JvmField
    var label: Int = 0

    /**
     * value is ignored; every field is copied into a new instance whose label starts at 0, so each
     * invoke runs on its own state.
     */
    override fun create(value: Any?, completion: ContinuationRef?): ContinuationRef {
        return CompressFileCoroutine(position, context, uri, path, thumbnailPath, config, holder, completion)
    }

    override fun invoke(p1: CoroutineScope?, p2: ContinuationRef?): Any? {
        return (create(p1, p2) as CompressFileCoroutine).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        when {
            label == 0 -> {
                Results.throwOnFailure(result)
                val position = position
                val context = context
                val uri = uri
                val path = path
                val thumbnailPath = thumbnailPath
                val config = config
                // The task receives the holder wrapped in a ListenerAdapter, not the raw holder.
                val holder = ListenerAdapter(holder)
                // Set before runIn so that a later resume carrying the task's result takes the
                // label-1 branch.
                label = 1
                return Functions.runIn(Dispatchers.Default, CompressTask(position, context, uri, holder, config, path, thumbnailPath, null), this)
            }
            label != 1 -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            else -> Results.throwOnFailure(result)
        }
        return result
    }
}
