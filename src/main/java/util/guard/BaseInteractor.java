package util.guard;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import rib.Router;

/**
 * Base of the interactors: the router attached to it, and a main-thread coroutine scope that ends
 * with it.
 */
public abstract class BaseInteractor {
    /**
     * Null until attachRouter; subclasses reach it with router?.let.
     */
    public Router<?, ?> router;
    private final CoroutineScope scope = CoroutineScopeKt.MainScope();

    public void attachRouter(Router<?, ?> router) {
        this.router = router;
    }

    public final CoroutineScope scope() {
        return scope;
    }

    public void onDestroy() {
        // Overrides call this last; coroutines launched in scope after it do not run.
        CoroutineScopeKt.cancel(scope, null);
    }
}
