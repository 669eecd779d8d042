package flow;

import mk.f_2;

import rk.d_2;

import yk.o_2;

public abstract class FlowBase extends f_2 {

    public abstract void onEvent(d_2 consumer);

    /**
     * Subclasses must implement onEvent; toFlow hands this same instance to the o_2 constructor.
     */
    public f_2 toFlow() {
        return dl.a_2.n(new o_2(this));
    }
}
