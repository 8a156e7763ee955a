/*
 * Bookmark manager with two panels in one layout: a list shown by BookMarkAdapter over the
 * bookMarks field, and an editor for adding a new bookmark or changing one. Loading and deleting
 * run through AsyncExecutor and post their results to a main-looper Handler, which updates the
 * in-memory lists for those operations. Saving calls LitePal's save() on the main thread and
 * updates the list directly. isEditing marks the editor as open and isSelectionMode marks checkbox
 * selection, with selectedBookMarks holding the checked rows and editingBookMark the row being
 * edited. Tapping a row outside selection mode returns its content to the caller with result code
 * 10010. The title-bar button shows a PatternPasswordHelper, and a successful pattern shows a
 * toast.
 */
package smt.bst.crush.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

import smt.bst.crush.R;
import smt.bst.crush.adapter.BookMarkAdapter;
import app.crush.constant.AppConstants;
import smt.bst.crush.model.BookMarkModel;
import smt.bst.crush.ui.browser.PatternPasswordHelper;
import smt.bst.crush.utils.AsyncExecutor;
import smt.bst.crush.utils.LogUtils;

public class MarkActivity extends BaseActivity {
    @BindView(R.id.nf)
    ImageView titlebarBack;
    @BindView(R.id.ng)
    TextView titlebarTitle;
    @BindView(R.id.nh)
    TextView titlebarBtn;
    @BindView(R.id.j8)
    RelativeLayout markListLayout;
    @BindView(R.id.j9)
    LinearLayout markNocontent;
    @BindView(R.id.kn)
    RecyclerView rcvBookmarkList;
    @BindView(R.id.j1)
    LinearLayout markEditLayout;
    @BindView(R.id.j2)
    EditText markEditTitle;
    @BindView(R.id.j3)
    EditText markEditUrl;
    @BindView(R.id.oj)
    TextView tvSaveMark;
    @BindView(R.id.iy)
    TextView markBottomLeftBtn;
    @BindView(R.id.iz)
    TextView markBottomRightBtn;
    /**
     * Created in initViews; stays null if construction threw there, which is why every use checks
     * for null.
     */
    private PatternPasswordHelper patternHelper;

    private BookMarkAdapter bookMarkAdapter;
    /**
     * This exact instance is handed to BookMarkAdapter, and the code only changes it in place
     * (clear, addAll, add, removeAll); it is never reassigned.
     */
    private List<BookMarkModel> bookMarks = new ArrayList<>();
    /**
     * Rows checked in selection mode. onCheckChanged avoids duplicate entries, and clearSelection
     * empties it and unchecks the models.
     */
    private List<BookMarkModel> selectedBookMarks = new ArrayList<>();
    private boolean isEditing = false;
    private boolean isSelectionMode = false;//是否是选时模式
    /**
     * Null means the editor is creating a new bookmark. openEditor sets it, and saving an existing
     * bookmark resets it to null.
     */
    private BookMarkModel editingBookMark = null;
    private final int MSG_LOAD_DONE = 100;
    private final int MSG_DELETE_DONE = 110;
    private final int MSG_TOAST = 120;
    /**
     * Bound to the main looper, so handleMessage runs on the UI thread whichever thread sends the
     * message, including the AsyncExecutor workers.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                switch (msg.what) {
                    // msg.obj holds only the rows the worker actually deleted, and removeAll drops
                    // them from both lists as matched by BookMarkModel's equals.
                    case MSG_DELETE_DONE:
                        // The deleted rows leave the in-memory lists here, on the thread the
                        // adapter reads them from.
                        selectedBookMarks.removeAll((List<BookMarkModel>) msg.obj);
                        bookMarks.removeAll((List<BookMarkModel>) msg.obj);
                        onDeleteFinished();
                        break;
                    case MSG_LOAD_DONE:
                        // Clearing first makes a repeat load replace the list instead of appending
                        // to it.
                        bookMarks.clear();
                        if (msg.obj != null) {
                            bookMarks.addAll((List<BookMarkModel>) msg.obj);
                        }
                        // The adapter and empty view are refreshed here only when at least one row
                        // came back.
                        if (bookMarks != null && bookMarks.size() > 0) {
                            if (bookMarkAdapter != null) {
                                bookMarkAdapter.notifyDataSetChanged();
                            }
                            updateEmptyView();
                        }
                        break;
                    case MSG_TOAST:
                        // Sent by patternListener after a successful pattern.
                        Toast.makeText(MarkActivity.this, R.string.cq, Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }
            } catch (Exception ex) {
                LogUtils.error(ex);
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a9);
        ButterKnife.bind(this);
        initViews();
        // The load is asynchronous, so the list stays empty until MSG_LOAD_DONE arrives.
        loadBookMarks();
        titlebarTitle.setText(R.string.eu);
        titlebarBtn.setText(R.string.ae);
        titlebarBtn.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.nf, R.id.nh, R.id.iy, R.id.iz, R.id.oj})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The back arrow unwinds one level per tap: the editor first, then selection mode, and
            // only then leaves the screen.
            case R.id.nf:
                if (isEditing) {
                    isEditing = false;
                    hideEditor();
                } else if (isSelectionMode) {
                    isSelectionMode = false;
                    clearSelection();
                    bookMarkAdapter.setEditMode(false);
                    bookMarkAdapter.notifyDataSetChanged();
                    updateBottomButtons();
                } else {
                    finish();
                }
                break;
            case R.id.nh:
                if (patternHelper != null) {
                    patternHelper.show();
                }
                break;
            // The left button deletes the checked rows in selection mode; otherwise it opens an
            // empty editor for a new bookmark.
            case R.id.iy:
                if (isSelectionMode) {
                    deleteSelectedBookMarks();
                } else {
                    openEditor(null);
                }
                break;
            // The right button toggles selection mode. Leaving it also unchecks every selected
            // row, and the adapter is redrawn in the new mode.
            case R.id.iz:
                if (isSelectionMode) {
                    isSelectionMode = false;
                    clearSelection();
                } else {
                    isSelectionMode = true;
                }
                if (bookMarkAdapter != null) {
                    bookMarkAdapter.setEditMode(isSelectionMode);
                    bookMarkAdapter.notifyDataSetChanged();
                }
                updateBottomButtons();
                break;
            case R.id.oj:
                // Save acts only while the editor is open.
                if (isEditing) {
                    saveBookMark();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initViews() {
        try {
            // The helper is attached to a view from this layout and gets the success listener
            // defined below.
            patternHelper = new PatternPasswordHelper(this, findViewById(R.id.au));
            patternHelper.setSettingPassword(true);
            patternHelper.setListener(patternListener);
            initTextWatchers();
            initRecyclerView();
        } catch (Exception ex) {
            LogUtils.error(ex);
        }
    }

    /**
     * Both watchers call updateSaveButton after every edit. If the title field is null, neither
     * watcher is added.
     */
    private void initTextWatchers() {
        if (markEditTitle == null) {
            return;
        }
        markEditTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSaveButton();
            }
        });
        if (markEditUrl == null) {
            return;
        }
        markEditUrl.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSaveButton();
            }
        });
    }

    /**
     * 更新
     */
    private void updateSaveButton() {
        if (markEditTitle == null || markEditUrl == null) {
            return;
        }
        try {
            Editable titleEditable = markEditTitle.getText();
            String title = titleEditable != null ? titleEditable.toString() : "";
            Editable urlEditable = markEditUrl.getText();
            String url = urlEditable != null ? urlEditable.toString() : "";
            // TextUtils.isEmpty checks length only, so a title of " " counts as filled, while
            // title "News" with an empty URL disables save.
            if (TextUtils.isEmpty(title) || TextUtils.isEmpty(url)) {
                tvSaveMark.setEnabled(false);
            } else {
                tvSaveMark.setEnabled(true);
            }
        } catch (Exception ex) {
            LogUtils.error(ex);
        }
    }

    /**
     * On a correct pattern the helper hides and a toast is queued through the handler.
     */
    private PatternPasswordHelper.OnPatternSuccessListener patternListener = new PatternPasswordHelper.OnPatternSuccessListener() {
        @Override
        public void onSuccess() {
            if (patternHelper != null) {
                patternHelper.hide();
            }
            if (handler != null) {
                handler.sendEmptyMessage(MSG_TOAST);
            }
        }
    };
    private BookMarkAdapter.BookMarkActionListener bookMarkListener = new BookMarkAdapter.BookMarkActionListener() {
        @Override
        public void onCheckChanged(BookMarkModel item) {
            if (item == null) {
                return;
            }
            try {
                // The item's own checked flag decides whether it is added or removed. The contains
                // check keeps a row from being listed twice if the callback repeats for an
                // already-checked item.
                if (item.isChecked()) {
                    if (selectedBookMarks.contains(item)) {
                        return;
                    }
                    selectedBookMarks.add(item);
                } else {
                    selectedBookMarks.remove(item);
                }
                // Refreshes the selected count shown on the delete button.
                updateBottomButtons();
            } catch (Exception ex) {
                LogUtils.error(ex);
            }
        }

        @Override
        public void onIconClicked(BookMarkModel item) {
            // An icon tap opens the editor filled with that bookmark; this path does not check
            // selection mode.
            openEditor(item);
        }
    };

    private void initRecyclerView() {
        try {
            // The adapter is built over the shared bookMarks list, which is still empty because
            // loading has not finished.
            bookMarkAdapter = new BookMarkAdapter(this, bookMarks);
            bookMarkAdapter.setActionListener(bookMarkListener);
            rcvBookmarkList.setAdapter(bookMarkAdapter);
            bookMarkAdapter.notifyDataSetChanged();
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            rcvBookmarkList.setLayoutManager(layoutManager);
            bookMarkAdapter.setClickListener(new BookMarkAdapter.BookMarkItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    selectBookMark(position);
                }
            });
        } catch (Exception ex) {
            LogUtils.error(ex);
        }
    }

    /**
     * 选择书签
     *
     * @param position 位置
     */
    private void selectBookMark(int position) {
        try {
            // Row taps do nothing in selection mode.
            if (isSelectionMode) {
                return;
            }
            if (bookMarks == null) {
                return;
            }
            // Positions past the end are ignored. For example, with 3 bookmarks, position 3 gives
            // 3 > 2 and returns.
            if (position > (bookMarks.size() - 1)) {
                return;
            }
            BookMarkModel item = bookMarks.get(position);
            if (item == null) {
                return;
            }
            String content = item.getBookMarkContent();
            Intent intent = new Intent();
            intent.putExtra(AppConstants.EXTRA_BOOKMARK_URL, content);
            // The caller gets the bookmark's content under EXTRA_BOOKMARK_URL with result code
            // 10010, and this screen closes.
            setResult(10010, intent);
            finish();
        } catch (Exception ex) {
            LogUtils.error(ex);
        }
    }

    private void loadBookMarks() {
        AsyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Reads every bookmark row on the worker thread.
                    List<BookMarkModel> tempList = LitePal.findAll(BookMarkModel.class);
                    // The rows go to the main thread, where the adapter reads the list.
                    if (handler != null) {
                        handler.obtainMessage(MSG_LOAD_DONE, tempList).sendToTarget();
                    }
                } catch (Exception ex) {
                    LogUtils.error(ex);
                }
            }
        });
    }

    private void saveBookMark() {
        try {
            String title = markEditTitle.getText().toString();
            String url = markEditUrl.getText().toString();
            // An existing bookmark is already in bookMarks, so only its fields and stored row
            // change. A new one is saved and then appended to the list.
            if (editingBookMark != null) {
                editingBookMark.setBookMarkTitle(title);
                editingBookMark.setBookMarkContent(url);
                editingBookMark.save();
                editingBookMark = null;
            } else {
                BookMarkModel bookMark = new BookMarkModel();
                bookMark.setBookMarkTitle(title);
                bookMark.setBookMarkContent(url);
                bookMark.save();
                bookMarks.add(bookMark);
            }
            if (bookMarkAdapter != null) {
                bookMarkAdapter.notifyDataSetChanged();
            }
            hideEditor();
            // Hides the empty placeholder once the first bookmark exists and enables the right
            // button.
            updateEmptyView();
        } catch (Exception ex) {
            LogUtils.error(ex);
        }
    }

    /**
     * 更新底部操作
     */
    private void updateBottomButtons() {
        try {
            if (isSelectionMode) {
                // Example: with 2 rows checked, the count 2 is formatted into the delete label and
                // the button is enabled; with 0 it is disabled.
                int size = selectedBookMarks.size();
                markBottomLeftBtn.setText(String.format(getString(R.string.et), String.valueOf(size)));
                if (size <= 0) {
                    markBottomLeftBtn.setEnabled(false);
                } else {
                    markBottomLeftBtn.setEnabled(true);
                }
                markBottomRightBtn.setText(R.string.ah);
            } else {
                markBottomLeftBtn.setEnabled(true);
                markBottomLeftBtn.setText(R.string.aj);
                markBottomRightBtn.setText(R.string.ai);
                // Outside selection mode, the selection toggle is disabled when there are no
                // bookmarks.
                if (bookMarks.size() <= 0) {
                    markBottomRightBtn.setEnabled(false);
                } else {
                    markBottomRightBtn.setEnabled(true);
                }
            }
        } catch (Exception ex) {
            LogUtils.error(ex);
        }
    }

    private void updateEmptyView() {
        try {
            if (bookMarks == null || bookMarks.size() == 0) {
                markNocontent.setVisibility(View.VISIBLE);
                markBottomRightBtn.setEnabled(false);
            } else {
                markNocontent.setVisibility(View.GONE);
                markBottomRightBtn.setEnabled(true);
            }
        } catch (Exception ex) {
            LogUtils.error(ex);
        }
    }

    private void openEditor(BookMarkModel item) {
        try {
            isEditing = true;
            String title = "";
            String url = "";
            // A null item opens the editor in add mode with empty fields and an add title.
            editingBookMark = item;
            if (editingBookMark != null) {
                titlebarTitle.setText(R.string.ai);
                title = item.getBookMarkTitle();
                url = item.getBookMarkContent();
            } else {
                titlebarTitle.setText(R.string.aj);
            }
            markEditTitle.setText(title);
            markEditUrl.setText(url);
            markListLayout.setVisibility(View.GONE);
            markEditLayout.setVisibility(View.VISIBLE);
            // Same rule as updateSaveButton: save is enabled only when both title and URL are
            // non-empty.
            if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(url)) {
                tvSaveMark.setEnabled(true);
            } else {
                tvSaveMark.setEnabled(false);
            }
            showKeyboard();
        } catch (Exception ex) {
            LogUtils.error(ex);
        }
    }

    /**
     * 隐藏编辑框
     */
    private void hideEditor() {
        try {
            // Clears isEditing itself, so the Back key path does not need to.
            isEditing = false;
            titlebarTitle.setText(R.string.dz);
            markEditLayout.setVisibility(View.GONE);
            markListLayout.setVisibility(View.VISIBLE);
            hideKeyboard();
        } catch (Exception ex) {
            LogUtils.error(ex);
        }
    }

    private void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // The title field's window token identifies the window whose soft keyboard is hidden.
            imm.hideSoftInputFromWindow(markEditTitle.getWindowToken(), 0);
        } catch (Exception ex) {
            LogUtils.error(ex);
        }
    }

    private void showKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.showSoftInput(markEditTitle, InputMethodManager.SHOW_FORCED);
        } catch (Exception ex) {
            LogUtils.error(ex);
        }
    }

    /**
     * 删除选中书签
     */
    private void deleteSelectedBookMarks() {
        // The worker deletes rows only; MSG_DELETE_DONE takes the deleted ones out of the lists.
        final List<BookMarkModel> deleted = new ArrayList<>(selectedBookMarks);
        AsyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // An empty snapshot posts nothing, so the lists and UI stay as they were.
                    if (deleted.size() <= 0) {
                        return;
                    }
                    // Walks backwards so remove(i) after a failed delete does not shift the
                    // indexes still to visit. For example, with 3 rows and a failure at index 1,
                    // that row is dropped and index 0 is still visited, so only deleted rows are
                    // posted.
                    for (int i = (deleted.size() - 1); i >= 0; i--) {
                        try {
                            BookMarkModel bookMark = deleted.get(i);
                            LitePal.delete(BookMarkModel.class, bookMark.getId());
                        } catch (Exception ex) {
                            LogUtils.error(ex);
                            deleted.remove(i);
                        }
                    }
                    if (handler != null) {
                        handler.obtainMessage(MSG_DELETE_DONE, deleted).sendToTarget();
                    }
                } catch (Exception ex) {
                    LogUtils.error(ex);
                }
            }
        });
    }

    /**
     * If every row is gone, the placeholder is shown and selection mode ends. Otherwise selection
     * mode stays on and the button label is recounted from the remaining selection.
     */
    private void onDeleteFinished() {
        try {
            if (bookMarks.size() <= 0) {
                markNocontent.setVisibility(View.VISIBLE);
                isSelectionMode = false;
                bookMarkAdapter.setEditMode(isSelectionMode);
            }
            bookMarkAdapter.notifyDataSetChanged();
            updateBottomButtons();
        } catch (Exception ex) {
            LogUtils.error(ex);
        }
    }

    private void clearSelection() {
        try {
            if (selectedBookMarks == null || selectedBookMarks.size() <= 0) {
                return;
            }
            for (int i = 0; i < selectedBookMarks.size(); i++) {
                BookMarkModel item = selectedBookMarks.get(i);
                if (item != null) {
                    // Unchecking the model makes the adapter draw the row unchecked on its next
                    // refresh.
                    item.setChecked(false);
                }
            }
            selectedBookMarks.clear();
        } catch (Exception ex) {
            LogUtils.error(ex);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the editor first, then the pattern helper. Selection mode is not handled
        // here, unlike the title-bar back arrow, so otherwise the default behaviour applies.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                if (isEditing) {
                    hideEditor();
                    return true;
                } else if (patternHelper != null && patternHelper.isShown()) {
                    patternHelper.hide();
                    return true;
                }
            } catch (Exception ex) {
                LogUtils.error(ex);
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
