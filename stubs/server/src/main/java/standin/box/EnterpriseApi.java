// Part of the stand-in for the storage box, which can't be had here: the enterprise space and department folders (§6, with §3.1).
package standin.box;

import standin.box.BoxServer.Req;
import standin.box.BoxState.Share;
import standin.box.BoxState.Staff;
import standin.box.Space.Loc;

import java.util.*;

import static standin.box.FileApi.*;

/** One enterprise folder (data/bd/0, named after the storage name) and one folder per department except the default group 1. */
final class EnterpriseApi {
    static void register(BoxServer s) {
        s.on("getBusinessShareFilesByStaff", r -> owned(r, dir(r, Space.bd(r.st, 0, r.s("path")))));
        s.on("getDepartmentShareFilesByStaff", r -> owned(r, dir(r, Space.bd(r.st, r.i("department_id"), r.s("path")))));
        s.on("getBusinessShareFiles", r -> dept(r, dir(r, Space.bd(r.st, 0, r.s("path")))));
        s.on("getDepartmentShareFiles", r -> dept(r, dir(r, Space.bd(r.st, r.i("department_id"), r.s("path")))));
        s.on("getBDAuthFileList", r -> {
            r.me();
            List<Loc> l = new ArrayList<>();
            l.add(Space.bd(r.st, 0, "/"));
            for (int d : Space.deptFolders(r.st)) l.add(Space.bd(r.st, d, "/"));
            for (Loc c : Space.children(Space.bd(r.st, 0, "/"))) if (c.f.isDirectory()) l.add(c);
            return deptReply(r, Space.bd(r.st, 0, "/"), l);
        });
        s.on("getBusinessShareList", r -> business(r, false));
        s.on("getPublicShareFolders", r -> business(r, true));
    }

    /** S-DEPT: the children of an enterprise or department folder. */
    static Map<String, Object> dept(Req r, Loc d) {
        List<Loc> l = filter(r, Space.children(d));
        Space.sort(l, r.p("order"), asc(r));
        return deptReply(r, d, l);
    }

    static Map<String, Object> deptReply(Req r, Loc d, List<Loc> l) {
        List<Object> c = new ArrayList<>();
        for (Loc x : Space.page(l, r.i("offset"), limit(r, 50))) {
            int by = creatorOf(r.st, x);
            String k = x.f.getAbsolutePath();
            Map<String, Object> f = Space.f(r.st, x);
            f.put("is_conference_module", Space.isConferenceFolder(r.st, x.f));
            f.put("is_conference", r.st.rooms.containsKey(k));
            boolean root = x.isRoot(r.st);
            c.add(Json.obj("is_department", root && x.dept > 0, "is_business", root && x.dept == 0, "is_son_auth", r.st.folderAuth.containsKey(k),
                    "department_id", x.dept, "share_staff_id", by, "share_staff_name", r.st.name(by), "file", f));
        }
        return Json.obj("count", l.size(), "share_staffs", bdMembers(r.st, d), "contents", c);
    }

    /** S-BUSINESS: the enterprise folder, the department folders the caller may view, and (share root) the shares to the caller. */
    static Map<String, Object> business(Req r, boolean withShares) {
        BoxState st = r.st; Staff me = r.me();
        Loc e = Space.bd(st, 0, "/");
        boolean seeE = !Space.auth(st, me, e).equals("f");
        Map<String, Object> biz = Json.obj("business_dir", seeE ? st.storageName : "", "create_time", e.f.lastModified() / 1000,
                "update_time", e.f.lastModified() / 1000, "share_to_staffs", authList(st, e, "share_auth"));
        List<Object> deps = new ArrayList<>(), shares = new ArrayList<>();
        for (int d : Space.deptFolders(st)) {
            Loc x = Space.bd(st, d, "/");
            if (Space.auth(st, me, x).equals("f")) continue;
            deps.add(Json.obj("department_dir", st.depts.get(d), "department_id", d, "create_time", x.f.lastModified() / 1000,
                    "update_time", x.f.lastModified() / 1000, "share_to_staffs", authList(st, x, "share_auth")));
        }
        if (withShares) for (Share sh : sharesTo(st, me)) {
            Loc x = Space.share(st, sh.owner, sh.path);
            List<Object> to = new ArrayList<>();
            for (Map.Entry<Integer, String> t : sh.to.entrySet()) to.add(Json.obj("staff_id", t.getKey(), "staff_name", st.name(t.getKey()), "staff_auth", t.getValue()));
            shares.add(Json.obj("file", Json.obj("path", sh.path, "file_id", st.id(x.f), "create_time", x.f.lastModified() / 1000, "update_time", x.f.lastModified() / 1000),
                    "share_time", sh.time, "share_staff_id", sh.owner, "share_staff_name", st.name(sh.owner), "owner_id", sh.owner, "owner_name", st.name(sh.owner), "share_to_staffs", to));
        }
        return Json.obj("count", (seeE ? 1 : 0) + deps.size() + shares.size(), "business_share_folder", biz, "department_folders", deps, "staff_shares", shares);
    }

    /** Every staff and their auth letter on a t1/t2 node, those without access left out. */
    static List<Object> authList(BoxState st, Loc x, String key) {
        List<Object> l = new ArrayList<>();
        for (Staff s : st.staff.values()) {
            String a = Space.auth(st, s, x);
            if (!a.equals("f")) l.add(Json.obj("staff_id", s.id, "staff_name", s.name, key, a));
        }
        return l;
    }

    static List<Object> bdMembers(BoxState st, Loc x) {
        List<Object> l = authList(st, x, "staff_auth");
        for (Object o : l) Json.map(o).put("username", st.staff.get((Integer) Json.map(o).get("staff_id")).username);
        return l;
    }
}
