// Part of the stand-in for the storage box, which can't be had here: shares to staff and folder auth (§5.1).
package standin.box;

import standin.box.BoxServer.Fail;
import standin.box.BoxServer.Req;
import standin.box.BoxState.Share;
import standin.box.BoxState.Staff;
import standin.box.Space.Loc;

import java.util.*;

final class ShareApi {
    static void register(BoxServer s) {
        s.on("getShareFileRelation", r -> {
            Share sh = r.st.shares.get(r.me().id + ":" + r.path("path"));
            return Json.obj("staffs", FileApi.members(r.st, sh == null ? new HashMap<Integer, String>() : sh.to));
        });
        s.on("getBDShareFileRelation", r -> {
            Loc l = Space.existing(Space.bd(r.st, r.i("department_id"), r.s("path")));
            Space.read(r.st, r.me(), l);
            return Json.obj("staffs", EnterpriseApi.authList(r.st, l, "staff_auth"));
        });
        s.on("getStaffShareFileRelation", r -> {
            Loc l = Space.at(r.st, r.me(), 3, 0, r.i("owner_id"), r.s("path"));
            Space.read(r.st, r.me(), l);
            Share sh = FileApi.covering(r.st, l);
            return Json.obj("staffs", FileApi.members(r.st, sh == null ? new HashMap<Integer, String>() : sh.to));
        });
        s.on("share2OtherStaff", r -> share(r));
        s.on("modifyShare2Staff", r -> share(r));
        s.on("removeStaffShare", r -> {
            Staff me = r.me();
            Share sh = r.st.shares.remove(me.id + ":" + r.path("path"));
            if (sh != null) for (Map.Entry<Integer, String> e : sh.to.entrySet()) r.st.message(e.getKey(), me.id, 2, sh.path, e.getValue());
            return Json.obj();
        });
        s.on("setBDFileOrFolderAuth", r -> {
            Loc l = folder(r);
            r.st.folderAuth.put(l.f.getAbsolutePath(), staffs(r, 0));
            return Json.obj();
        });
        s.on("removeBDFileOrFolderAuth", r -> {
            r.st.folderAuth.remove(folder(r).f.getAbsolutePath());
            return Json.obj();
        });
    }

    /** The t1/t2 node whose auth is set; the caller needs edit auth on it. */
    static Loc folder(Req r) {
        Loc l = Space.existing(Space.bd(r.st, r.i("department_id"), r.s("path")));
        if (!Space.auth(r.st, r.me(), l).equals("a")) throw new Fail(2219);
        return l;
    }

    /** The body's staffs as staff id to auth letter; unknown staff and the excluded id are left out. */
    static Map<Integer, String> staffs(Req r, int exclude) {
        Map<Integer, String> m = new LinkedHashMap<>();
        for (Object o : Json.list(r.json().get("staffs"))) {
            Map<String, Object> e = Json.map(o);
            int id = (int) Json.num(e.get("staff_id"));
            String a = Json.str(e.containsKey("staff_auth") ? e.get("staff_auth") : e.get("share_auth"));
            if (r.st.staff.containsKey(id) && id != exclude && a != null && "awrf".contains(a) && a.length() == 1) m.put(id, a);
        }
        return m;
    }

    /** S4/S5: sets the recipients of an own item, with file messages 1 shared, 3 auth changed, 2 cancelled. */
    static Object share(Req r) {
        Staff me = r.me();
        Loc l = Space.existing(Space.own(r.st, me.id, r.s("path")));
        if (l.isRoot(r.st)) throw new Fail(2007);
        String k = me.id + ":" + l.path;
        Share sh = r.st.shares.get(k);
        Map<Integer, String> old = sh == null ? new HashMap<Integer, String>() : new HashMap<>(sh.to);
        Map<Integer, String> now = staffs(r, me.id);
        now.values().removeIf("f"::equals);
        if (sh == null) { sh = new Share(); sh.owner = me.id; sh.path = l.path; sh.time = r.st.now(); }
        sh.to.clear();
        sh.to.putAll(now);
        if (now.isEmpty()) r.st.shares.remove(k); else r.st.shares.put(k, sh);
        for (Map.Entry<Integer, String> e : now.entrySet())
            if (!e.getValue().equals(old.get(e.getKey()))) r.st.message(e.getKey(), me.id, old.containsKey(e.getKey()) ? 3 : 1, l.path, e.getValue());
        for (Map.Entry<Integer, String> e : old.entrySet())
            if (!now.containsKey(e.getKey())) r.st.message(e.getKey(), me.id, 2, l.path, e.getValue());
        return Json.obj();
    }
}
