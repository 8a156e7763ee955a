// Stand-in for the Facebook SDK's AppEventsLogger (analytics): logged events and purchases go to
// the log under the tag "AppEventsLogger". Nothing leaves the machine.
package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

import java.math.BigDecimal;
import java.util.Currency;

public class AppEventsLogger {
    private static final String TAG = "AppEventsLogger";

    private AppEventsLogger() {}

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName) {
        Log.i(TAG, "event " + eventName);
    }

    public void logPurchase(BigDecimal purchaseAmount, Currency currency) {
        Log.i(TAG, "purchase " + purchaseAmount + " " + currency.getCurrencyCode());
    }
}
