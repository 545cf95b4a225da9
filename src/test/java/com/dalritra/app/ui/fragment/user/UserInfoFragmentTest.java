/*
 * Drives the user-info screens through the running app. One test signs in, opens the profile from
 * the user tab and picks a device picture in the image grid. It then checks that the server serves
 * exactly those bytes and that the tab's image view loads the new URL. The other test changes the
 * nickname, then the password, first with a wrong old password and then with the right one. Both
 * tests read results from the UI and from direct API calls made with toBlocking.
 */
package com.dalritra.app.ui.fragment.user;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.bumptech.glide.request.GenericRequest;
import com.bumptech.glide.request.Request;
import com.dalritra.app.AppContext;
import com.dalritra.app.DeviceImages;
import com.dalritra.app.R;
import com.dalritra.app.RunningApp;
import com.dalritra.app.api.ApiFactory;
import com.dalritra.app.bean.User;
import com.dalritra.app.ui.fragment.UserFragment;
import com.dalritra.app.ui.fragment.user.login.LoginFragment;
import com.dalritra.app.ui.fragment.user.settings.ImageGridFragment;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;

import okio.Okio;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

public class UserInfoFragmentTest extends RunningApp {

    @Test
    public void showsUserAndUploadsPictureFromDeviceImages() throws Exception {
        User user = signIn("secret1");
        String seeded = user.getPic();
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "Camera/green.png");
        // The grid is awaited to show two items once this one picture is held, and the second of
        // them is clicked below.
        DeviceImages store = DeviceImages.holding(picture);

        UserFragment tab = userTab();
        click(tab, R.id.picView);
        UserInfoFragment info = awaitScreen(UserInfoFragment.class);
        awaitText(info.getView(), user.getNickname());

        click(info, R.id.pic_item);
        ImageGridFragment grid = awaitScreen(ImageGridFragment.class);
        GridView images = (GridView) grid.getView().findViewById(R.id.grid_view);
        await("the device's picture", () -> images.getChildCount() == 2);
        click(images.getChildAt(1).findViewById(R.id.iv_thumb));
        awaitTip("头像上传成功");
        // The store is shut down only after the upload tip has shown, not before.
        store.shutdown();
        assertNotEquals(seeded, AppContext.user.getPic());
        // Compares the file's bytes with those downloaded from the new picture URL, so the server
        // must serve the upload unchanged.
        assertArrayEquals(Files.readAllBytes(picture.toPath()),
                Okio.buffer(Okio.source(new URL(AppContext.user.getPic()).openStream())).readByteArray());
        // The user tab shows the picture the server now serves
        View picView = tab.getView().findViewById(R.id.picView);
        // The view's tag is read as a Glide Request. The wait holds until its model equals the new
        // URL and the request is complete, so an older load still in flight does not pass.
        await("the new picture shown", () -> AppContext.user.getPic().equals(model(picView.getTag()))
                && ((Request) picView.getTag()).isComplete());
    }

    @Test
    public void changesNicknameThenPasswordWhenTheOldOneMatches() {
        String phone = register("secret1", "").getPhone_number();
        keep(ApiFactory.getUserAPI().login(phone, "secret1").toBlocking().first());
        UserFragment tab = openUserMenu("我的资料");
        UserInfoFragment info = awaitScreen(UserInfoFragment.class);
        click(info, R.id.nickname_item);
        UpdateNickNameFragment nick = awaitScreen(UpdateNickNameFragment.class);
        type(nick, R.id.nickname_text, "新名字");
        click(nick, R.id.btnOk);
        awaitTip("昵称修改成功");
        awaitText(info.getView(), "新名字");
        assertEquals("新名字", ((TextView) tab.getView().findViewById(R.id.nickname_text)).getText().toString());

        click(info, R.id.pwd_item);
        UpdatePwdFragment pwd = awaitScreen(UpdatePwdFragment.class);
        // A wrong old password comes first and its tip must show. The form stays, so only the
        // old-password field is retyped before the second try.
        type(pwd, R.id.old_pwd_text, "secret9");
        type(pwd, R.id.pwd_text, "secret2");
        type(pwd, R.id.confim_pwd_text, "secret2");
        click(pwd, R.id.btnOk);
        awaitTip("原密码错误");
        type(pwd, R.id.old_pwd_text, "secret1");
        click(pwd, R.id.btnOk);
        awaitTip("密码已修改，请重新登录");
        // The form with the passwords is not written to the log
        assertFalse(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("secret2")));
        // After the password change there is no current user, the login screen shows, and the back
        // stack holds one entry.
        assertNull(AppContext.user);
        awaitScreen(LoginFragment.class);
        assertEquals(1, controller.get().getSupportFragmentManager().getBackStackEntryCount());
        // The new password works on the server, so the change was saved and not just accepted by
        // the form.
        assertTrue(ApiFactory.getUserAPI().login(phone, "secret2").toBlocking().first().isSuccess());
    }

    /** What the Glide request of a view loads. */
    private static Object model(Object request) {
        try {
            // Reads GenericRequest's private model field by reflection. This works only while the
            // tag is a GenericRequest, and a reflection failure is rethrown unchecked so the
            // waiting test fails at once.
            Field model = GenericRequest.class.getDeclaredField("model");
            model.setAccessible(true);
            return model.get(request);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
