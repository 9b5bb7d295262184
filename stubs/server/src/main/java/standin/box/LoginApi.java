// Part of the stand-in for the storage box, which can't be had here: hello, login and token (§2).
package standin.box;

import standin.box.BoxServer.Fail;
import standin.box.BoxState.Staff;

import java.util.Map;

final class LoginApi {
    static void register(BoxServer s) {
        s.on("helloE1", r -> {
            BoxState st = r.st;
            if (r.b("get_lan_rc")) {
                if (!st.setUp) throw new Fail(st.deviceState());
                return Json.obj("random_code", st.enterpriseId);
            }
            String rc = r.p("random_code");
            if (rc != null && st.setUp && !rc.equals(st.enterpriseId)) throw new Fail(2030);
            Map<String, Object> m = Json.obj("code", st.deviceState());
            if (st.setUp) m.put("random_code", st.enterpriseId);
            m.put("storage_name", st.setUp ? st.storageName : "");
            m.put("product_code", st.product);
            m.put("firmver", "1.0.0");
            m.put("status", st.setUp ? "1" : "0");
            m.put("version", "1");
            return m;
        });
        s.on("loginStaff", r -> {
            BoxState st = r.st;
            if (!st.setUp) throw new Fail(st.deviceState());
            Staff u;
            String cookie = null;
            if (r.p("username") != null) {
                u = st.byUsername(r.s("username"));
                if (u == null) throw new Fail(2201);
                if (!u.pwd.equals(r.s("password"))) throw new Fail(2202);
            } else {
                cookie = r.cookie();
                Integer id = cookie == null ? null : st.cookies.get(cookie);
                u = id == null ? null : st.staff.get(id);
                if (u == null) throw new Fail(2204);
            }
            if (cookie == null) cookie = st.newCookie(u);
            return login(st, u, cookie);
        });
        s.on("getToken", r -> {
            if (!r.s("grant_type").equals("cookie")) throw new Fail(2002);
            Integer id = r.st.cookies.get(r.s("cookie"));
            Staff u = id == null ? null : r.st.staff.get(id);
            if (u == null) throw new Fail(2204);
            return Json.obj("access_token", r.st.newToken(u), "expires_in", 86400);
        });
    }

    static Map<String, Object> login(BoxState st, Staff u, String cookie) {
        return Json.obj("id", u.id, "name", u.name, "portrait", u.portrait, "department_name", st.depts.get(u.dept),
                "position", u.get("position"), "used_space", Space.size(Space.ownRoot(st, u.id)), "storage_name", st.storageName,
                "access_from_outside", u.outside, "is_admin", u.admin, "cookie", cookie);
    }
}
