// Part of the stand-in for the storage box, which can't be had here: file listing, search and file operations (§3).
package standin.box;

import standin.box.BoxServer.Fail;
import standin.box.BoxServer.Req;
import standin.box.BoxState.Share;
import standin.box.BoxState.Staff;
import standin.box.Space.Loc;

import java.util.*;

/**
 * The CloudFileApi calls, at /&lt;methodName&gt; with access_token. Query names: path, offset, limit, type (all|doc|image|music|video),
 * keyword, order (name|size|time), desc (true = ascending, as the app sends it), b, department_id, staff_id, share_staff_id,
 * owner_id, old_path, new_path, tmp_offset, is_staff_share. b means "the folders holding files of the type" in listStaffFiles
 * and "folders only" in the other calls. Copy/move: body {from_paths, to_path}; query owner_id / department_id (source,
 * overridden by the entries' own ids) and to_owner_id / to_department_id (destination).
 */
final class FileApi {
    static void register(BoxServer s) {
        s.on("listStaffFileListByType", r -> {
            Loc d = dir(r, Space.own(r.st, r.me().id, r.s("path")));
            String type = r.s("type");
            List<Loc> l = Space.children(d);
            l.removeIf(x -> !Space.ofType(x.f, type)); // a type lists that folder's files of the type, as its category row promised
            return list(r, l, 50);
        });
        s.on("listStaffFiles", r -> {
            Loc d = dir(r, Space.own(r.st, r.me().id, r.s("path")));
            return list(r, r.b("b") ? typeFolders(d, r.s("type")) : filter(r, Space.children(d)), 50);
        });
        s.on("searchStaffFileOrFolder", r -> list(r, Space.find(dir(r, Space.own(r.st, r.me().id, r.s("path"))), r.s("type"), r.s("keyword")), 50, "time", false));
        s.on("searchFileOrFolderByQuery", r -> list(r, Space.find(dir(r, Space.own(r.st, r.me().id, r.s("path"))), r.s("type"), r.s("keyword")), 20, "time", false));
        s.on("getStaffShareList", r -> {
            Staff me = r.me();
            List<Object> shares = new ArrayList<>(), flat = new ArrayList<>();
            List<Share> l = sharesTo(r.st, me);
            for (Share sh : Space.page(l, r.i("offset"), limit(r, 50))) {
                Loc x = Space.share(r.st, sh.owner, sh.path);
                shares.add(Json.obj("share_time", sh.time, "share_staff_id", sh.owner, "share_staff_name", r.st.name(sh.owner),
                        "file", Space.f(r.st, x), "share_staffs", members(r.st, sh.to)));
                flat.add(flat(r.st, x));
            }
            return Json.obj("count", l.size(), "staff_shares", shares, "contents", flat);
        });
        s.on("getStaffShareFileList", r -> {
            Staff me = r.me();
            List<Loc> ls = new ArrayList<>();
            for (Share sh : r.st.shares.values()) if (sh.owner == me.id && Space.own(r.st, me.id, sh.path).f.exists()) ls.add(Space.own(r.st, me.id, sh.path));
            Space.sort(ls, r.p("order"), asc(r));
            List<Object> c = new ArrayList<>();
            for (Loc x : Space.page(ls, r.i("offset"), limit(r, 50)))
                c.add(Json.obj("share_time", r.st.shares.get(me.id + ":" + x.path).time, "file", Space.f(r.st, x)));
            return Json.obj("count", ls.size(), "contents", c);
        });
        s.on("getStaffShareFiles", r -> {
            Staff me = r.me();
            int owner = r.i("owner_id") > 0 ? r.i("owner_id") : r.i("share_staff_id");
            Loc d = dir(r, Space.at(r.st, me, 3, 0, owner, r.s("path")));
            Share sh = covering(r.st, d);
            Map<String, Object> m = owned(r, d);
            m.put("owner_id", d.owner);
            m.put("owner_name", r.st.name(d.owner));
            m.put("share_staffs", members(r.st, sh == null ? new HashMap<Integer, String>() : sh.to));
            return m;
        });
        s.on("getShareStaffID", r -> {
            Staff me = r.me();
            if (r.b("is_staff_share")) return Json.obj("share_staff_id", r.i("owner_id"));
            Integer c = r.st.creator.get(r.st.id(Space.bd(r.st, r.i("department_id"), r.s("path")).f));
            return Json.obj("share_staff_id", c != null ? c : admin(r.st, me));
        });
        s.on("searchBDFileOrFolder", r -> {
            List<Object> c = new ArrayList<>();
            List<Loc> l = searchBD(r, r.me());
            for (Loc x : Space.page(l, r.i("offset"), limit(r, 20))) c.add(shareListEntry(r.st, x));
            return Json.obj("count", l.size(), "contents", c);
        });
        s.on("searchStaffShareFileOrFolder", r -> {
            List<Object> c = new ArrayList<>();
            List<Loc> l = searchShares(r, r.me());
            for (Loc x : Space.page(l, r.i("offset"), limit(r, 20))) c.add(flat(r.st, x));
            return Json.obj("count", l.size(), "contents", c);
        });
        s.on("searchPublicFileOrFolder", r -> {
            Staff me = r.me();
            List<Loc> l = searchBD(r, me);
            l.addAll(searchShares(r, me));
            int from = (int) Math.max(r.l("tmp_offset"), r.l("offset"));
            List<Object> c = new ArrayList<>();
            for (Loc x : Space.page(l, from, limit(r, 20))) c.add(shareListEntry(r.st, x));
            return Json.obj("count", l.size(), "tmp_offset", (long) Math.min(l.size(), from + c.size()), "contents", c);
        });
        s.on("getStorageSpaceInfo", r -> {
            r.me();
            long used = 0;
            for (String d : new String[]{"staff", "bd", "attach"}) used += Space.size(new java.io.File(r.st.data, d));
            long free = r.st.data.getUsableSpace();
            return Json.obj("used_space", used, "free_space", free, "total_space", used + free);
        });

        s.on("createStaffFolder", r -> mkdir(r, Space.own(r.st, r.me().id, r.s("path"))));
        s.on("createFolder2BD", r -> mkdir(r, Space.bd(r.st, r.i("department_id"), r.s("path"))));
        s.on("createFolder2Staff", r -> mkdir(r, Space.at(r.st, r.me(), 3, 0, r.i("owner_id"), r.s("path"))));
        s.on("moveStaffFileOrFolder", r -> rename(r, Space.own(r.st, r.me().id, r.s("old_path")), Space.own(r.st, r.me().id, r.s("new_path"))));
        s.on("moveBDShareFile", r -> rename(r, Space.bd(r.st, r.i("department_id"), r.s("old_path")), Space.bd(r.st, r.i("department_id"), r.s("new_path"))));
        s.on("moveStaffShareFile", r -> {
            int owner = r.i("owner_id") > 0 ? r.i("owner_id") : r.i("share_staff_id");
            return rename(r, Space.at(r.st, r.me(), 3, 0, owner, r.s("old_path")), Space.at(r.st, r.me(), 3, 0, owner, r.s("new_path")));
        });
        s.on("deleteStaffFileOrFolderInBatch", r -> delete(r, 'S'));
        s.on("deleteStaffShareFileInBatch", r -> delete(r, 'T'));
        s.on("deleteBDShareFileInBatch", r -> delete(r, 'B'));
        s.on("deleteBusinessShareFileInBatch", r -> delete(r, '1'));
        s.on("deleteDepartmentShareFileInBatch", r -> delete(r, 'B'));
        String[][] cm = {{"StaffFiles", "S", "S"}, {"StaffFilesToStaffShare", "S", "T"}, {"StaffFilesToBD", "S", "B"},
                {"StaffFilesToBusiness", "S", "1"}, {"StaffFilesToDepartment", "S", "B"}, {"StaffShareFilesToStaff", "T", "S"},
                {"StaffShareFilesToStaffShare", "T", "T"}, {"StaffShareFilesToBD", "T", "B"}, {"BDFilesToStaff", "B", "S"},
                {"BDFilesToStaffShare", "B", "T"}, {"BDFilesToBD", "B", "B"}};
        for (final String[] c : cm) {
            s.on("copy" + c[0], r -> transfer(r, false, c[1].charAt(0), c[2].charAt(0)));
            s.on("move" + c[0], r -> transfer(r, true, c[1].charAt(0), c[2].charAt(0)));
        }
    }

    /** The folders at or below d that hold files of the type themselves (the home screen's category rows). */
    static List<Loc> typeFolders(Loc d, String type) {
        List<Loc> out = new ArrayList<>(), all = Space.walk(d, new ArrayList<Loc>());
        all.add(0, d);
        for (Loc x : all) if (x.f.isDirectory() && Space.children(x).stream().anyMatch(c -> Space.ofType(c.f, type))) out.add(x);
        return out;
    }

    static boolean asc(Req r) { return r.p("desc") == null || r.b("desc"); }

    static int limit(Req r, int def) { return r.i("limit") > 0 ? r.i("limit") : def; }

    /** The folder to list; the caller must be allowed to view it. */
    static Loc dir(Req r, Loc d) {
        Space.read(r.st, r.me(), d);
        if (!d.f.isDirectory()) {
            if (d.isRoot(r.st)) d.f.mkdirs();
            else throw new Fail(2007);
        }
        return d;
    }

    static List<Loc> filter(Req r, List<Loc> l) {
        if (r.b("b")) l.removeIf(x -> !x.f.isDirectory());
        return l;
    }

    static Map<String, Object> list(Req r, List<Loc> l, int pageSize) { return list(r, l, pageSize, r.p("order"), asc(r)); }

    /** In the given order; the searches ask for newest first. */
    static Map<String, Object> list(Req r, List<Loc> l, int pageSize, String order, boolean asc) {
        Space.sort(l, order, asc);
        List<Object> c = new ArrayList<>();
        for (Loc x : Space.page(l, r.i("offset"), limit(r, pageSize))) c.add(Space.f(r.st, x));
        return Json.obj("count", l.size(), "contents", c);
    }

    static int admin(BoxState st, Staff me) { Staff a = st.admin(); return a == null ? me.id : a.id; }

    static int creatorOf(BoxState st, Loc x) {
        Integer c = st.creator.get(st.id(x.f));
        return c != null ? c : x.type >= 3 ? x.owner : st.admin() == null ? 0 : st.admin().id;
    }

    /** S-OWNED: the children of a t1/t2/t3 folder. */
    static Map<String, Object> owned(Req r, Loc d) {
        List<Loc> l = filter(r, Space.children(d));
        Space.sort(l, r.p("order"), asc(r));
        List<Object> c = new ArrayList<>();
        Share sh = d.type == 3 ? covering(r.st, d) : null;
        for (Loc x : Space.page(l, r.i("offset"), limit(r, 50))) {
            int by = creatorOf(r.st, x);
            c.add(Json.obj("share_time", sh != null ? sh.time : x.f.lastModified() / 1000, "share_staff_id", by, "share_staff_name", r.st.name(by), "file", Space.f(r.st, x)));
        }
        Map<String, Object> m = Json.obj("count", l.size());
        if (d.type < 3) m.put("share_staffs", EnterpriseApi.bdMembers(r.st, d));
        m.put("contents", c);
        return m;
    }

    /** MEM entries of a share's recipients. */
    static List<Object> members(BoxState st, Map<Integer, String> to) {
        List<Object> l = new ArrayList<>();
        for (Map.Entry<Integer, String> e : to.entrySet()) {
            Staff s = st.staff.get(e.getKey());
            if (s != null) l.add(Json.obj("staff_id", s.id, "staff_name", s.name, "staff_auth", e.getValue(), "username", s.username));
        }
        return l;
    }

    static List<Share> sharesTo(BoxState st, Staff me) {
        List<Share> l = new ArrayList<>();
        for (Share sh : st.shares.values())
            if (sh.to.containsKey(me.id) && !"f".equals(sh.to.get(me.id)) && st.staff.containsKey(sh.owner) && Space.share(st, sh.owner, sh.path).f.exists()) l.add(sh);
        Collections.sort(l, (a, b) -> Long.compare(b.time, a.time));
        return l;
    }

    /** The share of the owner that gives access to this t3 node. */
    static Share covering(BoxState st, Loc d) {
        Share best = null;
        for (Share sh : st.shares.values())
            if (sh.owner == d.owner && Space.covers(sh.path, d.path) && (best == null || sh.path.length() > best.path.length())) best = sh;
        return best;
    }

    static Map<String, Object> flat(BoxState st, Loc x) {
        Map<String, Object> m = Space.f(st, x);
        m.put("share_staff_id", x.owner); m.put("share_staff_name", st.name(x.owner));
        m.put("owner_id", x.owner); m.put("owner_name", st.name(x.owner));
        Share sh = covering(st, x);
        if (sh != null) m.put("share_relative_path", sh.path.substring(0, sh.path.lastIndexOf('/')));
        return m;
    }

    static Map<String, Object> shareListEntry(BoxState st, Loc x) {
        Map<String, Object> m = Space.f(st, x);
        int by = creatorOf(st, x);
        m.put("type", x.type);
        m.put("owner_id", x.type == 3 ? x.owner : by);
        m.put("share_staff_id", x.type == 3 ? x.owner : by);
        m.put("share_staff_name", st.name(x.type == 3 ? x.owner : by));
        m.put("department_id", x.dept);
        m.put("is_department", x.dept > 0);
        m.put("is_conference", st.rooms.containsKey(x.f.getAbsolutePath()));
        return m;
    }

    static List<Loc> searchBD(Req r, Staff me) {
        List<Loc> out = new ArrayList<>();
        List<Integer> ds = new ArrayList<>();
        ds.add(0);
        ds.addAll(Space.deptFolders(r.st));
        for (int d : ds) for (Loc x : Space.find(Space.bd(r.st, d, "/"), r.s("type"), r.s("keyword")))
            if (!Space.auth(r.st, me, x).equals("f")) out.add(x);
        return out;
    }

    static List<Loc> searchShares(Req r, Staff me) {
        List<Loc> out = new ArrayList<>();
        for (Share sh : sharesTo(r.st, me)) {
            if (r.i("owner_id") > 0 && r.i("owner_id") != sh.owner) continue;
            Loc x = Space.share(r.st, sh.owner, sh.path);
            List<Loc> l = new ArrayList<>();
            l.add(x);
            if (x.f.isDirectory()) Space.walk(x, l);
            for (Loc y : l) if (Space.ofType(y.f, r.s("type")) && y.name().toLowerCase().contains(r.s("keyword").toLowerCase()) && !out.contains(y)) out.add(y);
        }
        return out;
    }

    static Object mkdir(Req r, Loc l) {
        Staff me = r.me();
        if (l.isRoot(r.st)) throw new Fail(2007);
        Space.write(r.st, me, Space.nearest(r.st, l.parent(r.st)));
        if (l.f.exists()) throw new Fail(2010);
        if (!l.f.mkdirs()) throw new Fail(2007);
        Space.created(r.st, me, l);
        return Json.obj("file", Space.f(r.st, l));
    }

    static Object rename(Req r, Loc from, Loc to) throws Exception {
        Staff me = r.me();
        Space.existing(from);
        if (from.f.equals(to.f)) return Json.obj();
        Space.change(r.st, me, from);
        Space.write(r.st, me, to.parent(r.st));
        if (to.f.exists() && !to.f.getCanonicalPath().equals(from.f.getCanonicalPath())) throw new Fail(2010);
        if (Space.covers(from.f.getAbsolutePath(), to.f.getAbsolutePath()) && !from.f.getParent().equals(to.f.getParent())) throw new Fail(2007);
        Space.move(r.st, from, to);
        return Json.obj("file", Space.f(r.st, to));
    }

    /** A node named by a batch entry: a path string or {path, owner_id, share_staff_id, department_id}. */
    static Loc entry(Req r, Staff me, char kind, Object e, String pathKey, String ownerKey, String deptKey) {
        Map<String, Object> m = e instanceof Map ? Json.map(e) : Json.obj(pathKey, e);
        String path = Json.str(m.get(pathKey));
        long owner = m.containsKey("owner_id") ? Json.num(m.get("owner_id")) : r.l(ownerKey);
        long dept = m.containsKey("department_id") ? Json.num(m.get("department_id")) : r.l(deptKey);
        switch (kind) {
            case 'S': return Space.own(r.st, me.id, path);
            case 'T': return Space.at(r.st, me, 3, 0, (int) owner, path);
            case '1': return Space.bd(r.st, 0, path);
            default: return Space.bd(r.st, (int) dept, path);
        }
    }

    static Object delete(Req r, char kind) {
        Staff me = r.me();
        int done = 0, refused = 0;
        for (Object e : Json.list(r.json().get("paths"))) {
            Loc l = entry(r, me, kind, e, "path", "owner_id", "department_id");
            if (!l.f.exists()) { done++; continue; }
            if (!Space.mayChange(r.st, me, l) || l.isRoot(r.st)) { refused++; continue; }
            Space.delete(r.st, me, l);
            done++;
        }
        return result(done, refused, null);
    }

    static Object result(int done, int refused, List<Object> dups) {
        if (dups != null && !dups.isEmpty()) return Json.obj("code", 2010, "count", done, "contents", dups);
        if (refused > 0 && done == 0) throw new Fail(2219);
        return refused > 0 ? Json.obj("code", 2221, "count", done) : Json.obj("count", done);
    }

    /** Copy or move between own files (S), shares to me (T) and the enterprise (1) or department (B) folders. */
    static Object transfer(Req r, boolean move, char src, char dst) throws Exception {
        Staff me = r.me();
        String to = Json.str(r.json().get("to_path"));
        if (to == null) to = r.s("to_path");
        Loc dir = entry(r, me, dst, to, "path", "to_owner_id", "to_department_id");
        if (dst == 'T' && dir.owner == me.id) dir = Space.own(r.st, me.id, dir.path);
        Space.write(r.st, me, dir);
        if (!dir.f.isDirectory()) { if (dir.f.exists()) throw new Fail(2007); dir.f.mkdirs(); }
        int done = 0, refused = 0;
        List<Object> dups = new ArrayList<>();
        for (Object e : Json.list(r.json().get("from_paths"))) {
            Map<String, Object> m = Json.map(e);
            long flag = Json.num(m.get("flag"));
            if (flag == -1) continue;
            Loc from = entry(r, me, src, e, "from_path", "owner_id", "department_id");
            if (!from.f.exists()) continue;
            if (move ? !Space.mayChange(r.st, me, from) || from.isRoot(r.st) : Space.auth(r.st, me, from).equals("f")) { refused++; continue; }
            Loc t = dir.child(from.name());
            if (Space.covers(from.f.getAbsolutePath(), dir.f.getAbsolutePath()) || from.f.equals(t.f)) {
                if (from.f.equals(t.f) && flag != 2) { done++; continue; }
                if (!from.f.equals(t.f)) { refused++; continue; }
            }
            if (t.f.exists()) {
                if (flag == 0) {
                    Map<String, Object> f = Space.f(r.st, t);
                    f.put("share_staff_id", creatorOf(r.st, t));
                    dups.add(Json.obj("from_path", Json.str(m.get("from_path")), "to_file", f));
                    continue;
                }
                if (flag == 2) t = Space.freeName(t);
                else Space.delete(r.st, me, t);
            }
            if (move) { Space.move(r.st, from, t); Space.created(r.st, me, t); } else Space.copy(r.st, me, from, t);
            done++;
        }
        return result(done, refused, dups);
    }
}
