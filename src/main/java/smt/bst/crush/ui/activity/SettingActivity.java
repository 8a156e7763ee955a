/*
 * Shows the settings screen: the current temperature unit label and four switches (APK clean,
 * uninstall, charge monitor and smart reminder), each read from preferences with true as the
 * default. Toggling a switch saves it at once, but by two routes. APK clean and uninstall save
 * through checked-change listeners, while charge monitor and smart reminder save through
 * onViewClicked. Tapping the temperature row opens SetTempActivity with request code 2, and
 * onActivityResult copies back the label it returns with result code 2.
 */
package smt.bst.crush.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import smt.bst.crush.R;
import app.crush.constant.AppConstants;
import smt.bst.crush.utils.LogUtils;
import smt.bst.crush.utils.PrefsUtils;

public class SettingActivity extends BaseActivity {
    private Context context;
    @BindView(R.id.nf)
    ImageView titlebarBack;
    @BindView(R.id.ng)
    TextView titlebarTitle;
    @BindView(R.id.hi)
    LinearLayout llTitlebar;
    @BindView(R.id.hh)
    LinearLayout llSettingTemperature;
    @BindView(R.id.op)
    TextView tvTemperatureSelect;
    @BindView(R.id.n2)
    LinearLayout template2AdContainer;
    @BindView(R.id.n3)
    LinearLayout template2AdFrameLay;
    @BindView(R.id.fi)
    CardView insAdCard;
    @BindView(R.id.m4)
    CheckBox setApkCleanCheckbox;
    @BindView(R.id.m5)
    CheckBox setUninstallCheckbox;
    @BindView(R.id.br)
    CheckBox cbCharge;
    @BindView(R.id.bs)
    CheckBox cbSmart;
    @BindView(R.id.n1)
    LinearLayout template2AdBanner;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ao);
        ButterKnife.bind(this);
        context = this;
        titlebarTitle.setText(getString(R.string.eb));
        loadSettings();
    }
    private void loadSettings() {
        try {
            //默认摄氏度
            String unit = PrefsUtils.getString(context, AppConstants.TEMP_UNIT_KEY, AppConstants.TEMP_UNIT_DEFAULT);
            // Any saved value other than TEMP_UNIT_FAHRENHEIT shows the R.string.el label.
            if(unit.equals(AppConstants.TEMP_UNIT_FAHRENHEIT)){
                //华氏度
                tvTemperatureSelect.setText(getString(R.string.em));
            }else{
                //摄氏度
                tvTemperatureSelect.setText(getString(R.string.el));
            }
            //apk clean and uninstall switches
            boolean apk = PrefsUtils.getBoolean(context, AppConstants.apkCleanKey, true);
            boolean uninstall = PrefsUtils.getBoolean(context, AppConstants.uninstallKey, true);
            setApkCleanCheckbox.setChecked(apk);
            setUninstallCheckbox.setChecked(uninstall);
            //charging monitor switch
            cbCharge.setChecked(PrefsUtils.getBoolean(context, "sha_charge_monitor", true));
            // Charge monitor and smart reminder use literal keys, which must match the ones
            // written in onViewClicked.
            cbSmart.setChecked(PrefsUtils.getBoolean(context, "sha_smart_reminder", true));

            // Listeners are attached only after the boxes are set from preferences, so the
            // setChecked calls above do not write the same values back. If anything above throws,
            // the listeners are never attached, and later toggles of the APK clean and uninstall
            // boxes are not saved.
            setCheckListeners();
        } catch (Exception e) {
            LogUtils.logException(e);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both codes must match: 2 is the request code used to open SetTempActivity and also the
        // result code it sets on confirm. Back or cancel there give a different result code, so
        // the label stays as it was.
        if(requestCode == 2 && resultCode == 2){
            //返回温度单位，显示设定温度值
            try {
                String temp = data.getStringExtra(AppConstants.temperatureExtraKey);
                tvTemperatureSelect.setText(temp);
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }
    }
    private void setCheckListeners() {
        try {
            // Each change, including the first tap, writes the new state under the same key that
            // loadSettings reads.
            setApkCleanCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    PrefsUtils.putBoolean(context, AppConstants.apkCleanKey, isChecked);
                }
            });
            setUninstallCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    PrefsUtils.putBoolean(context, AppConstants.uninstallKey, isChecked);
                }
            });
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    @OnClick({
            R.id.nf,
            R.id.hh,
            R.id.br,
            R.id.bs,
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.nf:
                finish();
                break;
            case R.id.hh:
                Intent intent = new Intent(context, SetTempActivity.class);
                // The request code 2 is what onActivityResult checks for when the picker returns.
                startActivityForResult(intent, 2);
                break;
            case R.id.br:
                // A CheckBox toggles itself before its click listener runs, so isChecked already
                // gives the new state. Tapping an unchecked box stores true.
                PrefsUtils.putBoolean(context, "sha_charge_monitor", cbCharge.isChecked());
                break;
            case R.id.bs:
                PrefsUtils.putBoolean(context, "sha_smart_reminder", cbSmart.isChecked());
                break;
        }
    }

    @Override
    protected void onNativeAdLoaded() {
        super.onNativeAdLoaded();
        showAdInContainer(template2AdFrameLay, template2AdContainer);
    }

    @Override
    protected void onBannerAdLoaded() {
        super.onBannerAdLoaded();
        showBannerInContainer(template2AdFrameLay, template2AdBanner);
    }
}
