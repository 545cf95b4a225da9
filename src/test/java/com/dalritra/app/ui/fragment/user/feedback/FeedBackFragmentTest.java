package com.dalritra.app.ui.fragment.user.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalritra.app.R;
import com.dalritra.app.RunningApp;
import com.dalritra.app.api.ApiFactory;
import com.dalritra.app.api.response.QuesitionMessageResp;
import com.dalritra.app.bean.User;
import com.dalritra.app.ui.fragment.user.settings.ImageGridFragment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class FeedBackFragmentTest extends RunningApp {

    /** The device's media store as it holds pictures: a table of image rows. */
    public static class MediaProvider extends ContentProvider {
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
            return "image/*";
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

    private View openFeedback(View user) {
        tapMenu(user, "在线反馈");
        View view = top(FeedBackFragment.class).getView();
        awaitText(view, "您好，我是客服小花");
        return view;
    }

    private static List<?> rows(View screen) {
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) screen.findViewById(R.id.recycler_view)).getAdapter()).getData();
    }

    private static QuesitionMessageResp.Message row(View screen, int i) {
        return ((FeedBackFragment.QuesitionMessage) rows(screen).get(i)).getMessage();
    }

    private List<QuesitionMessageResp.Message> onServer(User me) {
        return ApiFactory.getQuestionAPI().list(me.getUid(), 0).toBlocking().first().getList();
    }

    @Test
    public void questionAndPictureAreSentThenListedWithTheAnswer() throws Exception {
        User me = signIn("secret1");
        View user = openUserTab();
        View screen = openFeedback(user);
        awaitText(screen, "huahuo_kefu");
        EditText question = (EditText) screen.findViewById(R.id.edt_question);

        // Blank text is not sent
        question.setText("  ");
        click(screen.findViewById(R.id.btn_send));
        assertEquals(1, rows(screen).size());

        question.setText("怎么提现？");
        click(screen.findViewById(R.id.btn_send));
        await("the question sent", () -> row(screen, 1).isStatusNormal());
        assertEquals("怎么提现？", onServer(me).get(0).getContext());

        // A picture of the device's gallery, chosen in the picker
        File picture = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "Camera/flower.png");
        picture.getParentFile().mkdirs();
        Files.write(picture.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        MediaProvider media = Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        ContentValues image = new ContentValues();
        image.put(MediaStore.Images.Media.DATA, picture.getPath());
        image.put(MediaStore.Images.Media.DISPLAY_NAME, picture.getName());
        image.put(MediaStore.Images.Media.DATE_ADDED, 1500000000L);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(screen.findViewById(R.id.iv_add_pic));
        GridView grid = (GridView) top(ImageGridFragment.class).getView().findViewById(R.id.grid_view);
        await("the picture in the grid", () -> grid.getChildCount() == 2);
        click(grid.getChildAt(1).findViewById(R.id.iv_thumb));
        top(FeedBackFragment.class);
        await("the picture sent", () -> onServer(me).size() == 2 && row(screen, 2).isStatusNormal());
        media.db.close();
        assertEquals("img", onServer(me).get(1).getType());
        assertTrue(row(screen, 2).getContext().startsWith(backend().url() + "/media/"));

        // Customer service answers; the chat, opened again, holds both and the answer
        backend().answer(me.getUid(), "在钱包里申请提现");
        controller.get().onBackPressed();
        View again = openFeedback(user);
        awaitText(again, "在钱包里申请提现");
        assertEquals(4, rows(again).size());
        assertEquals("怎么提现？", row(again, 0).getContext());
        assertTrue(row(again, 0).isMe() && !row(again, 2).isMe());
        assertFalse(row(again, 1).isText());
    }
}
