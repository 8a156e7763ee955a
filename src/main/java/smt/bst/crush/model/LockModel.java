package smt.bst.crush.model;

import org.litepal.crud.LitePalSupport;

/**
 * A locked package. lockState 1 = unlocked for now, 0 = locked; errorCount counts wrong patterns.
 */
public class LockModel extends LitePalSupport {

    private String pname;

    private int lockState;

    private int errorCount;

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public int getLockState() {
        return lockState;
    }

    public void setLockState(int lockState) {
        this.lockState = lockState;
    }

    public int getErrorCount() {
        return errorCount;
    }

    public void setErrorCount(int errorCount) {
        this.errorCount = errorCount;
    }
}
