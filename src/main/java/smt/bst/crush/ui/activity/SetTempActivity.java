/*
 * Shows a two-choice temperature unit picker, preselected from the saved preference, and on
 * confirm saves the choice and returns its label to the caller. Only the radio group listener sets
 * temperatureUnit and chosenUnitValue, and confirmUnit reads them. A confirm with no change
 * therefore falls back to the stored preference and writes nothing. Back and cancel both close the
 * screen without calling setResult, so the caller gets the default cancelled result and the
 * preference is left as it was.
 */
package smt.bst.crush.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import smt.bst.crush.R;
import app.crush.constant.AppConstants;
import smt.bst.crush.utils.LogUtils;
import smt.bst.crush.utils.PrefsUtils;

/**
 * Lets the user pick the temperature unit. The choice is saved to preferences when the user
 * confirms, and its display label goes back to the caller with result code 2.
 */
public class SetTempActivity extends BaseActivity {
    private Context context;
    /**
     * Display label for the chosen unit, sent back as the result extra. It stays null until the
     * selection changes.
     */
    private String temperatureUnit;
    /**
     * Preference value to store on confirm. It stays null when the user never changes the
     * selection, and confirmUnit treats that as nothing to save.
     */
    private String chosenUnitValue;
    //标题
    @BindView(R.id.nf)
    ImageView titlebarBack;
    //页面标题
    @BindView(R.id.ng)
    TextView titlebarTitle;
    //摄氏度选择RadioButton
    @BindView(R.id.km)
    RadioButton rbSheshi;
    //华氏度选择RadioButton
    @BindView(R.id.kl)
    RadioButton rbHuashi;
    @BindView(R.id.kv)
    RadioGroup rgTemperatureUnit;
    //取消和确定Button
    @BindView(R.id.nt)
    TextView tvCancel;
    @BindView(R.id.oo)
    TextView tvSure;
    //template2 advert
    @BindView(R.id.n2)
    LinearLayout template2AdContainer;
    @BindView(R.id.n3)
    LinearLayout template2AdFrameLay;
    @BindView(R.id.n1)
    LinearLayout template2AdBanner;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.an);
        context = this;
        ButterKnife.bind(this);
        titlebarTitle.setText(getString(R.string.en));
        initRadioGroup();
        //show ad
        showAdInContainer(template2AdFrameLay, template2AdContainer);
    }
    /**
     * Any saved value other than AppConstants.TEMP_UNIT_FAHRENHEIT, including no value at all, shows the
     * default unit.
     */
    private void initRadioGroup() {
        try {
            //默认摄氏度
            String unit = PrefsUtils.getString(context, AppConstants.TEMP_UNIT_KEY, AppConstants.TEMP_UNIT_DEFAULT);
            if(unit.equals(AppConstants.TEMP_UNIT_FAHRENHEIT)){
                rbHuashi.setChecked(true);
            }else{
                rbSheshi.setChecked(true);
            }
            // Attached only after the initial check. From here on, every change is kept until the
            // user confirms.
            rgTemperatureUnit.setOnCheckedChangeListener(checkedChangeListener);
        } catch (Exception e) {
            // If this throws before the listener is attached, later taps set nothing, and confirm
            // falls back to the saved unit.
            LogUtils.logException(e);
        }
    }
    private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            try {
                int radioButtonId = group.getCheckedRadioButtonId();
                RadioButton rb = findViewById(radioButtonId);
                temperatureUnit = rb.getText().toString();
                // The unit is decided by the checked button's text. Only text equal to R.string.ek
                // maps to the default unit; anything else maps to Fahrenheit. For example,
                // checking a button whose text differs sets temperatureUnit to R.string.em and
                // chosenUnitValue to TEMP_UNIT_FAHRENHEIT.
                if(temperatureUnit.equals(getString(R.string.ek))){
                    //摄氏度，默认值
                    temperatureUnit = getString(R.string.el);
                    chosenUnitValue = AppConstants.TEMP_UNIT_DEFAULT;
                }else{
                    //华氏度
                    temperatureUnit = getString(R.string.em);
                    chosenUnitValue = AppConstants.TEMP_UNIT_FAHRENHEIT;
                }
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }
    };

    @OnClick({
            R.id.nf, //titlebarBack
            R.id.nt, //tvCancel
            R.id.oo, //tvSure
    })
    public void onViewClicked(View view) {
        // Back and cancel behave the same way: the screen finishes with no result and nothing
        // saved.
        switch (view.getId()) {
            case R.id.nf:
                finish();
                break;
            case R.id.nt:
                finish();
                break;
            case R.id.oo:
                confirmUnit();
                break;
        }
    }

    //确定设置温度值
    private void confirmUnit() {
        try {
            // Empty means the listener never fired, so the label is rebuilt from the saved
            // preference. A saved TEMP_UNIT_FAHRENHEIT gives R.string.em, and any other value
            // gives R.string.el.
            if(TextUtils.isEmpty(temperatureUnit)){
                //直接点击确定按钮，使用已保存的单位
                temperatureUnit = PrefsUtils.getString(context, AppConstants.TEMP_UNIT_KEY, AppConstants.TEMP_UNIT_DEFAULT);
                if(temperatureUnit.equals(AppConstants.TEMP_UNIT_FAHRENHEIT)){
                    temperatureUnit = getString(R.string.em);
                }else{
                    temperatureUnit = getString(R.string.el);;
                }
            }
            // Only a value picked on this screen is written. Switching away and back still writes,
            // which stores the same value as before.
            if (chosenUnitValue != null) {
                PrefsUtils.putString(context, AppConstants.TEMP_UNIT_KEY, chosenUnitValue);
            }
            Intent intent = new Intent();
            intent.putExtra(AppConstants.temperatureExtraKey, temperatureUnit);
            // Result code 2 is the code SettingActivity checks before it reads the extra, and 2 is
            // also the request code it uses.
            setResult(2, intent);
            finish();
        } catch (Exception e) {
            // On failure no result is set and finish is not reached, so the activity stays open.
            LogUtils.logException(e);
        }
    }
    @Override
    protected void onNativeAdLoaded() {
        //show ad
        showAdInContainer(template2AdFrameLay, template2AdContainer);
    }

    /**
     * Native and banner ads share template2AdFrameLay and differ only in the inner container
     * passed.
     */
    @Override
    protected void onBannerAdLoaded() {
        super.onBannerAdLoaded();
        //show banner
        showBannerInContainer(template2AdFrameLay, template2AdBanner);
    }
}
