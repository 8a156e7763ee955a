package smt.bst.crush.sbcsdk.efinter;

/**
 * Base of the Facebook banner listener.
 */
public abstract class FacebookAdListenerBase extends ListenerBase implements com.facebook.ads.AdListener {
}
