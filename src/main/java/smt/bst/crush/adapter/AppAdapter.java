/*
 * Shows a list of AppModel entries, each with an icon, a name and a check box, in a RecyclerView.
 * RecyclerView's create and bind callbacks delegate to createHolder and bindHolder, which inflate
 * the row and fill it from the model at that position. Taps on the check box and on the row are
 * forwarded, with the position, to optional listeners set by the caller. The list is kept by
 * reference, so the caller's later changes show up on the next bind.
 */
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

import java.util.List;

import smt.bst.crush.R;
import smt.bst.crush.model.AppModel;
import smt.bst.crush.utils.LogUtils;

/**
 * AppAdapter class used to create view holders and bind views to view holders inside recycler view
 */
public class AppAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<AppModel> apps;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        // The cast holds because every holder comes from createHolder.
        bindHolder((AppViewHolder) holder, i);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    public AppAdapter(Context context, List<AppModel> apps) {
        this.context = context;
        this.apps = apps;
    }

    @NonNull
    public AppViewHolder createHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing false uses the parent only for layout params. RecyclerView attaches the view
        // itself.
        View view = inflater.inflate(R.layout.c3, viewGroup, false);
        return new AppViewHolder(view);
    }

    public void bindHolder(@NonNull AppViewHolder holder, final int position) {

        // A null list or an out-of-range position leaves the holder as it was instead of throwing.
        if(apps==null||position>=apps.size()) return;

        final AppModel model = apps.get(position);

        if(model==null) return;

        holder.iconView.setImageBitmap(model.getIcon());
        holder.nameView.setText(model.getName());
        // Only reflects the model. A tap does not write back to the model here; the listener
        // decides what to do with the position.
        holder.checkBox.setChecked(model.isCheck());

        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the index captured at bind time, so the listener receives the row's
                // index as of its last bind.
                if(checkListener!=null)checkListener.onAppChecked(position);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemClickListener!=null)itemClickListener.onItemClick(v,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return apps==null?0:apps.size();
    }

    public void setCheckListener(AppCheckListener checkListener) {
        this.checkListener = checkListener;
    }

    public void setItemClickListener(AppItemClickListener clickListener) {
        this.itemClickListener = clickListener;
    }

    class AppViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private TextView nameView;
        private CheckBox checkBox;

        public AppViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        /**
         * A lookup failure is logged rather than thrown, so the holder is still created.
         */
        private void bindViews(View itemView){
            try{
                iconView = itemView.findViewById(R.id.g3);
                nameView = itemView.findViewById(R.id.oc);
                checkBox = itemView.findViewById(R.id.bn);
            }catch (Exception e){
                LogUtils.logException(e);
            }
        }
    }

    private AppCheckListener checkListener;

    private AppItemClickListener itemClickListener;

    /**
     * Does nothing by default; subclasses override it to react to check box clicks.
     */
    public static class AppCheckListener {

        public void onAppChecked(int position) {}

    }

    /**
     * Receives the tapped row view and its adapter position.
     */
    public interface AppItemClickListener {

        void onItemClick(View view, int position);

    }

}
