package app.compress

import app.threading.MainThreadHandler
import app.videocompress.ActivityHolder
import app.videocompress.ProgressUpdater
import kotlinx.coroutines.runBlocking

/**
 * Hands the compressor's progress to the screen: the row at index is updated on the main thread,
 * and the compressor goes on only once it is, so no update can land after the row is finished.
 */
class ListenerAdapter(@JvmField val holder: ActivityHolder) {
    fun onProgressChanged(index: Int, percent: Float) {
        runBlocking(MainThreadHandler.main!!) { ProgressUpdater(holder.activity, index, percent).run() }
    }
}
