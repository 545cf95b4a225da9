/*
 * Drives the daily sign-in screen through the running app: a first sign-in, a refused second try,
 * the rules page, and a sign-in on the following day reached by shifting the backend clock.
 * openSign reaches the screen and waits for its streak message. today finds the current day's cell
 * in the month grid. awaitDialog waits for the result dialog. The after-hook puts the clock back,
 * so one test's day offset does not carry into later tests.
 */
package com.dalritra.app.ui.fragment.user.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dalritra.app.R;
import com.dalritra.app.RunningApp;
import com.dalritra.app.ui.fragment.user.task.TaskMainFragment;

import java.time.Clock;
import java.time.Duration;
import java.util.Calendar;

import org.junit.After;
import org.junit.Test;

public class SignTest extends RunningApp {

    /**
     * Runs after each test, a failing one included, so the one-day offset set below never outlasts
     * its test.
     */
    @After
    public void backToToday() {
        backend().clock = Clock.systemDefaultZone();
    }

    private SignFragment openSign() {
        click(userTab(), R.id.signItem);
        SignFragment sign = awaitScreen(SignFragment.class);
        // Waiting for the streak text means the screen's data has arrived before any assertion
        // reads it.
        awaitText(sign.msg_text, "已连续签到");
        return sign;
    }

    /** Today's day in the month view. */
    private static TextView today(SignView month) {
        String day = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        // Child 0 is skipped, and the children from 1 on are read as weeks of TextView cells.
        // Equality, not containment, is tested, so on the 5th the cell "15" does not match "5".
        // With no match an AssertionError ends the test.
        for (int row = 1; row < month.getChildCount(); row++) {
            ViewGroup week = (ViewGroup) month.getChildAt(row);
            for (int i = 0; i < week.getChildCount(); i++) {
                TextView cell = (TextView) week.getChildAt(i);
                if (cell.getText().toString().equals(day)) {
                    return cell;
                }
            }
        }
        throw new AssertionError("no day " + day);
    }

    private MaterialDialog awaitDialog(String text) {
        // Each poll checks two things: a dialog must exist and its content must contain the text.
        // The dialog is then fetched again to return it.
        await("dialog " + text, () -> dialog(controller.get(), MaterialDialog.class) != null
                && dialog(controller.get(), MaterialDialog.class).getContentView().getText().toString().contains(text));
        return dialog(controller.get(), MaterialDialog.class);
    }

    @Test
    public void signsTodayOnceAndAgainTheNextDay() {
        signIn("secret1");
        SignFragment sign = openSign();
        assertEquals("已连续签到0天，今天签到 +10花粉", sign.msg_text.getText().toString());
        // Before signing, today's cell has no ColorDrawable background; after signing it gets one
        // in colorPrimary.
        assertFalse(today(sign.signView).getBackground() instanceof ColorDrawable);

        click(sign.btn_sign);
        click(awaitDialog("签到成功 +10花粉").getActionButton(DialogAction.NEGATIVE));
        awaitText(sign.btn_sign, "今日已签到");
        assertFalse(sign.btn_sign.isEnabled());
        assertEquals("已连续签到1天，明天签到 +15花粉", sign.msg_text.getText().toString());
        assertEquals(ContextCompat.getColor(sign.getContext(), R.color.colorPrimary),
                ((ColorDrawable) today(sign.signView).getBackground()).getColor());

        // A second try, on today in the month: the server's answer
        click(today(sign.signView));
        awaitTip("今天已经签到过了，明天再来吧");

        click(sign, R.id.rule_link_item);
        awaitText(awaitScreen(SignRuleFragment.class).getView(), "每天可以签到一次");
        // Two back presses leave the rule page and then the sign screen, so openSign opens it
        // again and waits for its data once more.
        controller.get().onBackPressed();
        controller.get().onBackPressed();

        // The backend clock moves one day ahead. The streak stays at 1, but the screen now offers
        // today's +15 sign-in.
        backend().clock = Clock.offset(Clock.systemDefaultZone(), Duration.ofDays(1));
        sign = openSign();
        assertEquals("已连续签到1天，今天签到 +15花粉", sign.msg_text.getText().toString());
        assertTrue(sign.btn_sign.isEnabled());
        click(sign.btn_sign);
        // Unlike the negative button used before, the positive button leads on to the task screen.
        click(awaitDialog("签到成功 +15花粉").getActionButton(DialogAction.POSITIVE));
        awaitScreen(TaskMainFragment.class);
    }
}
