package smt.bst.crush.sbcsdk.efinter;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import smt.bst.crush.sbcsdk.b.AdInfo;
import smt.bst.crush.sbcsdk.data.AdData;

/**
 * Reads the stored server config into source lists. The config is a JSON object keyed by slot id:
 * <pre>
 * {"A21100": {"total": 10, "interval": 7200, "mtime": "1-2-3", "mper": "30-50-80",
 *             "ads": [{"net": "admob", "id": "unit id", "value": "0.25", "total": 5, "interval": 3600},
 *                     {"net": "facebook", "id": "placement id"}]}}
 * </pre>
 * "ads" is the slot's ordered source list; every other field is optional. A slot "total" above 0
 * stores its serving rule in log_tb_slot, a source "total" above 0 its cap in log_tb_af.
 */
public final class AdRequestStore {
    private static AdRequestStore instance;
    private final Context context;

    private AdRequestStore(Context context) {
        this.context = context;
    }

    public static synchronized AdRequestStore getInstance(Context context) {
        if (instance == null) {
            instance = new AdRequestStore(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    /**
     * Takes in a freshly fetched config: the rules and caps of every slot go to the tables.
     */
    public void save(String data, String keyPrefix, String placementKey, int adType) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        try {
            JSONObject config = new JSONObject(data);
            Iterator<String> slots = config.keys();
            while (slots.hasNext()) {
                String slot = slots.next();
                readSlot(slot, config.optJSONObject(slot));
            }
        } catch (Exception e) {
            Logger.log(e);
        }
    }

    /**
     * The slot's sources from the stored config (preference copy, else the file copy); empty when
     * there is none.
     */
    public List<AdInfo> getSources(String keyPrefix, String slot) {
        String data = DataEncoder.decode(PrefUtil.getString(context, keyPrefix + "ad_server_data"));
        if (TextUtils.isEmpty(data)) {
            data = AdStorage.load(context, keyPrefix);
        }
        if (TextUtils.isEmpty(data)) {
            return new ArrayList<>();
        }
        try {
            return readSlot(slot, new JSONObject(data).optJSONObject(slot));
        } catch (Exception e) {
            Logger.log(e);
            return new ArrayList<>();
        }
    }

    /**
     * Default keys: comma-separated "network:adId" pairs, e.g. "admob:unit1,facebook:123_456".
     */
    static List<AdInfo> fromDefaultKeys(String slot, String keys) {
        List<AdInfo> list = new ArrayList<>();
        if (TextUtils.isEmpty(keys)) {
            return list;
        }
        for (String key : keys.split(",")) {
            int colon = key.indexOf(':');
            if (colon <= 0 || colon == key.length() - 1) {
                continue;
            }
            list.add(new AdInfo(slot, key.substring(0, colon).trim(), key.substring(colon + 1).trim(), new AdData(""), 0, 0));
        }
        return list;
    }

    private List<AdInfo> readSlot(String slot, JSONObject slotConfig) {
        List<AdInfo> list = new ArrayList<>();
        if (slotConfig == null) {
            return list;
        }
        int total = slotConfig.optInt("total");
        if (total > 0) {
            SlotDb.saveSlot(context, new SlotInfo(slot, total, slotConfig.optLong("interval", 7200),
                    slotConfig.optString("mtime"), slotConfig.optString("mper")));
        }
        JSONArray ads = slotConfig.optJSONArray("ads");
        for (int i = 0; ads != null && i < ads.length(); i++) {
            JSONObject ad = ads.optJSONObject(i);
            if (ad == null || TextUtils.isEmpty(ad.optString("net")) || TextUtils.isEmpty(ad.optString("id"))) {
                continue;
            }
            AdInfo info = new AdInfo(slot, ad.optString("net"), ad.optString("id"), new AdData(ad.optString("value")),
                    ad.optInt("total"), ad.optLong("interval", 7200));
            if (info.getTotal() > 0) {
                FrequencyTable.insertOrUpdate(context, AdLoader.record(context, info));
            }
            list.add(info);
        }
        return list;
    }
}
