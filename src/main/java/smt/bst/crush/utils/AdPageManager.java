/*
 * Matches an activity or other page object to an ad page and slot indexes, then asks a new
 * AdManager to load its native, interstitial and banner ads. The show methods later move a loaded
 * native or banner view into a given layout, or show a loaded interstitial. A handler set earlier
 * is handed to each AdManager made after it is set. The interstitial index is kept in a field
 * across calls, so loadInterstitial depends on which page was resolved last.
 */
package smt.bst.crush.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import smt.bst.crush.MainActivity;
import smt.bst.crush.applocker.AppLockerActivity;
import smt.bst.crush.applocker.AppLockerPhotoActivity;
import smt.bst.crush.applocker.AppLockerSelfActivity;
import smt.bst.crush.applocker.AppLockerSetPwdActivity;
import app.crush.constant.AdValues;
import smt.bst.crush.manager.AdManager;
import smt.bst.crush.ui.activity.AppManagerActivity;
import smt.bst.crush.ui.activity.BatteryActivity;
import smt.bst.crush.ui.activity.BoostActivity;
import smt.bst.crush.ui.activity.CPUActivity;
import smt.bst.crush.ui.activity.ClipboardActivity;
import smt.bst.crush.ui.activity.NotificationActivity;
import smt.bst.crush.ui.activity.PkgPermissionActivity;
import smt.bst.crush.ui.activity.PrivacyActivity;
import smt.bst.crush.ui.activity.RubbishCleanActivity;
import smt.bst.crush.ui.activity.SetTempActivity;
import smt.bst.crush.ui.activity.SettingActivity;
import smt.bst.crush.ui.extra.ChargeActivity;
import smt.bst.crush.ui.extra.SMSActivity;
import smt.bst.crush.ui.extra.UnInsPkgDetailActivity;
import smt.bst.crush.ui.extra.UnlockCleanActivity;
import smt.bst.crush.ui.extra.WifiActivity;

public class AdPageManager {
	/**
	 * Only AdManagers built after setHandler are given this handler, so it must be set before
	 * resolveAdForPage to take effect.
	 */
	private Handler handler;
	/**
	 * This is a field, not a local. Once a page sets it to 1, later calls for pages that don't set
	 * it (AppLocker, Privacy, AppManager, Setting, SetTemp) still load an interstitial with 1.
	 * loadInterstitial also uses whatever value was left.
	 */
	private int interstitialIndex = -1;

	public AdManager getAdForActivity(Activity activity) {
		return resolveAdForPage(activity, activity);
	}

	/**
	 * Returns null when the object matches no listed page or when creating or loading throws. The
	 * first instanceof that matches wins, so a page type that extends another listed type takes
	 * the earlier branch.
	 */
	public AdManager resolveAdForPage(Object object, Context context) {
		AdManager adManager = null;
		try {
			int nativeIndex = -1;
			int bannerIndex = -1;
			AdValues.PAGES pages = null;
			if (object instanceof RubbishCleanActivity) {
				pages = AdValues.PAGES.JUNK;
				nativeIndex = 0;
				interstitialIndex = 1;
				bannerIndex = 2;
			} else if (object instanceof BoostActivity) {
				pages = AdValues.PAGES.BOOST;
				nativeIndex = 0;
				interstitialIndex = 1;
				bannerIndex = 2;
			} else if (object instanceof BatteryActivity) {
				pages = AdValues.PAGES.BATTERY;
				nativeIndex = 0;
				interstitialIndex = 1;
				bannerIndex = 2;
			} else if (object instanceof CPUActivity) {
				pages = AdValues.PAGES.CPU;
				nativeIndex = 0;
				interstitialIndex = 1;
				bannerIndex = 2;
			} else if (object instanceof NotificationActivity) {
				pages = AdValues.PAGES.NOTIFI;
				nativeIndex = 0;
				interstitialIndex = 1;
				bannerIndex = 3;
			} else if (object instanceof PkgPermissionActivity) {
				pages = AdValues.PAGES.EXTRA_INS;
				nativeIndex = 0;
				interstitialIndex = 1;
				bannerIndex = 2;
			} else if (object instanceof UnInsPkgDetailActivity) {
				pages = AdValues.PAGES.EXTRA_UNINS;
				nativeIndex = 0;
				interstitialIndex = 1;
				bannerIndex = 2;
			} else if (object instanceof AppLockerActivity) {
				// The four app-lock pages share the APPLOCK group and differ only in slot indexes,
				// for example native 1 and banner 5 for the photo page. None of them sets the
				// interstitial index.
				pages = AdValues.PAGES.APPLOCK;
				nativeIndex = 0;
				bannerIndex = 4;
			} else if (object instanceof AppLockerPhotoActivity) {
				pages = AdValues.PAGES.APPLOCK;
				nativeIndex = 1;
				bannerIndex = 5;
			} else if (object instanceof AppLockerSetPwdActivity) {
				pages = AdValues.PAGES.APPLOCK;
				nativeIndex = 2;
				bannerIndex = 6;
			} else if (object instanceof AppLockerSelfActivity) {
				pages = AdValues.PAGES.APPLOCK;
				nativeIndex = 3;
				bannerIndex = 7;
			} else if (object instanceof PrivacyActivity) {
				pages = AdValues.PAGES.BROWSER;
				nativeIndex = 0;
				bannerIndex = 1;
			} else if (object instanceof MainActivity) {
				pages = AdValues.PAGES.HOME;
				nativeIndex = 0;
				interstitialIndex = 1;
				bannerIndex = 2;
			} else if (object instanceof ClipboardActivity) {
				pages = AdValues.PAGES.CLIPBOARD;
				nativeIndex = 0;
				interstitialIndex = 1;
				bannerIndex = 3;
			} else if (object instanceof UnlockCleanActivity) {
				pages = AdValues.PAGES.UNLOCK;
				nativeIndex = 0;
				interstitialIndex = 1;
				bannerIndex = 2;
			} else if (object instanceof ChargeActivity) {
				pages = AdValues.PAGES.CHARGE;
				nativeIndex = 0;
				interstitialIndex = 1;
				bannerIndex = 2;
			} else if (object instanceof AppManagerActivity) {
				pages = AdValues.PAGES.APP_MANAGER;
				nativeIndex = 0;
				bannerIndex = 1;
			} else if (object instanceof SettingActivity) {
				pages = AdValues.PAGES.SETTING;
				nativeIndex = 0;
				bannerIndex = 1;
			} else if (object instanceof SMSActivity) {
				pages = AdValues.PAGES.SMS;
				nativeIndex = 0;
				interstitialIndex = 1;
				bannerIndex = 2;
			} else if (object instanceof WifiActivity) {
				pages = AdValues.PAGES.NET;
				nativeIndex = 0;
				interstitialIndex = 1;
				bannerIndex = 2;
			} else if (object instanceof SetTempActivity) {
				pages = AdValues.PAGES.TEMP;
				nativeIndex = 0;
				bannerIndex = 1;
			}
			// Each load call is made only for indexes above -1. Native and banner indexes start at
			// -1 on every call, but the interstitial index keeps its field value.
			if (pages != null) {
				adManager = new AdManager(context, pages);
				if (handler != null) adManager.setHandler(handler);
				if (nativeIndex > -1) adManager.loadNativeAd(nativeIndex);
				if (interstitialIndex > -1) adManager.loadInterstitialAd(interstitialIndex);
				if (bannerIndex > -1) adManager.loadBannerAd(bannerIndex);
			}
		} catch (Exception e) {
			LogUtils.logException(e);
			return null;
		}
		return adManager;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	/**
	 * nativeView is made visible even when no ad is ready. The ad view is added only when the
	 * manager, ad and layout all exist and the ad reports it has loaded.
	 */
	public void showNativeAd(AdManager adManager, View nativeView, LinearLayout nativeLayout) {
		try {
			if (nativeView != null)
				nativeView.setVisibility(View.VISIBLE);
			if (adManager == null)
				return;
			if (adManager.getNativeAd() == null)
				return;
			if (!adManager.isNativeLoaded())
				return;
			if (nativeLayout == null)
				return;

			// Clears the old content first, so that calling again does not stack more than one ad
			// view.
			nativeLayout.removeAllViews();
			nativeLayout.setVisibility(View.VISIBLE);
			nativeLayout.addView(adManager.getNativeAd());
		} catch (Exception e) {
			LogUtils.logException(e);
		}
	}

	/**
	 * Shows the interstitial when it has loaded. Otherwise it does nothing and does not start a
	 * new load.
	 */
	public void reloadAd(AdManager adManager) {
		if (adManager == null)
			return;
		try {
			if (adManager.getInterstitialAd() == null)
				return;
			if (adManager.getInterstitialAd().isLoaded())
				adManager.getInterstitialAd().show();
		} catch (Exception e) {
			LogUtils.logException(e);
		}
	}

	/**
	 * Follows the same guards as showNativeAd. The banner view may still be attached to a layout
	 * from an earlier call, so it is detached before being added here.
	 */
	public void showBannerAd(AdManager adManager, View bannerView, LinearLayout bannerLayout) {
		try {
			if (bannerView != null)
				bannerView.setVisibility(View.VISIBLE);
			if (adManager == null)
				return;
			if (adManager.getBannerAd() == null)
				return;
			if (!adManager.isBannerLoaded())
				return;
			if (bannerLayout == null)
				return;
			bannerLayout.removeAllViews();
			bannerLayout.setVisibility(View.VISIBLE);
			// addView throws IllegalStateException for a view that already has a parent, so the
			// old parent is emptied first.
			removeFromParent(adManager.getBannerAd());
			bannerLayout.addView(adManager.getBannerAd());
		} catch (Exception e) {
			LogUtils.logException(e);
		}
	}

	private void removeFromParent(View view) {
		try {
			View parent = (View) view.getParent();
			// AdapterView does not support removeAllViews, so that parent is skipped, as is a
			// detached view with no parent.
			if (parent == null || parent instanceof AdapterView)
				return;
			((ViewGroup) parent).removeAllViews();
		} catch (Exception e) {
			LogUtils.logException(e);
		}
	}

	/**
	 * Uses the interstitial slot left by the last resolveAdForPage call. It does nothing when no
	 * page has set one yet, because the index is then -1.
	 */
	public void loadInterstitial(AdManager adManager) {
		if (interstitialIndex < 0) return;
		if (adManager == null) return;
		adManager.loadInterstitialAd(interstitialIndex);
	}
}
