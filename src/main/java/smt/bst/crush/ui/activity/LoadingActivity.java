/*
 * Splash screen that shows the app version, asks for any runtime permissions not yet granted on
 * API 23 and up, then routes to GuideAcitivty or MainActivity. The route comes from the
 * "sha_first_guide" preference, which defaults to true until the guide clears it. Normally the
 * route is taken one second later through the shared handler. If write-external-storage is denied
 * and shouldShowRequestPermissionRationale returns false, a non-cancelable dialog offers the app
 * settings page or continuing. Coming back from settings routes at once. onDestroy clears the
 * handler so a pending delayed open cannot fire after the activity is gone.
 */
package smt.bst.crush.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;

import smt.bst.crush.MainActivity;
import smt.bst.crush.R;
import smt.bst.crush.utils.AppInfoUtils;
import smt.bst.crush.utils.LogUtils;
import smt.bst.crush.utils.PrefsUtils;

public class LoadingActivity extends Activity {
    TextView versionText;
    private Context context;
    private Handler handler = new Handler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait is locked only below API 26; on 26 and up this call is skipped.
        if (Build.VERSION.SDK_INT < 26) {//8.0以下
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//强制为竖屏
        }
        setContentView(R.layout.ae);
        context = this;
        ImmersionBar.with(this).init();
        versionText = findViewById(R.id.ou);
        versionText.setText("V" + AppInfoUtils.getVersionName(this));
        LogUtils.debug("===");
        // Runtime permission requests exist from API 23; on older versions permissions are granted
        // at install, so the flow goes straight to the delayed open.
        if (Build.VERSION.SDK_INT >= 23) {
            String permissions[] = AppInfoUtils.getUngrantedPermissions(getApplicationContext());
            // A null or empty array means nothing is left to ask. Request code 1 is the code
            // onRequestPermissionsResult checks for.
            if (permissions != null && permissions.length > 0) {
                ActivityCompat.requestPermissions(this, permissions, 1);
            } else {
                openMainAfterDelay();
            }
        } else {
            openMainAfterDelay();
        }
    }

    /**
     * 延迟一秒打开主界面
     */
    private void openMainAfterDelay() {
        // Posted on the field handler rather than a new one so onDestroy can cancel it before the
        // 1000 ms delay runs out.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtils.debug("===delayOpenMainActivity===");
                // Default true means a device that has never opened the guide goes there first;
                // GuideAcitivty writes false in its onCreate.
                if (PrefsUtils.getBoolean(context, "sha_first_guide", true)) {
                    LogUtils.debug("true");
                    startActivity(new Intent(context, GuideAcitivty.class));
                } else {
                    LogUtils.debug("false");
                    startActivity(new Intent(context, MainActivity.class));
                }
                // Finishing keeps the splash off the back stack, so Back from the next screen does
                // not return to it.
                LoadingActivity.this.finish();
            }
        }, 1000);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean showAlert = false;
        if (requestCode == 1) {
            // permissions and grantResults are parallel arrays, so the same index gives a
            // permission and its result.
            for (int item = 0; item < permissions.length; item++) {
                boolean state = (grantResults[item] == PackageManager.PERMISSION_GRANTED);
                String permission = permissions[item];
                if (!state && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // After a denial this returns false when the rationale is not to be shown,
                    // such as after "don't ask again". Only that case for WRITE_EXTERNAL_STORAGE
                    // triggers the dialog; other denials are just logged.
                    boolean requireCheckAgain = shouldShowRequestPermissionRationale(permissions[item]);
                    if (!requireCheckAgain && permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        showAlert = true;
                        showPermissionDialog();
                    }
                }
                LogUtils.info(permissions[item] + " state is " + state);
            }
            // When the dialog is up, navigation waits for its buttons. Otherwise the app goes on
            // even if some permissions were denied. For example, with storage granted and another
            // permission denied but still askable, showAlert stays false and the delayed open
            // runs.
            if (!showAlert) {
                openMainAfterDelay();
            }
        }
    }

    public void showPermissionDialog() {
        try {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this, R.style.a);
            builder.setTitle(getString(R.string.gt));
            builder.setMessage(getString(R.string.gs));
            builder.setPositiveButton(getString(R.string.gu), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    openAppSettings();
                }
            });
            // This button goes straight to MainActivity and does not consult "sha_first_guide" as
            // the other routes do.
            final Intent intent = new Intent(this, MainActivity.class);
            builder.setNegativeButton(getString(R.string.ap), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    startActivity(intent);
                    LoadingActivity.this.finish();
                }
            });
            android.app.AlertDialog dlg = builder.create();
            // The dialog cannot be cancelled by Back or an outside tap, so the screen leaves only
            // through one of its two buttons.
            dlg.setCancelable(false);
            dlg.show();
        } catch (Exception ex) {
            LogUtils.error(ex);
        }
    }

    /**
     * 打开详情页
     */
    public void openAppSettings() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        // Request code 2 is matched in onActivityResult. The settings screen's result code is not
        // used, and permissions are not checked again.
        startActivityForResult(intent, 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2) {
            LogUtils.debug("===Result===");
            // Same routing as the delayed open, but immediate and without a new permission check.
            if (PrefsUtils.getBoolean(this, "sha_first_guide", true)) {
                startActivity(new Intent(this, GuideAcitivty.class));
            } else {
                startActivity(new Intent(this, MainActivity.class));
            }
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
        if (handler != null) {
            // Passing null removes every pending callback and message, which includes the delayed
            // open, so it cannot start another activity after this one is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
    }
}
