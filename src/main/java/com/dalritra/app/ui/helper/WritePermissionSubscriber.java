package com.dalritra.app.ui.helper;

import android.graphics.Bitmap;

import rx.functions.Action1;

/**
 * Receives the write-permission result and forwards it with the captured bitmap and path to
 * ArticleShareHelper.
 */
final class WritePermissionSubscriber implements Action1<Boolean> {
  private final ArticleShareHelper target;

  private final Bitmap bitmap;

  private final String path;

  /**
   * Bitmap and path keep the values captured at construction.
   */
  private final void handle(Boolean aBoolean) {
    target.onWritePermissionResult(bitmap, path, aBoolean);
  }

  public WritePermissionSubscriber(ArticleShareHelper target, Bitmap bitmap, String path) {
    this.target = target;
    this.bitmap = bitmap;
    this.path = path;
  }

  @Override
  public final void call(Boolean aBoolean) {
    handle(aBoolean);
  }
}
