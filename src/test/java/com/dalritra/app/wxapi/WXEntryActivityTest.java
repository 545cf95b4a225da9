/*
 * Covers the WeChat entry activity. Without WeChat installed, the login button ends in a tip. A
 * WeChat authorization answer delivered to the activity logs the user in. entry builds the
 * activity from the intent the app last started, so each call must follow the action that starts
 * it.
 */
package com.dalritra.app.wxapi;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.dalritra.app.R;
import com.dalritra.app.RunningApp;
import com.dalritra.app.ui.fragment.UserFragment;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class WXEntryActivityTest extends RunningApp {

    private static ActivityController<WXEntryActivity> entry() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup();
    }

    @Test
    public void withoutWeChatSaysSoAndLogsInWithTheCodeWeChatAnswers() {
        UserFragment tab = userTab();
        click(tab, R.id.wechatBtn);
        ActivityController<WXEntryActivity> ask = entry();
        // The entry activity finishes at once when WeChat is absent.
        assertTrue(ask.get().isFinishing());
        awaitTip("请先安装微信");
        ask.pause().stop().destroy();

        // WeChat's answer to an authorization, as it sends it to the entry activity
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wx" + newPhone();
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        // The response is packed the way the WeChat SDK's message channel delivers it and
        // addressed to this app's entry activity.
        extras.putString("wx_token_key", "com.tencent.mm.openapi.token");
        Application app = RuntimeEnvironment.getApplication();
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.bundle = extras;
        assertTrue(MMessageActV2.send(app, args));
        ActivityController<WXEntryActivity> answer = entry();
        // The user tab shows the WeChat name ending in the code's last four characters, so a code
        // ending in 5678 gives 微信用户5678.
        awaitText(tab.getView(), "微信用户" + resp.code.substring(resp.code.length() - 4));
        assertTrue(answer.get().isFinishing());
        answer.pause().stop().destroy();
    }
}
