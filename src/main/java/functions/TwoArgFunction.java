package functions;

import kotlin.jvm.functions.Function2;

/**
 * A function of two arguments (Kotlin's Function2); coroutine bodies take their scope and
 * continuation through it.
 */
public interface TwoArgFunction<P1, P2, R> extends Function2<P1, P2, R> {
}
