/*
 * Shows clipboard entries as rows with the text, a relative time and a check box. RecyclerView
 * callbacks delegate to createHolder and bindHolder. bindCheck writes a tap's new state into the
 * model and then notifies the check listener. A tap on the row sends its position to the item
 * click listener. Both listeners are optional and checked for null.
 */
package smt.bst.crush.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.List;

import smt.bst.crush.R;
import smt.bst.crush.model.ClipBoardModel;
import smt.bst.crush.utils.LogUtils;
import smt.bst.crush.utils.TimeAgoFormatter;

/**
 * ClipBoardAdapter class used to populate and display rows inside recycler views
 */
public class ClipBoardAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<ClipBoardModel> clips;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        bindHolder((ClipBoardViewHolder) holder, i);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    public ClipBoardAdapter(Context context, List<ClipBoardModel> clips) {
        this.context = context;
        this.clips = clips;
    }

    @NonNull
    public ClipBoardViewHolder createHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.c5, viewGroup, false);
        return new ClipBoardViewHolder(view);
    }

    public void bindHolder(@NonNull ClipBoardViewHolder holder, final int position) {

        try{
            // Only a null or empty list is checked. A position past the end makes get throw, and
            // the catch below logs it.
            if (clips==null||clips.size()<=0)return;

            ClipBoardModel model = clips.get(position);

            CheckBox checkBox = holder.checkBox;
            TextView contentView = holder.contentView;
            TextView timeView = holder.timeView;

            contentView.setText(model.getClipBoardContent());

            // TimeAgoFormatter turns the stored clip time into relative text using the context.
            timeView.setText(TimeAgoFormatter.formatTimeAgo(context
                    ,model.getClipBoardTime()));

            // Called inside bindHolder's try, so its exceptions are logged there too.
            bindCheck(checkBox,model);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Receives the position captured at this bind.
                    if(itemClickListener!=null) itemClickListener.onItemClick(position);
                }
            });
        }catch (Exception e){
            LogUtils.logException(e);
        }
    }

    @Override
    public int getItemCount() {
        return clips==null?0:clips.size();
    }

    public void setCheckListener(ClipBoardCheckListener checkListener) {
        this.checkListener = checkListener;
    }

    public void setItemClickListener(ClipBoardItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public class ClipBoardViewHolder extends RecyclerView.ViewHolder {

        private CheckBox checkBox;

        private TextView contentView;

        private TextView timeView;

        public ClipBoardViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View view) {
            try{
                checkBox = view.findViewById(R.id.c9);
                contentView = view.findViewById(R.id.c_);
                timeView = view.findViewById(R.id.ca);
            }catch (Exception e){
                LogUtils.logException(e);
            }
        }
    }

    private ClipBoardCheckListener checkListener;
    private ClipBoardItemClickListener itemClickListener;

    /**
     * The box state is reset from the model on every bind because holders are reused.
     */
    private void bindCheck(final CheckBox checkBox,final ClipBoardModel model){
        checkBox.setChecked(model.isChecked());

        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The model takes the box's new state before the listener runs, so the listener
                // sees the updated model.
                model.setChecked(checkBox.isChecked());

                if(checkListener!=null) checkListener.onCheckChanged(model);
            }
        });
    }

    public interface ClipBoardCheckListener{
        void onCheckChanged(ClipBoardModel model);
    }

    public interface ClipBoardItemClickListener{
        void onItemClick(int position);
    }

}
