package smt.bst.crush.model;

import org.litepal.crud.LitePalSupport;

/**
 * A saved clipboard text and the time it was copied. The selection state is not stored.
 */
public class ClipBoardModel extends LitePalSupport {

    private String clipBoardContent;

    private long clipBoardTime;

    private transient boolean checked;

    public String getClipBoardContent() {
        return clipBoardContent;
    }

    public void setClipBoardContent(String clipBoardContent) {
        this.clipBoardContent = clipBoardContent;
    }

    public long getClipBoardTime() {
        return clipBoardTime;
    }

    public void setClipBoardTime(long clipBoardTime) {
        this.clipBoardTime = clipBoardTime;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
