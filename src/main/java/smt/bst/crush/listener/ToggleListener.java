/*
 * Callback for an on/off state change; the default onToggle does nothing.
 */
package smt.bst.crush.listener;

public class ToggleListener {
    public void onToggle(boolean state) {}
}
