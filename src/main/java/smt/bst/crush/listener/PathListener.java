/*
 * Single-method callback that receives a selected path as a string.
 */
package smt.bst.crush.listener;

public interface PathListener {
  void onPathSelected(String path);
}
