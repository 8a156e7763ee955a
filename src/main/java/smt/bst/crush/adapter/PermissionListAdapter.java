package smt.bst.crush.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import smt.bst.crush.R;

/**
 * One cell per permission group name of a newly installed app. A null list shows nothing.
 */
public class PermissionListAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<String> names;

    public PermissionListAdapter(Context context, List<String> names) {
        this.context = context;
        this.names = names;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_permission, viewGroup, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView.findViewById(R.id.permission_name)).setText(names.get(position));
    }

    @Override
    public int getItemCount() {
        return names == null ? 0 : names.size();
    }
}
