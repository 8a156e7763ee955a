package smt.bst.crush.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.List;

import smt.bst.crush.R;
import smt.bst.crush.model.SdcardMediaModel;
import smt.bst.crush.utils.LogUtils;

/**
 * Intruder photos: the picture decoded from its path, its name, the time it was taken and a
 * delete button that reports the row's position.
 */
public class SdcardMediaAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<SdcardMediaModel> medias;
    private OnDeleteClickListener deleteListener;

    public SdcardMediaAdapter(Context context, List<SdcardMediaModel> medias) {
        this.context = context;
        this.medias = medias;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_intruder_photo, viewGroup, false);
        return new MediaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        try {
            if (medias == null || position >= medias.size()) return;
            SdcardMediaModel model = medias.get(position);
            MediaViewHolder holder = (MediaViewHolder) viewHolder;

            // A quarter of the camera size is enough for a list row.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 4;
            holder.photoView.setImageBitmap(BitmapFactory.decodeFile(model.getPath(), options));
            holder.nameView.setText(model.getName());
            holder.timeView.setText(DateFormat.format("yyyy-MM-dd HH:mm", new File(model.getPath()).lastModified()));

            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (deleteListener != null) deleteListener.onDeleteClick(position);
                }
            });
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    @Override
    public int getItemCount() {
        return medias == null ? 0 : medias.size();
    }

    public void setOnDeleteClickListener(OnDeleteClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    class MediaViewHolder extends RecyclerView.ViewHolder {
        private ImageView photoView;
        private TextView nameView;
        private TextView timeView;
        private TextView deleteView;

        public MediaViewHolder(View itemView) {
            super(itemView);
            photoView = itemView.findViewById(R.id.photo_image);
            nameView = itemView.findViewById(R.id.photo_name);
            timeView = itemView.findViewById(R.id.photo_time);
            deleteView = itemView.findViewById(R.id.photo_delete);
        }
    }

    public interface OnDeleteClickListener {
        void onDeleteClick(int position);
    }
}
