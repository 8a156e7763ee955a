package smt.bst.crush.listener;

import smt.bst.crush.model.RubbishFile;

/**
 * Check-box callbacks of the junk list: a category's, and a file's with its index in its category.
 */
public interface RubbishListener {
    void onModeChanged(int mode, boolean shouldSelectNone);

    void onRubbishChecked(RubbishFile rubbishFile, int index);
}
