package runtime;

import coroutinecontext.ContextChain;
import coroutinecontext.EmptyContext;

import functions.TwoArgFunction;

import interception.InterceptorKeys;

import jobs.DispatcherHolder;
import jobs.JobHandle;
import jobs.LaunchedCoroutine;
import jobs.TaskScope;

import kotlin.jvm.internal.Intrinsics;

/**
 * Kotlin's null-check intrinsics, with the launch builder and the context folding that R8 merged
 * into the same class.
 */
public final class Checks {
    private Checks() {
    }

    public static void checkParam(String name, Object value) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkValue(String expression, Object value) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkNotNull(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static void fail(String property) {
        Intrinsics.throwUninitializedPropertyAccessException(property);
    }

    public static boolean equal(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    // The context a new coroutine gets: the scope's context with the added one.
    public static ContextChain foldContexts(ContextChain context, ContextChain added, boolean isNewCoroutine) {
        return context.plus(added);
    }

    // Starts block in a new coroutine of scope, on the default dispatcher when the scope has none.
    public static JobHandle launch(TaskScope scope, TwoArgFunction block) {
        ContextChain context = foldContexts(scope.scopeContext(), EmptyContext.instance, true);
        kotlinx.coroutines.scheduling.d_2 defaultDispatcher = DispatcherHolder.defaultDispatcher;
        ContextChain launchContext = context != defaultDispatcher && context.get(InterceptorKeys.interceptorKey) == null
                ? context.plus(defaultDispatcher) : context;
        LaunchedCoroutine coroutine = new LaunchedCoroutine(launchContext, true);
        coroutine.start(1, coroutine, block);
        return coroutine;
    }
}
