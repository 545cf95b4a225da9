/*
 * Lets a view be handed its presenter, of generic type T.
 */
package com.dalritra.app.api.base;

public interface BaseView<T> {

    void setPresenter(T presenter);

}
