package com.dalritra.app.utils;

import android.content.Context;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dalritra.app.App;
import com.dalritra.app.ui.widget.TipsToast;

/**
 * The app's shared feedback views: one progress dialog at a time, which a view opens before a
 * request and which the view or the request's callback closes, and short tips with an icon.
 */
public class ViewUtil {

	private static MaterialDialog progressDialog;

	private ViewUtil() {
	}

	/**
	 * Shows an indeterminate progress dialog with the given text, closing one still open first.
	 */
	public static void createProgressDialog(Context context, String msg) {
		// Closes the previous dialog first so it is not left open with nothing holding it.
		dismissProgressDialog();
		progressDialog = new MaterialDialog.Builder(context)
				.content(msg)
				.progress(true, 0)
				.show();
	}

	/**
	 * Closes the progress dialog if one is open; safe to call when none is.
	 */
	public static void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// Always cleared, also when the dialog was closed elsewhere, so the activity's dialog is
		// not held.
		progressDialog = null;
	}

	/**
	 * Shows msg as a short tip with the drawable iconRes above it, centred on the screen.
	 */
	public static void showMessage(int iconRes, String msg) {
		// The application context lets a tip show after its screen finishes, as WXEntryActivity
		// does right after showing one.
		TipsToast toast = TipsToast.makeText(App.getContext(), msg, Toast.LENGTH_SHORT);
		toast.setIcon(iconRes);
		toast.show();
	}
}
