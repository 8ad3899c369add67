/*
 * Finds the path of one selected video, compresses it and, on success, queues an upload, as a
 * suspend block with three resume points. Label 0 starts ResolvePathCoroutine in a DeferredTask
 * and awaits it. Label 1 receives that path if the await suspended. Both then build the output
 * files, add a progress row and run CompressFileCoroutine. Label 2 turns the CompressResult into a
 * finished row plus a Volley upload, or into an error dialog. captured holds the scope until label
 * 0 reads it and the holder after that.
 */
package app.compress

import android.content.Context
import android.net.Uri
import app.network.VolleySingleton
import app.videocompress.ActivityHolder
import app.videocompress.VideoCompressorCallbacks
import app.videocompress.VideoDetailsModel
import app.videocompress.VideoUploadRequest
import compressconfig.CompressionSettings
import compressconfig.StorageConfig
import compressor.CompressController
import core.AwaitContinuation
import core.CancellableTask
import core.CompletedWithError
import core.DeferredTask
import core.DisposeHandler
import core.Incomplete
import core.ResumeHandler
import coroutinecontext.ContinuationRef
import helpers.Functions
import jobs.Builders
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import outcome.CompressResult
import results.Results
import suspendblocks.SuspendBlock
import java.io.File
import java.text.DecimalFormat
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.jvm.internal.Ref
import kotlin.math.log10
import kotlin.math.pow

class CompressVideoCoroutine(
    @JvmField val context: Context,
    @JvmField val settings: StorageConfig,
    @JvmField val overwrite: Boolean,
    @JvmField val resultHolder: Ref.ObjectRef<Any?>,
    @JvmField val uris: List<*>,
    @JvmField val position: Int,
    @JvmField val holder: ActivityHolder,
    @JvmField val config: CompressionSettings,
    completion: ContinuationRef?
) : SuspendBlock(completion), Function2<CoroutineScope?, ContinuationRef?, Any?> {
    /**
     * Index of the video being compressed, saved before the compression call and read back at
     * label 2.
     */
    @JvmField
    var savedPosition: Int = 0

    /**
     * 0 means not started, 1 means suspended waiting for the path, and 2 means suspended waiting
     * for compression.
     */
    @JvmField
    var label: Int = 0

    @JvmField
    var captured: Any? = null

    /**
     * The value passed in is the CoroutineScope, which label 0 reads back from captured.
     */
    override fun create(value: Any?, completion: ContinuationRef?): ContinuationRef {
        val coroutine = CompressVideoCoroutine(context, settings, overwrite, resultHolder, uris, position, holder, config, completion)
        // Kept only until label 0 casts it back to CoroutineScope; it is later overwritten with
        // the holder.
        coroutine.captured = value
        return coroutine
    }

    override fun invoke(p1: CoroutineScope?, p2: ContinuationRef?): Any? {
        return (create(p1, p2) as CompressVideoCoroutine).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val state = COROUTINE_SUSPENDED
        val label = this.label
        val context = this.context
        val uris = this.uris
        val index: Int
        val holder: ActivityHolder
        val compressed: Any?
        if (label == 2) {
            index = savedPosition
            holder = captured as ActivityHolder
            Results.throwOnFailure(result)
            compressed = result
        } else {
            val path: Any?
            when (label) {
                0 -> {
                    Results.throwOnFailure(result)
                    val scope = captured as CoroutineScope
                    val position = this.position
                    val fileUtil = ResolvePathCoroutine(context, uris, position, null)
                    val merged = Builders.foldContexts(scope.coroutineContext, EmptyCoroutineContext, true)
                    val dispatcher = Dispatchers.Default
                    // Dispatchers.Default is added only when the merged context is not already
                    // that dispatcher and has no ContinuationInterceptor, so an interceptor
                    // already in the scope is kept.
                    val coroutineContext = if (merged !== dispatcher && merged[ContinuationInterceptor] == null) merged + dispatcher else merged
                    val deferred = DeferredTask(coroutineContext, true)
                    deferred.start(1, deferred, fileUtil)
                    // Set before any suspension so that a later resume with the path takes the
                    // label-1 branch.
                    this.label = 1
                    // Waits for the path lookup started above
                    var awaited: Any? = null
                    while (true) {
                        val current = deferred.currentState()
                        // A finished task is used at once without suspending: its error is thrown,
                        // or its unboxed value becomes the path.
                        if (current !is Incomplete) {
                            if (current is CompletedWithError) {
                                throw current.cause
                            }
                            awaited = Functions.unboxState(current)
                            break
                        }
                        // A negative result from startInternal sends the loop back to re-read the
                        // state rather than registering a waiter.
                        if (deferred.startInternal(current) < 0) {
                            continue
                        }
                        val continuation: CancellableTask = AwaitContinuation(Functions.intercepted(this), deferred)
                        continuation.initCancellability()
                        // The waiter is attached as a completion handler, and the returned handle
                        // is tied to the waiter's cancellation through a DisposeHandler.
                        val handle = deferred.onCompletion(false, true, ResumeHandler(1, continuation))
                        continuation.onCancel(DisposeHandler(0, handle))
                        awaited = continuation.awaitResult()
                        break
                    }
                    // COROUTINE_SUSPENDED means the path will come later through a resume at label
                    // 1.
                    if (awaited === state) {
                        return state
                    }
                    path = awaited
                }
                1 -> {
                    Results.throwOnFailure(result)
                    path = result
                }
                else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            val pathString = path as String
            val factory = OutputFileFactory.instance
            val overwrite = this.overwrite
            val overwriteFlag: Boolean? = overwrite
            val settings = this.settings
            // The destination uses the overwrite flag. When overwrite is true, a second file from
            // the same factory with a null flag goes into resultHolder, and its path is passed on
            // as the thumbnailPath argument.
            val desFile = OutputFileFactory.create(factory, context, pathString, settings, overwriteFlag)
            val resultHolder = this.resultHolder
            if (overwrite) {
                resultHolder.element = OutputFileFactory.create(factory, context, pathString, settings, null)
            }
            // Without a destination the block ends here, before isRunning is set or any row is
            // added.
            if (desFile == null) {
                return Unit
            }
            index = this.position
            val config = this.config
            CompressController.isRunning = true
            holder = this.holder
            val activity = holder.activity
            // Placeholder row with an empty path, an empty size and 0 progress; label 2 replaces
            // it at the same index.
            activity.progressItems.add(index, VideoDetailsModel("", activity.selectedUris[index] as Uri, "", 0.0f))
            activity.adapter.notifyDataSetChanged()
            val videoUri = uris[index] as Uri
            val desPath: String = desFile.path
            val outFile = resultHolder.element as File?
            val outPath = outFile?.path
            // Locals do not survive the suspension, so holder and index are stored in fields
            // before the label changes.
            captured = holder
            savedPosition = index
            this.label = 2
            compressed = Functions.runIn(Dispatchers.Default, CompressFileCoroutine(index, context, videoUri, desPath, outPath, config, holder, null), this)
            if (compressed === state) {
                return state
            }
        }
        val compressResult = compressed as CompressResult
        if (compressResult.success) {
            val size = compressResult.size
            // digitGroups is the whole part of log base 1024 of the size. For example, 1,572,864
            // bytes gives about 6.197 / 3.010 = 2.06, so 2, and 1572864 / 1048576 = 1.5, which
            // shows as "1.5 MB". Sizes of 0 or less show "0".
            val total = if (size <= 0L) "0" else {
                val units = arrayOf("B", "KB", "MB", "GB", "TB")
                val digitGroups = (log10(size.toDouble()) / log10(1024.0)).toInt()
                DecimalFormat("#,##0.#").format(size.toDouble() / 1024.0.pow(digitGroups.toDouble())) + " " + units[digitGroups]
            }
            val activity = holder.activity
            val videoList = activity.progressItems
            val uri = activity.selectedUris[index] as Uri
            val outputPath = compressResult.path
            // The row is finished at 100 progress with the output path and the formatted size.
            videoList.set(index, VideoDetailsModel(outputPath, uri, total, 100.0f))
            // The upload sends the file at this path under its name.
            activity.filePath = outputPath.toString()
            activity.fileName = File(activity.filePath).name
            activity.dialogHelper!!.showProgress("Uploading file")
            val success = VideoCompressorCallbacks(activity)
            val failure = VideoCompressorCallbacks(activity)
            // Two separate VideoCompressorCallbacks instances are the request's success and
            // failure listeners, and the request goes on the shared Volley queue.
            val taskListener = VideoUploadRequest(activity, success, failure)
            VolleySingleton.getInstance(activity).addToRequestQueue(taskListener)
            activity.adapter.notifyDataSetChanged()
        } else {
            // Uses a fixed message when the result carries none.
            val e = compressResult.failureMessage ?: "An error has occurred!"
            holder.activity.dialogHelper!!.showError("Error", e)
        }
        return Unit
    }
}
