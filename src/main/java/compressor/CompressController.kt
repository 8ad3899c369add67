package compressor

import app.threading.MainThreadHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

/**
 * The video compressor's scope (MainScope): its jobs run on the main thread, and currentJob is the
 * job of the last CompressVideosTask, whose children they are.
 */
class CompressController private constructor() : CoroutineScope {
    override val coroutineContext = SupervisorJob() + MainThreadHandler.main!!

    companion object {
        @JvmField
        val instance = CompressController()

        @JvmField
        @Volatile
        var currentJob: Job? = null

        // Whether the compressor runs; cancelling clears it.
        @JvmField
        @Volatile
        var isRunning = false
    }
}
