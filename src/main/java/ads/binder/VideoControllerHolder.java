/*
 * Holds a VideoLifecycleCallbacks reference under a private lock: e2 stores it, f returns it, and
 * each remaining override throws a fresh RemoteException through sneakyThrow so the checked
 * exception escapes methods that declare none.
 */
package ads.binder;

import android.os.RemoteException;

import app.ads.client.VideoLifecycleCallbacks;

// Only stores the lifecycle callbacks; every playback call fails with a RemoteException.
public final class VideoControllerHolder extends com.google.android.gms.ads.internal.client.w_2<VideoLifecycleCallbacks> {
    private final Object lock = new Object();
    /**
     * Volatile and also guarded by lock; both e2 and f take the lock, so f sees the value from the
     * latest completed e2.
     */
    private volatile VideoLifecycleCallbacks videoController;

    @Override
    public final void e2(VideoLifecycleCallbacks videoLifecycleCallbacks) {
        // Storing null is allowed and makes f return null afterwards.
        synchronized (this.lock) {
            this.videoController = videoLifecycleCallbacks;
        }
    }

    @Override
    public final VideoLifecycleCallbacks f() {
        VideoLifecycleCallbacks videoLifecycleCallbacks;
        synchronized (this.lock) {
            videoLifecycleCallbacks = this.videoController;
        }
        return videoLifecycleCallbacks;
    }

    @Override
    public final void Q0(boolean mute) {
        try {
            // The RemoteException is caught by the Throwable handler just below and rethrown
            // unchecked, so callers receive a RemoteException even though Q0 declares none.
            throw new RemoteException();
        } catch (Throwable thrown) {
            // Java requires the method to end in a throw or return; sneakyThrow itself always
            // throws, so this throw is never reached.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final float b() {
        try {
            // A float-returning method needs no return statement here because every path throws.
            throw new RemoteException();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final float e() {
        try {
            throw new RemoteException();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final int g() {
        try {
            throw new RemoteException();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final float h() {
        try {
            throw new RemoteException();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void j() {
        try {
            throw new RemoteException();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void k() {
        try {
            throw new RemoteException();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void l() {
        try {
            throw new RemoteException();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final boolean n() {
        try {
            throw new RemoteException();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final boolean o() {
        try {
            throw new RemoteException();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final boolean q() {
        try {
            throw new RemoteException();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so any Throwable, checked or not, is
        // thrown as it is.
        throw (T) thrown;
    }
}
