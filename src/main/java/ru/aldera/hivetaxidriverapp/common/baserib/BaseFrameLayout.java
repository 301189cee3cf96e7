package ru.aldera.hivetaxidriverapp.common.baserib;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.flow.Flow;
import rib.CoroutineLauncher;

/**
 * Base of the RIB views: the binding (or other view-side helper) and the presenter the router
 * gives, and a main-thread scope that lives from onCreate to onDestroy. A ViewBinding's views are
 * this view's content.
 */
public abstract class BaseFrameLayout<A, B> extends FrameLayout implements CoroutineLauncher {
    protected final A binding;
    protected final B presenter;
    /**
     * MainScope uses a SupervisorJob on the main dispatcher, so one failing collector does not
     * cancel the others.
     */
    private CoroutineScope viewScope = CoroutineScopeKt.MainScope();

    public BaseFrameLayout(A binding, B presenter, Context context) {
        super(context);
        this.binding = binding;
        this.presenter = presenter;
        // Other binding types are kept without adding anything; the subclass provides its own
        // content.
        if (binding instanceof ViewBinding) {
            View root = ((ViewBinding) binding).getRoot();
            // addView throws IllegalStateException for a view that already has a parent, so the
            // root leaves any parent first.
            if (root.getParent() instanceof ViewGroup) ((ViewGroup) root.getParent()).removeView(root);
            addView(root);
        }
    }

    public A getBinding() {
        return binding;
    }

    public B getPresenter() {
        return presenter;
    }

    @Override
    public CoroutineScope getScope() {
        return viewScope;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDestroy() {
        CoroutineScopeKt.cancel(viewScope, null);
        // A fresh scope lets this same view be created again. A cancelled scope would start no new
        // collectors.
        viewScope = CoroutineScopeKt.MainScope();
    }

    public void onBackPressed() {
    }

    /** What the view keeps when it goes while its screen stays, such as on rotation. */
    public Bundle saveState() {
        // Null keeps nothing, and restoreState then receives null.
        return null;
    }

    public void restoreState(Bundle savedInstanceState) {
    }

    /** Runs block on each value of flow while this view lives. */
    public <T> void observe(Flow<T> flow, Function1<T, Unit> block) {
        CoroutineLauncher.launch(this, flow, block);
    }
}
