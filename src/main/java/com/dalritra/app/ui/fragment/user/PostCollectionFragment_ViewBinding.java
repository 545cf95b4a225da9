/*
 * Assigns PostCollectionFragment's five view fields from the inflated source by ID and routes
 * debounced clicks on the delete label to the fragment's onClick. Each lookup is required, so a
 * layout missing one of the IDs makes construction fail. unbind clears the fields and the click
 * listener exactly once, after which those fields are null.
 */
package com.dalritra.app.ui.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritra.app.R;

public class PostCollectionFragment_ViewBinding implements Unbinder {
  private PostCollectionFragment target;

  private View tvDeleteView;

  @UiThread
  public PostCollectionFragment_ViewBinding(final PostCollectionFragment target, View source) {
    this.target = target;

    View view;
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvDelete, "field 'tvDelete' and method 'onClick'");
    target.tvDelete = Utils.castView(view, R.id.tvDelete, "field 'tvDelete'", TextView.class);
    // Stored separately because unbind nulls target.tvDelete before it detaches the listener.
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llDelete = Utils.findRequiredViewAsType(source, R.id.llDelete, "field 'llDelete'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostCollectionFragment target = this.target;
    // A repeated unbind throws once target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_view = null;
    target.toolbar = null;
    target.title = null;
    target.tvDelete = null;
    target.llDelete = null;

    // Removes the listener that captures target, so the label no longer keeps the fragment
    // reachable.
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
  }
}
