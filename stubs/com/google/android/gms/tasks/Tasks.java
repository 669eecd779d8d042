// Stand-in for Google Play services tasks (com.google.android.gms.tasks): completed tasks, as the stand-in services return them.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

public final class Tasks {
    private Tasks() {
    }

    public static <T> Task<T> forResult(T result) {
        return new Done<>(result, null);
    }

    public static <T> Task<T> forException(Exception e) {
        return new Done<>(null, e);
    }

    private static final class Done<T> extends Task<T> {
        private static final Handler MAIN = new Handler(Looper.getMainLooper());
        private final T result;
        private final Exception error;

        Done(T result, Exception error) {
            this.result = result;
            this.error = error;
        }

        @Override public boolean isComplete() { return true; }
        @Override public boolean isSuccessful() { return error == null; }
        @Override public boolean isCanceled() { return false; }
        @Override public Exception getException() { return error; }

        @Override
        public T getResult() {
            if (error != null) throw new RuntimeExecutionException(error);
            return result;
        }

        @Override
        public <X extends Throwable> T getResult(Class<X> exceptionType) throws X {
            if (error != null && exceptionType.isInstance(error)) throw exceptionType.cast(error);
            return getResult();
        }

        @Override
        public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
            MAIN.post(() -> listener.onComplete(this));
            return this;
        }

        @Override
        public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
            if (error == null) MAIN.post(() -> listener.onSuccess(result));
            return this;
        }

        @Override
        public Task<T> addOnFailureListener(OnFailureListener listener) {
            if (error != null) MAIN.post(() -> listener.onFailure(error));
            return this;
        }
    }
}
