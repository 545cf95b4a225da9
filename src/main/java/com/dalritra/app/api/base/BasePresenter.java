package com.dalritra.app.api.base;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Base of the presenters: holds the view and the subscriptions of its requests. Requests run on
 * the io scheduler and answer on the main thread; detaching the view drops the view and
 * unsubscribes every request still running, so no answer reaches a view that is gone.
 */
public class BasePresenter<V> implements Presenter<V> {

    public V mView;
    private CompositeSubscription mCompositeSubscription;

    /**
     * The view is attached at once; the subscription set is made only with the first request.
     */
    public BasePresenter(V view) {
        attachView(view);
    }

    @Override
    public void attachView(V view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        this.mView = null;
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
            // Dropped rather than kept: an unsubscribed CompositeSubscription unsubscribes
            // anything added later at once, so the next request gets a fresh set.
            mCompositeSubscription = null;
        }
    }

    /**
     * Raw types, so a callback typed on a base response (BaseCallback&lt;BaseResult&gt;) takes an
     * observable of a subclass, as several presenters do.
     */
    @SuppressWarnings("unchecked")
    public void addSubscription(Observable observable, Subscriber subscriber) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        // subscribeOn places the request on io; observeOn moves only the delivery to the main
        // thread.
        mCompositeSubscription.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }
}
