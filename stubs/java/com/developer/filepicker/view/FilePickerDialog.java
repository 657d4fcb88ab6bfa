// Stand-in for the FilePicker library (com.developer.filepicker), which no registry serves;
// written from the app's calls: a small working picker built in code (no XML resources).
package com.developer.filepicker.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.developer.filepicker.controller.DialogSelectionListener;
import com.developer.filepicker.model.DialogConfigs;
import com.developer.filepicker.model.DialogProperties;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Lists the directory tree under properties.root, opening at properties.offset (or at root, or at
 * error_dir when root cannot be read). The ListView's adapter items are java.io.File: the first
 * item is the parent directory ("..") unless the current directory is the root. Tapping a
 * directory opens it; tapping a file with a listed extension picks it: in single mode the
 * listener gets its absolute path and the dialog dismisses. In multi mode (selection_mode 1) taps
 * toggle files and a "Select" button delivers them. With selection_type 1 or 2 a long press on a
 * directory picks it.
 */
public class FilePickerDialog extends Dialog {
    private static final int MULTI_MODE = 1;
    private static final int DIR_SELECT = 1;

    private final DialogProperties properties;
    private DialogSelectionListener listener;
    private final List<File> entries = new ArrayList<>();
    private final Set<String> checked = new LinkedHashSet<>();
    private File root;
    private File current;
    private TextView pathView;
    private ArrayAdapter<File> adapter;

    public FilePickerDialog(Context context, DialogProperties properties) {
        super(context);
        this.properties = properties;
    }

    public void setDialogSelectionListener(DialogSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context c = getContext();
        int pad = (int) (12 * c.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(c);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(pad, pad, pad, pad);
        pathView = new TextView(c);
        layout.addView(pathView);

        adapter = new ArrayAdapter<File>(c, 0, entries) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
                row.setPadding(pad, pad, pad, pad);
                row.setText(label(getItem(position)));
                return row;
            }
        };
        ListView list = new ListView(c);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            File f = entries.get(position);
            if (f.isDirectory()) open(f);
            else select(f);
        });
        list.setOnItemLongClickListener((parent, view, position, id) -> {
            File f = entries.get(position);
            if (!f.isDirectory() || isParentEntry(f) || properties.selection_type == DialogConfigs.FILE_SELECT) return false;
            select(f);
            return true;
        });
        layout.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        if (properties.selection_mode == MULTI_MODE) {
            Button select = new Button(c);
            select.setText("Select");
            select.setOnClickListener(v -> deliver(checked.toArray(new String[0])));
            layout.addView(select);
        }
        setContentView(layout);
        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        checked.clear();
        root = (readableDir(properties.root) ? properties.root : properties.error_dir).getAbsoluteFile();
        File offset = properties.offset == null ? null : properties.offset.getAbsoluteFile();
        open(readableDir(offset) && within(offset, root) ? offset : root);
    }

    private void open(File dir) {
        current = dir.getAbsoluteFile();
        entries.clear();
        File parent = current.getParentFile();
        if (!current.equals(root) && parent != null) entries.add(parent);
        File[] files = current.listFiles();
        if (files != null) {
            List<File> shown = new ArrayList<>();
            for (File f : files) if (accepts(f)) shown.add(f);
            shown.sort(Comparator.comparing((File f) -> !f.isDirectory())
                    .thenComparing(f -> f.getName().toLowerCase(Locale.ROOT)));
            entries.addAll(shown);
        }
        pathView.setText(current.getAbsolutePath());
        adapter.notifyDataSetChanged();
    }

    private boolean accepts(File f) {
        if (!properties.show_hidden_files && f.isHidden()) return false;
        if (f.isDirectory()) return true;
        if (properties.selection_type == DIR_SELECT) return false;
        if (properties.extensions == null || properties.extensions.length == 0) return true;
        String name = f.getName().toLowerCase(Locale.ROOT);
        return Arrays.stream(properties.extensions).filter(e -> e != null && !e.isEmpty())
                .map(e -> e.toLowerCase(Locale.ROOT))
                .anyMatch(e -> name.endsWith(e.startsWith(".") ? e : "." + e));
    }

    private void select(File f) {
        String path = f.getAbsolutePath();
        // A tap on a file in single mode hands its path to the listener and closes the dialog at
        // once. The library's dialog instead marks the file and waits for its Select button, which
        // this stub adds only in multi mode.
        if (properties.selection_mode != MULTI_MODE) {
            deliver(new String[]{path});
        } else {
            if (!checked.remove(path)) checked.add(path);
            adapter.notifyDataSetChanged();
        }
    }

    private void deliver(String[] paths) {
        if (listener != null) listener.onSelectedFilePaths(paths);
        dismiss();
    }

    private boolean isParentEntry(File f) {
        return !entries.isEmpty() && entries.get(0) == f && !current.equals(root);
    }

    private String label(File f) {
        if (isParentEntry(f)) return "..";
        String mark = checked.contains(f.getAbsolutePath()) ? "\u2713 " : "";
        return mark + f.getName() + (f.isDirectory() ? "/" : "");
    }

    private static boolean readableDir(File f) {
        return f != null && f.isDirectory() && f.canRead();
    }

    private static boolean within(File dir, File top) {
        try {
            String d = dir.getCanonicalPath(), t = top.getCanonicalPath();
            return d.equals(t) || d.startsWith(t.endsWith("/") ? t : t + "/");
        } catch (IOException e) {
            return false;
        }
    }
}
