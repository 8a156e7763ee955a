package smt.bst.crush.sbcsdk.efinter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import smt.bst.crush.sbcsdk.a.AdWrapper;
import smt.bst.crush.sbcsdk.b.AdInfo;

/**
 * The ad engine, one per application. A request (dispatch) becomes a LoadTask over the slot's
 * sources: the stored server config, else the slot's default keys. Sources are tried in order on
 * the main looper; the network listeners report back through finishTask, and the first loaded ad
 * goes to the requester's AdEventListener (onAdLoaded), or onAdFailed when none loads.
 */
public final class AdLoader extends BaseAdLoader implements Handler.Callback {
    public static final int TYPE_NATIVE = 1000;
    public static final int TYPE_BANNER = 1001;
    public static final int TYPE_INTERSTITIAL = 1002;
    public static final int TYPE_REWARDED = 1003;
    /** Message of a task whose current source has answered. */
    private static final int MSG_FINISH = 2000;
    /** A fetched config is used for an hour. */
    private static final long EXPIRE_SECONDS = 3600;

    private static AdLoader instance;

    private String keyPrefix = "";
    private final Map<String, String> defaultKeys = new HashMap<>();

    private AdLoader(Context context) {
        super(context);
        handler = new Handler(Looper.getMainLooper(), this);
    }

    /**
     * The loader of this application; a non-empty key prefix (the app key) replaces the stored one.
     */
    public static synchronized AdLoader getInstance(Context context, String keyPrefix) {
        if (instance == null) {
            instance = new AdLoader(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        if (!TextUtils.isEmpty(keyPrefix)) {
            instance.keyPrefix = keyPrefix;
        }
        return instance;
    }

    public void setDefaultKeys(String slot, String keys) {
        defaultKeys.put(slot, keys);
    }

    /**
     * Starts loading an ad of the type (TYPE_*) for the slot; the listener hears the result.
     */
    public void dispatch(int type, String slot, AdEventListener listener) {
        List<AdInfo> sources = AdRequestStore.getInstance(context).getSources(keyPrefix, slot);
        if (sources.isEmpty()) {
            sources = AdRequestStore.fromDefaultKeys(slot, defaultKeys.get(slot));
        }
        sendMessage(new LoadTask(type, slot, sources, listener), type);
    }

    /**
     * After a config request: resumes the load that waited for it, if any.
     */
    static void dispatchResult(AdLoader manager, String keyPrefix, String placementKey, AdEventListener listener, int adType) {
        if (manager != null && listener != null && !TextUtils.isEmpty(placementKey)) {
            manager.dispatch(adType, placementKey, listener);
        }
    }

    /**
     * The task's current source has answered (ad set on success). Safe with a null task and when
     * called again for a task already done.
     */
    static void finishTask(AdLoader manager, LoadTask task) {
        if (manager != null && task != null) {
            manager.sendMessage(task, MSG_FINISH);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        LoadTask task = (LoadTask) msg.obj;
        if (msg.what == MSG_FINISH) {
            deliver(task);
        } else if (SlotDb.slotExists(context, task.slot) && SlotDb.getSlotState(context, task.slot) != 1) {
            // The slot's serving rule says no ad now.
            task.done = true;
            if (task.listener != null) task.listener.onAdFailed();
        } else {
            loadSource(task);
        }
        return true;
    }

    private void deliver(LoadTask task) {
        if (task.done) {
            return;
        }
        if (task.ad == null) {
            task.index++;
            loadSource(task);
            return;
        }
        task.done = true;
        AdInfo source = task.ad.getInfo();
        if (adCache.get(source.getKey()) == task.ad) {
            adCache.remove(source.getKey());
        }
        final smt.bst.crush.sbcsdk.model.AdInfo record = record(context, source);
        SlotDb.incrementCount(context, task.slot);
        FrequencyTable.incrementCount(context, record.getPkg(), record.getCid());
        LogTable.insertLog(context, record, "load");
        final AdEventListener target = task.listener;
        task.ad.setEventListener(new AdEventListener() {
            @Override
            public void onAdLoaded(AdWrapper ad) {
                if (target != null) target.onAdLoaded(ad);
            }

            @Override
            public void onAdFailed() {
                if (target != null) target.onAdFailed();
            }

            @Override
            public void onAdClicked(AdInfo adInfo) {
                LogTable.insertLog(context, record, "click");
                if (target != null) target.onAdClicked(adInfo);
            }

            @Override
            public void onAdShown(AdInfo adInfo) {
                LogTable.insertLog(context, record, "show");
                if (target != null) target.onAdShown(adInfo);
            }

            @Override
            public void onAdClosed() {
                if (target != null) target.onAdClosed();
            }

            @Override
            public void onRewarded() {
                if (target != null) target.onRewarded();
            }
        });
        if (target != null) target.onAdLoaded(task.ad);
    }

    private void loadSource(LoadTask task) {
        if (task.index >= task.sources.size()) {
            task.done = true;
            if (task.listener != null) task.listener.onAdFailed();
            return;
        }
        AdInfo source = task.sources.get(task.index);
        AdWrapper cached = adCache.remove(source.getKey());
        if (cached != null) {
            task.setAd(cached);
            task.setData(source.getData());
            finishTask(this, task);
            return;
        }
        if (source.getTotal() > 0) {
            smt.bst.crush.sbcsdk.model.AdInfo record = record(context, source);
            int limit = FrequencyTable.checkLimit(context, record);
            if (limit == 2) {
                FrequencyTable.resetCount(context, record.getPkg(), record.getCid());
            } else if (limit != 1) {
                log(source, "capped");
                finishTask(this, task);
                return;
            }
        }
        try {
            if (AdInfo.ADMOB.equals(source.getNetwork())) {
                loadAdmob(task, source);
            } else if (AdInfo.FACEBOOK.equals(source.getNetwork())) {
                loadFacebook(task, source);
            } else {
                log(source, "unknown network " + source.getNetwork());
                finishTask(this, task);
            }
        } catch (Exception e) {
            Logger.log(e);
            finishTask(this, task);
        }
    }

    private void loadAdmob(LoadTask task, AdInfo source) {
        AdRequest request = new AdRequest.Builder().build();
        switch (task.type) {
            case TYPE_NATIVE:
                AdmobNativeListener holder = new AdmobNativeListener(this, task, source);
                new com.google.android.gms.ads.AdLoader.Builder(context, source.getAdId())
                        .forUnifiedNativeAd(new AdmobUnifiedNativeListener(this, source, holder, task))
                        .withAdListener(holder).build().loadAd(request);
                break;
            case TYPE_BANNER:
                AdView adView = new AdView(context);
                adView.setAdSize(AdSize.BANNER);
                adView.setAdUnitId(source.getAdId());
                adView.setAdListener(new AdmobBannerListener(this, adView, source, task, task.index));
                adView.loadAd(request);
                break;
            case TYPE_INTERSTITIAL:
                InterstitialAd interstitialAd = new InterstitialAd(context);
                interstitialAd.setAdUnitId(source.getAdId());
                interstitialAd.setAdListener(new AdmobInterstitialListener(this, interstitialAd, source, task));
                interstitialAd.loadAd(request);
                break;
            case TYPE_REWARDED:
                RewardedVideoAd rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
                rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoListener(this, source, rewardedVideoAd, task, task.slot));
                rewardedVideoAd.loadAd(source.getAdId(), request);
                break;
            default:
                finishTask(this, task);
        }
    }

    private void loadFacebook(LoadTask task, AdInfo source) {
        switch (task.type) {
            case TYPE_NATIVE:
                com.facebook.ads.NativeAd nativeAd = new com.facebook.ads.NativeAd(context, source.getAdId());
                nativeAd.setAdListener(new FacebookNativeListener(this, source, task, nativeAd));
                nativeAd.loadAd();
                break;
            case TYPE_BANNER:
                com.facebook.ads.AdView adView = new com.facebook.ads.AdView(context, source.getAdId(), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                adView.setAdListener(new FacebookBannerListener(this, source, task, task.index, adView));
                adView.loadAd();
                break;
            case TYPE_INTERSTITIAL:
                com.facebook.ads.InterstitialAd interstitialAd = new com.facebook.ads.InterstitialAd(context, source.getAdId());
                interstitialAd.setAdListener(new FacebookInterstitialListener(this, source, task, interstitialAd));
                interstitialAd.loadAd();
                break;
            default:
                finishTask(this, task);
        }
    }

    /**
     * The table record of a source: pkg is the app, pid the slot, cid the source key.
     */
    static smt.bst.crush.sbcsdk.model.AdInfo record(Context context, AdInfo source) {
        return new smt.bst.crush.sbcsdk.model.AdInfo(source.getAdId(), context.getPackageName(), source.getSlot(),
                source.getKey(), source.getTotal(), source.getInterval());
    }

    /**
     * Fetches the server config from the address (GET, app id and key as parameters) when the
     * stored one is older than an hour; the answer goes to AdDataCallback on the main looper.
     */
    public void requestConfig(final String address, final String appId) {
        final long now = System.currentTimeMillis();
        if (now - PrefUtil.getLong(context, keyPrefix + "time_get_ad_data") < EXPIRE_SECONDS * 1000 || !RandomUtil.mark(keyPrefix)) {
            return;
        }
        final ResponseCallback callback = new AdDataCallback(this, keyPrefix, now, EXPIRE_SECONDS, null, 0, null);
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    String query = (address.contains("?") ? "&" : "?") + "app=" + URLEncoder.encode(appId, "UTF-8")
                            + "&key=" + URLEncoder.encode(keyPrefix, "UTF-8");
                    connection = (HttpURLConnection) new URL(address + query).openConnection();
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    boolean ok = connection.getResponseCode() == HttpURLConnection.HTTP_OK;
                    final byte[] body = AdStorage.readAll(ok ? connection.getInputStream() : connection.getErrorStream());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (ok) callback.onResponse(new String(body, java.nio.charset.Charset.forName("UTF-8")));
                            else callback.onError(body);
                        }
                    });
                } catch (final Exception e) {
                    Logger.log(e);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(String.valueOf(e).getBytes());
                        }
                    });
                } finally {
                    if (connection != null) connection.disconnect();
                }
            }
        }).start();
    }
}
