/*
 * Contract for a presenter that binds to a view and later releases it.
 */
package com.dalritra.app.api.base;

public interface Presenter<V> {

    void attachView(V view);

    void detachView();
}
