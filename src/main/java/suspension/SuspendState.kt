package suspension

/**
 * The value a coroutine body returns when it has suspended.
 */
object SuspendState {
    @JvmField
    val COROUTINE_SUSPENDED: Any = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
}
