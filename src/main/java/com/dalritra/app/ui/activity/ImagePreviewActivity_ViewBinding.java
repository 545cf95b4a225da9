package com.dalritra.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritra.app.R;

/**
 * Binds the back and download buttons of ImagePreviewActivity to their click handlers, and undoes
 * that in unbind.
 */
public class ImagePreviewActivity_ViewBinding implements Unbinder {
  private ImagePreviewActivity target;

  private View view2131755133;

  private View view2131755134;

  @UiThread
  public ImagePreviewActivity_ViewBinding(ImagePreviewActivity target) {
    // With no source view given, the activity's decor view is searched, so the whole window
    // hierarchy is covered.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImagePreviewActivity_ViewBinding(final ImagePreviewActivity target, View source) {
    this.target = target;

    View view;
    // A required view: if the layout lacks back_btn this throws instead of leaving a null listener
    // target.
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'backBtnClicker'");
    view2131755133 = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not start two
    // downloads or finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backBtnClicker();
      }
    });
    view = Utils.findRequiredView(source, R.id.down_btn, "method 'downBtnClicker'");
    view2131755134 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.downBtnClicker();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ImagePreviewActivity target = this.target;
    // unbind may run only once; a second call throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131755133.setOnClickListener(null);
    view2131755133 = null;
    view2131755134.setOnClickListener(null);
    view2131755134 = null;
  }
}
