package smt.bst.crush.model;

import java.util.List;

/**
 * A junk category of the clean list: key, title, its files, total size, check state and status
 * (0 apk, 1 video, 2 log, 3 large files).
 */
public class RubbishType {

    private final String key;

    private final List<RubbishFile> files;

    private final String title;

    private boolean checked;

    private final int status;

    private long size;

    public RubbishType(String key, List<RubbishFile> files, String title, boolean checked, int status) {
        this.key = key;
        this.files = files;
        this.title = title;
        this.checked = checked;
        this.status = status;
    }

    public List<RubbishFile> getFiles() {
        return files;
    }

    public String getTitle() {
        return title;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getStatus() {
        return status;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
