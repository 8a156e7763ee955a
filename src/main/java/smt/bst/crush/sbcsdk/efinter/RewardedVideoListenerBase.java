package smt.bst.crush.sbcsdk.efinter;

import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * Base of the AdMob rewarded-video listener.
 */
public abstract class RewardedVideoListenerBase extends ListenerBase implements RewardedVideoAdListener {
}
