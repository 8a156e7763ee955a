package smt.bst.crush.model;

import org.litepal.crud.LitePalSupport;

/**
 * A bookmark of the private browser: title and URL. The selection state is not stored.
 */
public class BookMarkModel extends LitePalSupport {

    private long id;

    private String bookMarkTitle;

    private String bookMarkContent;

    private transient boolean checked;

    public long getId() {
        return id;
    }

    public String getBookMarkTitle() {
        return bookMarkTitle;
    }

    public void setBookMarkTitle(String bookMarkTitle) {
        this.bookMarkTitle = bookMarkTitle;
    }

    public String getBookMarkContent() {
        return bookMarkContent;
    }

    public void setBookMarkContent(String bookMarkContent) {
        this.bookMarkContent = bookMarkContent;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
