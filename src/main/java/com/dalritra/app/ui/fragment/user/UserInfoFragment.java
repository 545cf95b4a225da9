/*
 * Profile screen showing nickname, avatar, linked QQ and WeChat accounts, and the password row.
 * setupViews requests the user info and registers with EventBus; unregistering happens in
 * onDestroy. showUserInfo fills the views, keeps the response for the QQ and WeChat handlers, and
 * records whether the password is empty for UpdatePwdFragment. Row clicks post
 * RedirectFragmentEvent to open the edit screens, or launch QQ or WeChat login when the account is
 * unlinked. A chosen avatar arrives as ImageSingleSelectedEvent and is uploaded as multipart.
 * Success posts UPDATE_INFO, which this fragment receives itself and answers by reloading.
 */
package com.dalritra.app.ui.fragment.user;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dalritra.app.AppContext;
import com.dalritra.app.R;
import com.dalritra.app.api.ApiFactory;
import com.dalritra.app.api.presenter.user.UserInfoPresenter;
import com.dalritra.app.api.response.UpdatePicResp;
import com.dalritra.app.api.response.UserInfoResp;
import com.dalritra.app.api.view.user.IUserInfoView;
import com.dalritra.app.bean.User;
import com.dalritra.app.ui.activity.login.QQLoginActivity;
import com.dalritra.app.ui.event.ImageSingleSelectedEvent;
import com.dalritra.app.ui.event.RedirectFragmentEvent;
import com.dalritra.app.ui.event.UserViewChangeEvent;
import com.dalritra.app.ui.fragment.BaseMvpFragment;
import com.dalritra.app.ui.fragment.user.settings.ImageGridFragment;
import com.dalritra.app.ui.widget.CircleImageView;
import com.dalritra.app.utils.ViewUtil;
import com.dalritra.app.wxapi.WXEntryActivity;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserInfoFragment extends BaseMvpFragment<UserInfoPresenter> implements IUserInfoView {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.nickname_text)
    TextView nickname_text;
    @BindView(R.id.qq_text)
    TextView qq_text;
    @BindView(R.id.wechat_text)
    TextView wechat_text;
    @BindView(R.id.qq_arrow_img)
    ImageView qq_arrow_img;
    @BindView(R.id.wechat_arrow_img)
    ImageView wechat_arrow_img;
    @BindView(R.id.pwd_item)
    LinearLayout pwd_item;
    @BindView(R.id.pwd_text)
    TextView pwd_text;
    @BindView(R.id.pic_img)
    CircleImageView pic_img;

    /**
     * Null until the first successful showUserInfo; the QQ and WeChat handlers return early while
     * it is null.
     */
    private UserInfoResp data;
    // 是否需要设置密码
    private boolean pwdEmpty;

    /**
     * The default false holds until showUserInfo has run.
     */
    public UserInfoFragment() {
        pwdEmpty = false;
    }

    /**
     * The result arrives asynchronously in showUserInfo.
     */
    private void initUser() {
        presenter.getUserInfo();
    }

    public static UserInfoFragment newInstance() {
        Bundle args = new Bundle();
        UserInfoFragment fragment = new UserInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected UserInfoPresenter createPresenter() {
        return new UserInfoPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_userinfo;
    }

    @OnClick(R.id.nickname_item)
    void nickItemClicker() {
        EventBus.getDefault().post(new RedirectFragmentEvent(UpdateNickNameFragment.newInstance()));
    }

    /**
     * Pairs with the register call in setupViews, so events stop reaching this fragment once it is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * With priority 1 this subscriber is called before default-priority subscribers on the same
     * posting thread. The user tab therefore reacts only after this screen has popped.
     */
    @Subscribe(priority = 1)
    public void onEventPost(UserViewChangeEvent event) {
        String status = event.getStatus();
        // After a password change this screen is popped too (before the user tab, which is told
        // later, opens the login page), so the user returns past the profile page.
        if (UserViewChangeEvent.UPDATE_PASSWORD.equals(status)) {
            _mActivity.onBackPressed();
        }
        // This also handles the UPDATE_INFO posted after an avatar upload here, so the server
        // state is reloaded.
        if (UserViewChangeEvent.UPDATE_INFO.equals(status)) {
            initUser();
        }
    }

    @Subscribe
    public void onImageSelectEvent(ImageSingleSelectedEvent event) {
        // The uuid identifies the upload to updatePic.
        String uuid = AppContext.getUuid();
        String path = event.getImageItem().getPath();
        File imgFile = new File(path);
        // The local file is shown at once, before the upload finishes, so a failed upload, which is
        // told, still leaves the new image visible until reload.
        Glide.with(_mActivity).load(imgFile).into(pic_img);
        // The file goes in a multipart/form-data part named "pic", keeping the local file name.
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), imgFile);
        MultipartBody.Part body = MultipartBody.Part.createFormData("pic", imgFile.getName(), requestFile);
        // The dialog is closed in onCompleted or in onError, so it does not outlive the request.
        ViewUtil.createProgressDialog(_mActivity, "正在上传头像...");
        // The upload runs on the io scheduler, and its callbacks return to the main thread, where
        // views may be touched.
        ApiFactory.getUserAPI().updatePic(uuid, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UpdatePicResp>() {
                    @Override
                    public void onCompleted() {
                        ViewUtil.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ViewUtil.dismissProgressDialog();
                        ViewUtil.showMessage(R.drawable.tips_error, throwable.getMessage());
                    }

                    @Override
                    public void onNext(UpdatePicResp resp) {
                        // The posted User carries only the new picture URL; receivers such as this
                        // fragment reload rather than rely on the other fields.
                        if (resp.isSuccess()) {
                            User u = new User();
                            u.setPic(resp.getUrl());
                            EventBus.getDefault().post(new UserViewChangeEvent(UserViewChangeEvent.UPDATE_INFO, u));
                            ViewUtil.showMessage(R.drawable.tips_smile, resp.getMsg());
                        } else {
                            ViewUtil.showMessage(R.drawable.tips_error, resp.getMsg());
                        }
                    }
                });
    }

    @OnClick(R.id.pic_item)
    void picItemClicker() {
        EventBus.getDefault().post(new RedirectFragmentEvent(ImageGridFragment.newInstance(false)));
    }

    @OnClick(R.id.pwd_item)
    void pwdItemClicker() {
        // pwdEmpty is false until user info has loaded, so a tap before then opens the screen in
        // change mode.
        EventBus.getDefault().post(new RedirectFragmentEvent(UpdatePwdFragment.newInstance(pwdEmpty)));
    }

    @OnClick(R.id.qq_item)
    void qqItemClicker() {
        // Without loaded data the linked state is unknown, so the tap is ignored.
        if (data == null) {
            return;
        }
        // Login starts only when no QQ account is linked; a tap on a linked row does nothing.
        if (data.getQq() == null) {
            ViewUtil.createProgressDialog(_mActivity, "QQ登录中...");
            QQLoginActivity.launch(_mActivity, AppContext.getUserId());
        }
    }

    @Override
    protected void setupViews(View v, Bundle savedInstanceState) {
        initToolbar(toolbar, "我的资料");
        initUser();
        EventBus.getDefault().register(this);
    }

    @Override
    public void showUserInfo(UserInfoResp resp) {
        // A failed response leaves earlier data and views as they were.
        if (resp.isSuccess()) {
            data = resp;
            nickname_text.setText(resp.getNickname());
            Glide.with(_mActivity).load(data.getPortrait()).into(pic_img);
            // A linked account shows its nickname and hides the arrow. The views are not reset if
            // a later reload reports no link.
            if (data.getQq() != null) {
                qq_text.setText(data.getQq().getNickname());
                qq_arrow_img.setVisibility(View.GONE);
            }
            if (data.getWechat() != null) {
                wechat_text.setText(data.getWechat().getNickname());
                wechat_arrow_img.setVisibility(View.GONE);
            }
            // Without a phone number the password row is hidden. Otherwise its label depends on
            // the password: an empty one shows 设置密码, and a set one shows 修改密码.
            if (TextUtils.isEmpty(data.getPhone_number())) {
                pwd_item.setVisibility(View.GONE);
            } else {
                pwd_text.setText(TextUtils.isEmpty(data.getPassword()) ? "设置密码" : "修改密码");
            }
            // Updated even when the row is hidden, so it always follows the latest successful
            // response.
            pwdEmpty = TextUtils.isEmpty(data.getPassword());
        }
    }

    @OnClick(R.id.wechat_item)
    void wechatItemClicker() {
        if (data == null) {
            return;
        }
        // As with QQ, login is launched only for an unlinked WeChat account, after showing the
        // progress dialog.
        if (data.getWechat() == null) {
            ViewUtil.createProgressDialog(_mActivity, "微信登录中...");
            WXEntryActivity.launch(_mActivity, AppContext.getUserId());
        }
    }
}
