package smt.bst.crush.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.litepal.LitePal;

import app.crush.constant.AppConstants;
import smt.bst.crush.applocker.AppLockerActivity;
import smt.bst.crush.model.LockModel;
import smt.bst.crush.utils.AsyncExecutor;
import smt.bst.crush.utils.ForegroundAppUtils;
import smt.bst.crush.utils.LogUtils;
import smt.bst.crush.utils.PrefsUtils;

/**
 * Singleton that polls the foreground app every 300 ms and opens the lock screen when a locked
 * package comes to the front.
 */
public class AppLockMonitor {
	private static AppLockMonitor instance;
	private Context context;
	private Timer timer;
	private TimerTask timerTask;
	private List<String> lockedPackages = new ArrayList<>();
	private static final byte[] sLock = new byte[]{};
	private String lastPackage;

	private AppLockMonitor(Context context) {
		this.context = context;
		loadLockedPackages();
	}

	/**
	 * Only the first caller's context is kept; later contexts are ignored.
	 */
	public static AppLockMonitor getInstance(Context context) {
		synchronized (AppLockMonitor.class) {
			if(instance==null) {
				instance = new AppLockMonitor(context);
			}
		}
		return instance;
	}
	
	/**
	 * Does nothing while a timer exists. Monitoring starts only when a lock password is stored
	 * and, from Lollipop on, usage access is granted. Otherwise nothing is scheduled and start may
	 * be called again later.
	 */
	public void start() {
		try {
			if(timer!=null) return;
			if(!shouldMonitor()) return;
			initTimerTask();
			timer = new Timer();
			timer.schedule(timerTask, 0, 300);
		} catch (Exception e) {
			LogUtils.logException(e);
		}
	}

	private void initTimerTask() {
		timerTask = new TimerTask() {
			@Override
			public void run() {
				checkTopApp();
			}
		};
	}
	
	private void checkTopApp() {
		try {
			String packName = ForegroundAppUtils.getCurrentPackage(context);
			if(TextUtils.isEmpty(packName)) return;
			checkPackage(packName);
		} catch (Exception e) {
			LogUtils.logException(e);
		}
	}
	
	private void checkPackage(String pname) {
		try {
			if(lockedPackages==null || lockedPackages.size()<=0) return;
			// Only a change of foreground package is acted on, so a locked app is not challenged
			// every 300 ms while it stays in front. lastPackage is set before the locked check, so
			// leaving for any app and coming back triggers the check again.
			if(!TextUtils.isEmpty(lastPackage) && lastPackage.equals(pname)) return;
			// A locked app that leaves the foreground is locked again for its next opening.
			if(lockedPackages.contains(lastPackage)) ForegroundAppUtils.resetAllLockStates();
			lastPackage = pname;
			
			if(!lockedPackages.contains(pname)) return;
			
			List<LockModel> models = LitePal.where("pname = ? ", pname).find(LockModel.class);
			// without a stored record the app stays locked
			boolean allowed = false;
			if(models!=null && models.size()>0) {
				allowed = models.get(0).getLockState()==1;
			}
			
			if(allowed) return;
			
			openLockPage(pname);
		} catch (Exception e) {
			LogUtils.logException(e);
		}
	}
	
	private void openLockPage(String pname) {
		try {
			LogUtils.logMessage("openApplockPage : " + pname);
			Intent intent = new Intent(context, AppLockerActivity.class);
			// NEW_TASK is required when starting an activity from a non-activity context such as
			// this timer thread.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(
					Intent.FLAG_ACTIVITY_CLEAR_TASK);
			intent.putExtra(AppConstants.StringKeysA.packageNameExtra, pname);
			context.startActivity(intent);
		} catch (Exception e) {
			LogUtils.logException(e);
		}
	}

	private boolean shouldMonitor() {
		String lockPassword = PrefsUtils.getString(context, AppConstants.StringKeysA.patternKey, "");
		boolean monitor = false;
		int sdkInt = Build.VERSION.SDK_INT;
		if(sdkInt < Build.VERSION_CODES.LOLLIPOP) {
				if(!TextUtils.isEmpty(lockPassword)) {
					monitor = true;
				}
		} else {
			boolean appUsageGood = ForegroundAppUtils.hasUsageAccess(context);
			if (!TextUtils.isEmpty(lockPassword) && appUsageGood) {
				monitor = true;
			}
		}
		return monitor;
	}
	
	/**
	 * Runs off the calling thread. Right after construction the list may still be empty, and
	 * checkPackage returns early until it is filled. Duplicate package names are stored once.
	 */
	private void loadLockedPackages() {
		AsyncExecutor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					synchronized (lockedPackages) {
						lockedPackages.clear();
					}
					
					List<LockModel> models = LitePal.findAll(LockModel.class);
					if(models==null) return;
					if(models.size()<=0) return;
					
					for (int i=0; i < models.size(); i++) {
						LockModel m = models.get(i);
						if(m==null) continue;
						String packName = m.getPname();
						synchronized (lockedPackages) {
							if(!lockedPackages.contains(packName)) {
								lockedPackages.add(packName);
							}
						}
					}
				} catch (Exception e) {
					LogUtils.logException(e);
				}
			}
		});
	}
	
	public void addLockedPackage(String pname) {
		try {
			if(lockedPackages==null) return;
			synchronized (lockedPackages) {
				if(!lockedPackages.contains(pname)) {
					lockedPackages.add(pname);
				}
			}
		} catch (Exception e) {
			LogUtils.logException(e);
		}
	}
	
	public void removeLockedPackage(String pname) {
		try {
			if(lockedPackages==null) return;
			synchronized (lockedPackages) {
				lockedPackages.remove(pname);
			}
		} catch (Exception e) {
			LogUtils.logException(e);
		}
	}
	
	/**
	 * Both references are cleared, so a later start can schedule a fresh timer.
	 */
	public void stop() {
		try {
			if(timer!=null) {
				timer.cancel();
				timer = null;
			}
			if(timerTask!=null) {
				timerTask.cancel();
				timerTask = null;
			}
		} catch (Exception e) {
			LogUtils.logException(e);
		}
	}
}
