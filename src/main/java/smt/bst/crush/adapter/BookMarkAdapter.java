/*
 * Shows bookmarks as rows with a title and content text. In edit mode it also shows a check box
 * and an icon per row, wired to an action listener. RecyclerView callbacks delegate to
 * createHolder and bindHolder. bindItemControls reads editMode at bind time, so after setEditMode
 * the caller must refresh the list for rows to change. A tap on the row gives its position to an
 * optional click listener.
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
import smt.bst.crush.model.BookMarkModel;
import smt.bst.crush.utils.LogUtils;

/**
 * BookMarkAdapter class used to create and populate view holders inside bookmark recycler view
 */
public class BookMarkAdapter extends RecyclerView.Adapter {

    /**
     * Starts false, so rows first appear without the check box or the icon.
     */
    private boolean editMode = false;
    private Context context;
    private List<BookMarkModel> bookmarks;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        bindHolder((BookMarkViewHolder) holder, i);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    public BookMarkAdapter(Context context, List<BookMarkModel> bookmarks) {
        this.bookmarks = bookmarks;
        this.context = context;
    }

    @NonNull
    public BookMarkViewHolder createHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.c8, viewGroup, false);
        return new BookMarkViewHolder(view);
    }

    public void bindHolder(@NonNull BookMarkViewHolder holder, final int position) {

        try{

            // A null list or an out-of-range position leaves the holder as it was.
            if(bookmarks==null||position>=bookmarks.size())return;

            final BookMarkModel model = bookmarks.get(position);

            if(model==null)return;

            CheckBox checkBox = holder.checkBox;
            TextView titleView = holder.titleView;
            TextView contentView = holder.contentView;
            ImageView iconView = holder.iconView;

            titleView.setText(model.getBookMarkTitle());

            contentView.setText(model.getBookMarkContent());

            bindItemControls(checkBox,iconView,model);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is the one captured at this bind.
                    if(clickListener!=null)clickListener.onItemClick(position);
                }
            });
        }catch (Exception e){
            LogUtils.logException(e);
        }
    }

    private void bindItemControls(final CheckBox checkBox, final ImageView iconView, final BookMarkModel model){
        try{
            // Each bind sets visibility explicitly in both branches because holders are reused
            // between modes.
            if(editMode){

                checkBox.setVisibility(View.VISIBLE);

                iconView.setVisibility(View.VISIBLE);

                checkBox.setChecked(model.isChecked());

                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The model is updated from the box's new state before the listener runs,
                        // so the listener sees the current value.
                        model.setChecked(checkBox.isChecked());

                        if(actionListener!=null) actionListener.onCheckChanged(model);
                    }
                });

                iconView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(actionListener!=null) actionListener.onIconClicked(model);
                    }
                });
            }else{
                // GONE removes the controls from layout. Listeners attached in an earlier
                // edit-mode bind stay on the hidden views.
                checkBox.setVisibility(View.GONE);

                iconView.setVisibility(View.GONE);
            }
        }catch (Exception e){
            LogUtils.logException(e);
        }
    }

    @Override
    public int getItemCount() {
        return bookmarks==null?0:bookmarks.size();
    }

    /**
     * Does not refresh the list itself; rows change only when rebound.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public class BookMarkViewHolder extends RecyclerView.ViewHolder {

        private ImageView iconView;

        private CheckBox checkBox;

        private TextView titleView;

        private TextView contentView;

        public BookMarkViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View view){
            try{
                iconView = view.findViewById(R.id.j5);
                checkBox = view.findViewById(R.id.j4);
                titleView = view.findViewById(R.id.j6);
                contentView = view.findViewById(R.id.j7);
            }catch (Exception e){
                LogUtils.logException(e);
            }
        }
    }

    public void setActionListener(BookMarkActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setClickListener(BookMarkItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Both start null; bindHolder and bindItemControls check for null before every call.
     */
    private BookMarkActionListener actionListener;
    private BookMarkItemClickListener clickListener;

    public interface BookMarkActionListener {

        void onCheckChanged(BookMarkModel model);

        void onIconClicked(BookMarkModel model);

    }

    public interface BookMarkItemClickListener{

        void onItemClick(int position);

    }

}
