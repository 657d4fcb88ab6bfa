// Stand-in for the FilePicker library (com.developer.filepicker), which no registry serves;
// written from the app's calls: only the constants the app references.
package com.developer.filepicker.model;

public class DialogConfigs {
    /** One file per pick; the listener receives a single path. */
    public static final int SINGLE_MODE = 0;
    /** Only files can be picked; directories are navigated into. */
    public static final int FILE_SELECT = 0;
    /** Directory the library opens when nothing else is set. */
    public static final String DEFAULT_DIR = "/mnt";
}
