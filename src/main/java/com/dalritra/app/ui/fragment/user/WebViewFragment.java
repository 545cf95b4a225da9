/*
 * Shows a web page inside a fragment under a toolbar titled from the arguments. newInstance stores
 * the title and URL in the arguments, and setupViews reads them back. setupViews then configures
 * the WebView and its client, creates the loading/error overlay over the WebView and starts the
 * load. The client drives the overlay during a load: loading when a page starts, error with a
 * retry action on failure, and the restored content when a page finishes without error. It also
 * remembers the last finished URL for that retry.
 */
package com.dalritra.app.ui.fragment.user;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.dalritra.app.AppContext;
import com.dalritra.app.R;
import com.dalritra.app.ui.fragment.BaseFragment;
import com.dalritra.app.ui.widget.VaryViewHelperController;
import com.dalritra.app.utils.AppUtil;
import com.dalritra.app.utils.ViewUtil;

public class WebViewFragment extends BaseFragment {

  /**
   * Argument key for the page URL; the title uses the literal key "title".
   */
  public static final String BUNDLE_KEY_URL = "url";

  @BindView(R.id.webView)
  WebView mWebView;
  @BindView(R.id.toolbar)
  Toolbar toolbar;

  private String mWebUrl;
  private String title;
  private VaryViewHelperController mVaryViewHelperController;

  /**
   * Before loading, copies the app's cookies for this URL into the WebView and appends the app's
   * suffix to the default user agent. It reads the current agent string, so each call appends the
   * suffix again.
   */
  private void loadUrl() {
    if (!TextUtils.isEmpty(mWebUrl)) {
      //设置Cookie
      AppUtil.syncCookies(_mActivity, mWebUrl);
      WebSettings webSettings = mWebView.getSettings();
      String userUserAgent = mWebView.getSettings().getUserAgentString();
      webSettings.setUserAgentString(userUserAgent + AppContext.getAppendUserUserAgent());
      mWebView.loadUrl(mWebUrl);
    } else {
      ViewUtil.showMessage(R.drawable.tips_error, "打开地址为空");
    }
  }


  /**
   * The arguments built here are the only source of mWebUrl and title; setupExtraData reads them
   * back with the same keys.
   */
  public static WebViewFragment newInstance(String title, String url) {
    Bundle args = new Bundle();
    args.putString(BUNDLE_KEY_URL, url);
    args.putString("title", title);
    WebViewFragment fragment = new WebViewFragment();
    fragment.setArguments(args);
    return fragment;
  }


  @Override
  protected int getLayoutId() {
    return R.layout.fragment_procotol;
  }

  private void setupExtraData() {
    // getArguments is dereferenced directly, so the fragment must be created with arguments, as
    // newInstance does.
    this.mWebUrl = getArguments().getString(BUNDLE_KEY_URL);
    title = getArguments().getString("title");
  }

  @Override
  protected void setupViews(View fragmentRootView, final Bundle savedInstanceState) {
    // The arguments are read first because initToolbar needs title. The WebView client and the
    // overlay controller must exist before loadUrl, because the client's callbacks use
    // mVaryViewHelperController.
    setupExtraData();
    initToolbar(toolbar, title);
    setupWebView();
    mVaryViewHelperController = new VaryViewHelperController(mWebView);
    loadUrl();
  }


  private void setupWebView() {
    WebSettings webSettings = mWebView.getSettings();

    webSettings.setJavaScriptEnabled(true);
    mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

    webSettings.setDefaultTextEncodingName("UTF-8");
    webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

    webSettings.setBuiltInZoomControls(false);

    webSettings.setSupportMultipleWindows(true);
    webSettings.setUseWideViewPort(true);
    webSettings.setLoadWithOverviewMode(true);
    webSettings.setSupportZoom(false);
    webSettings.setPluginState(WebSettings.PluginState.ON);
    webSettings.setDomStorageEnabled(true);
    webSettings.setLoadsImagesAutomatically(true);
    mWebView.setWebViewClient(new WebViewClient() {
      // Per-load error flag shared by the three callbacks below.
      private boolean failed;

      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Cleared at each page start, so an error from an earlier load does not block restoring
        // the content for this one.
        failed = false;
        mVaryViewHelperController.showLoading("");
      }

      @Override
      public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // A page that fails keeps the error view, also past the onPageFinished that follows
        failed = true;
        // Retry reloads mWebUrl, which by then is the last page that finished, not necessarily the
        // URL passed in.
        mVaryViewHelperController.showError(null, v -> mWebView.loadUrl(mWebUrl));
      }

      @Override
      public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (!failed) {
          mVaryViewHelperController.restore();
        }
        // Tracks the last finished URL, including redirects and pages navigated to inside the
        // WebView, so that retry reloads the current page.
        mWebUrl = url;
      }
    });
  }



}
