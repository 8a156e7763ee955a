/*
 * Handles the reply to an ad-config request. It stamps the fetch time in preferences, and when the
 * reply transforms to non-empty data it stores that data through AdStorage, PrefUtil and
 * AdRequestStore. It then clears the RandomUtil state for the key prefix and hands the result to
 * AdLoader.dispatchResult. The error path skips storage but runs the same clear-and-dispatch pair,
 * so the listener is reached on both paths.
 */
package smt.bst.crush.sbcsdk.efinter;

import android.text.TextUtils;

final class AdDataCallback implements ResponseCallback {
    final AdLoader manager;
    final String keyPrefix;
    final long requestTime;
    final long expireSeconds;
    final String placementKey;
    final int adType;
    final AdEventListener listener;

    AdDataCallback(AdLoader manager,String keyPrefix, long requestTime, long expireSeconds, String placementKey, int adType, AdEventListener listener) {
        this.manager = manager;
        this.keyPrefix = keyPrefix;
        this.requestTime = requestTime;
        this.expireSeconds = expireSeconds;
        this.placementKey = placementKey;
        this.adType = adType;
        this.listener = listener;
    }

    @Override
    public final void onResponse(String jsonStr) {
        try {
            if (TextUtils.isEmpty(jsonStr)) {
                // An empty reply backdates the stamp by expireSeconds minus ten minutes. For
                // example, with expireSeconds 3600 the stamp is requestTime - 3,600,000 + 600,000,
                // which is 50 minutes before the request.
                PrefUtil.put(manager.context, keyPrefix + "time_get_ad_data", requestTime - expireSeconds * 1000 + 10 * 60 * 1000);
            } else {
                PrefUtil.put(manager.context, keyPrefix + "time_get_ad_data", requestTime);
            }
            String data = RandomUtil.transform(jsonStr);
            // An empty reply keeps the config stored before.
            if (!TextUtils.isEmpty(data)) {
                AdStorage.save(manager.context, keyPrefix, data);
                // The same data goes to AdStorage, to preferences in encoded form, and to
                // AdRequestStore along with the placement and type.
                PrefUtil.put(manager.context, keyPrefix + "ad_server_data", DataEncoder.encode(data));

                AdRequestStore.getInstance(manager.context).save(data, keyPrefix, placementKey, adType);
            }

        } catch (Exception e) {
            Logger.log(e);
        } finally {
            // This is in finally, so the prefix's state is cleared and the result is dispatched
            // even when transforming or saving throws.
            RandomUtil.clear(manager.context, keyPrefix);
            AdLoader.dispatchResult(manager, keyPrefix, placementKey, listener, adType);
        }
    }

    @Override
    public final void onError(byte[] err) {
        RandomUtil.clear(manager.context, keyPrefix);
        AdLoader.dispatchResult(manager, keyPrefix, placementKey, listener, adType);
    }
}
