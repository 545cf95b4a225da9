/*
 * Binds the five views that FansListFragment declares with @BindView, casting each to its declared
 * type, and nulls them on unbind. There are no click bindings, so unbind only clears fields. The
 * target reference is cleared on the first unbind, so a second call throws.
 */
package com.dalritra.app.ui.fragment.user.invite;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritra.app.R;
import com.dalritra.app.ui.widget.CircleImageView;

public class FansListFragment_ViewBinding implements Unbinder {
  private FansListFragment target;

  @UiThread
  public FansListFragment_ViewBinding(FansListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the expected class.
    target.pic_img = Utils.findRequiredViewAsType(source, R.id.pic_img, "field 'pic_img'", CircleImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.nickname_text = Utils.findRequiredViewAsType(source, R.id.nickname_text, "field 'nickname_text'", TextView.class);
    target.fans_num_text = Utils.findRequiredViewAsType(source, R.id.fans_num_text, "field 'fans_num_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FansListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pic_img = null;
    target.toolbar = null;
    target.recycler_view = null;
    target.nickname_text = null;
    target.fans_num_text = null;
  }
}
