package smt.bst.crush.adapter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.List;

import smt.bst.crush.R;
import smt.bst.crush.listener.RubbishListener;
import smt.bst.crush.model.ItemInfo;
import smt.bst.crush.model.RubbishFile;
import smt.bst.crush.model.RubbishType;
import smt.bst.crush.utils.LogUtils;
import smt.bst.crush.utils.MiscUtils;

/**
 * Expandable junk list: one row per category (title, size, tick), followed by its files (name,
 * path, size, tick) while the category is expanded. Tapping a category row expands or collapses
 * it. Ticks only report to the listeners; the caller flips the models and refreshes the list.
 */
public class RubbishAdapter extends RecyclerView.Adapter {

    private static final int TYPE_GROUP = 0;
    private static final int TYPE_FILE = 1;
    private static final String KEY_EXPANDED = "rubbish_adapter_expanded_groups";

    private List<RubbishType> types;
    private boolean[] expanded;
    /** Hears category ticks (onModeChanged). */
    private RubbishListener listener;
    /** Hears file ticks (onRubbishChecked). */
    private RubbishListener checkListener;

    public RubbishAdapter(List<RubbishType> types) {
        this.types = types;
        this.expanded = new boolean[types == null ? 0 : types.size()];
    }

    public void setListener(RubbishListener listener) {
        this.listener = listener;
    }

    public void setCheckListener(RubbishListener checkListener) {
        this.checkListener = checkListener;
    }

    public void saveState(Bundle outState) {
        outState.putBooleanArray(KEY_EXPANDED, expanded);
    }

    public void restoreState(Bundle savedInstanceState) {
        boolean[] saved = savedInstanceState.getBooleanArray(KEY_EXPANDED);
        if (saved == null) return;
        System.arraycopy(saved, 0, expanded, 0, Math.min(saved.length, expanded.length));
        notifyDataSetChanged();
    }

    /**
     * Returns {group, file index} for a flat position; the file index is -1 on a category row.
     */
    private int[] locate(int position) {
        for (int g = 0; g < types.size(); g++) {
            if (position == 0) return new int[]{g, -1};
            position--;
            int count = isExpanded(g) ? filesOf(g).size() : 0;
            if (position < count) return new int[]{g, position};
            position -= count;
        }
        return new int[]{-1, -1};
    }

    /** A category added to the list after this adapter was made starts collapsed. */
    private boolean isExpanded(int group) {
        return group < expanded.length && expanded[group];
    }

    private List<RubbishFile> filesOf(int group) {
        List<RubbishFile> files = types.get(group).getFiles();
        return files == null ? java.util.Collections.<RubbishFile>emptyList() : files;
    }

    @Override
    public int getItemCount() {
        if (types == null) return 0;
        int count = types.size();
        for (int g = 0; g < types.size(); g++) {
            if (isExpanded(g)) count += filesOf(g).size();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] == -1 ? TYPE_GROUP : TYPE_FILE;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        if (viewType == TYPE_GROUP) {
            return new RubbishViewHolder(inflater.inflate(R.layout.item_rubbish_type, viewGroup, false));
        }
        return new RubbishViewHolder(inflater.inflate(R.layout.item_rubbish_file, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            int[] where = locate(position);
            if (where[0] == -1) return;
            if (where[1] == -1) {
                bindType((RubbishViewHolder) holder, where[0]);
            } else {
                bindFile((RubbishViewHolder) holder, filesOf(where[0]).get(where[1]), where[1]);
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    private void bindType(RubbishViewHolder holder, final int group) {
        final RubbishType type = types.get(group);
        holder.titleView.setText(type.getTitle());
        holder.sizeView.setText(formatSize(type.getSize()));
        holder.checkBox.setChecked(type.isChecked());
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The category's state before the tap; the caller gives its files the opposite.
                if (listener != null) listener.onModeChanged(type.getStatus(), type.isChecked());
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (group >= expanded.length) expanded = java.util.Arrays.copyOf(expanded, types.size());
                expanded[group] = !expanded[group];
                notifyDataSetChanged();
            }
        });
    }

    private void bindFile(RubbishViewHolder holder, final RubbishFile file, final int index) {
        holder.titleView.setText(file.getName());
        holder.pathView.setText(file.getPath());
        holder.sizeView.setText(formatSize(file.getSize()));
        holder.checkBox.setChecked(file.isChecked());
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The file still holds its old state here; the caller flips it.
                if (checkListener != null) checkListener.onRubbishChecked(file, index);
            }
        });
    }

    private String formatSize(long size) {
        ItemInfo info = MiscUtils.formatFileSize(size, true);
        return info.value + info.unit;
    }

    class RubbishViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView pathView;
        private TextView sizeView;
        private CheckBox checkBox;

        public RubbishViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.rubbish_title);
            pathView = itemView.findViewById(R.id.rubbish_path);
            sizeView = itemView.findViewById(R.id.rubbish_size);
            checkBox = itemView.findViewById(R.id.rubbish_check);
        }
    }
}
