/*
 * Shows an app's name, its icon and a count of its permissions next to this app's own icon. The
 * package name and an underscore-joined permission string are read from the launching Intent.
 * readExtras stores these in fields, and showPackageInfo renders them. The install-view button
 * forwards both extras to PkgPermissionActivity and then finishes, while the close icon only
 * finishes.
 */
package smt.bst.crush.ui.extra;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.crush.constant.AppConstants;
import smt.bst.crush.R;
import smt.bst.crush.ui.activity.BaseActivity;
import smt.bst.crush.ui.activity.PkgPermissionActivity;
import smt.bst.crush.utils.AppInfoUtils;
import smt.bst.crush.utils.BitmapUtils;
import smt.bst.crush.utils.LogUtils;

public class PkgAddActivity extends BaseActivity {

    @BindView(R.id.gc)
    ImageView ivSelficon;
    @BindView(R.id.g2)
    ImageView ivClose;
    @BindView(R.id.g8)
    ImageView ivInstallApp;
    @BindView(R.id.o_)
    TextView tvInstallAppName;
    @BindView(R.id.ob)
    TextView tvInstallPermissionDes;
    @BindView(R.id.hj)
    LinearLayout llUninstallInfo;
    @BindView(R.id.bb)
    Button btInstallView;

    /**
     * Null when the Intent lacks the package-name extra.
     */
    private String packageName;
    /**
     * Underscore-joined permission names, passed on unchanged to PkgPermissionActivity.
     */
    private String permissionList;
    /**
     * Held as text because it is only inserted into a string resource; stays "0" without a
     * non-empty list.
     */
    private String permissionCount = "0";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aj);
        ButterKnife.bind(this);
        // Order matters: readExtras reads the extras that showPackageInfo then displays.
        readExtras();
        showPackageInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.bb, R.id.g2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bb:
                // Forwards the same two extras this screen received.
                Intent intentPermission = new Intent(getApplicationContext(), PkgPermissionActivity.class);
                intentPermission.putExtra(AppConstants.EXTRA_PERMISSION_LIST, permissionList);
                intentPermission.putExtra(AppConstants.EXTRA_PACKAGE_NAME, packageName);
                startActivity(intentPermission);
                // This screen finishes after starting the next one, so it is not returned to.
                finish();
                break;
            case R.id.g2:
                finish();
                break;
        }
    }

    private void showPackageInfo() {
        try {
            // The permission count is inserted into the string resource before any package lookup,
            // so it shows even if a later step fails.
            String permissionText = getString(R.string.ck, permissionCount);
            tvInstallPermissionDes.setText(permissionText);
            PackageInfo packageInfo = AppInfoUtils.getPackageInfo(getApplicationContext(), packageName);
            String appName = "";
            // When no PackageInfo is found, the name stays empty.
            if (packageInfo != null) {
                appName = packageInfo.applicationInfo.loadLabel(getPackageManager()).toString();
            }
            Bitmap iconBitmap = AppInfoUtils.getAppIcon(getApplicationContext(), packageName);
            if (iconBitmap != null) {
                // The icon is passed through BitmapUtils.roundAndCrop before display; a null icon
                // leaves the image view unchanged.
                Bitmap roundedIcon = BitmapUtils.roundAndCrop(iconBitmap, 30, BitmapUtils.HalfType.ALL);
                ivInstallApp.setImageBitmap(roundedIcon);
            }
            tvInstallAppName.setText(appName);
            // This app's own icon comes from a drawable and is shaped the same way as the other
            // app's icon.
            Bitmap selfIcon = BitmapFactory.decodeResource(getResources(), R.drawable.b4);
            selfIcon = BitmapUtils.roundAndCrop(selfIcon, 30, BitmapUtils.HalfType.ALL);
            ivSelficon.setImageBitmap(selfIcon);
        } catch (Exception e) {
            // A failure stops the remaining views from being filled and is logged.
            LogUtils.logException(e);
        }

    }

    private void readExtras() {
        try {
            Intent intent = getIntent();
            // With no Intent, all three fields keep their defaults.
            if (intent == null) return;
            packageName = intent.getStringExtra(AppConstants.EXTRA_PACKAGE_NAME);
            permissionList = intent.getStringExtra(AppConstants.EXTRA_PERMISSION_LIST);
            if (!TextUtils.isEmpty(permissionList)) {
                // Count of underscore-separated entries: "a_b_c" gives 3. An empty or missing list
                // leaves permissionCount at 0.
                String[] permissions = permissionList.split("_");
                int permissionNum = permissions.length;
                permissionCount = "" + permissionNum;
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }
}
