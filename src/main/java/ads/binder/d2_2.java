package ads.binder;

/**
 * One of the creators that AdsGlobals builds once and hands to the client settings (named as its
 * callers write it). It keeps no state.
 */
public final class d2_2 {
    public d2_2() {
    }
}
