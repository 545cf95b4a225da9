package com.dalritra.app.api.base;

import android.util.Log;

import com.dalritra.app.utils.ViewUtil;

import rx.Subscriber;

/**
 * Subscriber of one request; presenters override onNext and, where they need it, onError or
 * onCompleted. By default an error is logged and closes the shared progress dialog that a view
 * may have opened before the request, since views close it themselves only when an answer
 * arrives; completion needs nothing more.
 */
public abstract class BaseCallback<T> extends Subscriber<T> {

    private static final String TAG = "BaseCallback";

    /**
     * Empty so subclasses need not override it.
     */
    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // onError ends the subscription, so onCompleted never follows a failure; the dialog has to
        // be closed here.
        Log.e(TAG, "request failed", e);
        ViewUtil.dismissProgressDialog();
    }
}
