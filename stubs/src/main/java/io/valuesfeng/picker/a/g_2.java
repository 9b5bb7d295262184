// Stand-in for the io.valuesfeng.picker image picker (not served): reads the picked images from the picker's result Intent, as file-path Uris like the library's.
package io.valuesfeng.picker.a;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public final class g_2 {
    private g_2() { }

    /** The picked images (the Intent's data and ClipData items, no duplicates, at most the picker's limit) as file paths. */
    public static List<Uri> a(Intent data) {
        List<Uri> uris = picked(data);
        List<Uri> paths = new ArrayList<>();
        for (Uri u : uris.subList(0, Math.min(uris.size(), io.valuesfeng.picker.b_2.lastMaxCount()))) paths.add(Uri.parse(path(u)));
        return paths;
    }

    private static String path(Uri u) {
        if ("content".equals(u.getScheme())) {
            try (android.database.Cursor c = android.app.ActivityThread.currentApplication().getContentResolver().query(u, new String[]{"_data"}, null, null, null)) {
                if (c != null && c.moveToFirst() && c.getString(0) != null) return c.getString(0);
            } catch (RuntimeException e) {
                return u.toString();
            }
        }
        return u.getPath() != null ? u.getPath() : u.toString();
    }

    private static List<Uri> picked(Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data == null) return uris;
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                Uri u = clip.getItemAt(i).getUri();
                if (u != null && !uris.contains(u)) uris.add(u);
            }
        }
        Uri single = data.getData();
        if (single != null && !uris.contains(single)) uris.add(0, single);
        return uris;
    }

    /** Same as a(Intent). */
    public static List<Uri> b(Intent data) { return a(data); }
}
