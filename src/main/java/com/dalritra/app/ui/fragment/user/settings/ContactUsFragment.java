/*
 * Contact screen: setupViews asks the presenter for contact details, and showContach stores the
 * response and fills the texts and the QR image. The click handlers copy the WeChat id to the
 * clipboard, open a QQ chat or group join through app URIs, and download the QR image. A
 * media-scan broadcast then makes the saved file show up in the gallery. Every handler except the
 * WeChat copy returns early while no response has arrived.
 */
package com.dalritra.app.ui.fragment.user.settings;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dalritra.app.AppContext;
import com.dalritra.app.R;
import com.dalritra.app.api.presenter.user.settings.ContactUsPresenter;
import com.dalritra.app.api.response.ContachResp;
import com.dalritra.app.api.view.user.settings.IContactUsView;
import com.dalritra.app.ui.fragment.BaseMvpFragment;
import com.dalritra.app.ui.helper.appupdate.DownloadTask;
import com.dalritra.app.utils.ViewUtil;

import java.io.File;
import java.util.UUID;

public class ContactUsFragment extends BaseMvpFragment<ContactUsPresenter> implements IContactUsView {
    @BindView(R.id.toolbar)Toolbar toolbar ;
    @BindView(R.id.wechat_text) TextView wechat_text ;
    @BindView(R.id.business_qq_text)TextView business_qq_text ;
    @BindView(R.id.qq_group_text)TextView qq_group_text ;
    @BindView(R.id.wechat_ercode_img) ImageView wechat_ercode_img ;
    /**
     * Last contact response; null until showContach runs, and three of the click handlers do
     * nothing while it is null.
     */
    private ContachResp data ;
    public static ContactUsFragment newInstance(){
        Bundle args = new Bundle() ;
        ContactUsFragment fragment = new ContactUsFragment() ;
        fragment.setArguments(args);
        return fragment ;
    }

    @OnClick(R.id.wechat_account_item)
    void account_item_clicker(){
        //1... 将数据复制到剪贴板
        ClipboardManager cmb = (ClipboardManager) this._mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the text currently shown, so a tap before the response copies the layout's
        // initial text.
        cmb.setPrimaryClip(ClipData.newPlainText("newPlainTextLabel", this.wechat_text.getText()));
        ViewUtil.showMessage(R.drawable.tips_smile,"复制成功,打开微信添加客服微信吧！");
    }

    @OnClick(R.id.business_qq_item)
    void business_qq_item_clicker() {
        if(this.data==null) return ;
        // The business QQ number becomes the uin parameter of a QQ chat URI opened with
        // ACTION_VIEW.
        String url = "mqqwpa://im/chat?chat_type=wpa&uin="+this.data.getBusiness_qq() ;
        Uri uri =Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW ,uri);
        startActivity(intent);
    }

    @Override
    protected ContactUsPresenter createPresenter() {
        return new ContactUsPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_contactus;
    }

    @OnClick(R.id.qq_item)
    void qq_group_item_click() {
        if(this.data==null) return ;
        Intent intent = new Intent();
        // The group key is appended to a percent-encoded web URL carried inside the QQ app URI; if
        // no app can open it, startActivity throws and the catch shows a hint to join by group
        // number.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" +this.data.getQqgroupkey()));
        try {
            startActivity(intent);
        } catch (Exception e) {
            ViewUtil.showMessage(R.drawable.tips_warning,"加群失败，请到qq输入群号加入吧");
        }
    }

    @Override
    protected void setupViews(View view, Bundle savedInstanceState) {
        initToolbar(this.toolbar,"联系我们");
        // The response arrives later through showContach.
        this.presenter.contach();
    }

    @Override
    public void showContach(ContachResp data) {
        this.data = data ;
        this.wechat_text.setText(data.getWechat());
        // Glide loads the QR URL into the image view.
        Glide.with(this._mActivity ).load(data.getErcode()).into(this.wechat_ercode_img);
        this.qq_group_text.setText(data.getQqgroup()+"(点击加入)");
        this.business_qq_text.setText(data.getBusiness_qq()+"(点击添加)");
    }
    @OnClick(R.id.wechat_ercode_img)
    void wechat_ercode_img_clicker(){
        if(this.data==null) return ;
        //1... 下载二维码
        String downloadPath = AppContext.getBasePath()+"ftt-ercode"+ UUID.randomUUID().toString()+".png";
        // The saved file gets a random UUID in its name, so every tap writes a new file instead of
        // overwriting one.
        DownloadTask downloader = new DownloadTask(this._mActivity ,downloadPath, new DownloadTask.DownloadListener() {
            @Override
            public void start() {

            }

            @Override
            public void progress(int progress) {

            }

            @Override
            public void complete(String path) {
                //点一下，刷新相册
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri=Uri.fromFile( new File(path));
                    intent.setData(uri);
                    // A media-scanner broadcast for the file URI makes the new image appear in the
                    // gallery.
                    _mActivity.sendBroadcast(intent);
                    ViewUtil.showMessage(R.drawable.tips_success,"二维码图片已下载");
            }

            @Override
            public void error(String msg) {
                // Download errors are only logged; the user sees no message.
                Log.e(getClass().getSimpleName(),"下载APP异常 : "+msg );
            }
        });
        // Starts downloading the QR URL to downloadPath; the listener above reports completion or
        // error.
        downloader.execute(data.getErcode());
    }
}
