package smt.bst.crush.model;

import android.graphics.Bitmap;

import org.litepal.crud.LitePalSupport;

/**
 * An installed app with a launcher entry. The icon and the list check state are not stored.
 */
public class AppModel extends LitePalSupport {

    private String pname;

    private String name;

    private boolean systemApp;

    private boolean locked;

    private long cacheSize;

    private transient Bitmap icon;

    private transient boolean check;

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSystemApp() {
        return systemApp;
    }

    public void setSystemApp(boolean systemApp) {
        this.systemApp = systemApp;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public long getCacheSize() {
        return cacheSize;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
