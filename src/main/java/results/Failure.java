package results;

/**
 * A failed result (Kotlin's Result.Failure): the value a coroutine is resumed with when it failed.
 */
public final class Failure {
    public final Throwable exception;

    public Failure(Throwable exception) {
        this.exception = exception;
    }
}
