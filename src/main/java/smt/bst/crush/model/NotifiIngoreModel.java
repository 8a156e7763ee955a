package smt.bst.crush.model;

import org.litepal.crud.LitePalSupport;

/**
 * A package whose notifications the notification cleaner leaves alone.
 */
public class NotifiIngoreModel extends LitePalSupport {

    private String pname;

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }
}
