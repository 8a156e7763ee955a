/*
 * Shows the device's current upload and download rates once a second, along with whether the
 * connection is mobile or Wi-Fi, and hosts native, banner and interstitial ads through
 * BaseActivity hooks. A Timer created in onResume samples the total byte counters on its own
 * thread and posts them as a Bundle to a main-looper Handler. showSpeed subtracts the previous
 * sample and shows the difference. onPause cancels and drops the timer, so sampling runs only
 * while the activity is resumed. The close icon and the back key both lead to MainActivity.
 */
package smt.bst.crush.ui.extra;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.TrafficStats;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.Timer;
import java.util.TimerTask;

import smt.bst.crush.MainActivity;
import smt.bst.crush.R;
import app.crush.constant.AppConstants;
import smt.bst.crush.model.ItemInfo;
import smt.bst.crush.ui.activity.BaseActivity;
import smt.bst.crush.utils.LogUtils;
import smt.bst.crush.utils.MiscUtils;
import smt.bst.crush.utils.NetworkUtil;

public class WifiActivity extends BaseActivity {

	private Timer refreshTimer;

	/**
	 * Counters from the previous sample, read and written on the main thread by showSpeed and the
	 * lifecycle methods.
	 */
	private long lastTxBytes, lastRxBytes;

	@BindView(R.id.g2)
	ImageView ivClose;
	@BindView(R.id.g9)
	ImageView ivNetIcon;
	@BindView(R.id.oe)
	TextView tvNetName;
	@BindView(R.id.on)
	TextView tvSpeedtx;
	@BindView(R.id.om)
	TextView tvSpeedrx;
	@BindView(R.id.ho)
	LinearLayout llAdContainer;
	@BindView(R.id.hp)
	LinearLayout llAdBanner;
	
	/**
	 * Tags the sample message so handleMessage can recognise it.
	 */
	private final int UPDATE_WHAT = 10;

	// Receives the byte counters sampled on the timer thread and updates the UI
	private Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == UPDATE_WHAT) {
				if (msg == null)
					return;
				showSpeed(msg.getData());
			}
		};
	};

	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		interstitialEnabled = true;

		setContentView(R.layout.at);

		ButterKnife.bind(this);

		// The baseline is taken here and again at each resume, so a sample shows traffic since then
		// rather than since boot.
		initTrafficBaseline();

	}
	
	@Override
	protected void onResume() {
		super.onResume();

		if (this.refreshTimer == null) {
			// A new baseline, so the first sample does not count the bytes moved while paused.
			initTrafficBaseline();
			this.refreshTimer = new Timer();
			// Zero delay and a 1000 ms period make each difference a bytes-per-second figure;
			// Timer runs the task on its own background thread.
			this.refreshTimer.schedule(new SpeedTimerTask(), 0, 1000);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (this.refreshTimer != null) {
			this.refreshTimer.cancel();
			// Nulling the field lets the next onResume create a fresh Timer, since a cancelled
			// Timer cannot schedule again.
			this.refreshTimer = null;
		}
	}

	class SpeedTimerTask extends TimerTask {
		@Override
		public void run() {
			sendTrafficSample();
		}
	}

	private void initTrafficBaseline() {
		lastTxBytes = TrafficStats.getTotalTxBytes();
		lastRxBytes = TrafficStats.getTotalRxBytes();
	}

	
	private void showSpeed(Bundle sample) {
		
		try {
			
			// Example: previous tx 1,000,000 and current 1,250,000 give txspeed 250,000 bytes for
			// the last second, which formatFileSize splits into a value and unit for the format
			// strings.
			long curTxBytes = sample.getLong(AppConstants.KEY_TX_BYTES), curRxBytes = sample.getLong(AppConstants.KEY_RX_BYTES), txspeed = curTxBytes - lastTxBytes, rxspeed = curRxBytes
					- lastRxBytes;

			ItemInfo tx = MiscUtils.formatFileSize(txspeed), rx = MiscUtils.formatFileSize(rxspeed);

			tvSpeedtx.setText(getString(R.string.eq, String.valueOf(tx.value), tx.unit));
			tvSpeedrx.setText(getString(R.string.ep, String.valueOf(rx.value), rx.unit));

			// The baseline advances only after both labels are set, so if anything above throws,
			// the old baseline stays and the next sample covers two seconds.
			lastRxBytes = curRxBytes;
			lastTxBytes = curTxBytes;

			showNetworkType();

		} catch (Exception e) {
			LogUtils.logException(e);
		}

	}

	
	private void showNetworkType() {
		
		try {
			
			// Network types other than mobile and Wi-Fi leave the icon and label as they were.
			int type = NetworkUtil.getNetworkType(getApplicationContext());
			if (type == ConnectivityManager.TYPE_MOBILE) {
				ivNetIcon.setImageResource(R.drawable.dj);
				tvNetName.setText(getString(R.string.d0));
			} else if (type == ConnectivityManager.TYPE_WIFI) {
				ivNetIcon.setImageResource(2131165366);
				tvNetName.setText(getString(R.string.h1));
			}
			
		} catch (Exception e) {
			LogUtils.logException(e);
		}
		
	}

	
	private void sendTrafficSample() {
		
		try {
			
			// Runs on the timer thread, so it only reads the counters and hands them over; the
			// views are updated later on the main thread.
			long curTxBytes = TrafficStats.getTotalTxBytes(), curRxBytes = TrafficStats.getTotalRxBytes();

			Bundle sample = new Bundle();

			sample.putLong(AppConstants.KEY_TX_BYTES, curTxBytes);
			sample.putLong(AppConstants.KEY_RX_BYTES, curRxBytes);

			Message msg = new Message();
			msg.setData(sample);
			msg.what = UPDATE_WHAT;

			handler.sendMessage(msg);
			
		} catch (Exception e) {
			LogUtils.logException(e);
		}
		
	}

	@OnClick(R.id.g2)
	public void onViewClicked() {
		openActivityAndFinish(this, MainActivity.class);
	}

	@Override
	protected void onNativeAdLoaded() {

		showAdInContainer(null, this.llAdContainer);

	}

	@Override
	protected void onInterstitialLoaded() {

		scheduleAutoShow();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The back key opens MainActivity first and still passes the event on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			openActivityAndFinish(this, MainActivity.class);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void openActivityAndFinish(Context packageContext, Class<?> cls) {

		// Whatever context and class are passed, this always opens MainActivity from this
		// activity, then cancels the auto-show scheduled in onInterstitialLoaded.
		super.openActivityAndFinish(this, MainActivity.class);

		cancelAutoShow();
	}

	@Override
	protected void onBannerAdLoaded() {
		super.onBannerAdLoaded();

		showBannerInContainer(null, llAdBanner);
	}

}
