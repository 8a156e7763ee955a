package smt.bst.crush.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import org.litepal.LitePal;

import java.util.List;

import smt.bst.crush.R;
import smt.bst.crush.model.AppModel;
import smt.bst.crush.model.NotifiIngoreModel;
import smt.bst.crush.utils.LogUtils;

/**
 * Apps of the notification cleaner, each with a tick for "clean its notifications". Unticking
 * stores the app in the ignore table, ticking removes it from there.
 */
public class AppListAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<AppModel> apps;

    public AppListAdapter(Context context, List<AppModel> apps) {
        this.context = context;
        this.apps = apps;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.c3, viewGroup, false);
        return new AppViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        try {
            if (apps == null || position >= apps.size()) return;
            final AppModel model = apps.get(position);
            final AppViewHolder holder = (AppViewHolder) viewHolder;

            holder.iconView.setImageBitmap(model.getIcon());
            holder.nameView.setText(model.getName());
            holder.checkBox.setChecked(model.isCheck());
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCleaned(model, holder.checkBox.isChecked());
                }
            });
        } catch (Exception e) {
            LogUtils.logException(e);
        }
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

    @Override
    public int getItemCount() {
        return apps == null ? 0 : apps.size();
    }

    class AppViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private TextView nameView;
        private CheckBox checkBox;

        public AppViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.g3);
            nameView = itemView.findViewById(R.id.oc);
            checkBox = itemView.findViewById(R.id.bn);
        }
    }
}
