// Part of the stand-in for the storage box, which can't be had here: accounts, staff, departments and the admin (§7).
package standin.box;

import standin.box.BoxServer.Fail;
import standin.box.BoxServer.Req;
import standin.box.BoxState.Staff;

import java.util.*;

final class StaffApi {
    static final String[] FIELDS = {"position", "cell_phone", "qq", "email", "weixin", "twitter", "facebook", "linkedin", "whatsapp", "line"};

    static void register(BoxServer s) {
        s.on("getStaffs", r -> {
            r.me();
            List<Object> l = new ArrayList<>();
            String k = r.s("keyword").toLowerCase();
            for (Staff u : r.st.staff.values())
                if ((r.i("id") <= 0 || u.dept == r.i("id")) && (u.name.toLowerCase().contains(k) || u.username.toLowerCase().contains(k)))
                    l.add(Json.obj("id", u.id, "name", u.name, "username", u.username, "portrait", u.portrait, "department_id", u.dept,
                            "access_from_outside", u.outside, "cell_phone", u.get("cell_phone"), "qq", u.get("qq")));
            return Json.obj("count", l.size(), "staffs", Space.page(l, r.i("offset"), r.i("limit") > 0 ? r.i("limit") : 100));
        });
        s.on("getStorageCenterName", r -> { r.me(); return Json.obj("name", r.st.storageName); });
        s.on("getAllStaffs", r -> {
            r.me();
            List<Object> deps = new ArrayList<>();
            for (Map.Entry<Integer, String> d : r.st.depts.entrySet()) {
                List<Object> l = new ArrayList<>();
                for (Staff u : r.st.staff.values())
                    if (u.dept == d.getKey()) l.add(Json.obj("staff_id", u.id, "staff_name", u.name, "username", u.username, "portrait", u.portrait));
                deps.add(Json.obj("department_id", d.getKey(), "department_name", d.getValue(), "staffs", l));
            }
            return Json.obj("departments", deps);
        });
        s.on("getDepartments", r -> {
            r.me();
            List<Object> l = new ArrayList<>();
            for (Map.Entry<Integer, String> d : r.st.depts.entrySet()) l.add(Json.obj("id", d.getKey(), "name", d.getValue()));
            return Json.obj("departments", l);
        });
        s.on("getStaffInformation", r -> { r.me(); return info(r.st, staff(r, r.i("id"))); });
        s.on("getAdminInformation", r -> info(r.st, r.admin()));
        s.on("createStaff", r -> {
            r.admin();
            String u = r.s("username");
            if (u.isEmpty() || r.s("password").isEmpty()) throw new Fail(2109);
            if (r.st.byUsername(u) != null) throw new Fail(2111);
            Staff n = r.st.addStaff(u, "");
            n.pwd = r.s("password");
            edit(r, n, true);
            return Json.obj("id", n.id, "staff_id", n.id);
        });
        s.on("editStaff", r -> {
            r.admin();
            Staff n = staff(r, r.i("staff_id"));
            Staff other = r.st.byUsername(r.s("username"));
            if (other != null && other != n) throw new Fail(2111);
            edit(r, n, true);
            return Json.obj();
        });
        s.on("removeStaff", r -> {
            r.admin();
            Staff n = staff(r, r.i("id"));
            if (n.admin) throw new Fail(2219);
            r.st.staff.remove(n.id);
            r.st.dropLogins(n);
            r.st.shares.values().removeIf(sh -> sh.owner == n.id);
            r.st.shares.values().forEach(sh -> sh.to.remove(n.id));
            return Json.obj();
        });
        s.on("resetStaffPwd", r -> {
            r.admin();
            Staff n = staff(r, r.i("id"));
            n.pwd = BoxState.encode("123456");
            r.st.dropLogins(n);
            return Json.obj();
        });
        s.on("createDepartment", r -> {
            r.admin();
            String n = r.s("name").trim();
            if (n.isEmpty() || n.contains("/")) throw new Fail(2113);
            if (r.st.depts.containsValue(n) || n.equals(r.st.storageName)) throw new Fail(2107);
            return Json.obj("department_id", r.st.dept(n));
        });
        s.on("modifyDepartment", r -> {
            r.admin();
            String n = r.s("name").trim();
            if (!r.st.depts.containsKey(r.i("id")) || n.isEmpty() || n.contains("/")) throw new Fail(2118);
            if (!n.equals(r.st.depts.get(r.i("id"))) && (r.st.depts.containsValue(n) || n.equals(r.st.storageName))) throw new Fail(2108);
            r.st.depts.put(r.i("id"), n);
            return Json.obj();
        });
        s.on("removeDepartment", r -> {
            r.admin();
            int id = r.i("id");
            if (id == 1 || r.st.depts.remove(id) == null) throw new Fail(2118);
            for (Staff u : r.st.staff.values()) { if (u.dept == id) u.dept = 1; u.deptAuths.remove(id); }
            return Json.obj();
        });
        s.on("editAdmin", r -> {
            Staff a = r.admin();
            Staff other = r.st.byUsername(r.s("username"));
            if (other != null && other != a) throw new Fail(2111);
            edit(r, a, false);
            return Json.obj();
        });
        s.on("checkVerifyCode", r -> {
            r.admin();
            if (!r.st.checkCode(GuideApi.target(r, "phone", "email"), r.p("verify_code"))) throw new Fail(2114);
            return Json.obj();
        });
        s.on("setAdminPhone", r -> setContact(r, "phone", "cell_phone"));
        s.on("setAdminEmail", r -> setContact(r, "email", "email"));
        s.on("resetAdminPassword", r -> {
            String to = GuideApi.adminContact(r);
            if (!r.st.checkCode(to, r.p("verify_code"))) throw new Fail(2114);
            if (r.s("password").isEmpty()) throw new Fail(2113);
            r.st.codes.remove(to);
            Staff a = r.st.admin();
            a.pwd = r.s("password");
            r.st.dropLogins(a);
            return Json.obj("username", a.username);
        });
        s.on("modifyRandomCode", r -> {
            r.admin();
            String to = GuideApi.adminContact(r), rc = r.s("random_code");
            if (!r.st.checkCode(to, r.p("verify_code"))) throw new Fail(2114);
            if (!rc.matches("[0-9A-Za-z]{4,32}")) throw new Fail(2131);
            if (rc.equals(r.st.enterpriseId)) throw new Fail(2132);
            r.st.codes.remove(to);
            r.st.enterpriseId = rc;
            return Json.obj();
        });
        s.on("setStorageCenterName", r -> {
            r.admin();
            String n = r.s("name").trim();
            if (n.isEmpty() || n.contains("/")) throw new Fail(2126);
            if (n.equals(r.st.storageName) || r.st.depts.containsValue(n)) throw new Fail(2121);
            r.st.storageName = n;
            return Json.obj();
        });
    }

    static Staff staff(Req r, int id) {
        Staff u = r.st.staff.get(id);
        if (u == null) throw new Fail(2113);
        return u;
    }

    /** S-STAFFINFO. */
    static Map<String, Object> info(BoxState st, Staff u) {
        Map<String, Object> m = Json.obj("department_id", u.dept, "department_name", st.depts.get(u.dept), "id", u.id, "position", u.get("position"),
                "portrait", u.portrait, "access_from_outside", u.outside, "business_folder_auth", u.bizAuth);
        for (String f : FIELDS) m.put(f, u.get(f));
        m.put("name", u.name);
        m.put("username", u.username);
        m.put("is_admin", u.admin);
        List<Object> l = new ArrayList<>();
        for (int d : Space.deptFolders(st)) { // the rights Space.auth gives on each department folder
            String a = u.deptAuths.containsKey(d) ? u.deptAuths.get(d) : u.dept == d ? "w" : "f";
            if (!a.equals("f")) l.add(Json.obj("auths", a, "department_id", d, "department_name", st.depts.get(d)));
        }
        m.put("access_department_public_folders", l);
        return m;
    }

    /** Applies a STAFF (all) or ADMIN (profile only) body. */
    static void edit(Req r, Staff u, boolean staffBody) {
        Map<String, Object> b = r.json();
        if (!r.s("username").isEmpty()) u.username = r.s("username");
        if (b.containsKey("name")) u.name = r.s("name").isEmpty() ? u.username : r.s("name");
        if (b.containsKey("department_id")) u.dept = r.st.depts.containsKey(r.i("department_id")) ? r.i("department_id") : 1;
        for (String f : FIELDS) if (b.containsKey(f)) u.info.put(f, r.s(f));
        if (!staffBody) return;
        if (b.containsKey("access_from_outside")) u.outside = r.b("access_from_outside");
        if (r.s("business_folder_auth").matches("[awrf]")) u.bizAuth = r.s("business_folder_auth");
        if (b.containsKey("access_department_public_folders")) {
            u.deptAuths.clear();
            for (Object o : Json.list(b.get("access_department_public_folders"))) {
                Map<String, Object> e = Json.map(o);
                String a = Json.str(e.get("auths"));
                int d = (int) Json.num(e.get("department_id"));
                if (a != null && a.matches("[awrf]") && r.st.depts.containsKey(d)) u.deptAuths.put(d, a);
            }
        }
    }

    static Object setContact(Req r, String key, String field) {
        Staff a = r.admin();
        String v = r.s(key);
        if (v.isEmpty() || !r.st.checkCode(v, r.p("verify_code"))) throw new Fail(2114);
        r.st.codes.remove(v);
        a.info.put(field, v);
        return Json.obj();
    }
}
