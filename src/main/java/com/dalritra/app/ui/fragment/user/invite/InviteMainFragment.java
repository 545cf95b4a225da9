/*
 * Drives the invite screen: setupViews asks the presenter for data behind a progress dialog, and
 * showData fills the profile and code views, stores the response and closes the dialog. Click
 * handlers read that stored response to copy text, preview the code image, post navigation events
 * or share. share sends plain text for SHARE_CODE_WECHAT and SHARE_CODE_SMS and otherwise calls
 * shareImage, which loads the code image as a bitmap, requests storage permission on API 23+ and
 * lets doShare write it to a temporary file and pass its URI on. The Qzone handler instead posts a
 * Tencent SDK share carrying the image URL.
 */
package com.dalritra.app.ui.fragment.user.invite;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.dalritra.app.AppContext;
import com.dalritra.app.R;
import com.dalritra.app.api.presenter.user.invite.InviteMainPresenter;
import com.dalritra.app.api.response.InviteDataResp;
import com.dalritra.app.api.view.user.invite.IInviteMainView;
import com.dalritra.app.ui.activity.ImagePreviewActivity;
import com.dalritra.app.ui.event.RedirectFragmentEvent;
import com.dalritra.app.ui.fragment.BaseMvpFragment;
import com.dalritra.app.ui.widget.CircleImageView;
import com.dalritra.app.utils.BitmapUtil;
import com.dalritra.app.utils.ShareUtil;
import com.dalritra.app.utils.ViewUtil;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.tencent.open.utils.ThreadManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class InviteMainFragment extends BaseMvpFragment<InviteMainPresenter> implements IInviteMainView {
    /**
     * Codes passed from the click handlers to share and on to doShare, which compare them for
     * equality to pick a target, so the values only need to be distinct.
     */
    private final static int SHARE_CODE_FRIEND      = 1;
    private final static int SHARE_CODE_WECHAT      = 2;
    private final static int SHARE_CODE_QQ          = 3;
    private final static int SHARE_CODE_QZONE       = 4;
    private final static int SHARE_CODE_WEIBO       = 5;
    private final static int SHARE_CODE_SMS         = 6;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.link_text)
    TextView link_text;
    @BindView(R.id.code_text)
    TextView code_text;
    @BindView(R.id.pic_img)
    CircleImageView pic_img;
    @BindView(R.id.nickname_text)
    TextView        nickname_text;
    @BindView(R.id.fans_num_text)
    TextView        fans_num_text;

    /**
     * Tencent SDK handle, created in setupViews and used only by qzoneItemClick.
     */
    private Tencent mTencent;
    /**
     * Null until showData runs; every click handler that reads it checks it first.
     */
    private InviteDataResp      data;

    /**
     * Attaches an empty argument bundle, so setArguments has already run when the fragment is
     * handed out.
     */
    public static InviteMainFragment newInstance() {
        Bundle args = new Bundle();
        InviteMainFragment fragment = new InviteMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected InviteMainPresenter createPresenter() {
        return new InviteMainPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_invite;
    }

    @Override
    protected void setupViews(View view, Bundle savedInstanceState) {
        initToolbar(toolbar, "邀请好友");

        // The progress dialog opened in initData is the one dismissed at the end of showData.
        initData();

        // The null check keeps an existing SDK instance if setupViews runs again on the same
        // fragment object.
        if (null == mTencent) {
            mTencent = Tencent.createInstance("YOUR_TENCENT_APP_ID", _mActivity);
        }
    }

    private void initData() {
        ViewUtil.createProgressDialog(_mActivity, "正在加载...");
        presenter.getData();
    }

    @Override
    public void showData(InviteDataResp resp) {
        // Stored before any view is touched, so the click handlers' null checks pass from here on;
        // the fan count is shown by string concatenation, e.g. a count of 12 becomes 12 followed
        // by a fixed suffix.
        data = resp;

        Glide.with(_mActivity).load(resp.getPic()).into(pic_img);
        nickname_text.setText(resp.getNickname());
        fans_num_text.setText(resp.getFans_num() + "人");
        code_text.setText(resp.getCode());
        link_text.setText(resp.getShort_url());

        ViewUtil.dismissProgressDialog();
    }

    @OnClick(R.id.wechatmoments_item)
    void wechatMomentsItemClick() {
        // Goes through share(SHARE_CODE_FRIEND), which falls through to shareImage and ends in
        // doShare's first branch, sending the image together with the link text.
        share(SHARE_CODE_FRIEND);
    }

    @OnClick(R.id.wechat_item)
    void wechatItemClick() {
        share(SHARE_CODE_WECHAT);
    }

    @OnClick(R.id.qq_item)
    void qqItemClick() {
        share(SHARE_CODE_QQ);
    }

    @OnClick(R.id.qzone_item)
    void qzoneItemClick() {
        // Unlike the other image shares, this downloads nothing: the code image URL goes into the
        // bundle and the SDK receives it as is.
        if (null == data) {
            return;
        }
        final Bundle params = new Bundle();
        // Title and summary both carry the link text, and the image is passed as a one-element
        // list of URLs.
        params.putInt("req_type", 1);// 类型
        params.putString("title", data.getLink_text());// title
        params.putString("summary" ,data.getLink_text());// 摘要
        params.putString("targetUrl", data.getUrl());// 点击了图片或者消息怎样跳转
        ArrayList<String> imageUrls = new ArrayList<String>();
        imageUrls.add(data.getCode_pic());
        params.putStringArrayList("imageUrl", imageUrls);// 图片

        // The SDK call is posted to the SDK's main-thread handler; only onComplete reacts, while
        // cancel and error pass silently.
        ThreadManager.getMainHandler().post(new Runnable() {

            @Override
            public void run() {
                mTencent.shareToQzone(_mActivity, params, new IUiListener() {

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onComplete(Object result) {
                        ViewUtil.showMessage(R.drawable.tips_smile, "分享成功");
                    }

                    @Override
                    public void onError(UiError error) {
                    }
                });
            }
        });
    }

    @OnClick(R.id.weibo_item)
    void weiboItemClick() {
        share(SHARE_CODE_WEIBO);
    }

    @OnClick(R.id.ercode_item)
    void ercodeItemClick() {
        if (null != data) {
            ImagePreviewActivity.launch(_mActivity, data.getCode_pic());
        }
    }

    /**
     * Needs no data, so it works even before showData; the navigation is carried out by whatever
     * subscribes to RedirectFragmentEvent.
     */
    @OnClick(R.id.bonus_item)
    void bonusItemClick() {
        EventBus.getDefault().post(new RedirectFragmentEvent(InviteBonusFragment.newInstance()));
    }

    @OnClick(R.id.fans_list_item)
    void fansListItemClick() {
        // Passes the avatar URL, nickname and fan count from the stored response as arguments of
        // the new fragment.
        if (null != data) {
            EventBus.getDefault()
                    .post(new RedirectFragmentEvent(FansListFragment.newInstance(data.getPic(), data.getNickname(), data.getFans_num())));
        }
    }

    /**
     * Bound to both the row and the button; copies getCode_text(), a different getter from the
     * getCode() value shown in code_text.
     */
    @OnClick({R.id.copy_code_item, R.id.copy_code_btn})
    void copyCodeClick() {
        if (null != data) {
            ClipboardManager cmb = (ClipboardManager) _mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("newPlainTextLabel", data.getCode_text());
            cmb.setPrimaryClip(mClipData);

            ViewUtil.showMessage(R.drawable.tips_smile, "复制成功");
        }
    }

    /**
     * Bound to both the row and the button; copies the link text rather than the short URL shown
     * in link_text.
     */
    @OnClick({R.id.copy_link_btn, R.id.copy_link_item})
    void copyLinkClick() {
        if (null != data) {
            ClipboardManager cmb = (ClipboardManager) _mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("newPlainTextLabel", data.getLink_text());
            cmb.setPrimaryClip(mClipData);

            ViewUtil.showMessage(R.drawable.tips_smile, "复制成功");
        }
    }

    @OnClick(R.id.sms_item)
    void smsItemClick() {
        share(SHARE_CODE_SMS);
    }

    /**
     * SHARE_CODE_WECHAT and SHARE_CODE_SMS send only the link text and check data here; every
     * other code goes to shareImage, which does its own check. For example share(SHARE_CODE_QQ),
     * value 3, matches neither 2 nor 6, so it reaches shareImage(3) and later doShare's QQ branch.
     */
    private void share(int shareCode) {
        if (SHARE_CODE_WECHAT == shareCode) {
            if (null != data) {
                ShareUtil.shareTextToWechat(_mActivity, data.getLink_text());
            }
        } else {
            if (SHARE_CODE_SMS == shareCode) {
                if (null != data) {
                    ShareUtil.shareToSMS(_mActivity, data.getLink_text());
                }
            } else {
                shareImage(shareCode);
            }
        }
    }

    private void shareImage(final int shareCode) {
        // When no data has arrived or the code_pic URL is empty, the failure message is shown and
        // no load starts.
        if (null != data && !TextUtils.isEmpty(data.getCode_pic())) {
            // Both Glide callbacks dismiss this dialog, so it closes whether the load succeeds or
            // fails.
            ViewUtil.createProgressDialog(_mActivity, "二维码图片处理中...");
            Glide.with(_mActivity)
                    .load(data.getCode_pic())
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);
                            ViewUtil.dismissProgressDialog();
                            ViewUtil.showMessage(R.drawable.tips_error, "获取二维码图片失败");
                        }

                        @Override
                        public void onResourceReady(final Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            ViewUtil.dismissProgressDialog();
                            // Every share writes to the same file name in the app temp folder, so
                            // each new share overwrites the previous image.
                            final String tempImagePath = AppContext.getTmpFolderPath() + "share.png";

                            // From API 23 the storage write needs a runtime grant; if the user
                            // refuses, nothing is shared and no message is shown.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                RxPermissions rxPermissions = new RxPermissions(_mActivity);
                                rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                        .subscribe(granted -> {
                                            if (granted) {
                                                doShare(resource, tempImagePath, shareCode);
                                            }
                                        });
                            } else {
                                // Below API 23 no runtime request is made and the write goes ahead
                                // directly.
                                doShare(resource, tempImagePath, shareCode);
                            }
                        }
                    });
        } else {
            ViewUtil.showMessage(R.drawable.tips_error, "获取二维码图片失败");
        }
    }

    private void doShare(Bitmap resource, String tempImagePath, int shareCode) {
        // The URI is built before the write but only handed on after writeToFile reports success;
        // a failed write shares nothing.
        if (null != resource) {
            Uri imageUri = Uri.fromFile(new File(tempImagePath));
            if (BitmapUtil.writeToFile(resource, tempImagePath)) {
                // data is read without a null check because doShare is reached only from
                // shareImage, which required it. SHARE_CODE_FRIEND, SHARE_CODE_WEIBO and
                // SHARE_CODE_QZONE send the image with the link text, SHARE_CODE_QQ sends the
                // image alone, and any other code does nothing.
                if (SHARE_CODE_FRIEND == shareCode) {// 朋友圈
                    ShareUtil.shareImageTextToFriend(_mActivity, imageUri, data.getLink_text());
                } else {
                    if (SHARE_CODE_QQ == shareCode) {// QQ
                        ShareUtil.shareImageToQQ(_mActivity, imageUri);
                    } else {
                        if (SHARE_CODE_WEIBO == shareCode) {// 微博
                            ShareUtil.shareImageTextToWeibo(_mActivity, imageUri, data.getLink_text());
                        } else if (SHARE_CODE_QZONE == shareCode) {// QQ空间
                            ShareUtil.shareImageTextToQzone(_mActivity, imageUri, data.getLink_text());
                        }
                    }
                }
            }
        }
    }
}
