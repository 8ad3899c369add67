package jobs;

import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

/**
 * The launch builder and the context folding it starts from (kotlinx's coroutine builders).
 */
public final class Builders {
    private Builders() {
    }

    // The context a new coroutine gets: the scope's context with the added one.
    public static CoroutineContext foldContexts(CoroutineContext context, CoroutineContext added, boolean isNewCoroutine) {
        return context.plus(added);
    }

    // Starts block in a new coroutine of scope, on the default dispatcher when the scope has none.
    public static Job launch(CoroutineScope scope, Function2 block) {
        CoroutineContext context = foldContexts(scope.getCoroutineContext(), EmptyCoroutineContext.INSTANCE, true);
        CoroutineContext defaultDispatcher = Dispatchers.getDefault();
        CoroutineContext launchContext = context != defaultDispatcher && context.get(ContinuationInterceptor.Key) == null
                ? context.plus(defaultDispatcher) : context;
        LaunchedCoroutine coroutine = new LaunchedCoroutine(launchContext, true);
        coroutine.start(1, coroutine, block);
        return coroutine;
    }
}
