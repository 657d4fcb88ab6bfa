// Stand-in for the FilePicker library (com.developer.filepicker), which no registry serves;
// written from the app's calls: the fields the app sets, with the library's defaults.
package com.developer.filepicker.model;

import java.io.File;

public class DialogProperties {
    /** DialogConfigs.SINGLE_MODE (0), or 1 for multi mode. */
    public int selection_mode = DialogConfigs.SINGLE_MODE;
    /** DialogConfigs.FILE_SELECT (0), 1 for directories only, 2 for files and directories. */
    public int selection_type = DialogConfigs.FILE_SELECT;
    /** Top of the browsable tree; the picker never goes above it. */
    public File root = new File(DialogConfigs.DEFAULT_DIR);
    /** Directory shown when root (and offset) cannot be read. */
    public File error_dir = new File(DialogConfigs.DEFAULT_DIR);
    /** Directory the picker opens in; must lie within root. */
    public File offset = new File(DialogConfigs.DEFAULT_DIR);
    /** File extensions to list (e.g. "pdf"), case-insensitive; null lists every file. */
    public String[] extensions = null;
    /** Whether names starting with '.' are listed. */
    public boolean show_hidden_files = false;
}
