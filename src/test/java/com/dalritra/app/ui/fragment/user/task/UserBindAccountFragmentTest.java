/*
 * Walks a WeChat-created account through binding a phone by SMS code and password, with an expired
 * code refused once, and then through binding QQ. The code is read from the backend stub. The
 * login API then proves that the new phone and password work.
 */
package com.dalritra.app.ui.fragment.user.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.dalritra.app.AppContext;
import com.dalritra.app.R;
import com.dalritra.app.RunningApp;
import com.dalritra.app.api.ApiFactory;
import com.dalritra.app.ui.activity.login.QQLoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class UserBindAccountFragmentTest extends RunningApp {

    @Test
    public void wechatUserBindsPhoneWithCodeSetsPasswordThenBindsQQ() {
        // A WeChat login code made from a fresh number gives a new account each time the test
        // runs.
        keep(ApiFactory.getUserAPI().wechatLogin("wx" + newPhone(), AppContext.getDeviceId()).toBlocking().first());
        String phone = newPhone();
        openUserMenu("任务中心");
        TaskMainFragment tasks = awaitScreen(TaskMainFragment.class);
        awaitText(tasks.getView(), "点击绑定");
        click(tasks, R.id.bind_account_item);
        UserBindAccountFragment bind = awaitScreen(UserBindAccountFragment.class);
        awaitText(bind.getView(), "微信用户");
        click(bind, R.id.phone_item);

        PhoneAddFragment add = awaitScreen(PhoneAddFragment.class);
        type(add, R.id.mobileText, phone);
        click(add, R.id.codeBtn);
        awaitTip("验证码已发送");
        // The code the backend issued for this phone is typed, and only then does the password
        // panel appear.
        type(add, R.id.codeText, backend().codeFor(phone));
        await("the password panel", () -> add.pwdPanel.getVisibility() == View.VISIBLE);
        type(add, R.id.pwdText, "secret1");
        type(add, R.id.confimPwdText, "secret1");
        // A code that has run out is refused, and the screen stays for another try
        clickWithExpiredCode(add, R.id.btnOk);
        // The refused try leaves the phone screen resumed for another try.
        assertTrue(add.isResumed());
        click(add, R.id.btnOk);
        awaitTip("手机号和密码设置成功");
        awaitText(awaitScreen(UserBindAccountFragment.class).getView(), phone);
        assertTrue(ApiFactory.getUserAPI().login(phone, "secret1").toBlocking().first().isSuccess());

        click(bind, R.id.qq_item);
        // The QQ tap starts an activity. It is built here from the intent the app last started,
        // then run until it finishes.
        ActivityController<QQLoginActivity> qq = Robolectric.buildActivity(QQLoginActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        await("the QQ bind", () -> qq.get().isFinishing());
        qq.pause().stop().destroy();
        await("QQ shown as bound", () -> ((TextView) bind.getView().findViewById(R.id.qq_text)).getText().toString().startsWith("QQ"));
        // Once QQ is bound, its row drops the arrow.
        assertEquals(View.GONE, bind.qq_arrow_img.getVisibility());
    }
}
