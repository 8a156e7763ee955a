package smt.bst.crush.manager;

import android.app.ActivityManager;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.util.List;

import smt.bst.crush.utils.AppInfoUtils;
import smt.bst.crush.utils.AsyncExecutor;
import smt.bst.crush.utils.LogUtils;

/**
 * Singleton that kills running processes and reports how much available memory changed.
 */
public class MemoryCleaner {
	private Context context;
	private ActivityManager activityManager;
	
	private static MemoryCleaner instance;
	private static final Object lock = new Object();
	
	private MemoryCleaner(Context context) {
		this.context = context;
		initActivityManager();
	}
	
	private void initActivityManager() {
		activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
	}
	
	public static MemoryCleaner getInstance(Context context) {
		synchronized (lock) {
			if(instance==null) {
				instance = new MemoryCleaner(context);
			}
		}
		return instance;
	}
	
	/**
	 * The measurement runs in doInBackground, and the callback runs on the main thread in
	 * onPostExecute. Each call replaces cleanTask.
	 */
	public void clean(final CleanCallback callback) {
		cleanTask = new AsyncTask<Void, Void, Long>() {
			@Override
			protected Long doInBackground(Void... params) {
				return measure(params);
			}
			
			@Override
			protected void onPostExecute(Long result) {
				notifyCleaned(result);
			}
			
			protected Long measure(Void... params) {
				return measureFreedMemory();
			}
			
			protected void notifyCleaned(Long result) {
				if(callback!=null) {
					callback.onCleaned(result);
				}
			}
		};
		cleanTask.execute();
	}
	
	AsyncTask<Void, Void, Long> cleanTask;
	public interface CleanCallback {
		void onCleaned(long freedMem);
	}
	
	/**
	 * Waits 2 s, reads availMem, kills processes and reads again. The result is after minus
	 * before, in bytes. For example, 800,000,000 before and 850,000,000 after gives 50,000,000.
	 * The result can be negative. After an exception, after is 0.
	 */
	private long measureFreedMemory() {
		long before = 0;
		long after;
		try {
			Thread.sleep(2000);
			ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
			activityManager.getMemoryInfo(info);

			before = info.availMem;
			
			killRunningProcesses();
			activityManager.getMemoryInfo(info);
			after = info.availMem;
		} catch (Exception e) {
			LogUtils.logException(e);
			after = 0;
		}
		return after - before;
	}
	
	private void killRunningProcesses() {
		List<ActivityManager.RunningAppProcessInfo> procInfoList =
                activityManager.getRunningAppProcesses();
		
		// If getRunningAppProcesses returns null, this throws and is caught in measureFreedMemory.
		for (ActivityManager.RunningAppProcessInfo info : procInfoList) {
			String pname = info.processName;
			AppInfoUtils.forceStopProcess(activityManager, pname);
		}
	}
	
	public void killPackagesAsync(final List<String> packages) {
		AsyncExecutor.execute(new Runnable() {
			@Override
			public void run() {
				killPackages(packages);
			}
		});
	}
	
	/**
	 * killProcess logs its own failures, so one bad name does not stop the loop. A null list is
	 * caught here.
	 */
	private void killPackages(List<String> packages) {
		try {
			for (int i = 0; i < packages.size(); i++) {
				String pname = packages.get(i);
				killProcess(pname);
			}
		} catch (Exception e) {
			LogUtils.logException(e);
		}
	}
	
	private void killProcess(String pname) {
		try {
			// Null or empty names are skipped.
			if (TextUtils.isEmpty(pname)) return;
			activityManager.killBackgroundProcesses(pname);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
	}
}
