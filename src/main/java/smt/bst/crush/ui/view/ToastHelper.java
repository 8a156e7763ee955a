/*
 * Shows a short toast at the bottom of the screen. The toast uses a custom inflated layout, and
 * its text is a formatted string holding the app name found for a package. getInstance keeps one
 * instance, built from the context of the first caller. showMessage builds the view with
 * createToastView and passes it to showToast, except on API level 25 (N_MR1), where it shows
 * nothing.
 */
package smt.bst.crush.ui.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import smt.bst.crush.R;
import smt.bst.crush.utils.AppInfoUtils;
import smt.bst.crush.utils.LogUtils;

public class ToastHelper {
	private Context context;
	private static ToastHelper instance;

	/**
	 * Checks for null, then locks on the class and checks again, so only one instance is built.
	 * The context from the first call is kept for good, and the context passed to any later call
	 * is not used.
	 */
	public static ToastHelper getInstance(Context context) {
		if (instance == null) {
			synchronized (ToastHelper.class) {
				if (instance == null) {
					instance = new ToastHelper(context);
				}
			}
		}
		return instance;
	}

	private ToastHelper(Context context) {
		this.context = context;
	}

	/**
	 * On Android 7.1 (N_MR1) nothing is shown. Any exception from building or showing the toast is
	 * logged, not thrown.
	 */
	public void showMessage(String packageName) {
		try {
			if (Build.VERSION.SDK_INT != Build.VERSION_CODES.N_MR1) {
				View view = createToastView(packageName);
				showToast(view, Toast.LENGTH_SHORT);
			}
		} catch (Exception e) {
			LogUtils.logException(e);
		}
	}

	private void showToast(View view, int duration) {
		Toast toast = new Toast(context);
		toast.setGravity(Gravity.BOTTOM, 0, 0);
		toast.setView(view);
		toast.setDuration(duration);
		toast.show();
	}

	@NonNull
	private View createToastView(String packageName) {
		// If inflating the layout or looking up the name throws, the exception is logged and the
		// layout reached so far is returned. That layout is null when inflation itself failed.
		View layout = null;
		try {
			layout = LayoutInflater.from(context).inflate(R.layout.d7, null);
			TextView text = layout.findViewById(R.id.nz);
			String appName = AppInfoUtils.getAppName(context, packageName);
			text.setText(context.getString(R.string.gk, appName));
		} catch (Exception e) {
			LogUtils.logException(e);
		}
		return layout;
	}
}
