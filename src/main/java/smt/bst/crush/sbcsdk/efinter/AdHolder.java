package smt.bst.crush.sbcsdk.efinter;

import com.google.android.gms.ads.AdListener;

public class AdHolder extends AdListener {
    public AdEventListener listener;

    /**
     * Replaces the held listener; a null is stored as given.
     */
    public final void setListener(AdEventListener listener) {
        this.listener = listener;
    }
}
