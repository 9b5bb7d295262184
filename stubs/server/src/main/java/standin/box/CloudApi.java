// Part of the stand-in for the storage box, which can't be had here: the cloud paths, device lookup, certificate, forgot code, app update (§15, D3, G4, M16).
package standin.box;

import standin.box.BoxServer.Fail;
import standin.box.BoxServer.Raw;
import standin.box.BoxServer.Req;
import standin.box.BoxState.Staff;

import java.util.Map;

final class CloudApi {
    static void register(BoxServer s) {
        s.on("api/client/get_device_info", r -> {
            BoxState st = r.st;
            if (r.s("certificate_code").isEmpty()) throw new Fail(3000);
            if (!st.setUp || !r.s("certificate_code").equals(st.enterpriseId)) throw new Fail(3001);
            String port = String.valueOf(r.srv.boxPort());
            return Json.obj("port", port, "ip", "127.0.0.1", "lan_ip", "127.0.0.1", "wan_ip", "0.0.0.0|0.0.0.0|0.0.0.0|0.0.0.0",
                    "client_ip", "127.0.0.1", "proxy", "http://127.0.0.1:" + port, "nickname", st.storageName, "figureurl", "", "signature", "");
        });
        s.on("api/client/check_certificate", r -> {
            if (!r.s("sn").equals(r.st.sn)) throw new Fail(3001);
            if (!r.s("certificate_code").matches("[0-9A-Za-z]{4,32}")) throw new Fail(2131);
            if (r.st.setUp && !r.s("certificate_code").equals(r.st.enterpriseId)) throw new Fail(2132);
            return Json.obj();
        });
        s.on("api/client/sendForgotCodeByCertificate", r -> {
            Staff a = r.st.admin();
            if (a == null || !r.st.setUp || !r.s("certificate_code").equals(r.st.enterpriseId)) throw new Fail(3101);
            String to = a.get(r.i("verify_type") == 2 ? "email" : "cell_phone");
            if (to.isEmpty() || !to.equals(r.s("to_verify"))) throw new Fail(3102);
            r.st.sendCode(to, "forgot admin password");
            return Json.obj("proxy", "http://127.0.0.1:" + r.srv.boxPort());
        });
        s.on("api/client/check_version", r -> {
            BoxState st = r.st;
            String url = st.apk == null ? "" : "http://" + host(r) + "/apk/" + st.apk.getName();
            Map<String, Object> full = Json.obj("url", url, "hash", st.apkHash, "size", st.apk == null ? 0L : st.apk.length());
            return Json.obj("offers", Json.obj("current", st.apkName, "changelog", st.apk == null ? "" : "Version " + st.apkName,
                    "current_val", String.valueOf(st.apkVersion), "packages", Json.obj("full", full)));
        });
        s.onRaw("apk/", r -> {
            BoxState st = r.st;
            if (st.apk == null || !r.ex.getRequestURI().getPath().equals("/apk/" + st.apk.getName())) throw new Fail(2007);
            return Raw.file(st.apk, "application/vnd.android.package-archive", r.header("Range"));
        });
    }

    static String host(Req r) {
        String h = r.header("Host");
        return h == null ? "127.0.0.1:" + r.srv.cloudPort() : h;
    }
}
