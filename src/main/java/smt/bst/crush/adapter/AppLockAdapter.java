/*
 * Lists apps with a check box that shows and toggles whether each app is locked. A tap flips the
 * model's locked flag and then updates storage in order: LitePal LockModel rows are deleted or
 * inserted, the AppLockMonitor singleton's package set is updated, the model is saved, and a
 * ToggleListener gets the new state. While binding, bindTitle shows extra text for packages found
 * in a key table and makes sure such packages have a LockModel row. Each step catches and logs its
 * own exceptions.
 */
package smt.bst.crush.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import org.litepal.LitePal;

import smt.bst.crush.R;
import app.crush.constant.AppConstants;
import smt.bst.crush.listener.ToggleListener;
import smt.bst.crush.manager.AppLockMonitor;
import smt.bst.crush.model.AppModel;
import smt.bst.crush.model.LockModel;
import smt.bst.crush.utils.LogUtils;
import smt.bst.crush.utils.MiscUtils;
import smt.bst.crush.utils.PrefsUtils;

/**
 * AppLockAdapter class used to populate views for display inside recycler views
 */
public class AppLockAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<AppModel> apps;
    private ToggleListener changeListener;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        bindHolder((LockViewHolder) holder, i);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    public AppLockAdapter(Context context, List<AppModel> apps) {
        this.context = context;
        this.apps = apps;
    }

    @NonNull
    public LockViewHolder createHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.c4, viewGroup, false);
        return new LockViewHolder(view);
    }

    /**
     * Every failure inside the try is logged, so one bad row does not break the list.
     */
    public void bindHolder(@NonNull LockViewHolder holder, int position) {

        try{
            if(apps==null)return;
            if(position>=apps.size())return;

            final AppModel model = apps.get(position);

            if (model==null) return;

            if (TextUtils.isEmpty(model.getPname())){
                // INVISIBLE rather than GONE, so a row with no package name still takes up its
                // slot.
                holder.itemView.setVisibility(View.INVISIBLE);
            } else{
                holder.itemView.setVisibility(View.VISIBLE);
            }

            holder.iconView.setImageBitmap(model.getIcon());

            holder.nameView.setText(model.getName());

            bindCheckBox(model,holder.checkBox);

            bindTitle(model,holder.descView);
        }catch (Exception e){
            LogUtils.logException(e);
        }
    }

    @Override
    public int getItemCount() {
        return apps==null?0:apps.size();
    }

    private void bindCheckBox(final AppModel model, final CheckBox checkBox) {

        try{
            // The state is reset from the model on every bind because holders are reused across
            // rows.
            checkBox.setChecked(model.isLocked());

            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleLock(model);
                }
            });
        }catch (Exception e){
            LogUtils.logException(e);
        }
    }

    /**
     * Example: for a locked app, the flag becomes false, every LockModel row with that pname is
     * deleted, the monitor drops the package, the model is saved, and the listener receives false.
     * The unlocked path does the reverse with an insert.
     */
    private void toggleLock(AppModel model){
        try{
            if(model.isLocked()){
                model.setLocked(false);
                // deleteAll removes every matching row, so duplicate rows for one package are
                // cleared too.
                LitePal.deleteAll(LockModel.class,"pname = ? "
                        , model.getPname());

                AppLockMonitor.getInstance(context).removeLockedPackage(model.getPname());
            }else {
                model.setLocked(true);
                saveLock(model.getPname());

                AppLockMonitor.getInstance(context).addLockedPackage(model.getPname());
            }

            // Saved after the flag change in both branches, so the stored model matches the lock
            // rows.
            model.save();

            // Receives the state after the flip, not before.
            if(changeListener!=null)changeListener.onToggle(model.isLocked());
        }catch (Exception e){
            LogUtils.logException(e);
        }
    }

    /**
     * Inserts unconditionally. ensureLockSaved checks for an existing row first.
     */
    private void saveLock(String pkg){
        try{
            LockModel lm = new LockModel();
            lm.setPname(pkg);
            lm.save();
        }catch (Exception e){
            LogUtils.logException(e);
        }
    }

    class LockViewHolder extends RecyclerView.ViewHolder {

        private ImageView iconView;
        private TextView nameView;
        private TextView descView;
        private CheckBox checkBox;

        public LockViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View itemView){
            try{
                iconView = itemView.findViewById(R.id.fn);
                nameView = itemView.findViewById(R.id.fp);
                descView = itemView.findViewById(R.id.fo);
                checkBox = itemView.findViewById(R.id.fm);
            }catch (Exception e){
                LogUtils.logException(e);
            }
        }
    }

    // For packages listed in the key table, shows the matching text and makes sure a lock entry exists.
    private void bindTitle(final AppModel model, TextView view){
        try{

            // Hidden first so a reused holder does not keep another app's text when this package
            // has no match.
            view.setVisibility(View.GONE);

            // While any non-empty value is stored under patternKey, no row shows the text and no lock
            // row is written.
            if (isProtectionEnabled())return;

            String pkg = model.getPname();

            int index = MiscUtils.findIndexContaining(AppConstants.Keys.keyTable,pkg);

            // -1 means the package was not found in keyTable; the text stays hidden.
            if(index==-1) return;

            view.setVisibility(View.VISIBLE);

            // valueTable is read at the same index as keyTable, so the two tables must stay the
            // same length and in the same order.
            view.setText(new String(AppConstants.Keys.valueTable[index]));

            // Writes only the LockModel row. It changes neither the model's locked flag nor the
            // monitor.
            ensureLockSaved(model.getPname());
        }catch (Exception e){
            LogUtils.logException(e);
        }
    }

    /**
     * A missing value (default null) or an empty string both count as disabled.
     */
    private boolean isProtectionEnabled() {
        String pcode = PrefsUtils
                .getString(context, AppConstants.StringKeysA.patternKey,null);
        return !TextUtils.isEmpty(pcode);
    }

    private void ensureLockSaved(String pkg){
        try{
            List<LockModel> models = LitePal.where("pname = ?",pkg)
                    .find(LockModel.class);

            // Inserts only when no row exists for the package, so repeated binds do not pile up
            // duplicates.
            if(models==null||models.size()<=0) saveLock(pkg);
        }catch (Exception e){
            LogUtils.logException(e);
        }
    }

    public void setChangeListener(ToggleListener changeListener) {
        this.changeListener = changeListener;
    }
}
