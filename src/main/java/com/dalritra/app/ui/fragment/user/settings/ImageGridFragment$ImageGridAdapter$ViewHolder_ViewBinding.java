/*
 * Binds the three views of an image grid cell holder from an inflated item layout by resource id,
 * and unbind() later clears those fields; a second unbind() throws because the target is already
 * cleared.
 */
package com.dalritra.app.ui.fragment.user.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritra.app.R;

public class ImageGridFragment$ImageGridAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set once in the constructor and cleared in unbind(); a null value means the bindings are
   * already gone.
   */
  private ImageGridFragment.ImageGridAdapter.ViewHolder target;

  @UiThread
  public ImageGridFragment$ImageGridAdapter$ViewHolder_ViewBinding(ImageGridFragment.ImageGridAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or has the wrong view type, and names the field in
    // quotes in the message.
    target.mThumbView = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'mThumbView'", ImageView.class);
    target.mThumbCheckPanel = Utils.findRequiredViewAsType(source, R.id.fl_thumb_check_panel, "field 'mThumbCheckPanel'", FrameLayout.class);
    target.imgCheck = Utils.findRequiredViewAsType(source, R.id.iv_thumb_check, "field 'imgCheck'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageGridFragment.ImageGridAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so any later unbind() hits the null check above.
    this.target = null;

    target.mThumbView = null;
    target.mThumbCheckPanel = null;
    target.imgCheck = null;
  }
}
