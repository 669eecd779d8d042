package ads.binder;

/**
 * One of the creators that AdsGlobals builds once and hands to the client settings (named as its
 * callers write it). It keeps no state.
 */
public final class e2_2 {
    public e2_2() {
    }
}
