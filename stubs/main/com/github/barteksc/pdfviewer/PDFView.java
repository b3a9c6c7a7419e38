package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for AndroidPdfViewer's PDFView (com.github.barteksc:android-pdf-viewer; its PDFium
 * native libraries are built for Android devices only and cannot load in a test JVM). It takes the
 * PDF file the code hands it and shows the number of its pages. Only the members the app calls.
 */
public class PDFView extends TextView {

    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");

    private int pageCount;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    /** Pages of the PDF loaded last (0 before a load or for a file that is not a PDF). */
    public int getPageCount() {
        return pageCount;
    }

    private void load(File file) {
        int count = 0;
        try {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
            if (text.startsWith("%PDF")) {
                Matcher m = PAGE.matcher(text);
                while (m.find()) count++;
            }
        } catch (IOException e) {
            count = 0;
        }
        pageCount = count;
        setText(String.valueOf(count));
    }

    public class Configurator {
        private final File file;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator spacing(int spacing) {
            return this;
        }

        public void load() {
            PDFView.this.load(file);
        }
    }
}
