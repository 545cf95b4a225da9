package com.dalritra.app.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.dalritra.app.AppConstant;

import java.io.File;

/**
 * Helpers around other installed apps, the user agent and the web view's cookies.
 */
public class AppUtil {

	private AppUtil() {
	}

	/**
	 * The system's default HTTP user agent, or "" where the platform sets none.
	 */
	public static String getDefaultUserAgent() {
		String agent = System.getProperty("http.agent");
		return agent == null ? "" : agent;
	}

	/**
	 * Whether an app with the given package name is installed.
	 */
	public static boolean isAppAvilible(Context context, String packageName) {
		try {
			// Flags 0: only whether the package is present matters.
			return context.getPackageManager().getPackageInfo(packageName, 0) != null;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * The version code of the installed app with the given package name, 0 when it is not
	 * installed.
	 */
	public static int getAppVersion(Context context, String packageName) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
			return info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	/**
	 * Opens the system installer for the apk file at the given path.
	 */
	public static void installApk(Context context, String apkPath) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
		// Needed because the context need not be an activity; starting an activity from another
		// context without this flag throws.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Opens the url in QQ Browser, or in the default browser when QQ Browser is not installed.
	 */
	public static void openByQQBrowser(Context context, String url) {
		openByBrowser(context, url, AppConstant.ThirdAppPackageName.QQ_BROWSER);
	}

	/**
	 * Opens the url in UC Browser, or in the default browser when UC Browser is not installed.
	 */
	public static void openByUCBrowser(Context context, String url) {
		openByBrowser(context, url, AppConstant.ThirdAppPackageName.UC_BROWSER);
	}

	private static void openByBrowser(Context context, String url, String browserPackage) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// The package is set only when installed; otherwise any app that handles the url is used.
		if (isAppAvilible(context, browserPackage)) {
			intent.setPackage(browserPackage);
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Hands the login cookies that ReceivedCookiesInterceptor stored over to the web view's cookie
	 * store for the url, so pages opened in the app see the same session as the API requests.
	 */
	@SuppressWarnings("deprecation")
	public static void syncCookies(Context context, String url) {
		// One string of "name=value" pairs split on ";", e.g. "sid=ab; uid=7" sets "sid=ab" and
		// "uid=7" for the url.
		String cookies = PreferenceUtils.getPrefString(context, PreferenceUtils.USER_COOKIE, null);
		if (TextUtils.isEmpty(cookies)) {
			return;
		}
		CookieManager cookieManager = CookieManager.getInstance();
		// The web view must accept cookies for the set ones to be sent.
		cookieManager.setAcceptCookie(true);
		for (String cookie : cookies.split(";")) {
			// Skips the empty piece a trailing ";" leaves.
			if (!TextUtils.isEmpty(cookie.trim())) {
				cookieManager.setCookie(url, cookie.trim());
			}
		}
		// From Lollipop flush writes the cookies to storage; older versions need a
		// CookieSyncManager, which must be created before sync.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			cookieManager.flush();
		} else {
			CookieSyncManager.createInstance(context).sync();
		}
	}
}
