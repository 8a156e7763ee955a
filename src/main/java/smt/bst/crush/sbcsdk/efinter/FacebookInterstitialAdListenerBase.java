package smt.bst.crush.sbcsdk.efinter;

import com.facebook.ads.InterstitialAdListener;

/**
 * Base of the Facebook interstitial listener.
 */
public abstract class FacebookInterstitialAdListenerBase extends ListenerBase implements InterstitialAdListener {
}
