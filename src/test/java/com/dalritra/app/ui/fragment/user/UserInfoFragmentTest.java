package com.dalritra.app.ui.fragment.user;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.bumptech.glide.request.GenericRequest;
import com.bumptech.glide.request.Request;
import com.dalritra.app.AppContext;
import com.dalritra.app.R;
import com.dalritra.app.api.ApiFactory;
import com.dalritra.app.bean.User;
import com.dalritra.app.ui.fragment.UserFragment;
import com.dalritra.app.ui.fragment.user.login.LoginFragment;
import com.dalritra.app.ui.fragment.user.settings.ImageGridFragment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import okio.Okio;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class UserInfoFragmentTest extends AccountScreens {

    /** The device's images as MediaStore holds them: one table, filled by insert. */
    public static class DeviceImages extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, date_added INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return db.query("images", projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return ContentUris.withAppendedId(uri, db.insert("images", null, values));
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void showsUserAndUploadsPictureFromDeviceImages() throws Exception {
        User user = signIn("secret1");
        String seeded = user.getPic();
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "Camera/green.png");
        picture.getParentFile().mkdirs();
        BufferedImage image = new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, 0x00ff00);
        ImageIO.write(image, "png", picture);
        Robolectric.setupContentProvider(DeviceImages.class, MediaStore.AUTHORITY);
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DATA, picture.getPath());
        row.put(MediaStore.Images.Media.DISPLAY_NAME, picture.getName());
        row.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);

        UserFragment tab = userTab();
        click(tab, R.id.picView);
        UserInfoFragment info = awaitTop(UserInfoFragment.class);
        awaitText(info.getView(), user.getNickname());

        click(info, R.id.pic_item);
        ImageGridFragment grid = awaitTop(ImageGridFragment.class);
        GridView images = (GridView) grid.getView().findViewById(R.id.grid_view);
        await("the device's picture", () -> images.getChildCount() == 2);
        click(images.getChildAt(1).findViewById(R.id.iv_thumb));
        awaitTip("头像上传成功");
        assertNotEquals(seeded, AppContext.user.getPic());
        assertArrayEquals(Files.readAllBytes(picture.toPath()),
                Okio.buffer(Okio.source(new URL(AppContext.user.getPic()).openStream())).readByteArray());
        // The user tab shows the picture the server now serves
        View picView = tab.getView().findViewById(R.id.picView);
        await("the new picture shown", () -> AppContext.user.getPic().equals(model(picView.getTag()))
                && ((Request) picView.getTag()).isComplete());
    }

    @Test
    public void changesNicknameThenPasswordWhenTheOldOneMatches() {
        String phone = signedIn("secret1");
        UserFragment tab = userTab();
        clickRow((RecyclerView) tab.getView().findViewById(R.id.menuRecyclerview), "我的资料");
        UserInfoFragment info = awaitTop(UserInfoFragment.class);
        click(info, R.id.nickname_item);
        UpdateNickNameFragment nick = awaitTop(UpdateNickNameFragment.class);
        type(nick, R.id.nickname_text, "新名字");
        click(nick, R.id.btnOk);
        awaitTip("昵称修改成功");
        awaitText(info.getView(), "新名字");
        assertEquals("新名字", ((TextView) tab.getView().findViewById(R.id.nickname_text)).getText().toString());

        click(info, R.id.pwd_item);
        UpdatePwdFragment pwd = awaitTop(UpdatePwdFragment.class);
        type(pwd, R.id.old_pwd_text, "secret9");
        type(pwd, R.id.pwd_text, "secret2");
        type(pwd, R.id.confim_pwd_text, "secret2");
        click(pwd, R.id.btnOk);
        awaitTip("原密码错误");
        type(pwd, R.id.old_pwd_text, "secret1");
        click(pwd, R.id.btnOk);
        awaitTip("密码已修改，请重新登录");
        assertNull(AppContext.user);
        awaitTop(LoginFragment.class);
        assertEquals(1, controller.get().getSupportFragmentManager().getBackStackEntryCount());
        assertTrue(ApiFactory.getUserAPI().login(phone, "secret2").toBlocking().first().isSuccess());
    }

    /** What the Glide request of a view loads. */
    private static Object model(Object request) {
        try {
            Field model = GenericRequest.class.getDeclaredField("model");
            model.setAccessible(true);
            return model.get(request);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
