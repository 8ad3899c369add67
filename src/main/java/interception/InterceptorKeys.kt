package interception

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

/**
 * The key of a context's dispatcher (ContinuationInterceptor.Key).
 */
object InterceptorKeys {
    @JvmField
    val interceptorKey: CoroutineContext.Key<ContinuationInterceptor> = ContinuationInterceptor
}
