/*
 * Single callback with no arguments and no return value.
 */
package smt.bst.crush.listener;

public interface VoidListener {
    void onTrigger();
}
