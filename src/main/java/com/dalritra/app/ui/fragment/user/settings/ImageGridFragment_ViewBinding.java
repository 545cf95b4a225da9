/*
 * Wires ImageGridFragment to its layout. The toolbar, done label, grid, footer panel and folder
 * button are found by id. Taps on the done label go to OkClick and taps on the folder button go to
 * showFolderListPopupwindow, both through debounced listeners. The two clickable views are also
 * held here so unbind can take their listeners off after nulling the fragment's fields.
 */
package com.dalritra.app.ui.fragment.user.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritra.app.R;

public class ImageGridFragment_ViewBinding implements Unbinder {
  private ImageGridFragment target;

  /**
   * Kept only for unbind, which removes these two views' click listeners.
   */
  private View tv_okView;
  private View btn_dirView;

  @UiThread
  public ImageGridFragment_ViewBinding(final ImageGridFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // One lookup serves both the mOkView field and the OkClick listener, so the layout must hold
    // the tv_ok view.
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'mOkView' and method 'OkClick'");
    target.mOkView = Utils.castView(view, R.id.tv_ok, "field 'mOkView'", TextView.class);
    tv_okView = view;
    // The debounced listener drops a second tap that arrives before the first is handled, so a
    // fast double tap calls OkClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OkClick();
      }
    });
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'mGridView'", GridView.class);
    target.mFooterPanelView = Utils.findRequiredViewAsType(source, R.id.rl_footer_panel, "field 'mFooterPanelView'", RelativeLayout.class);
    // The folder button is both a field and a click target, so one lookup feeds the cast and the
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_dir, "field 'mDirView' and method 'showFolderListPopupwindow'");
    target.mDirView = Utils.castView(view, R.id.btn_dir, "field 'mDirView'", Button.class);
    btn_dirView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showFolderListPopupwindow();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageGridFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mOkView = null;
    target.mGridView = null;
    target.mFooterPanelView = null;
    target.mDirView = null;

    // The listeners reach the fragment through the captured constructor parameter. Removing them
    // keeps the old views from calling OkClick or showFolderListPopupwindow after unbind.
    tv_okView.setOnClickListener(null);
    tv_okView = null;

    btn_dirView.setOnClickListener(null);
    btn_dirView = null;
  }
}
