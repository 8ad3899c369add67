package functions;

import kotlin.jvm.functions.Function0;

/**
 * A function with no arguments (Kotlin's Function0).
 */
public interface NoArgFunction extends Function0<Object> {
}
