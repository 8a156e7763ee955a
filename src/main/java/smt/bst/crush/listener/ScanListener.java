/*
 * Scan callbacks keyed by mode: one reports a size, the other a file list.
 */
package smt.bst.crush.listener;

import java.util.List;

import smt.bst.crush.model.RubbishFile;

public interface ScanListener {

  void onSizeUpdated(int mode, long size);

  void onFilesLoaded(int mode, List<RubbishFile> fileList);
}
