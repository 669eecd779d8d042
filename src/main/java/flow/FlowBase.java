package flow;

import io.reactivex.Observable;

import io.reactivex.functions.Consumer;

import io.reactivex.internal.operators.observable.ObservableHide;

public abstract class FlowBase extends Observable {

    public abstract void onEvent(Consumer consumer);

    /**
     * Subclasses must implement onEvent; toFlow hands this same instance to the ObservableHide constructor.
     */
    public Observable toFlow() {
        return io.reactivex.plugins.RxJavaPlugins.onAssembly(new ObservableHide(this));
    }
}
