package app.compress

import app.videocompress.ActivityHolder
import app.videocompress.ProgressUpdater

/**
 * Hands the compressor's progress to the screen: the row at index is updated on the main thread.
 */
class ListenerAdapter(@JvmField val holder: ActivityHolder) {
    fun onProgressChanged(index: Int, percent: Float) {
        holder.activity.runOnUiThread(ProgressUpdater(holder.activity, index, percent))
    }
}
