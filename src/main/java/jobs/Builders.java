package jobs;

import coroutinecontext.ContextChain;
import coroutinecontext.EmptyContext;

import kotlin.coroutines.ContinuationInterceptor;
import kotlin.jvm.functions.Function2;

/**
 * The launch builder and the context folding it starts from (kotlinx's coroutine builders).
 */
public final class Builders {
    private Builders() {
    }

    // The context a new coroutine gets: the scope's context with the added one.
    public static ContextChain foldContexts(ContextChain context, ContextChain added, boolean isNewCoroutine) {
        return context.plus(added);
    }

    // Starts block in a new coroutine of scope, on the default dispatcher when the scope has none.
    public static JobHandle launch(TaskScope scope, Function2 block) {
        ContextChain context = foldContexts(scope.scopeContext(), EmptyContext.instance, true);
        ContextChain defaultDispatcher = DispatcherHolder.defaultDispatcher;
        ContextChain launchContext = context != defaultDispatcher && context.get(ContinuationInterceptor.Key) == null
                ? context.plus(defaultDispatcher) : context;
        LaunchedCoroutine coroutine = new LaunchedCoroutine(launchContext, true);
        coroutine.start(1, coroutine, block);
        return coroutine;
    }
}
