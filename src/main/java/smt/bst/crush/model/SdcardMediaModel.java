package smt.bst.crush.model;

import org.litepal.crud.LitePalSupport;

/**
 * A media file on storage: type 10 = intruder photo, 0 = an apk found by the junk scan.
 */
public class SdcardMediaModel extends LitePalSupport {

    private String name;

    private String path;

    private int type;

    private long mediaSize;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getMediaSize() {
        return mediaSize;
    }

    public void setMediaSize(long mediaSize) {
        this.mediaSize = mediaSize;
    }
}
