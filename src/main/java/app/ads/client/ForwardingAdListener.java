package app.ads.client;

import u7.c_2;

/**
 * Forwards each ad event to a swappable delegate. With none set, events are dropped.
 */
public abstract class ForwardingAdListener extends c_2 {
	
    private final Object lock = new Object();
    private c_2 delegate;

    @Override
    public final void c() {

    	// Runs under the lock setDelegate uses, so after setDelegate returns no event reaches the
    	// old delegate. Callbacks hold the lock.
    	synchronized (lock) {
			c_2 listener = delegate;
			if (listener != null)
				listener.c();
		}
    }

    @Override
    public final void f() {
		synchronized (lock) {
			c_2 listener = delegate;
			if (listener != null)
				listener.f();
		}
    }

    /**
     * g and i are not final, so subclasses may override them.
     */
    @Override
    public void g(u7.h_2 error) {
		synchronized (lock) {
			c_2 listener = delegate;
			if (listener != null)
				listener.g(error);
		}
    }

    @Override
    public final void h() {
		synchronized (lock) {
			c_2 listener = delegate;
			if (listener != null)
				listener.h();
		}
    }

    @Override
    public void i() {
		synchronized (lock) {
			c_2 listener = delegate;
			if (listener != null)
				listener.i();
		}
    }

    @Override
    public final void j() {
		synchronized (lock) {
			c_2 listener = delegate;
			if (listener != null)
				listener.j();
		}
    }

    public final void setDelegate(c_2 listener) {
		synchronized (lock) {
			delegate = listener;
		}
    }
}
