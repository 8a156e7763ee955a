package smt.bst.crush.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A junk file (path = absolute path, name = file name, status = category 0-3) or, for the scanner,
 * a category holding its files as children. Sorts largest first.
 */
public class RubbishFile implements Comparable<RubbishFile> {

    private String path;

    private String name;

    private long size;

    private int status;

    private boolean checked;

    private final List<RubbishFile> children = new ArrayList<>();

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public List<RubbishFile> getChildren() {
        return children;
    }

    @Override
    public int compareTo(RubbishFile other) {
        return Long.compare(other.size, size);
    }
}
