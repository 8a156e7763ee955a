/*
 * Shows one app's name and icon, the names of the permissions it was launched with in a
 * three-column grid, and an ad container. The launching intent carries the package name and a
 * string of permission indices, which initIntent turns into display names before the adapter is
 * built. Leaving by the back view or the back key goes to MainActivity through
 * openActivityAndFinish, which also cancels the interstitial auto-show scheduled when one loads.
 * The detail text opens the system settings page for the package.
 */
package smt.bst.crush.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import smt.bst.crush.MainActivity;
import smt.bst.crush.R;
import smt.bst.crush.adapter.PermissionListAdapter;
import app.crush.constant.AppConstants;
import smt.bst.crush.utils.AppInfoUtils;
import smt.bst.crush.utils.LogUtils;

public class PkgPermissionActivity extends BaseActivity {

    @BindView(R.id.nf)
    ImageView titlebarBack;
    @BindView(R.id.ng)
    TextView titlebarTitle;
    @BindView(R.id.fv)
    ImageView ivAppIcon;
    @BindView(R.id.fw)
    TextView ivAppName;
    @BindView(R.id.oa)
    TextView tvInstallDetail;
    @BindView(R.id.kr)
    RecyclerView recycleViewInstallpermission;
    @BindView(R.id.fj)
    LinearLayout insPermissionAdlay;
    @BindView(R.id.h6)
    LinearLayout llInstallPermissioninfo;

    private Context context;
    private String pkgName;
    /**
     * Stays null if initIntent fails before creating it. It may hold only the names parsed before
     * a failure.
     */
    List<String> permissionNames =null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        interstitialEnabled=true;
        setContentView(R.layout.ak);
        ButterKnife.bind(this);
        context = this;
        // Must run before initRecyclerView, which hands permissionNames to the adapter. Before this
        // call the list is null.
        initIntent();
        initRecyclerView();
        // Fills the ad container now, and onNativeAdLoaded repeats the call once a native ad
        // arrives.
        showAdInContainer(null, insPermissionAdlay);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.nf, R.id.oa})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.nf:
                openActivityAndFinish(PkgPermissionActivity.this, MainActivity.class);
                break;
            case R.id.oa:
                // Uses the package name read from the intent extra in initIntent.
                AppInfoUtils.openAppDetails(getApplicationContext(), pkgName);
                break;
            default:
                break;
        }
    }

    private void initRecyclerView() {
        PermissionListAdapter adapter = new PermissionListAdapter(context,permissionNames);
        recycleViewInstallpermission.setAdapter(adapter);
        // Three permission names per row.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        recycleViewInstallpermission.setLayoutManager(manager);
    }

    private void initIntent() {
        try {
            Intent intent = getIntent();
            String permissionList = intent.getStringExtra(AppConstants.EXTRA_PERMISSION_LIST);
            Log.e("initIntent: ", permissionList);
            pkgName = intent.getStringExtra(AppConstants.EXTRA_PACKAGE_NAME);
            // The extra holds "_"-separated indices into the permission name resources
            String[] perms = permissionList.split("_");
            // split always returns at least one token. An empty extra (no permission group) gives
            // one empty token, which is skipped.
            if (perms != null && perms.length > 0) {
                permissionNames =new ArrayList<>();
                for (int i = 0; i < perms.length; i++) {
                    String perm = perms[i];
                    if (perm.isEmpty()) continue;
                    // Each token is a decimal index into PERMISSION_NAME_RES, so "0_3" gives the
                    // names from entries 0 and 3. A non-number or an out-of-range index throws,
                    // which ends the loop and skips the name and icon lines below.
                    int nameRes = AppConstants.PERMISSION_NAME_RES[Integer.parseInt(perm)];
                    String name = getString(nameRes);
                    Log.e("initIntent: ", name);
                    permissionNames.add(name);
                }
            }
            // Name and icon are looked up from the package name, not passed in the intent.
            ivAppName.setText(AppInfoUtils.getAppName(this, pkgName));
            ivAppIcon.setImageBitmap(AppInfoUtils.getAppIcon(this,pkgName));
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    @Override
    protected void onNativeAdLoaded() {
        showAdInContainer(null, insPermissionAdlay);
    }

    @Override
    protected void onInterstitialLoaded() {
        scheduleAutoShow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key opens MainActivity and finishes this screen. The default handling still
        // runs, and its result is returned.
        if(keyCode== KeyEvent.KEYCODE_BACK){
            openActivityAndFinish(PkgPermissionActivity.this, MainActivity.class);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void openActivityAndFinish(Context context, Class<?> activityClass) {
        // Both arguments are ignored, so the destination is always MainActivity. cancelAutoShow
        // pairs with scheduleAutoShow in onInterstitialLoaded.
        super.openActivityAndFinish(PkgPermissionActivity.this, MainActivity.class);
        cancelAutoShow();
    }
}
