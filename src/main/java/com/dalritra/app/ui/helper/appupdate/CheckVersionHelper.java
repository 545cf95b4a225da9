/*
 * Runs the update check in three steps: a version request made on an IO thread with its result
 * delivered on the main thread, then a confirm dialog when the server has a newer version, then a
 * download by DownloadTask behind a progress dialog. The progress dialog is kept in
 * mUpgradeDialog, which the download listener updates and dismisses. A failed request is only
 * logged, and so is a download error once the dialog is closed.
 */
package com.dalritra.app.ui.helper.appupdate;

import android.content.Context;
import android.util.Log;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dalritra.app.AppContext;
import com.dalritra.app.api.ApiFactory;
import com.dalritra.app.api.response.AppVersionResp;
import com.dalritra.app.utils.AppUtil;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 检查新版本: asks the server for the latest version and, when its version code is above the
 * installed app's, offers the update; the apk is then downloaded with a progress dialog and
 * handed to the installer.
 */
public class CheckVersionHelper {
    private Context mContext;
    /**
     * Set only once the progress dialog is showing; the download callbacks rely on it.
     */
    private MaterialDialog mUpgradeDialog;

    public CheckVersionHelper(Context context) {
        this.mContext = context;
    }

    public void checkLastVersion() {
        ApiFactory.getAppVersionAPI()
                .getVersion(System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AppVersionResp>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("CheckVersionHelper", "" + e);
                    }

                    @Override
                    public void onNext(AppVersionResp resp) {
                        // The comparison is strictly greater, so an equal or older server version
                        // shows nothing.
                        if (resp.getVersionCode() > AppUtil.getAppVersion(mContext, mContext.getPackageName())) {
                            showUpdate(resp);
                        }
                    }
                });
    }

    private void showUpdate(AppVersionResp resp) {
        // The negative button only closes the dialog, and a null note is shown as empty content.
        new MaterialDialog.Builder(mContext)
                .title("发现新版本")
                .content(resp.getNote() == null ? "" : resp.getNote())
                .positiveText("立即更新")
                .negativeText("以后再说")
                .onPositive((dialog, which) -> {
                    dialog.dismiss();
                    downloadNewVersion(resp.getApkPath());
                })
                .show();
    }

    private void downloadNewVersion(String url) {
        // The file name is the same every time, so each download overwrites the previous apk.
        String downloadPath = AppContext.getBasePath() + "ftt-app.apk";
        final DownloadTask task = new DownloadTask(mContext, downloadPath, new DownloadTask.DownloadListener() {
            @Override
            public void start() {
            }

            @Override
            public void progress(int progress) {
                mUpgradeDialog.setProgress(progress);
            }

            @Override
            public void complete(String filePath) {
                mUpgradeDialog.dismiss();
                AppUtil.installApk(mContext, filePath);
            }

            @Override
            public void error(String errorMessage) {
                mUpgradeDialog.dismiss();
                Log.e("CheckVersionHelper", "下载新版本异常 : " + errorMessage);
            }
        });
        // The dialog is not cancelable and its maximum of 100 matches the percent DownloadTask
        // reports, so it closes only through complete or error.
        new MaterialDialog.Builder(mContext)
                .title("正在更新")
                .progress(false, 100, true)
                .cancelable(false)
                .showListener(dialog -> {
                    mUpgradeDialog = (MaterialDialog) dialog;
                    // Starting the task from the show listener means mUpgradeDialog is assigned
                    // before any progress or completion callback can reach it.
                    task.execute(url);
                })
                .show();
    }
}
