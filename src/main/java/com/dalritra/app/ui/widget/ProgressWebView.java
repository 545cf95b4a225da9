/*
 * A WebView set up for JavaScript pages that can resize itself to its content and signals once
 * drawing has begun. The constructor installs view and chrome clients, enables JavaScript, DOM
 * storage and the wide-viewport overview layout, exposes this object to page scripts as fttapp,
 * and picks a default zoom from screen density. Page scripts call resize with a CSS height, which
 * is scaled to pixels and applied later through the handler. onPause and onResume share the
 * mIsPaused flag, and the optional finish listener is called on the fifth draw pass.
 */
package com.dalritra.app.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import java.lang.reflect.Method;

import static android.webkit.WebSettings.ZoomDensity.CLOSE;
import static android.webkit.WebSettings.ZoomDensity.FAR;
import static android.webkit.WebSettings.ZoomDensity.MEDIUM;

public class ProgressWebView extends WebView {


    private static final String TAG = "maomao";
    private int drawCount = 0;
    public OnFinishedListener onFinishedListener;

    public interface OnFinishedListener {
        void finish();
    }

    @Nullable
    public OnFinishedListener getOnFinishedListener() {
        return onFinishedListener;
    }

    public void setOnFinishedListener(OnFinishedListener onFinishedListener) {
        this.onFinishedListener = onFinishedListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // drawCount keeps counting past 5, so the equality test is true on one pass only for each
        // view instance. If no listener is set at that moment, the signal is not delivered later.
        drawCount++;
        // notify the listener once, on the fifth draw pass
        if (drawCount == 5) {
            Log.i("webview开始绘制", "" + drawCount);
            if (getOnFinishedListener() != null) {
                getOnFinishedListener().finish();
            }
        }
    }

    private Runnable runnable;

    /**
     * Looks up a public no-argument WebView method by name and invokes it on this view, not on the
     * view argument. Any lookup or invocation exception is caught and dropped.
     */
    private void callHiddenWebViewMethod(WebView view, String methodName) {
        try {
            Method method = WebView.class.getMethod(methodName);
            method.invoke(this);
        } catch (Exception e) {
        }
    }

    private boolean mIsPaused = false;

    /**
     * mIsPaused makes repeated pause calls harmless, so timers are paused once and resumed once. It
     * is set before the call, which reaches this view's own onPause or onResume again.
     */
    private void pauseBrowser() {
        if (!mIsPaused) {
            mIsPaused = true;
            callHiddenWebViewMethod(this, "onPause");
            pauseTimers();
        }
    }

    private void resumeBrowser() {
        // Acts only after a pause has actually happened, so a resume with no pause before it does
        // nothing.
        if (mIsPaused) {
            mIsPaused = false;
            callHiddenWebViewMethod(this, "onResume");
            resumeTimers();
        }
    }

    /**
     * Created during construction, so it posts to the looper of the thread that built the view,
     * normally the UI thread.
     */
    private Handler handler = new Handler();

    @Override
    public void onPause() {
        // The reflective onPause in pauseBrowser dispatches back into this override, which finds
        // the flag already set and calls super.onPause. Control then returns here and
        // super.onPause runs again.
        pauseBrowser();
        super.onPause();
    }

    @Override
    public void onResume() {
        resumeBrowser();
        super.onResume();
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // onPageStarted has an empty body, so the base WebViewClient version is not called;
        // onPageFinished calls the base and logs the URL.
        this.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

            }


            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.i("webview:onPageFinished", url);
            }


        });
        // This is the nested WebChromeClient declared below, not the android.webkit class; it only
        // forwards progress to the base class.
        setWebChromeClient(new WebChromeClient());
        WebSettings webSettings = getSettings();
        this.setBackgroundColor(Color.WHITE);
        webSettings.setJavaScriptEnabled(true); // 设置支持javascript脚本
        webSettings.setUseWideViewPort(true); //将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);// 设置webview的缓存模式
        webSettings.setDomStorageEnabled(true);
        // Page scripts reach the @JavascriptInterface methods of this view, here resize, through
        // the global name fttapp.
        addJavascriptInterface(this, "fttapp");
        int densityDpi = getResources().getDisplayMetrics().densityDpi;
        Log.d(TAG, "densityDpi = " + densityDpi);

        // HIGH, XHIGH and TV densities map to FAR, MEDIUM maps to MEDIUM and LOW maps to CLOSE.
        // Any other value, such as 480 dpi, falls through to MEDIUM.
        if (densityDpi == DisplayMetrics.DENSITY_HIGH) {
            webSettings.setDefaultZoom(FAR);
        } else if (densityDpi == DisplayMetrics.DENSITY_MEDIUM) {
            webSettings.setDefaultZoom(MEDIUM);
        } else if (densityDpi == DisplayMetrics.DENSITY_LOW) {
            webSettings.setDefaultZoom(CLOSE);
        } else if (densityDpi == DisplayMetrics.DENSITY_XHIGH) {
            webSettings.setDefaultZoom(FAR);
        } else if (densityDpi == DisplayMetrics.DENSITY_TV) {
            webSettings.setDefaultZoom(FAR);
        } else {
            webSettings.setDefaultZoom(MEDIUM);
        }
    }


    public class WebChromeClient extends android.webkit.WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    }

    @JavascriptInterface
    public void resize(final float height) {
        float density = getResources().getDisplayMetrics().density;
        // Converts the CSS height to device pixels. Example: height 600 at density 2.0 gives 1200;
        // 100.5 at density 1.5 gives 150.75, which is truncated to 150.
        final int newHeight = (int) (density * height);
        // the layout change is posted through the handler rather than applied on the JS thread
        runnable = new Runnable() {
            @Override
            public void run() {
                // The new height is applied only when the parent is a LinearLayout; under any
                // other parent the call is ignored. Each resize call replaces the runnable field,
                // but runnables already posted still run.
                if (getLayoutParams() instanceof LinearLayout.LayoutParams) {
                    Log.i("webview", "调整webview窗口大小开始》》》》》》》》》" + height);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();
                    params.height = newHeight;
                    setLayoutParams(params);
                }
            }
        };
        if (handler != null) {
            // The 50 ms delay is passed to postDelayed; the layout change runs that long after the
            // script call.
            handler.postDelayed(runnable, 50);
        }

    }
}
