package smt.bst.crush.adapter;

import android.content.Context;

import org.litepal.LitePal;

import java.util.List;

import smt.bst.crush.model.AppModel;
import smt.bst.crush.model.NotifiIngoreModel;
import smt.bst.crush.utils.LogUtils;

/**
 * Apps of the notification cleaner: AppAdapter's rows, the tick meaning "clean its
 * notifications". Unticking stores the app in the ignore table, ticking removes it from there.
 */
public class AppListAdapter extends AppAdapter {

    public AppListAdapter(Context context, final List<AppModel> apps) {
        super(context, apps);
        setCheckListener(new AppCheckListener() {
            @Override
            public void onAppChecked(int position) {
                AppModel model = apps.get(position);
                setCleaned(model, !model.isCheck());
            }
        });
    }

    private void setCleaned(AppModel model, boolean checked) {
        try {
            model.setCheck(checked);
            if (checked) {
                LitePal.deleteAll(NotifiIngoreModel.class, "pname = ? ", model.getPname());
            } else {
                NotifiIngoreModel ignore = new NotifiIngoreModel();
                ignore.setPname(model.getPname());
                ignore.save();
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }
}
