/*
 * Holds the state shared by ad loaders: the Android context, a key-to-AdWrapper cache that the
 * listener classes fill on load, and a Handler that carries task messages.
 */
package smt.bst.crush.sbcsdk.efinter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import smt.bst.crush.sbcsdk.a.AdWrapper;
import smt.bst.crush.sbcsdk.b.AdInfo;

import java.util.HashMap;

public class BaseAdLoader {
    protected Context context;
    /**
     * A plain HashMap with no locking; a newer load for the same key replaces the earlier wrapper.
     */
    protected HashMap<String,AdWrapper> adCache = new HashMap<>();
    protected Handler handler;

    public BaseAdLoader(Context context) {
        this.context = context;
    }

    protected static void log(AdInfo adInfo, String msg) {
        String adID = "";
        if (adInfo != null) {
            adID = adInfo.getAdId();
        }
        String text = msg;
        if (!TextUtils.isEmpty(adID)) {
            // The ad ID is appended only when it is non-empty. For example, "X onAdLoaded" with ID
            // "123" is logged as "X onAdLoaded,adID = 123".
            text = new StringBuffer(msg).append(",adID = ").append(adID).toString();
        }
        Logger.log(text);
    }


    protected final void sendMessage(LoadTask task, int msgType) {
        try {
            // Until a handler is set, messages are dropped without notice.
            if (handler == null) {
                return;
            }
            Message msg = new Message();
            msg.what = msgType;
            msg.obj = task;
            handler.sendMessage(msg);
        } catch (Exception e) {
            Logger.log(e);
        }
    }
}
