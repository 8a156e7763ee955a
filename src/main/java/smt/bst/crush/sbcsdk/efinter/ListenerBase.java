package smt.bst.crush.sbcsdk.efinter;

/**
 * Holds the event listener of a Facebook or rewarded-video network listener; null until the
 * loaded ad is handed to its requester.
 */
public abstract class ListenerBase {
    public AdEventListener listener;

    public final void setListener(AdEventListener listener) {
        this.listener = listener;
    }
}
