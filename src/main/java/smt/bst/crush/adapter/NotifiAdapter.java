package smt.bst.crush.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import smt.bst.crush.R;
import smt.bst.crush.model.NotifiInterModel;
import smt.bst.crush.utils.AppInfoUtils;
import smt.bst.crush.utils.LogUtils;
import smt.bst.crush.utils.TimeAgoFormatter;

/**
 * Intercepted notifications: app icon, title, text and time. A row whose model has showAnim set
 * slides out to the right while the caller removes it.
 */
public class NotifiAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<NotifiInterModel> notifis;
    private ItemClickListener itemClickListener;

    public NotifiAdapter(Context context, List<NotifiInterModel> notifis) {
        this.context = context;
        this.notifis = notifis;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_notifi, viewGroup, false);
        return new NotifiViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        try {
            if (notifis == null || position >= notifis.size()) return;
            NotifiInterModel model = notifis.get(position);
            NotifiViewHolder holder = (NotifiViewHolder) viewHolder;

            holder.iconView.setImageBitmap(AppInfoUtils.getAppIcon(context, model.getPname()));
            holder.titleView.setText(model.getTitle());
            holder.contentView.setText(model.getContent());
            holder.timeView.setText(TimeAgoFormatter.formatTimeAgo(context, model.getTime()));

            // Reused rows are put back in place before a possible slide-out.
            holder.itemView.animate().cancel();
            holder.itemView.setTranslationX(0);
            holder.itemView.setAlpha(1f);
            if (model.isShowAnim()) {
                holder.itemView.animate().translationX(holder.itemView.getWidth()).alpha(0f)
                        .setDuration(200).start();
            }

            // Reports the position from this bind, like the other adapters.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) itemClickListener.onItemClick(position);
                }
            });
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    @Override
    public int getItemCount() {
        return notifis == null ? 0 : notifis.size();
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    class NotifiViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private TextView titleView;
        private TextView contentView;
        private TextView timeView;

        public NotifiViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.notifi_icon);
            titleView = itemView.findViewById(R.id.notifi_title);
            contentView = itemView.findViewById(R.id.notifi_content);
            timeView = itemView.findViewById(R.id.notifi_time);
        }
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
