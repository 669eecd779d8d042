/*
 * Runs RxJava work by posting tasks, with an optional delay in milliseconds, to one Android
 * Handler. Each task is wrapped in a DelayedRunnable that both runs it and acts as its Disposable,
 * so disposing one task removes only that callback. A worker also tags its messages with itself as
 * token, which lets dispose drop all of that worker's queued tasks at once. Tasks from
 * scheduleDirect carry no token and can only be cancelled one by one.
 */
package app.mainthread;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.TimeUnit;

import io.reactivex.Scheduler;

import io.reactivex.plugins.RxJavaPlugins;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

final class HandlerScheduler extends Scheduler {
    private final Handler handler;

    HandlerScheduler(Handler handler) {
        this.handler = handler;
    }

    @Override public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        if (run == null) {
            throw new NullPointerException("run == null");
        }

        if (unit == null) {
            throw new NullPointerException("unit == null");
        }

        // The plugin hook may wrap or replace the task before it is posted.
        run = RxJavaPlugins.onSchedule(run);

        DelayedRunnable delayedRunnable = new DelayedRunnable(handler, run);

        // The delay is converted to milliseconds; for example, 2 SECONDS becomes a delay of 2000.
        handler.postDelayed(delayedRunnable, unit.toMillis(delay));

        return delayedRunnable;
    }

    @Override public Worker createWorker() {
        return new HandlerWorker(handler);
    }

    private static final class HandlerWorker extends Worker {
        private final Handler handler;

        private volatile boolean disposed;

        HandlerWorker(Handler handler) {
            this.handler = handler;
        }

        @Override public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
            if (run == null) {
                throw new NullPointerException("run == null");
            }

            if (unit == null) {
                throw new NullPointerException("unit == null");
            }

            // A disposed worker returns an already-disposed handle and posts nothing.
            if (disposed) {
                return Disposables.disposed();
            }

            run = RxJavaPlugins.onSchedule(run);

            DelayedRunnable delayedRunnable = new DelayedRunnable(handler, run);

            // The runnable becomes the message callback, and obj marks the message as belonging to
            // this worker.
            Message message = Message.obtain(handler, delayedRunnable);
            message.obj = this;

            handler.sendMessageDelayed(message, unit.toMillis(delay));

            // Re-check disposed state for removing in case we were racing a call to dispose().
            if (disposed) {
                handler.removeCallbacks(delayedRunnable);
                return Disposables.disposed();
            }

            return delayedRunnable;
        }

        @Override public void dispose() {
            disposed = true;
            // Using the worker as token removes every pending message this worker posted, but not
            // tasks that are already running.
            handler.removeCallbacksAndMessages(this /* token */);
        }

        @Override public boolean isDisposed() {
            return disposed;
        }
    }

    private static final class DelayedRunnable implements Runnable, Disposable {
        private final Handler handler;

        private final Runnable delegate;
        private volatile boolean disposed; // Tracked solely for isDisposed().

        DelayedRunnable(Handler handler, Runnable delegate) {
            this.handler = handler;
            this.delegate = delegate;
        }

        @Override public void dispose() {
            disposed = true;
            // Removing a callback that already ran does nothing, so disposing after execution only
            // changes isDisposed.
            handler.removeCallbacks(this);
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }

        @Override
        public void run() {
            try {
                delegate.run();
            } catch (Throwable t) {
                // Exceptions from the task go to the global error hook.
                RxJavaPlugins.onError(t);
            }
        }
    }

}
