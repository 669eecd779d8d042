/*
 * Receives the Facebook share dialog's result: cancel and error are ignored, and a success is cast
 * to Sharer.Result and passed to onShareResult, whose body is empty.
 */
package com.melrinex.phtt.frame.union;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;

class ShareCallback implements FacebookCallback
{
  final UnionMainActivity activity;

  public void onShareResult(Sharer.Result result) {}

  ShareCallback(UnionMainActivity unionMainActivity)
  {
    activity = unionMainActivity;
  }

  @Override
  public void onCancel() {}

  @Override
  public void onError(FacebookException facebookexception) {}

  @Override
  public void onSuccess(Object obj)
  {
    onShareResult((Sharer.Result)obj);
  }
}
