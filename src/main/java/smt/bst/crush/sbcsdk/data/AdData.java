package smt.bst.crush.sbcsdk.data;

/**
 * What a click on an ad reports to the app: the id is the source's click value from the server
 * config (e.g. "0.25", logged as a purchase in USD), "" when none is given.
 */
public class AdData {
    private final String id;

    public AdData(String id) {
        this.id = id == null ? "" : id;
    }

    public String getId() {
        return id;
    }
}
