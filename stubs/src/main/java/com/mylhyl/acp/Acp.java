// Stand-in for the acp permission library (not served): checks each permission as the host grants it and reports granted or the denied list (no system dialog).
package com.mylhyl.acp;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public final class Acp {
    private final Context context;

    private Acp(Context context) { this.context = context; }

    public static Acp getInstance(Context context) { return new Acp(context); }

    public void request(AcpOptions options, AcpListener listener) {
        List<String> denied = new ArrayList<>();
        for (String p : options.getPermissions()) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) denied.add(p);
        }
        if (listener == null) return;
        if (denied.isEmpty()) listener.onGranted();
        else listener.onDenied(denied);
    }
}
