package smt.bst.crush.model;

/**
 * A formatted size: value in unit ("GB", "MB", "KB" or "B").
 */
public class ItemInfo {

    public float value;

    public String unit;
}
