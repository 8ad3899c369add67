package worker

import android.content.Context
import android.net.Uri
import app.compress.ListenerAdapter
import compressconfig.CompressionSettings
import compressor.CompressController
import coroutinecontext.ContinuationRef
import kotlinx.coroutines.CoroutineScope
import outcome.CompressResult
import results.Results
import suspendblocks.SuspendBlock
import java.io.File
import java.io.FileInputStream

/**
 * Stand-in for the video compressor library's compression step, which is not served here and
 * needs the device's codecs: it copies the video at uri into dest in chunks, reports progress,
 * and stops when the compressor is cancelled. The result is computed from what it wrote.
 */
class CompressTask(
    @JvmField val index: Int,
    @JvmField val context: Context,
    @JvmField val uri: Uri,
    @JvmField val listener: ListenerAdapter,
    @JvmField val config: CompressionSettings,
    @JvmField val dest: String,
    @JvmField val streamableFile: String?,
    completion: ContinuationRef?
) : SuspendBlock(completion), Function2<CoroutineScope?, ContinuationRef?, Any?> {
    override fun create(value: Any?, completion: ContinuationRef?): ContinuationRef =
        CompressTask(index, context, uri, listener, config, dest, streamableFile, completion)

    override fun invoke(p1: CoroutineScope?, p2: ContinuationRef?): Any? =
        (create(p1, p2) as CompressTask).invokeSuspend(Unit)

    override fun invokeSuspend(result: Any?): Any? {
        Results.throwOnFailure(result)
        val output = File(dest)
        return try {
            context.contentResolver.openFileDescriptor(uri, "r")!!.use { descriptor ->
                val total = descriptor.statSize
                FileInputStream(descriptor.fileDescriptor).use { input ->
                    output.outputStream().use { out ->
                        val buffer = ByteArray(64 * 1024)
                        var written = 0L
                        while (true) {
                            if (!CompressController.isRunning) return CompressResult(index, false, "The compression has been cancelled", 0, null)
                            val read = input.read(buffer)
                            if (read < 0) break
                            out.write(buffer, 0, read)
                            written += read
                            if (total > 0) listener.onProgressChanged(index, written * 100f / total)
                        }
                    }
                }
            }
            CompressResult(index, true, null, output.length(), output.path)
        } catch (e: Exception) {
            CompressResult(index, false, e.message, 0, null)
        }
    }
}
