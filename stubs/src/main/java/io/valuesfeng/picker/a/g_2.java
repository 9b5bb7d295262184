// Stand-in for the io.valuesfeng.picker image picker (not served): reads the picked image Uris from the picker's result Intent.
package io.valuesfeng.picker.a;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public final class g_2 {
    private g_2() { }

    /** The picked Uris: the Intent's data and its ClipData items, without duplicates. */
    public static List<Uri> a(Intent data) {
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
