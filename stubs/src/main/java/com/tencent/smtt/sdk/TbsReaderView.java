// Stand-in for Tencent X5/TBS's document reader (closed SDK): shows the file it was handed, its name, path and size, and the text of plain-text files.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class TbsReaderView extends FrameLayout {
    public interface ReaderCallback {
        void onCallBackAction(Integer actionType, Object args, Object result);
    }

    private static final List<String> SUPPORTED = Arrays.asList(
            "doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf", "txt", "epub");
    private static final int TEXT_LIMIT = 64 * 1024;
    private final ReaderCallback callback;
    private final TextView content;

    public TbsReaderView(Context context, ReaderCallback callback) {
        super(context);
        this.callback = callback;
        ScrollView scroll = new ScrollView(context);
        content = new TextView(context);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        content.setPadding(pad, pad, pad, pad);
        content.setTextIsSelectable(true);
        scroll.addView(content);
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Whether files with this extension can be shown. */
    public boolean preOpen(String extension, boolean download) {
        return extension != null && SUPPORTED.contains(extension.toLowerCase(Locale.ROOT));
    }

    /** Shows the file named by the bundle's "filePath". */
    public void openFile(Bundle bundle) {
        String path = bundle == null ? null : bundle.getString("filePath");
        File file = path == null ? null : new File(path);
        if (file == null || !file.isFile()) {
            content.setText("File not found\n" + path);
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(file.getName()).append('\n').append(file.getAbsolutePath()).append('\n').append(file.length()).append(" bytes");
        if (file.getName().toLowerCase(Locale.ROOT).endsWith(".txt")) {
            try {
                sb.append("\n\n").append(readText(file));
            } catch (IOException e) {
                sb.append("\n\n").append(e.getMessage());
            }
        }
        content.setText(sb);
    }

    /** Closes the file. */
    public void onStop() { content.setText(""); }

    private static String readText(File file) throws IOException {
        byte[] buf = new byte[(int) Math.min(file.length(), TEXT_LIMIT)];
        InputStream in = new FileInputStream(file);
        try {
            int n = 0, r;
            while (n < buf.length && (r = in.read(buf, n, buf.length - n)) > 0) n += r;
            return new String(buf, 0, n, Charset.forName("UTF-8"));
        } finally {
            in.close();
        }
    }
}
