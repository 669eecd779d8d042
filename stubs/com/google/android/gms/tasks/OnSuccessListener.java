// Stand-in for Google Play services tasks (com.google.android.gms.tasks): completed tasks, as the stand-in services return them.
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
