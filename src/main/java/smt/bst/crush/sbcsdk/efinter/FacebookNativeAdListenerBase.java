package smt.bst.crush.sbcsdk.efinter;

import com.facebook.ads.Ad;
import com.facebook.ads.NativeAdListener;

/**
 * Base of the Facebook native listener; media downloads need no action.
 */
public abstract class FacebookNativeAdListenerBase extends ListenerBase implements NativeAdListener {
    @Override
    public void onMediaDownloaded(Ad ad) {
    }
}
