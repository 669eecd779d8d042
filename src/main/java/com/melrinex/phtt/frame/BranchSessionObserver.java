/*
 * An RxJava observer that hands each emitted Branch session JSON to handleBranchData; errors and
 * completion are ignored.
 */
package com.melrinex.phtt.frame;

import android.util.Log;

import io.reactivex.observers.DisposableObserver;

import org.json.JSONObject;

class BranchSessionObserver extends DisposableObserver {
    final MainActivity activity;

    // Logs the Branch session data and forwards it to the activity
    public void handleBranchData(JSONObject jsonObject) {
        Log.d("BranchSDK", jsonObject.toString());
        activity.handleDeepLink(jsonObject);
    }
    BranchSessionObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object o) {
        // Each emitted item is cast to JSONObject, so an emission of any other type throws
        // ClassCastException here.
        handleBranchData((JSONObject) o);
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
