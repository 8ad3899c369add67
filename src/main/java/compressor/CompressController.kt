package compressor

import app.threading.MainThreadHandler
import coroutinecontext.ContextChain
import jobs.JobHandle
import jobs.TaskScope
import kotlinx.coroutines.SupervisorJob

/**
 * The video compressor's scope (MainScope): its jobs run on the main thread, and currentJob is the
 * job of the last CompressVideosTask, whose children they are.
 */
class CompressController private constructor() : TaskScope {
    private val context = ContextChain(SupervisorJob() + MainThreadHandler.main!!)

    override fun scopeContext() = context

    companion object {
        @JvmField
        val instance = CompressController()

        @JvmField
        @Volatile
        var currentJob: JobHandle? = null

        // Whether the compressor runs; cancelling clears it.
        @JvmField
        @Volatile
        var isRunning = false
    }
}
