// Stand-in for Google Mobile Ads' UnifiedNativeAdView: the frame a native ad is shown in; a tap
// reports clicked and opened to the ad's listener.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public final class UnifiedNativeAdView extends FrameLayout {
    private View headlineView;

    public UnifiedNativeAdView(Context context) {
        super(context);
    }

    public void setHeadlineView(View view) {
        headlineView = view;
    }

    public void setNativeAd(final UnifiedNativeAd ad) {
        OnClickListener click = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ad.adListener != null) {
                    ad.adListener.onAdClicked();
                    ad.adListener.onAdOpened();
                }
            }
        };
        setOnClickListener(click);
        if (headlineView != null) {
            headlineView.setOnClickListener(click);
        }
    }
}
