package smt.bst.crush.model;

import org.litepal.crud.LitePalSupport;

/**
 * A notification intercepted by the notification cleaner: its package, title, text and post time.
 * showAnim is list state only (the row slides out when cleaned) and is not stored.
 */
public class NotifiInterModel extends LitePalSupport {

    private String pname;

    private String title;

    private String content;

    private long time;

    private transient boolean showAnim;

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isShowAnim() {
        return showAnim;
    }

    public void setShowAnim(boolean showAnim) {
        this.showAnim = showAnim;
    }
}
