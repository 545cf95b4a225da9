/*
 * Reports that an article was read to the profit API and briefly shows the server's message. The
 * constructor only starts a 3000 ms timer. When it fires, next sends the uuid, article code and
 * title on an io thread and handles the reply on the main thread. A successful reply opens a
 * non-cancelable tip dialog that a second timer closes after 1500 ms.
 */
package com.dalritra.app.ui.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalritra.app.AppContext;
import com.dalritra.app.R;
import com.dalritra.app.api.ApiFactory;
import com.dalritra.app.api.response.BaseResult;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReadArticleProfitHelper {

    public ReadArticleProfitHelper(Context context, String code, String title) {
        // No request is sent here; it goes out about three seconds later from the timer's
        // callback.
        Observable.timer(3000, TimeUnit.MILLISECONDS).subscribe(tick -> next(context, code, title));
    }

    private void next(Context context, String code, String title) {
        String uuid = AppContext.getUuid();
        // TextUtils.isEmpty treats null and "" alike, so without a uuid no request is sent and no
        // tip is shown.
        if (TextUtils.isEmpty(uuid)) {
            return;
        }
        ApiFactory.getProfitAPI().readArticleProfit(uuid, code, title).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseResult>() {
            @Override
            public void onCompleted() {
                Log.i("", "完成");

            }

            @Override
            public void onError(Throwable e) {
                // Failures are only logged; no dialog or retry follows.
                Log.i("", "" + e);
            }

            @Override
            public void onNext(BaseResult baseResult) {
                // Only a successful result shows the tip, and only while the screen's activity
                // is not finishing. A failed result is dropped silently, like an error.
                if (baseResult.isSuccess() && !((Activity) context).isFinishing()) {
                    final ReadArticleProfitTipsDialog readArticleProfitTipsDialog = new ReadArticleProfitTipsDialog(context, baseResult.getMsg());
                    readArticleProfitTipsDialog.show();
                    // The dialog cannot be cancelled by the user, so this timer is what closes it,
                    // about 1.5 seconds after it is shown.
                    Observable.timer(1500, TimeUnit.MILLISECONDS).subscribe(tick -> readArticleProfitTipsDialog.dismiss());
                }
            }
        });
    }

    /**
     * Tip dialog whose text is the reply message; setCancelable(false) keeps back presses from
     * closing it.
     */
    public class ReadArticleProfitTipsDialog extends AlertDialog {
        private TextView tips_text;
        private ImageView tips_icon;
        private String message = null;

        public ReadArticleProfitTipsDialog(Context context, String message) {
            super(context, R.style.ReadArticleDialogStyle);
            this.message = message;
            setCancelable(false);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.comm_read_article_profit);
            tips_text = (TextView) this.findViewById(R.id.tips_text);
            tips_text.setText(message);
            tips_icon = (ImageView) this.findViewById(R.id.tips_icon);
            tips_icon.setColorFilter(Color.WHITE);
        }
    }
}
