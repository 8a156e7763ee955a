/*
 * Shows a first-run guide screen with two option checkboxes, a policy link and a start card. On
 * creation it binds the views, turns both options on in the checkboxes and in preferences, and
 * sets "sha_first_guide" to false, which LoadingActivity reads to choose between this screen and
 * MainActivity. Each checkbox click writes its current state back to its preference key. The start
 * card opens MainActivity and closes the guide.
 */
package smt.bst.crush.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import smt.bst.crush.MainActivity;
import smt.bst.crush.R;
import app.crush.constant.AppConstants;
import smt.bst.crush.utils.MiscUtils;
import smt.bst.crush.utils.PrefsUtils;

/**
 * 引导界面
 */
public class GuideAcitivty extends BaseActivity implements View.OnClickListener {
    private Context context;
    private CheckBox chargeMonitorBox;
    private CheckBox smartReminderBox;
    private TextView policyText;
    private CardView startCard;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad);
        context = this;
        initViews();
        enableOptions();
        // Clearing the flag here, before any choice is made, means just opening the guide once
        // counts as having seen it; LoadingActivity reads this key with a default of true.
        PrefsUtils.putBoolean(context, "sha_first_guide", false);
    }

    private void initViews() {
        chargeMonitorBox = findViewById(R.id.bp);
        smartReminderBox = findViewById(R.id.bq);
        policyText = findViewById(R.id.o6);
        startCard = findViewById(R.id.cv);
        TextView textView = findViewById(R.id.ng);
        textView.setText(getResources().getString(R.string.f_));
        chargeMonitorBox.setOnClickListener(this);
        smartReminderBox.setOnClickListener(this);
        policyText.setOnClickListener(this);
        startCard.setOnClickListener(this);
    }

    private void enableOptions() {
        // Both options are forced on every time the guide opens, overwriting any stored value, so
        // the preferences and the checkboxes agree before the user touches them.
        PrefsUtils.putBoolean(context, "sha_charge_monitor", true);
        chargeMonitorBox.setChecked(true);
        PrefsUtils.putBoolean(context, "sha_smart_reminder", true);
        smartReminderBox.setChecked(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bp:
                // A CheckBox has already toggled when its click listener runs, so isChecked() is
                // the new state to store.
                PrefsUtils.putBoolean(context, "sha_charge_monitor", chargeMonitorBox.isChecked());
                break;
            case R.id.bq:
                PrefsUtils.putBoolean(context, "sha_smart_reminder", smartReminderBox.isChecked());
                break;
            case R.id.o6:
                MiscUtils.openUrl(this, AppConstants.POLICY_URL);
                break;
            case R.id.cv:
                startActivity(new Intent(GuideAcitivty.this, MainActivity.class));
                // Finishing drops the guide from the back stack, so Back from the main screen does
                // not return here.
                finish();
                break;
            default:
                break;
        }
    }
}
