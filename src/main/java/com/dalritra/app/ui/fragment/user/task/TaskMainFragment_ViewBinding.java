/*
 * Wires a TaskMainFragment to its inflated layout. The constructor looks up the toolbar and six
 * TextViews by id and stores them in the fragment's fields. It then attaches a debounced click
 * listener to each of eight task rows, and each listener forwards to the matching handler method
 * on the fragment. The row views are also kept in this object's own fields so that unbind can
 * later detach their listeners. The constructor must run on the UI thread after the layout exists,
 * and unbind succeeds only once; afterwards the fragment's view fields are null again.
 */
package com.dalritra.app.ui.fragment.user.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritra.app.R;

public class TaskMainFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled and whose handlers are called; unbind sets it to null, which
   * is how a second unbind call is detected.
   */
  private TaskMainFragment target;

  /**
   * Row views are held here only so unbind can remove their listeners, which capture the fragment
   * and would otherwise keep it reachable from the view tree.
   */
  private View inviteItemView;

  private View registerItemView;

  private View shareReadItemView;

  private View addInviteCodeItemView;

  private View bindAccountItemView;

  private View shareArtileItemView;

  private View firstShareItemView;

  private View readArticleItemView;

  @UiThread
  public TaskMainFragment_ViewBinding(final TaskMainFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view is not of the given class;
    // the quoted description names the field in that error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.bind_account_text = Utils.findRequiredViewAsType(source, R.id.bind_account_text, "field 'bind_account_text'", TextView.class);
    target.share_article_num_text = Utils.findRequiredViewAsType(source, R.id.share_article_num_text, "field 'share_article_num_text'", TextView.class);
    target.register_text = Utils.findRequiredViewAsType(source, R.id.register_text, "field 'register_text'", TextView.class);
    target.first_share_text = Utils.findRequiredViewAsType(source, R.id.first_share_text, "field 'first_share_text'", TextView.class);
    target.read_article_num_text = Utils.findRequiredViewAsType(source, R.id.read_article_num_text, "field 'read_article_num_text'", TextView.class);
    target.add_invite_code_text = Utils.findRequiredViewAsType(source, R.id.add_invite_code_text, "field 'add_invite_code_text'", TextView.class);
    // The reused local view holds each clickable row in turn; the description string names the
    // handler method in the error raised when the row id is absent.
    view = Utils.findRequiredView(source, R.id.invite_item, "method 'inviteItemClicker'");
    inviteItemView = view;
    // Butter Knife's debouncing listener ignores further clicks on any debounced view until the
    // main thread runs the re-enable task posted by the first one, so a fast double tap calls
    // inviteItemClicker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inviteItemClicker();
      }
    });
    view = Utils.findRequiredView(source, R.id.register_item, "method 'registerItemClicker'");
    registerItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.registerItemClicker();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_read_item, "method 'shareReadItemClicker'");
    shareReadItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareReadItemClicker();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_invite_code_item, "method 'addInviteCodeItemClicker'");
    addInviteCodeItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addInviteCodeItemClicker();
      }
    });
    view = Utils.findRequiredView(source, R.id.bind_account_item, "method 'bindAccountItemClicker'");
    bindAccountItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindAccountItemClicker();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_artile_item, "method 'shareArtileItemClicker'");
    shareArtileItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareArtileItemClicker();
      }
    });
    view = Utils.findRequiredView(source, R.id.first_share_item, "method 'firstShareItemClicker'");
    firstShareItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.firstShareItemClicker();
      }
    });
    view = Utils.findRequiredView(source, R.id.read_article_item, "method 'readArticleItemClicker'");
    readArticleItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.readArticleItemClicker();
      }
    });
  }

  /**
   * Clears every reference the constructor created; the CallSuper annotation requires any override
   * to call this implementation.
   */
  @Override
  @CallSuper
  public void unbind() {
    TaskMainFragment target = this.target;
    // Reading target into a local first means a second call finds null and fails at once instead
    // of touching already cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields lets the old view hierarchy be collected while the
    // fragment object itself lives on.
    target.toolbar = null;
    target.bind_account_text = null;
    target.share_article_num_text = null;
    target.register_text = null;
    target.first_share_text = null;
    target.read_article_num_text = null;
    target.add_invite_code_text = null;

    // Listeners are removed before the fields are dropped because each anonymous listener holds
    // the final target parameter and so the fragment.
    inviteItemView.setOnClickListener(null);
    inviteItemView = null;
    registerItemView.setOnClickListener(null);
    registerItemView = null;
    shareReadItemView.setOnClickListener(null);
    shareReadItemView = null;
    addInviteCodeItemView.setOnClickListener(null);
    addInviteCodeItemView = null;
    bindAccountItemView.setOnClickListener(null);
    bindAccountItemView = null;
    shareArtileItemView.setOnClickListener(null);
    shareArtileItemView = null;
    firstShareItemView.setOnClickListener(null);
    firstShareItemView = null;
    readArticleItemView.setOnClickListener(null);
    readArticleItemView = null;
  }
}
