/*
 * Connects InviteMainFragment to its inflated layout. The constructor looks up each required view
 * in source, stores the six display views in the fragment's fields, and gives thirteen clickable
 * views a debouncing click listener that calls the matching fragment handler. The two copy-code
 * views share copyCodeClick, and the two copy-link views share copyLinkClick. The clickable views
 * are also kept in local fields so that unbind can detach their listeners. unbind clears
 * everything and may run once per binding; a second call throws.
 */
package com.dalritra.app.ui.fragment.user.invite;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritra.app.R;
import com.dalritra.app.ui.widget.CircleImageView;

public class InviteMainFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; once it is null, the binding is spent.
     */
    private InviteMainFragment target;

    /**
     * Held only so unbind can remove the listeners: one field per clickable view, with separate
     * fields for both copy-code and both copy-link views.
     */
    private View weiboItemView;
    private View ercodeItemView;
    private View bonusItemView;
    private View qzoneItemView;
    private View wechatmomentsItemView;
    private View fansListItemView;
    private View smsItemView;
    private View qqItemView;
    private View copyCodeBtnView;
    private View copyCodeItemView;
    private View wechatItemView;
    private View copyLinkBtnView;
    private View copyLinkItemView;

    /**
     * Must run on the UI thread. A lookup throws if an id is missing from source or has the wrong
     * view type, and the quoted description names the field or method in the message, so a layout
     * that loses an id fails at bind time rather than on the first click.
     */
    @UiThread
    public InviteMainFragment_ViewBinding(final InviteMainFragment target, View source) {
        this.target = target;

        // Reused for each clickable lookup, then copied into that view's own field.
        View view;
        target.pic_img = Utils.findRequiredViewAsType(source, R.id.pic_img, "field 'pic_img'", CircleImageView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.link_text = Utils.findRequiredViewAsType(source, R.id.link_text, "field 'link_text'", TextView.class);
        target.code_text = Utils.findRequiredViewAsType(source, R.id.code_text, "field 'code_text'", TextView.class);
        target.nickname_text = Utils.findRequiredViewAsType(source, R.id.nickname_text, "field 'nickname_text'", TextView.class);
        target.fans_num_text = Utils.findRequiredViewAsType(source, R.id.fans_num_text, "field 'fans_num_text'", TextView.class);
        view = Utils.findRequiredView(source, R.id.weibo_item, "method 'weiboItemClick'");
        weiboItemView = view;
        // DebouncingOnClickListener ignores a quick second tap that arrives before the first has
        // been processed, so one tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.weiboItemClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.ercode_item, "method 'ercodeItemClick'");
        ercodeItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ercodeItemClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.bonus_item, "method 'bonusItemClick'");
        bonusItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.bonusItemClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.qzone_item, "method 'qzoneItemClick'");
        qzoneItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.qzoneItemClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.wechatmoments_item, "method 'wechatMomentsItemClick'");
        wechatmomentsItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.wechatMomentsItemClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.fans_list_item, "method 'fansListItemClick'");
        fansListItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.fansListItemClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.sms_item, "method 'smsItemClick'");
        smsItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.smsItemClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.qq_item, "method 'qqItemClick'");
        qqItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.qqItemClick();
            }
        });
        // copy_code_btn and copy_code_item both call copyCodeClick, but each has its own listener
        // and field so unbind can clear both.
        view = Utils.findRequiredView(source, R.id.copy_code_btn, "method 'copyCodeClick'");
        copyCodeBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.copyCodeClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.copy_code_item, "method 'copyCodeClick'");
        copyCodeItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.copyCodeClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.wechat_item, "method 'wechatItemClick'");
        wechatItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.wechatItemClick();
            }
        });
        // Likewise, both copy-link views call copyLinkClick and are cleared separately.
        view = Utils.findRequiredView(source, R.id.copy_link_btn, "method 'copyLinkClick'");
        copyLinkBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.copyLinkClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.copy_link_item, "method 'copyLinkClick'");
        copyLinkItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.copyLinkClick();
            }
        });
    }

    /**
     * The target is read and nulled first, so a repeated call throws the IllegalStateException
     * before any field is touched.
     */
    @Override
    @CallSuper
    public void unbind() {
        InviteMainFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the fragment's view fields, so the fragment no longer keeps the old view tree
        // reachable through them.
        target.pic_img = null;
        target.toolbar = null;
        target.link_text = null;
        target.code_text = null;
        target.nickname_text = null;
        target.fans_num_text = null;

        // Each anonymous listener holds the fragment, so the listeners are removed before the
        // fields are cleared; after that, the views no longer reference it.
        weiboItemView.setOnClickListener(null);
        weiboItemView = null;
        ercodeItemView.setOnClickListener(null);
        ercodeItemView = null;
        bonusItemView.setOnClickListener(null);
        bonusItemView = null;
        qzoneItemView.setOnClickListener(null);
        qzoneItemView = null;
        wechatmomentsItemView.setOnClickListener(null);
        wechatmomentsItemView = null;
        fansListItemView.setOnClickListener(null);
        fansListItemView = null;
        smsItemView.setOnClickListener(null);
        smsItemView = null;
        qqItemView.setOnClickListener(null);
        qqItemView = null;
        copyCodeBtnView.setOnClickListener(null);
        copyCodeBtnView = null;
        copyCodeItemView.setOnClickListener(null);
        copyCodeItemView = null;
        wechatItemView.setOnClickListener(null);
        wechatItemView = null;
        copyLinkBtnView.setOnClickListener(null);
        copyLinkBtnView = null;
        copyLinkItemView.setOnClickListener(null);
        copyLinkItemView = null;
    }
}
