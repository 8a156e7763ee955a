/*
 * Builds native, interstitial and banner ad objects for a page of the app. Each method picks the
 * AdValues group for the page enum and reads slot i from that group's parallel arrays: ids, names
 * and, for native ads only, limits. It then builds the ad only when a non-empty id came out. Ids
 * and the shared offset code are both turned into keys by buildAdKey, and the bounds-checked
 * helpers at the bottom turn bad indexes or missing arrays into empty or -1 values, so no lookup
 * throws.
 */
package smt.bst.crush.utils;

import android.content.Context;
import android.text.TextUtils;

import app.crush.constant.AdValues;
import smt.bst.crush.sbcsdk.api.InterstitialAd;
import smt.bst.crush.sbcsdk.api.UnionBanner;
import smt.bst.crush.sbcsdk.api.UnionNativeAd;

public class AdFactory {

	/**
	 * Returns null when the page has no case here or slot i is outside the group's ids array. For
	 * example, an ids array of length 3 and i = 3 gives "" and so no ad.
	 */
	public static UnionNativeAd createNativeAd(Context context, AdValues.PAGES pages, int i) {
		String adId = "";
		String adNames = "";
		int templateType = 0;
		// APPLOCK reads the MultiSlot group, not a group named after the page. Each other case
		// reads the group that matches its page name.
		switch (pages) {
			case JUNK:
				adId = keyAt(AdValues.Junk.ids, i);
				adNames = stringAt(AdValues.Junk.names, i);
				// The limits value is used as the template type. intAt gives -1 when i is out of
				// range, while 0 stays for a page that matches no case.
				templateType = intAt(AdValues.Junk.limits, i);
				break;
			case BOOST:
				adId = keyAt(AdValues.Boost.ids, i);
				adNames = stringAt(AdValues.Boost.names, i);
				templateType = intAt(AdValues.Boost.limits, i);
				break;
			case BATTERY:
				adId = keyAt(AdValues.Battery.ids, i);
				adNames = stringAt(AdValues.Battery.names, i);
				templateType = intAt(AdValues.Battery.limits, i);
				break;
			case CPU:
				adId = keyAt(AdValues.Cpu.ids, i);
				adNames = stringAt(AdValues.Cpu.names, i);
				templateType = intAt(AdValues.Cpu.limits, i);
				break;
			case NOTIFI:
				adId = keyAt(AdValues.Notifi.ids, i);
				adNames = stringAt(AdValues.Notifi.names, i);
				templateType = intAt(AdValues.Notifi.limits, i);
				break;
			case EXTRA_INS:
				adId = keyAt(AdValues.ExtraIns.ids, i);
				adNames = stringAt(AdValues.ExtraIns.names, i);
				templateType = intAt(AdValues.ExtraIns.limits, i);
				break;
			case EXTRA_UNINS:
				adId = keyAt(AdValues.ExtraUnins.ids, i);
				adNames = stringAt(AdValues.ExtraUnins.names, i);
				templateType = intAt(AdValues.ExtraUnins.limits, i);
				break;
			case APPLOCK:
				adId = keyAt(AdValues.MultiSlot.ids, i);
				adNames = stringAt(AdValues.MultiSlot.names, i);
				templateType = intAt(AdValues.MultiSlot.limits, i);
				break;
			case BROWSER:
				adId = keyAt(AdValues.Browser.ids, i);
				adNames = stringAt(AdValues.Browser.names, i);
				templateType = intAt(AdValues.Browser.limits, i);
				break;
			case HOME:
				adId = keyAt(AdValues.Home.ids, i);
				adNames = stringAt(AdValues.Home.names, i);
				templateType = intAt(AdValues.Home.limits, i);
				break;
			case CLIPBOARD:
				adId = keyAt(AdValues.Clipboard.ids, i);
				adNames = stringAt(AdValues.Clipboard.names, i);
				templateType = intAt(AdValues.Clipboard.limits, i);
				break;
			case UNLOCK:
				adId = keyAt(AdValues.Unlock.ids, i);
				adNames = stringAt(AdValues.Unlock.names, i);
				templateType = intAt(AdValues.Unlock.limits, i);
				break;
			case APP_MANAGER:
				adId = keyAt(AdValues.AppManager.ids, i);
				adNames = stringAt(AdValues.AppManager.names, i);
				templateType = intAt(AdValues.AppManager.limits, i);
				break;
			case CHARGE:
				adId = keyAt(AdValues.Charge.ids, i);
				adNames = stringAt(AdValues.Charge.names, i);
				templateType = intAt(AdValues.Charge.limits, i);
				break;
			case SETTING:
				adId = keyAt(AdValues.Setting.ids, i);
				adNames = stringAt(AdValues.Setting.names, i);
				templateType = intAt(AdValues.Setting.limits, i);
				break;
			case SMS:
				adId = keyAt(AdValues.Sms.ids, i);
				adNames = stringAt(AdValues.Sms.names, i);
				templateType = intAt(AdValues.Sms.limits, i);
				break;
			case NET:
				adId = keyAt(AdValues.Net.ids, i);
				adNames = stringAt(AdValues.Net.names, i);
				templateType = intAt(AdValues.Net.limits, i);
				break;
			case TEMP:
				adId = keyAt(AdValues.Temp.ids, i);
				adNames = stringAt(AdValues.Temp.names, i);
				templateType = intAt(AdValues.Temp.limits, i);
				break;
		}
		UnionNativeAd ad = null;
		// An empty id means the page or slot is not set up. The method then returns null instead
		// of building an ad with no id.
		if (!TextUtils.isEmpty(adId)) {
			// The third argument is the shared offset code in the same "A<number>" form as the id.
			// For example, offsetCode 5 becomes "A5".
			ad = new UnionNativeAd(context, adId, buildAdKey(AdValues.offsetCode));
			ad.setAdsDefaultKeys(adNames);
			ad.setTemplateType(templateType);
		}
		return ad;
	}

	/**
	 * This switch has no APPLOCK, BROWSER or APP_MANAGER case, so for those pages adId stays ""
	 * and null is returned.
	 */
	public static InterstitialAd createInterstitialAd(Context context, AdValues.PAGES pages, int i) {
		String adId = "";
		String adNames = "";
		switch (pages) {
			case JUNK:
				adId = keyAt(AdValues.Junk.ids, i);
				adNames = stringAt(AdValues.Junk.names, i);
				break;
			case BOOST:
				adId = keyAt(AdValues.Boost.ids, i);
				adNames = stringAt(AdValues.Boost.names, i);
				break;
			case BATTERY:
				adId = keyAt(AdValues.Battery.ids, i);
				adNames = stringAt(AdValues.Battery.names, i);
				break;
			case CPU:
				adId = keyAt(AdValues.Cpu.ids, i);
				adNames = stringAt(AdValues.Cpu.names, i);
				break;
			case NOTIFI:
				adId = keyAt(AdValues.Notifi.ids, i);
				adNames = stringAt(AdValues.Notifi.names, i);
				break;
			case EXTRA_INS:
				adId = keyAt(AdValues.ExtraIns.ids, i);
				adNames = stringAt(AdValues.ExtraIns.names, i);
				break;
			case EXTRA_UNINS:
				adId = keyAt(AdValues.ExtraUnins.ids, i);
				adNames = stringAt(AdValues.ExtraUnins.names, i);
				break;
			case HOME:
				adId = keyAt(AdValues.Home.ids, i);
				adNames = stringAt(AdValues.Home.names, i);
				break;
			case CLIPBOARD:
				adId = keyAt(AdValues.Clipboard.ids, i);
				adNames = stringAt(AdValues.Clipboard.names, i);
				break;
			case UNLOCK:
				adId = keyAt(AdValues.Unlock.ids, i);
				adNames = stringAt(AdValues.Unlock.names, i);
				break;
			case CHARGE:
				adId = keyAt(AdValues.Charge.ids, i);
				adNames = stringAt(AdValues.Charge.names, i);
				break;
			case SETTING:
				adId = keyAt(AdValues.Setting.ids, i);
				adNames = stringAt(AdValues.Setting.names, i);
				break;
			case SMS:
				adId = keyAt(AdValues.Sms.ids, i);
				adNames = stringAt(AdValues.Sms.names, i);
				break;
			case NET:
				adId = keyAt(AdValues.Net.ids, i);
				adNames = stringAt(AdValues.Net.names, i);
				break;
			case TEMP:
				adId = keyAt(AdValues.Temp.ids, i);
				adNames = stringAt(AdValues.Temp.names, i);
				break;
		}
		InterstitialAd ad = null;
		// Interstitials get no template type, only the id, the offset key and the default names
		// string.
		if (!TextUtils.isEmpty(adId)) {
			ad = new InterstitialAd(context, adId, buildAdKey(AdValues.offsetCode));
			ad.setAdsDefaultKeys(adNames);
		}
		return ad;
	}

	/**
	 * Covers the same pages as createNativeAd, with APPLOCK again mapped to MultiSlot, but it does
	 * not read the limits arrays.
	 */
	public static UnionBanner createBannerAd(Context context, AdValues.PAGES pages, int i) {
		String adId = "";
		String adNames = "";
		switch (pages) {
			case JUNK:
				adId = keyAt(AdValues.Junk.ids, i);
				adNames = stringAt(AdValues.Junk.names, i);
				break;
			case BOOST:
				adId = keyAt(AdValues.Boost.ids, i);
				adNames = stringAt(AdValues.Boost.names, i);
				break;
			case BATTERY:
				adId = keyAt(AdValues.Battery.ids, i);
				adNames = stringAt(AdValues.Battery.names, i);
				break;
			case CPU:
				adId = keyAt(AdValues.Cpu.ids, i);
				adNames = stringAt(AdValues.Cpu.names, i);
				break;
			case NOTIFI:
				adId = keyAt(AdValues.Notifi.ids, i);
				adNames = stringAt(AdValues.Notifi.names, i);
				break;
			case EXTRA_INS:
				adId = keyAt(AdValues.ExtraIns.ids, i);
				adNames = stringAt(AdValues.ExtraIns.names, i);
				break;
			case EXTRA_UNINS:
				adId = keyAt(AdValues.ExtraUnins.ids, i);
				adNames = stringAt(AdValues.ExtraUnins.names, i);
				break;
			case APPLOCK:
				adId = keyAt(AdValues.MultiSlot.ids, i);
				adNames = stringAt(AdValues.MultiSlot.names, i);
				break;
			case BROWSER:
				adId = keyAt(AdValues.Browser.ids, i);
				adNames = stringAt(AdValues.Browser.names, i);
				break;
			case HOME:
				adId = keyAt(AdValues.Home.ids, i);
				adNames = stringAt(AdValues.Home.names, i);
				break;
			case CLIPBOARD:
				adId = keyAt(AdValues.Clipboard.ids, i);
				adNames = stringAt(AdValues.Clipboard.names, i);
				break;
			case UNLOCK:
				adId = keyAt(AdValues.Unlock.ids, i);
				adNames = stringAt(AdValues.Unlock.names, i);
				break;
			case APP_MANAGER:
				adId = keyAt(AdValues.AppManager.ids, i);
				adNames = stringAt(AdValues.AppManager.names, i);
				break;
			case CHARGE:
				adId = keyAt(AdValues.Charge.ids, i);
				adNames = stringAt(AdValues.Charge.names, i);
				break;
			case SETTING:
				adId = keyAt(AdValues.Setting.ids, i);
				adNames = stringAt(AdValues.Setting.names, i);
				break;
			case SMS:
				adId = keyAt(AdValues.Sms.ids, i);
				adNames = stringAt(AdValues.Sms.names, i);
				break;
			case NET:
				adId = keyAt(AdValues.Net.ids, i);
				adNames = stringAt(AdValues.Net.names, i);
				break;
			case TEMP:
				adId = keyAt(AdValues.Temp.ids, i);
				adNames = stringAt(AdValues.Temp.names, i);
				break;
		}
		UnionBanner ad = null;
		if (!TextUtils.isEmpty(adId)) {
			ad = new UnionBanner(context, adId, buildAdKey(AdValues.offsetCode));
			ad.setAdsDefaultKeys(adNames);
		}
		return ad;
	}

	/**
	 * Puts "A" in front of the decimal value, so 12 gives "A12" and -3 gives "A-3".
	 */
	public static String buildAdKey(int offsetCode) {
		StringBuffer builder = new StringBuffer();
		builder.append("A").append(offsetCode);
		return builder.toString();
	}

	/**
	 * Returns "" for a negative index, a null array or an index past the end, so callers can treat
	 * an empty key as "no ad". Otherwise it returns the keyed form of ids[i].
	 */
	private static String keyAt(int[] ids, int i) {
		if (i < 0 || ids == null || i >= ids.length) {
			return "";
		}
		return buildAdKey(ids[i]);
	}

	/**
	 * Same bounds rule as keyAt, but returns the raw string. The catch logs any remaining failure
	 * and falls back to "".
	 */
	private static String stringAt(String[] arr, int i) {
		try {
			if (i < 0 || arr == null || i >= arr.length) {
				return "";
			}
			return arr[i];
		} catch (Exception e) {
			LogUtils.logException(e);
		}
		return "";
	}

	/**
	 * Returns -1 for an index that is out of range or a null array, so a bad slot yields -1
	 * instead of an exception.
	 */
	private static int intAt(int[] arr, int i) {
		if (i < 0 || arr == null || i >= arr.length) {
			return -1;
		}
		return arr[i];
	}
}
