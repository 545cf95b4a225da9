package com.dalritra.app.ui.helper;

import android.graphics.Bitmap;

import rx.functions.Action1;

/**
 * Receives the write-permission result and forwards it with the captured bitmap and path to
 * ArticleShareHelper.
 */
final class WritePermissionSubscriber implements Action1 {
  private final Object target;

  private final Object bitmap;

  private final Object path;

  /**
   * The emitted value must be a Boolean. Bitmap and path keep the values captured at construction.
   */
  private final void handle(Object aBoolean) {
    ((ArticleShareHelper) target).onWritePermissionResult((Bitmap) bitmap, (String) path, (Boolean) aBoolean);
  }

  public WritePermissionSubscriber(Object target, Object bitmap, Object path) {
    this.target = target;
    this.bitmap = bitmap;
    this.path = path;
  }

  @Override
  public final void call(Object aBoolean) {
    handle(aBoolean);
  }
}
