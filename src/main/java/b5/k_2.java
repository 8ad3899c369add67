package b5;

import java.io.Serializable;

/**
 * A shared mutable slot (Kotlin's Ref.ObjectRef) under its R8 name; b is the element.
 */
public final class k_2 implements Serializable {
    public Object b;
}
