/*
 * Shows a bottom share panel for one article and sends each chosen target down a path picked by a
 * share config fetched from the server. The constructor keeps the article code, the title and the
 * first thumbnail, then requests the config asynchronously; share does nothing until that config
 * has arrived. Depending on the config's share type, a target either opens a share page in a
 * specific browser, goes to an external share helper app (installed or upgraded on demand through
 * a download dialog), or is sent as text, or image plus text, through ShareUtil. Hand-offs through
 * ShareUtil or the helper app are also reported to the profit API with the channel and target.
 */
package com.dalritra.app.ui.helper;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.dalritra.app.AppContext;
import com.dalritra.app.R;
import com.dalritra.app.api.ApiFactory;
import com.dalritra.app.api.response.BaseResult;
import com.dalritra.app.api.response.ShareConfigResp;
import com.dalritra.app.ui.helper.appupdate.DownloadTask;
import com.dalritra.app.utils.AppUtil;
import com.dalritra.app.utils.BitmapUtil;
import com.dalritra.app.utils.SharePlugin;
import com.dalritra.app.utils.ShareUtil;
import com.dalritra.app.utils.ViewUtil;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 分享操作
 */
public class ArticleShareHelper {
    private Context mContext;
    private String code;
    private String title;
    private String thumb;
    /**
     * Null until the request started by init delivers; share returns early while it is null, and
     * every other use of it is reached through share.
     */
    private ShareConfigResp shareConfig;
    /*分享助手安装包名*/
    private final String SHARE_PLUGIN_PACKAGE_NAME = "com.share.shareplugin";

    //升级Dialog
    private MaterialDialog mUpgradeDialog;

    public ArticleShareHelper(Context context, String code, String title, String thumb) {
        this.mContext = context;
        this.code = code;
        this.title = title;
        this.thumb = thumb;
        // thumb may hold several comma-separated URLs, and only the first is kept; "a.jpg,b.jpg"
        // becomes "a.jpg".
        if(this.thumb!=null && this.thumb.indexOf(",")!=-1){
            String[] thumArr = thumb.split(",");
            this.thumb = thumArr[0];
        }
        // init only starts the request; the config arrives later on the main thread.
        init();
    }

    /**
     * Reports a share without waiting. type is the channel ("app" or "sharePlugin") and utype is
     * the target string; the response is ignored and errors are only logged.
     */
    private void addShareProfit( String type,String utype){
        ApiFactory.getProfitAPI()
                .addShareProfit(code,AppContext.getUuid(),title,type,utype)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult>() {
                    @Override
                    public void onCompleted() {
                        Log.i("", "完成");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("", "" + e);
                    }

                    @Override
                    public void onNext(BaseResult res) {
                    }
                });
    }

    /**
     * 检查分享助手是否可用
     */
    private boolean checkSharePlugin() {
        /**
         * 为安装分享助手，引导用户下载进行安装
         */
        if (!AppUtil.isAppAvilible(mContext, SHARE_PLUGIN_PACKAGE_NAME)) {

            // When the helper app is missing, this offers an install and returns false, so share
            // records no profit for this attempt.
            new MaterialDialog.Builder(mContext)
                    .title("提示")
                    .content("需要安装分享助手一键分享，是否立即安装？")
                    .positiveText("立即安装")
                    .negativeText("取消")
                    .onPositive(new InstallPluginClickListener(this))
                    .show();
            return false;
        } else if (AppUtil.getAppVersion(mContext, SHARE_PLUGIN_PACKAGE_NAME) < shareConfig.getZhushouAPKVersionCode()) { //提示版本过低，引导用户升级
            new MaterialDialog.Builder(mContext)
                    .title("提示")
                    .content("当前分享助手版本过低，请安装更新！")
                    .positiveText("立即安装")
                    .negativeText("取消")
                    .onPositive(new UpgradePluginClickListener(this))
                    .show();

            return false;
        }

        return true;
    }

    void onInstallPluginClick(MaterialDialog dialog, DialogAction which) {
                        // Downloads the helper APK from the URL in the config, then closes the
                        // prompt.
                        downloadNewVersion(shareConfig.getZhushouAPK());
                        dialog.dismiss();
    }

    void onUpgradePluginClick(MaterialDialog dialog, DialogAction which) {
                        downloadNewVersion(shareConfig.getZhushouAPK());
                        dialog.dismiss();
    }

    private void downloadNewVersion(String url) {
        // The APK is always saved under the same file name in the app's base path.
        String downloadPath = AppContext.getBasePath() + "ftt-shareplugin.apk";
        // The task is only built here. It is executed by onDownloadShow once the progress dialog
        // is showing, so mUpgradeDialog is set before progress, complete or error use it.
        final DownloadTask task = new DownloadTask(mContext, downloadPath, new DownloadTask.DownloadListener() {
            @Override
            public void start() {
            }

            @Override
            public void progress(int progress) {
                // Progress is put straight into a dialog whose maximum is 100.
                mUpgradeDialog.setProgress(progress);
            }

            @Override
            public void complete(String result) {
                // result is passed to the installer as the downloaded file's path.
                mUpgradeDialog.dismiss();
                //install apk
                AppUtil.installApk(mContext, result);
            }

            @Override
            public void error(String e) {
                mUpgradeDialog.dismiss();
                Log.e(getClass().getSimpleName(), "下载分享助手异常 : " + e);
            }
        });
        //show upgrade dialog
        new MaterialDialog.Builder(mContext)
                .title("正在更新")
                .progress(false, 100, true)
                .cancelable(false)
                .cancelListener(new DownloadCancelListener(task))
                .showListener(new DownloadShowListener(this, task, url))
                .show();
    }

    static void onDownloadCancel(DownloadTask task, DialogInterface dialog) {
                    // Null-guarded; cancelling the dialog cancels the download task.
                    if (task != null) {
                        task.cancel(true);
                    }
    }

    void onDownloadShow(DownloadTask task, String url, DialogInterface dialog) {
                    // Stores the shown dialog for the download callbacks, and only then starts the
                    // download with the helper's URL.
                    mUpgradeDialog = (MaterialDialog) dialog;
                    task.execute(url);
    }

    private String getShareText() {
        // Title, two spaces, then the share URL; title "Hello" gives "Hello  " followed by the
        // URL.
        StringBuilder sb = new StringBuilder();
        sb.append(title).append("  ").append(shareConfig.getShareUrl());
        return sb.toString();
    }

    /**
     * If this request fails, shareConfig stays null and every share action is silently ignored.
     */
    private void init() {
        ApiFactory.getArticleAPI()
                .shareConfig(code, "android")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ShareConfigResp>() {
                    @Override
                    public void onCompleted() {
                        Log.i("", "完成");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("", "" + e);
                    }

                    @Override
                    public void onNext(ShareConfigResp res) {
                        shareConfig = res;
                    }
                });
    }


    /**
     * 通过分享助手分享；分享助手未安装或版本过低时返回false
     */
    private boolean setUpSharePlugin() {
        // Returns true as soon as the image load has started; the helper app is launched later
        // from a Glide callback.
        if (!checkSharePlugin()) {
            return false;
        }
        Object imgObj = thumb;
        if (TextUtils.isEmpty(thumb)) {
            // With no thumbnail, the app's launcher icon is used as the image.
            imgObj = R.mipmap.ic_launcher;
        }
        Glide.with(mContext).load(imgObj)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        // A failed image load still launches the helper, only without a bitmap.
                        shareForSharePlugin(null);
                    }

                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                        shareForSharePlugin(bitmap);
                    }
                });
        return true;
    }

    /**
     * 调用分享助手
     */
    private void shareForSharePlugin(Bitmap bitmap) {
        // Targets the helper app's main activity by explicit component and passes URL, title,
        // image URL, content, a token built from title and URL, and the platform list.
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.share.shareplugin", "com.share.shareplugin.MainActivity"));
        intent.putExtra("ShareUrl", shareConfig.getShareUrl());
        intent.putExtra("ShareTitle", title);
        intent.putExtra("ShareImgUrl", thumb);
        Bitmap finalBitmap = null;
        if (bitmap != null && !bitmap.isRecycled()) {
            // Only the copy scaled by imageZoom goes into the extras, never the loaded bitmap
            // itself.
            finalBitmap = BitmapUtil.imageZoom(bitmap, 25);
            intent.putExtra("bitmap", finalBitmap);
        }
        intent.putExtra("ShareContent", title);
        intent.putExtra("token", SharePlugin.jiami(title, shareConfig.getShareUrl()));
        intent.putExtra("platform", "WX|Circle");
        mContext.startActivity(intent);
        // The scaled copy is recycled after launch only when imageZoom returned a new object, so
        // the bitmap Glide delivered is never recycled here.
        if (finalBitmap != null && finalBitmap != bitmap && !finalBitmap.isRecycled()) {
            finalBitmap.recycle();
        }
    }

    /**
     * Share types "qq" and "uc" open the server share page for every target. Otherwise the two
     * WeChat targets use the helper or ShareUtil. Other targets under "sharePlugin" open the share
     * page in a browser, and any other type shares text directly. Trace: type "sharePlugin" with
     * target "QQ" opens host/share?code=…&to=QQ through openByQQBrowser and records no profit.
     */
    private void share(String type) {
        if (shareConfig == null) {
            return;
        }
        String shareType = shareConfig.getShareType();
        // A config without a share type disables sharing entirely.
        if (TextUtils.isEmpty(shareType)) {
            return;
        }
        if (shareType.equalsIgnoreCase("qq")) {
            String url = "http://" + shareConfig.getHost() + "/share?code=" + code + "&to=" + type;
            AppUtil.openByQQBrowser(mContext, url);
        } else if (shareType.equalsIgnoreCase("uc")) {
            String url = "http://" + shareConfig.getHost() + "/share?code=" + code + "&to=" + type;
            AppUtil.openByUCBrowser(mContext, url);
        } else {
            if (type.equals("weixin")) {
                if (shareType.equalsIgnoreCase("sharePlugin")) {
                    if (setUpSharePlugin()) {
                        addShareProfit("sharePlugin",type);
                    }
                } else {
                    ShareUtil.shareTextToWechat(mContext, getShareText());
                    addShareProfit("app",type);
                }
            } else if (type.equals("weixinFriend")) {
                if (shareType.equalsIgnoreCase("sharePlugin")) {
                    if (setUpSharePlugin()) {
                        addShareProfit("sharePlugin",type);
                    }
                } else {
                    shareWeixinFriend();
                    addShareProfit("app",type);
                }
            } else if (shareType.equalsIgnoreCase("sharePlugin")) {
                String url = "http://" + shareConfig.getHost() + "/share?code=" + code + "&to=" + type;
                AppUtil.openByQQBrowser(mContext, url);
            } else {
                // Target strings other than the three below do nothing on this path.
                if (type.equals("QQ")) {
                    ShareUtil.shareTextToQQ(mContext, getShareText());
                    addShareProfit("app",type);
                } else if (type.equals("QZone")) {
                    ShareUtil.shareTextToQzone(mContext, getShareText());
                    addShareProfit("app",type);
                } else if (type.equals("sinaWeibo")) {
                    ShareUtil.shareTextToWeibo(mContext, getShareText());
                    addShareProfit("app",type);
                }
            }
        }
    }

    /**
     * 分享到微信朋友
     */
    private void shareWeixinFriend() {
        // With a thumbnail, a progress dialog stays up while the image loads; a failed load falls
        // back to sharing text only. Without a thumbnail, text is shared at once.
        if (!TextUtils.isEmpty(thumb)) {
            //显示进度条
            ViewUtil.createProgressDialog(mContext, "正在准备缩略图");
            Glide.with(mContext)
                    .load(thumb)
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);
                            ViewUtil.dismissProgressDialog();
                            ShareUtil.shareTextToFriend(mContext, getShareText());
                        }

                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                            //隐藏进度条
                            ViewUtil.dismissProgressDialog();
                            // Every image share reuses this same temp path.
                            String shareImgPath = AppContext.getTmpFolderPath() + "share.png";
                            //android6.0需要进行动态授权以获取sdcard的写权限
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                // This cast needs the helper to have been built with an Activity
                                // context on API 23 and above.
                                RxPermissions rxPermissions = new RxPermissions((Activity) mContext);
                                rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                        .subscribe(new WritePermissionSubscriber(ArticleShareHelper.this, bitmap, shareImgPath));
                            } else {
                                // On older versions the image is written without a permission
                                // request; if the write fails, nothing is shared.
                                if (bitmap != null) {
                                    Uri uri = Uri.fromFile(new File(shareImgPath));
                                    if (BitmapUtil.writeToFile(bitmap, shareImgPath)) {
                                        ShareUtil.shareImageTextToFriend(mContext, uri, getShareText());
                                    }
                                }
                            }
                        }
                    });
        } else {
            ShareUtil.shareTextToFriend(mContext, getShareText());
        }
    }

    void onWritePermissionResult(Bitmap bitmap, String shareImgPath, Boolean granted) {
                                            // A denied permission, a null bitmap or a failed write
                                            // shares nothing, not even the text.
                                            if (granted && bitmap != null) {
                                                Uri uri = Uri.fromFile(new File(shareImgPath));
                                                if (BitmapUtil.writeToFile(bitmap, shareImgPath)) {
                                                    ShareUtil.shareImageTextToFriend(mContext, uri, getShareText());
                                                }
                                            }
    }

    /**
     * 分享到微信
     */
    public void shareToWechat() {
        share("weixin");
    }

    public void shareToWechatFriend() {
        share("weixinFriend");
    }

    /**
     * 分享到QQ
     */
    public void shareToQq() {
        share("QQ");
    }

    public void shareToQzone() {
        share("QZone");
    }

    /**
     * 分享到微博
     */
    public void shareToSina() {
        share("sinaWeibo");
    }

    /**
     * Before showing, the dialog window is set to full width, content height and bottom gravity,
     * so the panel sits along the bottom edge.
     */
    public void show() {
        ShareDialog shareDialog = new ShareDialog(mContext);
        Window window = shareDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        shareDialog.show();
    }

    /**
     * Inner class, so its click handlers can call the enclosing helper's share methods.
     */
    class ShareDialog extends AlertDialog {
        private LinearLayout wechatmoments_item;
        private LinearLayout wechat_item;
        private LinearLayout qq_item;
        private LinearLayout qzone_item;
        private LinearLayout weibo_item;
        private TextView tvCancel;

        public ShareDialog(Context context) {
            // Built with the platform Material theme and cancelable by back or outside touch.
            super(context,android.R.style.Theme_Material);
            setCancelable(true);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.dialog_share_panel);
            ButterKnife.bind(this);
            // Each panel row is looked up by id and given a listener object that calls back into
            // this dialog.
            wechatmoments_item = ButterKnife.findById(this, R.id.wechatmoments_item);
            wechat_item = ButterKnife.findById(this, R.id.wechat_item);
            qq_item = ButterKnife.findById(this, R.id.qq_item);
            qzone_item = ButterKnife.findById(this, R.id.qzone_item);
            weibo_item = ButterKnife.findById(this, R.id.weibo_item);
            tvCancel = ButterKnife.findById(this, R.id.tv_cancel);
            wechatmoments_item.setOnClickListener(new WechatMomentsClickListener(this));
            wechat_item.setOnClickListener(new WechatClickListener(this));
            qq_item.setOnClickListener(new QqClickListener(this));
            qzone_item.setOnClickListener(new QzoneClickListener(this));
            weibo_item.setOnClickListener(new WeiboClickListener(this));
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        void onWechatMomentsClick(View v) {
                // The moments row maps to the "weixinFriend" target. The dialog is dismissed at
                // once, while any image loading, permission request or download goes on
                // afterwards.
                shareToWechatFriend();
                dismiss();
        }

        void onWechatClick(View v) {
                // The WeChat row maps to the "weixin" target, which shares plain text unless the
                // config selects the helper app.
                shareToWechat();
                dismiss();
        }

        void onQqClick(View v) {
                shareToQq();
                dismiss();
        }

        void onQzoneClick(View v) {
                shareToQzone();
                dismiss();
        }

        void onWeiboClick(View v) {
                shareToSina();
                dismiss();
        }
    }


}
