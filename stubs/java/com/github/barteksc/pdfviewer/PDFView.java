// Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer), which no registry serves;
// written from the app's calls. It renders nothing: load() only reads the document's bytes.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

public class PDFView extends View {
    private byte[] document;

    public PDFView(Context context, AttributeSet set) {
        super(context, set);
        setBackgroundColor(Color.LTGRAY);
    }

    public Configurator fromStream(InputStream stream) {
        return new Configurator(stream);
    }

    public class Configurator {
        private final InputStream stream;

        private Configurator(InputStream stream) {
            this.stream = stream;
        }

        /** Reads the stream to its end and closes it; a failed read leaves no document. */
        public void load() {
            try (InputStream in = stream) {
                document = in.readAllBytes();
            } catch (IOException e) {
                document = null;
            }
            invalidate();
        }
    }
}
