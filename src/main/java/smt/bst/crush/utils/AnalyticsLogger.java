/*
 * Sends named events and click values to the Facebook app events logger through a lazily created
 * singleton. Both public paths write a local log line first, then create the AppEventsLogger on
 * first use. If no context was given, nothing is sent. Click values are parsed as numbers and
 * recorded as purchases in US dollars, and parse failures are caught and logged.
 */
package smt.bst.crush.utils;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.appevents.AppEventsLogger;

import java.math.BigDecimal;
import java.util.Currency;

public class AnalyticsLogger {

    private static AnalyticsLogger instance;

    private static final Object lock = new Object();

    private Context context;

    private AnalyticsLogger(Context context) {
        this.context = context;
    }

    /**
     * The lock makes sure only one instance is created even when first calls race. Only the
     * context from the first call is kept; contexts passed later are ignored.
     */
    public static AnalyticsLogger getInstance(Context context) {
        synchronized (lock) {
            if (instance == null) {
                instance = new AnalyticsLogger(context);
            }

            return instance;
        }
    }

    public void logEvent(String eventName) {
        try {
            if (eventName == null) {
                return;
            }

            LogUtils.logMessage("LOG EVENT NAME:" + eventName);

            sendEvent(eventName);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    private AppEventsLogger logger;

    private void sendEvent(String eventName) {
        try {
            if (getLogger() == null) {
                return;
            }
            getLogger().logEvent(eventName);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    /**
     * The logger is created on the first send rather than in the constructor. It stays null while
     * context is null, and callers then drop the event.
     */
    private AppEventsLogger getLogger() {
        if (logger == null) {
            if (context != null) {
                logger = AppEventsLogger.newLogger(context);
            }
        }
        return logger;
    }

    /**
     * Null or empty values return before anything is logged. Unlike logEvent, this method does not
     * catch exceptions from the log line.
     */
    public void logClickValue(String clickValue) {
        if (TextUtils.isEmpty(clickValue)) {
            return;
        }
        LogUtils.logMessage("LOG CLICK VALUE:" + clickValue);

        sendPurchase(clickValue);
    }

    private void sendPurchase(String clickValue) {
        try {
            if (getLogger() == null) {
                return;
            }

            // For example, "1.5" becomes a purchase of 1.5 USD. A non-numeric string throws
            // NumberFormatException, which the catch below logs.
            getLogger().logPurchase(BigDecimal.valueOf(Double.parseDouble(clickValue)), Currency.getInstance("USD"));
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }
}
