// Stand-in for the FilePicker library (com.developer.filepicker), which no registry serves;
// written from the app's calls: the callback passed to FilePickerDialog.setDialogSelectionListener.
package com.developer.filepicker.controller;

public interface DialogSelectionListener {
    /** Called with the absolute paths of the picked files. */
    void onSelectedFilePaths(String[] files);
}
