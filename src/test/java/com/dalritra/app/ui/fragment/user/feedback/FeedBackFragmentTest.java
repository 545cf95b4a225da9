/*
 * Tests the feedback chat reached from the user menu. A text question and a gallery picture are
 * sent and checked both in the chat's adapter rows and in the server's question list. After the
 * backend adds an answer, the reopened chat holds four rows. The helpers read the RecyclerView
 * adapter's data directly and cast each row to a QuesitionMessage to reach its message.
 */
package com.dalritra.app.ui.fragment.user.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalritra.app.DeviceImages;
import com.dalritra.app.R;
import com.dalritra.app.RunningApp;
import com.dalritra.app.api.ApiFactory;
import com.dalritra.app.api.response.QuesitionMessageResp;
import com.dalritra.app.bean.User;
import com.dalritra.app.ui.fragment.user.settings.ImageGridFragment;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class FeedBackFragmentTest extends RunningApp {

    private View openFeedback() {
        openUserMenu("在线反馈");
        View view = awaitScreen(FeedBackFragment.class).getView();
        // The greeting is awaited so the screen counts as loaded; before anything is sent the chat
        // holds that one row.
        awaitText(view, "您好，我是客服小花");
        return view;
    }

    private static List<?> rows(View screen) {
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) screen.findViewById(R.id.recycler_view)).getAdapter()).getData();
    }

    private static QuesitionMessageResp.Message message(View screen, int i) {
        // Throws ClassCastException if row i is not a QuesitionMessage.
        return ((FeedBackFragment.QuesitionMessage) rows(screen).get(i)).getMessage();
    }

    private List<QuesitionMessageResp.Message> onServer(User me) {
        // Reads page 0 of the user's questions from the server. The test expects the question at
        // get(0) and the picture at get(1).
        return ApiFactory.getQuestionAPI().list(me.getUid(), 0).toBlocking().first().getList();
    }

    @Test
    public void questionAndPictureAreSentThenListedWithTheAnswer() throws Exception {
        User me = signIn("secret1");
        View screen = openFeedback();
        awaitText(screen, "huahuo_kefu");
        EditText question = (EditText) screen.findViewById(R.id.edt_question);

        // Blank text is not sent
        question.setText("  ");
        click(screen.findViewById(R.id.btn_send));
        assertEquals(1, rows(screen).size());

        question.setText("怎么提现？");
        click(screen.findViewById(R.id.btn_send));
        // Waits for the sent row's status, not only its presence, before the server's list is
        // read.
        await("the question sent", () -> message(screen, 1).isStatusNormal());
        assertEquals("怎么提现？", onServer(me).get(0).getContext());

        // A picture of the device's gallery, chosen in the picker
        DeviceImages images = DeviceImages.holding(
                new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "Camera/flower.png"));
        // The read permission is granted before the add-picture button is pressed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(screen.findViewById(R.id.iv_add_pic));
        GridView grid = (GridView) awaitScreen(ImageGridFragment.class).getView().findViewById(R.id.grid_view);
        await("the picture in the grid", () -> grid.getChildCount() == 2);
        click(grid.getChildAt(1).findViewById(R.id.iv_thumb));
        awaitScreen(FeedBackFragment.class);
        // Both must hold: the server lists two items and chat row 2 has a normal status.
        await("the picture sent", () -> onServer(me).size() == 2 && message(screen, 2).isStatusNormal());
        images.shutdown();
        assertEquals("img", onServer(me).get(1).getType());
        // A picture is sent as a link under the backend's media path rather than as text.
        assertTrue(message(screen, 2).getContext().startsWith(backend().url() + "/media/"));

        // Customer service answers; the chat, opened again, holds both and the answer
        backend().answer(me.getUid(), "在钱包里申请提现");
        // Going back and reopening loads the chat again, so the answer added meanwhile must
        // appear.
        controller.get().onBackPressed();
        View again = openFeedback();
        awaitText(again, "在钱包里申请提现");
        assertEquals(4, rows(again).size());
        assertEquals("怎么提现？", message(again, 0).getContext());
        // Rows 0 and 1 are the user's question and picture, and row 2 is the answer from the other
        // side.
        assertTrue(message(again, 0).isMe() && !message(again, 2).isMe());
        assertFalse(message(again, 1).isText());
    }
}
