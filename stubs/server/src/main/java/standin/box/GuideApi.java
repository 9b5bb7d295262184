// Part of the stand-in for the storage box, which can't be had here: the first-time setting guide and verification codes (§14, M15).
package standin.box;

import standin.box.BoxServer.Fail;
import standin.box.BoxState.Staff;

import java.io.File;

final class GuideApi {
    static void register(BoxServer s) {
        s.on("checkDeviceInfo", r -> Json.obj("code", r.st.deviceState()));
        s.on("getDeviceSN", r -> Json.obj("sn", r.st.sn));
        s.on("getVerifyCode", r -> {
            int msg = r.i("msg_type");
            if (r.st.setUp && msg != 6) r.admin();
            String target = target(r, "phone_number", "email");
            if (target.isEmpty()) throw new Fail(2113);
            r.st.sendCode(target, "msg_type " + msg);
            return Json.obj();
        });
        s.on("bindAdmin", r -> {
            BoxState st = r.st;
            if (st.setUp) throw new Fail(2122);
            String target = target(r, "phone_number", "email");
            if (!st.checkCode(target, r.p("verify_code")) || r.s("username").isEmpty() || r.s("password").isEmpty()
                    || st.byUsername(r.s("username")) != null) throw new Fail(2130);
            if (r.s("random_code").isEmpty()) throw new Fail(2131);
            if (r.s("storage_name").isEmpty()) throw new Fail(2126);
            st.codes.remove(target);
            Staff a = st.addStaff(r.s("username"), "");
            a.pwd = r.s("password");
            a.name = r.p("name") == null || r.s("name").isEmpty() ? a.username : r.s("name");
            a.admin = true;
            a.info.put(r.i("verify_type") == 2 ? "email" : "cell_phone", target);
            if (r.p("email") != null) a.info.put("email", r.s("email"));
            if (r.p("phone_number") != null) a.info.put("cell_phone", r.s("phone_number"));
            st.enterpriseId = r.s("random_code");
            st.storageName = r.s("storage_name");
            st.setUp = true;
            return Json.obj();
        });
        s.on("formatStorageForWeb", r -> {
            if (r.st.setUp) throw new Fail(2140);
            for (String d : new String[]{"staff", "bd", "attach"}) Space.rm(new File(r.st.data, d));
            r.st.formatDone = System.currentTimeMillis() + 2000; // formatting takes a short while
            return Json.obj();
        });
        s.on("getFormatStatusForWeb", r -> {
            if (r.st.formatDone == 0) throw new Fail(2140);
            if (r.st.deviceState() == 2155) throw new Fail(2154); // still formatting
            return Json.obj();
        });
        s.on("bindDataStorage", r -> {
            if (!r.st.checkCode(adminContact(r), r.p("verify_code"))) throw new Fail(2130);
            r.st.codes.remove(adminContact(r));
            return Json.obj();
        });
    }

    /** The phone (verify_type 1) or mail address (2) named in the request. */
    static String target(BoxServer.Req r, String phoneKey, String mailKey) {
        return r.i("verify_type") == 2 ? r.s(mailKey) : r.s(phoneKey);
    }

    /** The admin's phone (verify_type 1) or mail address (2), where codes for admin actions go. */
    static String adminContact(BoxServer.Req r) {
        Staff a = r.st.admin();
        if (a == null) throw new Fail(2130);
        return a.get(r.i("verify_type") == 2 ? "email" : "cell_phone");
    }
}
