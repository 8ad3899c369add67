package results

/**
 * Kotlin's Result helpers for the values that coroutine bodies are resumed with.
 */
object Results {
    // Throws the exception of a failed result.
    @JvmStatic
    fun throwOnFailure(result: Any?) {
        if (result is Failure) throw result.exception
    }

    // A failed result.
    @JvmStatic
    fun createFailure(exception: Throwable): Any = Failure(exception)
}
