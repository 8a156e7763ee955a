package smt.bst.crush.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import app.crush.constant.AppConstants;
import smt.bst.crush.ui.view.GuideOverlay;
import smt.bst.crush.R;

/**
 * Floating guide shown over a system settings page, telling the user to switch this app on.
 * Started with Keys.authGuideType = 30 it guides to notification access (GuideOverlay mode 30);
 * without it, to usage access (mode 20). Any tap closes it.
 */
public class AuthDialogActivity extends Activity {

    private final int MODE_USAGE_ACCESS = 20;
    private final int MODE_NOTIFY_ACCESS = 30;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ai);

        int mode = getIntent().getIntExtra(AppConstants.Keys.authGuideType, MODE_USAGE_ACCESS);
        LinearLayout root = findViewById(R.id.ab);
        GuideOverlay guide = new GuideOverlay(root);
        guide.setTitle(getString(mode == MODE_NOTIFY_ACCESS ? R.string.auth_notify_title : R.string.auth_usage_title));
        guide.setMode(mode);
        guide.setCallback(new GuideOverlay.GuideCallback() {
            @Override
            public void onNext() {
                finish();
            }

            @Override
            public void onSkip() {
                finish();
            }
        });
        guide.show();
        // Set after GuideOverlay, which gives the root a null listener.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
