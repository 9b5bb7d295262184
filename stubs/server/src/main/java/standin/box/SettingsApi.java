// Part of the stand-in for the storage box, which can't be had here: password, head image and enterprise logo (§13).
package standin.box;

import standin.box.BoxServer.Fail;
import standin.box.BoxServer.Raw;
import standin.box.BoxState.Staff;

import java.io.File;
import java.nio.file.Files;

final class SettingsApi {
    static void register(BoxServer s) {
        s.on("modifyStaffPassword", r -> {
            Staff me = r.me();
            Integer c = r.st.cookies.get(String.valueOf(r.cookie()));
            if (c == null || c != me.id) throw new Fail(2204);
            if (!me.pwd.equals(r.s("old_password"))) throw new Fail(2205);
            if (r.s("new_password").isEmpty()) throw new Fail(2113);
            me.pwd = r.s("new_password");
            r.st.dropLogins(me);
            return Json.obj("cookie", r.st.newCookie(me));
        });
        s.on("uploadStaffPortrait", r -> {
            Staff me = r.me();
            Object[] p = r.part();
            String name = new File(String.valueOf(p[1])).getName();
            if (name.isEmpty()) name = "portrait" + r.st.now() + ".png";
            Files.write(new File(Space.boxDir(r.st, "portraits/" + me.id), name).toPath(), (byte[]) p[0]);
            me.portrait = name;
            return Json.obj("portrait", name);
        });
        s.onRaw("getStaffPortrait", r -> {
            Staff me = r.me();
            String name = new File(r.s("portrait")).getName();
            Staff owner = name.equals(me.portrait) ? me : null;
            for (Staff u : r.st.staff.values()) if (owner == null && name.equals(u.portrait)) owner = u;
            if (owner == null || name.isEmpty()) throw new Fail(2007);
            return Raw.file(new File(Space.boxDir(r.st, "portraits/" + owner.id), name), Space.mime(name.contains(".") ? name : "x.png"), null);
        });
        s.on("uploadCompanyLogo", r -> {
            r.admin();
            byte[] b = (byte[]) r.part()[0];
            if (b.length == 0 || b.length > 1 << 20) throw new Fail(2113);
            Files.write(new File(Space.boxDir(r.st, "logo"), "logo.png").toPath(), b);
            r.st.companyLogo = "logo.png";
            return Json.obj();
        });
        s.onRaw("getCompanyLogoForClient", r -> {
            r.me();
            if (r.st.companyLogo == null) throw new Fail(2007);
            return Raw.file(new File(Space.boxDir(r.st, "logo"), r.st.companyLogo), "image/png", null);
        });
    }
}
