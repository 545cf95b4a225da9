/*
 * Binds one row holder of ImageGridFragment's folder adapter. The cover, name, size and indicator
 * views are found by id in the row's view. folderPicCount is read as a string resource through the
 * row's context.
 */
package com.dalritra.app.ui.fragment.user.settings;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritra.app.R;

public class ImageGridFragment$ImageSetAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ImageGridFragment.ImageSetAdapter.ViewHolder target;

  @UiThread
  public ImageGridFragment$ImageSetAdapter$ViewHolder_ViewBinding(ImageGridFragment.ImageSetAdapter.ViewHolder target, View source) {
    this.target = target;

    // All four lookups are required, so a row layout missing any of these ids fails while the
    // holder is being bound.
    target.mCoverView = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mCoverView'", ImageView.class);
    target.mNameView = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mNameView'", TextView.class);
    target.mSizeView = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'mSizeView'", TextView.class);
    target.mIndicatorView = Utils.findRequiredViewAsType(source, R.id.iv_indicator, "field 'mIndicatorView'", ImageView.class);

    // The string comes from the resources of the row view's own context, read once per holder at
    // bind time.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.folderPicCount = res.getString(R.string.pic_select_folder_pic_count);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageGridFragment.ImageSetAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the four views are nulled. folderPicCount is a plain string and stays set after unbind.
    target.mCoverView = null;
    target.mNameView = null;
    target.mSizeView = null;
    target.mIndicatorView = null;
  }
}
