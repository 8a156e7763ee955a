package smt.bst.crush.service;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Telephony;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.support.v4.app.NotificationCompat;

import java.util.List;

import org.litepal.LitePal;

import app.crush.constant.AppConstants;
import smt.bst.crush.model.NotifiIngoreModel;
import smt.bst.crush.model.NotifiInterModel;
import smt.bst.crush.notify.HiddenNotifier;
import smt.bst.crush.ui.extra.SMSActivity;
import smt.bst.crush.utils.LogUtils;

/**
 * The notification cleaner's listener. It runs while the user grants notification access. Each
 * notification of an app that is not on the ignore list is stored as a NotifiInterModel row and
 * removed from the shade, and HiddenNotifier shows how many are held.
 */
public class NotifiService extends NotificationListenerService {

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        try {
            String pname = sbn.getPackageName();
            // The app's own notifications (the "N hidden" one among them) and the ones the user
            // cannot clear, such as ongoing ones, stay in the shade.
            if (getPackageName().equals(pname) || !sbn.isClearable()) {
                return;
            }
            Bundle extras = NotificationCompat.getExtras(sbn.getNotification());
            String title = extras == null ? "" : textOf(extras.getCharSequence(NotificationCompat.EXTRA_TITLE));
            String text = extras == null ? "" : textOf(extras.getCharSequence(NotificationCompat.EXTRA_TEXT));
            // The SMS app's notification opens the SMS pop-up with its sender (the title) and text.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && pname.equals(Telephony.Sms.getDefaultSmsPackage(this))) {
                Intent sms = new Intent(this, SMSActivity.class);
                sms.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                sms.putExtra(AppConstants.EXTRA_SMS_NAME, title);
                sms.putExtra(AppConstants.EXTRA_SMS_CONTENT, text);
                sms.putExtra(AppConstants.EXTRA_SMS_PACKAGE, pname);
                startActivity(sms);
            }
            List<NotifiIngoreModel> ignored = LitePal.where("pname = ? ", pname).find(NotifiIngoreModel.class);
            if (ignored != null && ignored.size() > 0) {
                return;
            }
            NotifiInterModel model = new NotifiInterModel();
            model.setPname(pname);
            model.setTitle(title);
            model.setContent(text);
            model.setTime(sbn.getPostTime());
            model.save();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cancelNotification(sbn.getKey());
            } else {
                cancelNotification(sbn.getPackageName(), sbn.getTag(), sbn.getId());
            }
            HiddenNotifier.getInstance(getApplicationContext()).show(LitePal.findAll(NotifiInterModel.class));
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    private static String textOf(CharSequence value) {
        return value == null ? "" : value.toString();
    }
}
