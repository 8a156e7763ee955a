package smt.bst.crush.manager;

import android.content.Context;
import android.os.Handler;

import app.crush.constant.AdValues;
import smt.bst.crush.sbcsdk.data.AdData;
import smt.bst.crush.sbcsdk.api.AdListener;
import smt.bst.crush.sbcsdk.api.InterstitialAd;
import smt.bst.crush.sbcsdk.api.UnionBanner;
import smt.bst.crush.sbcsdk.api.UnionNativeAd;
import smt.bst.crush.utils.AdFactory;
import smt.bst.crush.utils.AnalyticsLogger;
import smt.bst.crush.utils.LogUtils;

/**
 * Loads native, interstitial and banner ads for one page and forwards each listener event to the
 * handler as a message code. 6xxx is native, 7xxx interstitial and 8xxx banner; x000 means loaded,
 * x010 clicked, x020 failed and 7030 closed.
 */
public class AdManager {
	private Context context;
	private AdValues.PAGES page;
	private Handler adHandler;
	
	private UnionNativeAd nativeAd;
	private InterstitialAd interstitialAd;
	private UnionBanner bannerAd;
	
	/**
	 * Each index is kept so that a later click is reported against the slot the ad was loaded
	 * from.
	 */
	private int nativeAdIndex, interstitialAdIndex, bannerAdIndex;
	
	private boolean nativeLoaded, bannerLoaded;
	
	public AdManager(Context context, AdValues.PAGES page) {
		this.context = context;
		this.page = page;
	}
	
	/**
	 * Replaces any earlier native ad reference without destroying it. If the factory returns null,
	 * nothing loads and no message is ever sent. Exceptions are only logged.
	 */
	public void loadNativeAd(int index) {
		try {
			nativeAdIndex = index;
			nativeAd = AdFactory.createNativeAd(context, page, nativeAdIndex);
			if(nativeAd == null) return;
			nativeAd.setAdListener(nativeListener);
			nativeAd.loadAd();
		} catch (Exception e) {
			LogUtils.logException(e);
		}
	}
	
	public void loadInterstitialAd(int index) {
		try {	
			interstitialAdIndex = index;
			interstitialAd = AdFactory.createInterstitialAd(context, page, interstitialAdIndex);
			if(interstitialAd == null) return;
			interstitialAd.setListener(interstitialListener);
			interstitialAd.loadAd();
		} catch (Exception e) {
			LogUtils.logException(e);
		}
	}
	
	public void loadBannerAd(int index) {
		try {
			bannerAdIndex = index;
			bannerAd = AdFactory.createBannerAd(context, page, bannerAdIndex);
			if(bannerAd == null) return;
			bannerAd.setAdListener(bannerListener);
			bannerAd.loadAd();
		} catch (Exception e) {
			LogUtils.logException(e);
		}
	}
	
	public void setHandler(Handler handler) {
		this.adHandler = handler;
	}
	
	public UnionNativeAd getNativeAd() {
		return nativeAd;
	}
	
	public InterstitialAd getInterstitialAd() {
		return interstitialAd;
	}
	
	public UnionBanner getBannerAd() {
		return bannerAd;
	}
	
	/**
	 * Messages are silently dropped until setHandler has been called.
	 */
	private void sendMessage(int num) {
		if(adHandler == null) return;
		adHandler.sendEmptyMessage(num);
	}
	
	/**
	 * Logs the clicked slot's id, then an event name taken from the page's extras table at
	 * adIndex. An index past the end of the table throws and is only logged. A page with no case
	 * logs no event.
	 */
	private void reportAdClick(AdData adSlot, int adIndex) {
		try {
			AnalyticsLogger log = AnalyticsLogger.getInstance(context);
			if(log == null) return;
			if(adSlot!=null) log.logClickValue(adSlot.getId());
			
			String fName = null;
			switch (page) {
			case NET:
				fName = AdValues.Net.extras[adIndex];
				break;
			case TEMP:
				fName = AdValues.Temp.extras[adIndex];
				break;
			case CPU:
				fName = AdValues.Cpu.extras[adIndex];
				break;
			case NOTIFI:
				fName = AdValues.Notifi.extras[adIndex];
				break;
			case SMS:
				fName = AdValues.Sms.extras[adIndex];
				break;
			case SETTING:
				fName = AdValues.Setting.extras[adIndex];
				break;
			case BROWSER:
				fName = AdValues.Browser.extras[adIndex];
				break;
			case APPLOCK:
				fName = AdValues.MultiSlot.extras[adIndex];
				break;
			case APP_MANAGER:
				fName = AdValues.AppManager.extras[adIndex];
				break;
			case JUNK:
				fName = AdValues.Junk.extras[adIndex];
				break;
			case EXTRA_UNINS:
				fName = AdValues.ExtraUnins.extras[adIndex];
				break;
			case EXTRA_INS:
				fName = AdValues.ExtraIns.extras[adIndex];
				break;
			case UNLOCK:
				fName = AdValues.Unlock.extras[adIndex];
				break;
			case CHARGE:
				fName = AdValues.Charge.extras[adIndex];
				break;
			case BATTERY:
				fName = AdValues.Battery.extras[adIndex];
				break;
			case BOOST:
				fName = AdValues.Boost.extras[adIndex];
				break;
			case CLIPBOARD:
				fName = AdValues.Clipboard.extras[adIndex];
				break;
			case HOME:
				fName = AdValues.Home.extras[adIndex];
		        break;

			}
			
			if(fName!=null) log.logEvent(fName);
		} catch (Exception e) {
			LogUtils.logException(e);
		}
	}
	
	/**
	 * This calls loadAd again rather than showing anything, so the native listener fires its load
	 * or fail message once more.
	 */
	public void showNativeAd() {
		if(nativeAd!=null) nativeAd.loadAd();
	}
	
	public boolean isNativeLoaded() {
		return nativeLoaded;
	}
	
	public boolean isBannerLoaded() {
		return bannerLoaded;
	}
	
	/**
	 * The interstitial is only dropped, not destroyed. The loaded flags stay true after release.
	 */
	public void release() {
		try {
			if(nativeAd!=null) nativeAd.destroy();
			if(bannerAd!=null) bannerAd.destroy();
			
			nativeAd = null;
			interstitialAd = null;
			bannerAd = null;
		} catch (Exception e) {
			LogUtils.logException(e);
		}
	}
	
	/**
	 * Field initializers run before the constructor body, so the listeners exist before any load
	 * call.
	 */
	private AdListener nativeListener = new AdListener() {
		@Override
		public void onAdLoaded() {
			nativeLoaded = true;
			sendMessage(6000);
		}

		@Override
		public void onAdFailed() {
			sendMessage(6020);
		}
		@Override
		public void onAdClicked(AdData adSlot) {
			reportAdClick(adSlot, nativeAdIndex);
			sendMessage(6010);
		}
	};
	
	private AdListener interstitialListener = new AdListener() {
		@Override
		public void onAdLoaded() {
			sendMessage(7000);
		}

		@Override
		public void onAdFailed() {
			sendMessage(7020);
		}
		@Override
		public void onAdClicked(AdData adSlot) {
			reportAdClick(adSlot, interstitialAdIndex);
			sendMessage(7010);
		}
		
		@Override
		public void onAdClosed() {
			sendMessage(7030);
		}
	};
	
	private AdListener bannerListener = new AdListener() {
		@Override
		public void onAdLoaded() {
			bannerLoaded = true;
			sendMessage(8000);
		}

		@Override
		public void onAdFailed() {
			sendMessage(8020);
		}
		@Override
		public void onAdClicked(AdData adSlot) {
			reportAdClick(adSlot, bannerAdIndex);
			sendMessage(8010);
		}
	};
}
