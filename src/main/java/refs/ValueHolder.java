package refs;

/**
 * A shared mutable slot (Kotlin's Ref.ObjectRef) that coroutine bodies capture.
 */
public final class ValueHolder {
    public Object value;
}
