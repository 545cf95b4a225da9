/*
 * Builds the user home page in two states. Logged out, it shows login buttons and a placeholder
 * picture; logged in, it asks the presenter for the profile, the menu and the message count. The
 * presenter answers through showUserPic, showMenu, showMessageNum and showRegisterPrifit.
 * Navigation goes out as RedirectFragmentEvent posts that MainFragment opens, and items that need
 * a session show LoginDialog instead when nobody is logged in. Session changes arrive as
 * UserViewChangeEvent, which redraws the page by calling setupViews again.
 */
package com.dalritra.app.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import at.markushi.ui.CircleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalritra.app.AppContext;
import com.dalritra.app.R;
import com.dalritra.app.api.presenter.user.UserMainPresenter;
import com.dalritra.app.api.response.BaseResult;
import com.dalritra.app.api.response.MenuItem;
import com.dalritra.app.api.response.UserInfoResp;
import com.dalritra.app.api.view.user.IUserMainView;
import com.dalritra.app.bean.User;
import com.dalritra.app.ui.activity.login.QQLoginActivity;
import com.dalritra.app.ui.adapter.UserMenuAdapter;
import com.dalritra.app.ui.event.RedirectFragmentEvent;
import com.dalritra.app.ui.event.UserViewChangeEvent;
import com.dalritra.app.ui.fragment.user.PostCollectionFragment;
import com.dalritra.app.ui.fragment.user.UserCommentFragment;
import com.dalritra.app.ui.fragment.user.UserInfoFragment;
import com.dalritra.app.ui.fragment.user.WebViewFragment;
import com.dalritra.app.ui.fragment.user.feedback.FeedBackFragment;
import com.dalritra.app.ui.fragment.user.invite.InviteMainFragment;
import com.dalritra.app.ui.fragment.user.login.LoginFragment;
import com.dalritra.app.ui.fragment.user.message.MessageFragment;
import com.dalritra.app.ui.fragment.user.settings.PostUserHistoryFragment;
import com.dalritra.app.ui.fragment.user.settings.SetingsFragment;
import com.dalritra.app.ui.fragment.user.sign.SignFragment;
import com.dalritra.app.ui.fragment.user.task.TaskMainFragment;
import com.dalritra.app.ui.fragment.user.wallet.CashMainFragment;
import com.dalritra.app.ui.widget.CircleImageView;
import com.dalritra.app.ui.widget.LoginDialog;
import com.dalritra.app.ui.widget.RegisterPackDialog;
import com.dalritra.app.utils.ViewUtil;
import com.dalritra.app.wxapi.WXEntryActivity;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户信息主页面
 */
public class UserFragment extends BaseMvpFragment<UserMainPresenter> implements IUserMainView {

    @BindView(R.id.nickname_text)
    TextView nickname_text;
    @BindView(R.id.msg_num_text)
    TextView msg_num_text;
    @BindView(R.id.qqBtn)
    CircleButton qqBtn;
    @BindView(R.id.wechatBtn)
    CircleButton wechatBtn;
    @BindView(R.id.phoneBtn)
    CircleButton phoneBtn;
    @BindView(R.id.menuRecyclerview)
    RecyclerView menuRecyclerview;
    @BindView(R.id.notLoginView)
    LinearLayout notLoginView;
    @BindView(R.id.picView)
    CircleImageView picView;
    @BindView(R.id.version_text)
    TextView versionText;
    /**
     * True while this fragment is registered with EventBus; it is set in setupViews, so repeated
     * setupViews calls register only once.
     */
    private boolean addEventBus = false;


    public static UserFragment newInstance() {
        Bundle args = new Bundle();
        UserFragment fragment = new UserFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_main;
    }

    @Override
    protected UserMainPresenter createPresenter() {
        return new UserMainPresenter(this);
    }

    @OnClick(value = {R.id.qqBtn})
    void qqBtnClicker() {
        ViewUtil.createProgressDialog(_mActivity, "QQ登录中...");
        QQLoginActivity.launch(_mActivity, 0);
    }

    @OnClick(value = {R.id.wechatBtn})
    void wechatBtnClicker() {
        ViewUtil.createProgressDialog(_mActivity, "微信登录中...");
        // Same flow as the QQ login, but it starts the WeChat login screen instead.
        WXEntryActivity.launch(_mActivity, 0);
    }

    @OnClick(value = {R.id.phoneBtn})
    void phoneBtnClicker() {
        // Phone login needs no session check; it opens LoginFragment through MainFragment.
        EventBus.getDefault().post(new RedirectFragmentEvent(LoginFragment.newInstance()));
    }

    @OnClick(value = {R.id.msgItem})
    void msgItemClicker() {
        // Each login-gated item below follows this pattern: open its page when logged in,
        // otherwise offer the login dialog.
        if (AppContext.isUserLogedin()) {
            EventBus.getDefault().post(new RedirectFragmentEvent(MessageFragment.newInstance()));
        } else {
            notLogin();
        }
    }

    @OnClick(value = {R.id.picView})
    void picViewClick() {
        if (AppContext.isUserLogedin()) {
            EventBus.getDefault().post(new RedirectFragmentEvent(UserInfoFragment.newInstance()));
        } else {
            notLogin();
        }
    }

    @OnClick(value = {R.id.commentItem})
    void commentItemClicker() {
        if (AppContext.isUserLogedin()) {
            EventBus.getDefault().post(new RedirectFragmentEvent(UserCommentFragment.newInstance()));
        } else {
            notLogin();
        }
    }

    @OnClick(value = {R.id.collectionItem})
    void collectionItemClicker() {
        if (AppContext.isUserLogedin()) {
            EventBus.getDefault().post(new RedirectFragmentEvent(PostCollectionFragment.newInstance()));
        } else {
            notLogin();
        }
    }

    @OnClick(value = {R.id.signItem})
    void signItemClicker() {
        if (AppContext.isUserLogedin()) {
            EventBus.getDefault().post(new RedirectFragmentEvent(SignFragment.newInstance()));
        } else {
            notLogin();
        }
    }

    @OnClick(value = {R.id.historyItem})
    void historyItemClicker() {
        if (AppContext.isUserLogedin()) {
            EventBus.getDefault().post(new RedirectFragmentEvent(PostUserHistoryFragment.newInstance()));
        } else {
            notLogin();
        }
    }

    @Override
    protected void setupViews(View rootView, Bundle savedInstanceState) {
        // The two branches set opposite visibilities, so calling this again after a login or
        // logout switches the page fully between states.
        if (AppContext.isUserLogedin()) {
            versionText.setVisibility(View.VISIBLE);
            versionText.setText(getString(R.string.app_name) + " V1.0.4");
            notLoginView.setVisibility(View.GONE);
            menuRecyclerview.setVisibility(View.VISIBLE);
            initUserInfo();
            rendererMenu();
            initMessageNum();
        } else {
            nickname_text.setText("请登录");
            // Logged out, a bundled placeholder replaces the user's picture.
            Glide.with(_mActivity).load(R.drawable.test_pic).into(picView);
            menuRecyclerview.setVisibility(View.GONE);
            notLoginView.setVisibility(View.VISIBLE);
        }
        if (!addEventBus) {
            // Sits under the same guard as registration, so the device report goes out once per
            // view, not on every login-state redraw.
            presenter.reportDevinfo();
            // Registration happens once per view: onDestroyView unregisters and clears the flag, so
            // a view rebuilt on the same instance registers again.
            EventBus.getDefault().register(this);
            addEventBus = true;
        }

    }

    /**
     * Uses the activity's fragment manager rather than this fragment's child manager.
     */
    private void notLogin() {
        LoginDialog loginDialog = LoginDialog.newInstance();
        loginDialog.show(getActivity().getSupportFragmentManager(), "");
    }

    private void initMessageNum() {
        presenter.getMessageNum();
    }

    private void initUserInfo() {
        presenter.getUserPic();
    }

    private void rendererMenu() {
        // The layout manager is set before the menu request so that the RecyclerView can lay out
        // items once showMenu attaches the adapter.
        menuRecyclerview.setLayoutManager(new LinearLayoutManager(_mActivity));
        presenter.getUserMenu();
    }

    private void registerPrifit() {
        presenter.getRegisterPrifit();
    }

    private void notLoginChanger() {
        // Clears the session in AppContext; callers then run setupViews so the page reflects the
        // logged-out state.
        AppContext.logout();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        addEventBus = false;
        super.onDestroyView();
    }

    /**
     * 展示用户信息
     * @param resp
     */
    @Override
    public void showUserPic(UserInfoResp resp) {
        // On a failed response, the nickname and picture keep whatever setupViews put there.
        if (resp.isSuccess()) {
            nickname_text.setText(resp.getNickname());
            Glide.with(_mActivity)
                    .load((resp.getPortrait()))
                    .into(picView);
        }
    }

    /**
     * 展示消息数量
     * @param baseResult
     */
    @Override
    public void showMessageNum(BaseResult baseResult) {
        // The count is concatenated into a string; an int passed straight to setText would be read
        // as a resource id.
        msg_num_text.setText("" + baseResult.getNum());
    }

    /**
     * Keeps every item whose type is not "app", and keeps an "app" item only if its href is listed
     * in R.array.appRanges. Example: items web/help, app/fans and app/shop, with appRanges holding
     * fans, give web/help and app/fans in their original order.
     */
    private List<MenuItem> appRangeCheck(List<MenuItem> result) {
        String[] apps = _mActivity.getResources().getStringArray(R.array.appRanges);
        List<String> appList = Arrays.asList(apps);
        List<MenuItem> menuList = new ArrayList<>();
        for (MenuItem item : result) {
            if (item.getType().equals("app")) {
                if (!appList.contains(item.getHref())) {
                    continue;
                }
            }
            menuList.add(item);
        }
        return menuList;
    }
    /**
     * 展示菜单
     * @param result
     */
    @Override
    public void showMenu(List<MenuItem> result) {
        // Filtering happens before the adapter sees the list, so filtered-out app entries never
        // reach doAction.
        List<MenuItem> menuList = appRangeCheck(result);
        pressResponse(menuList);

    }

    private void pressResponse(List<MenuItem> result) {
        UserMenuAdapter userMenuAdapter = new UserMenuAdapter(_mActivity, result);

        userMenuAdapter.setNewData(result);
        menuRecyclerview.setAdapter(userMenuAdapter);
        // The clicked item is read back from the adapter by position and handed to doAction, which
        // checks the login state again.
        userMenuAdapter.setOnItemClickListener((adapter, view, position) -> {
            MenuItem item = (MenuItem) adapter.getItem(position);
            doAction(item);
        });
    }

    /**
     * 注册收益展示
     * @param baseResult
     */
    @Override
    public void showRegisterPrifit(BaseResult baseResult) {
        // A failed result shows nothing and skips the menu refresh.
        if (baseResult.isSuccess()) {
            RegisterPackDialog registDialog = RegisterPackDialog.newInstance();
            DecimalFormat df = new DecimalFormat("0.00");
            df.setRoundingMode(RoundingMode.HALF_DOWN);

            // The value of getNum is divided by 100 and shown with two decimals, rounding half
            // down. Example: 150 becomes 1.5 and shows "1.50", and 12345 shows "123.45".
            registDialog.setProfit(df.format((float) baseResult.getNum() / 100));
            registDialog.show(getActivity().getSupportFragmentManager(), "");
            // The menu shows the balance, which now holds the reward
            presenter.getUserMenu();
        }
    }

    /**
     * Runs on the main thread because every branch touches views. The statuses are distinct
     * strings, so at most one branch runs per event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventPost(UserViewChangeEvent messageEvent) {
        String status = messageEvent.getStatus();
        if (UserViewChangeEvent.LOGINED.equals(status)) {
            // Called with nulls because setupViews ignores both arguments; it redraws for
            // whichever state AppContext reports.
            setupViews(null, null);
            // A LOGINED event must carry a User, because its picture is loaded directly.
            Glide.with(_mActivity)
                    .load(messageEvent.getUser().getPic())
                    .into(picView);
            // Asks for the registration reward; showRegisterPrifit displays it and refreshes the
            // menu.
            registerPrifit();
        }
        if (UserViewChangeEvent.EXIT_LOGIN.equals(status)) {
            // Logout comes first so that setupViews sees no session and switches to the logged-out
            // layout.
            notLoginChanger();
            setupViews(null, null);
        }
        if (UserViewChangeEvent.UPDATE_PASSWORD.equals(status)) {
            notLoginChanger();
            setupViews(null, null);
            ViewUtil.showMessage(R.drawable.tips_smile, "密码已修改，请重新登录");
            // After the forced logout, the login page opens so the user can sign in with the new
            // password.
            EventBus.getDefault().post(new RedirectFragmentEvent(LoginFragment.newInstance()));
        }
        if (UserViewChangeEvent.UPDATE_INFO.equals(status)) {
            User u = messageEvent.getUser();
            // Only fields that are non-empty in the event overwrite the stored user; the merged
            // user is then handed back to AppContext.login.
            if (u != null) {
                User user = AppContext.user;
                if (!TextUtils.isEmpty(u.getPic())) {
                    Glide.with(_mActivity)
                            .load(u.getPic())
                            .into(picView);
                    user.setPic(u.getPic());
                }
                if (!TextUtils.isEmpty(u.getNickname())) {
                    nickname_text.setText(u.getNickname());
                    user.setNickname(u.getNickname());
                }
                AppContext.login(user);
            }
        }
        if (UserViewChangeEvent.MESSAGE_NUM_UPDATE.equals(status)) {
            // Resets the shown count to zero without asking the presenter again.
            msg_num_text.setText("0");
        }

    }

    private void doAction(MenuItem item) {
        // Every menu action requires a session; without one, the login dialog opens instead.
        if (!AppContext.isUserLogedin()) {
            notLogin();
            return;
        }
        if ("web".equals(item.getType())) {
            // A web item opens WebViewFragment with its name and href.
            EventBus.getDefault().post(new RedirectFragmentEvent(WebViewFragment.newInstance(item.getName(), item.getHref())));

        } else if ("app".equals(item.getType())) {
            // An app item is matched by its href, and an href outside these six does nothing. Each
            // check is separate, but the literals differ, so at most one page opens.
            if ("info".equals(item.getHref())) {
                EventBus.getDefault().post(new RedirectFragmentEvent(UserInfoFragment.newInstance()));
            }
            if ("fans".equals(item.getHref())) {
                EventBus.getDefault().post(new RedirectFragmentEvent(InviteMainFragment.newInstance()));
            }
            if ("wallet".equals(item.getHref())) {
                EventBus.getDefault().post(new RedirectFragmentEvent(CashMainFragment.newInstance()));
            }
            if ("feedback".equals(item.getHref())) {
                EventBus.getDefault().post(new RedirectFragmentEvent(FeedBackFragment.newInstance()));
            }
            if ("setings".equals(item.getHref())) {
                EventBus.getDefault().post(new RedirectFragmentEvent(SetingsFragment.newInstance()));
            }
            if ("party".equals(item.getHref())) {
                EventBus.getDefault().post(new RedirectFragmentEvent(TaskMainFragment.newInstance()));
            }
        }
    }
}
