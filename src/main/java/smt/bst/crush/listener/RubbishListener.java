package smt.bst.crush.listener;

import smt.bst.crush.model.RubbishFile;

/**
 * Callbacks for rubbish scanning; each found file arrives with an index.
 */
public interface RubbishListener {
    void onModeChanged(int mode, boolean shouldSelectNone);

    void onRubbishFound(RubbishFile rubbishFile, int index);
}
