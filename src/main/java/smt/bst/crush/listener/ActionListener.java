/*
 * Callback with no-op defaults, so callers override only onAction or onReset.
 */
package smt.bst.crush.listener;

public class ActionListener {

    public void onAction() {}

    public void onReset(){}
}
