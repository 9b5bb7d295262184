// Part of the stand-in for the storage box, which can't be had here: the file spaces on disk, auth letters and file objects.
package standin.box;

import standin.box.BoxServer.Fail;
import standin.box.BoxState.Share;
import standin.box.BoxState.Staff;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.*;

/** Own files (t4) live in data/staff/ID, the enterprise folder (t1) in data/bd/0, department folders (t2) in data/bd/ID. */
final class Space {
    /** A node as the client names it: shareType, department, owner (t3/t4), client path, and the file on disk. */
    static final class Loc {
        final int type, dept, owner; final String path; final File f;
        Loc(int type, int dept, int owner, String path, File f) { this.type = type; this.dept = dept; this.owner = owner; this.path = path; this.f = f; }
        String name() { return path.substring(path.lastIndexOf('/') + 1); }
        Loc child(String n) { return new Loc(type, dept, owner, (path.equals("/") ? "" : path) + "/" + n, new File(f, n)); }
        boolean isRoot(BoxState st) { return f.equals(type == 5 ? attachRoot(st, owner) : type >= 3 ? ownRoot(st, owner) : bdRoot(st, dept)); }
        Loc parent(BoxState st) {
            if (isRoot(st)) return this;
            String p = path.substring(0, path.lastIndexOf('/'));
            return new Loc(type, dept, owner, p.isEmpty() ? "/" : p, f.getParentFile());
        }
    }

    static File ownRoot(BoxState st, int id) { File f = new File(st.data, "staff/" + id); f.mkdirs(); return f; }

    static File attachRoot(BoxState st, int id) { File f = new File(st.data, "attach/" + id); f.mkdirs(); return f; }

    static File bdRoot(BoxState st, int dept) { File f = new File(st.data, "bd/" + dept); f.mkdirs(); return f; }

    /** The enterprise folder's conference-rooms folder, node id 2 (the id the app knows it by), where rooms are made. */
    static File conferenceFolder(BoxState st) { return new File(bdRoot(st, 0), "Conference"); }

    static boolean isConferenceFolder(BoxState st, File f) { return f.equals(conferenceFolder(st)); }

    static File boxDir(BoxState st, String what) { File f = new File(st.data, ".box/" + what); f.mkdirs(); return f; }

    static Loc own(BoxState st, int owner, String path) { return under(4, 0, owner, path, ownRoot(st, owner)); }

    static Loc share(BoxState st, int owner, String path) { return under(3, 0, owner, path, ownRoot(st, owner)); }

    /** Daily-report attachments (uploads with is_attachment=true) are kept apart from the own files, as type 5. */
    static Loc attach(BoxState st, int owner, String path) { return under(5, 0, owner, path, attachRoot(st, owner)); }

    /** The nearest existing folder at or above l. */
    static Loc nearest(BoxState st, Loc l) {
        while (!l.f.isDirectory() && !l.isRoot(st)) l = l.parent(st);
        return l;
    }

    static Loc under(int type, int dept, int owner, String path, File root) {
        path = BoxServer.norm(path);
        return new Loc(type, dept, owner, path, path.equals("/") ? root : new File(root, path.substring(1)));
    }

    static String label(BoxState st, int dept) { return dept == 0 ? st.storageName : st.depts.get(dept); }

    /** Department folders: every department except the default group 1. */
    static List<Integer> deptFolders(BoxState st) {
        List<Integer> l = new ArrayList<>();
        for (int d : st.depts.keySet()) if (d != 1) l.add(d);
        return l;
    }

    /** A t1/t2 path: its first segment names the enterprise folder or a department folder. */
    static Loc bd(BoxState st, int hint, String path) {
        path = BoxServer.norm(path);
        String[] seg = path.substring(1).split("/", 2);
        String rest = seg.length > 1 ? seg[1] : "";
        int d = -1;
        if (hint > 1 && st.depts.containsKey(hint) && seg[0].equals(label(st, hint))) d = hint;
        else if (seg[0].equals(st.storageName)) d = 0;
        else for (int k : deptFolders(st)) if (seg[0].equals(st.depts.get(k))) { d = k; break; }
        if (d < 0) { d = hint > 1 && st.depts.containsKey(hint) ? hint : 0; rest = path.substring(1); }
        File root = bdRoot(st, d);
        return new Loc(d == 0 ? 1 : 2, d, 0, "/" + label(st, d) + (rest.isEmpty() ? "" : "/" + rest), rest.isEmpty() ? root : new File(root, rest));
    }

    /** Any space by shareType: 4 own, 3 another staff's share (owner), 1/2 enterprise or department. */
    static Loc at(BoxState st, Staff me, int type, int dept, int owner, String path) {
        if (type == 3 && owner > 0 && owner != me.id) return share(st, owner, path);
        if (type == 1 || type == 2) return bd(st, type == 1 ? 0 : dept, path);
        return own(st, me.id, path);
    }

    /** The node of a stable id as the caller names it (own, another's share, enterprise/department), or null. */
    static Loc node(BoxState st, Staff me, int id) {
        File f = st.nodes.get(id);
        if (f == null || !f.exists()) return null;
        String rel = st.data.toPath().relativize(f.toPath()).toString().replace(File.separatorChar, '/');
        String[] p = rel.split("/", 3);
        if (p.length < 2) return null;
        String path = p.length > 2 ? "/" + p[2] : "/";
        int n = Integer.parseInt(p[1]);
        switch (p[0]) {
            case "staff": return n == me.id ? own(st, n, path) : share(st, n, path);
            case "attach": return attach(st, n, path);
            case "bd": return bd(st, n, "/" + label(st, n) + path);
            default: return null;
        }
    }

    static boolean covers(String a, String p) { return a.equals(p) || a.equals("/") || p.startsWith(a + "/"); }

    /** The caller's auth letter on a node: a edit, w upload (change own items only), r view, f none. */
    static String auth(BoxState st, Staff s, Loc l) {
        if (l.type >= 3) {
            if (l.owner == s.id) return "a";
            if (l.type == 5) return "f";
            String best = "f"; int len = -1;
            for (Share sh : st.shares.values())
                if (sh.owner == l.owner && covers(sh.path, l.path) && sh.to.containsKey(s.id) && sh.path.length() > len) { best = sh.to.get(s.id); len = sh.path.length(); }
            return best;
        }
        if (s.admin) return "a";
        File root = bdRoot(st, l.dept);
        for (File f = l.f; f != null; f = f.getParentFile()) {
            Map<Integer, String> m = st.folderAuth.get(f.getAbsolutePath());
            if (m != null) return m.containsKey(s.id) ? m.get(s.id) : "f";
            if (f.equals(root)) break;
        }
        if (l.dept == 0) return s.bizAuth;
        String a = s.deptAuths.get(l.dept);
        return a != null ? a : s.dept == l.dept ? "w" : "f";
    }

    static void read(BoxState st, Staff s, Loc l) { if (auth(st, s, l).equals("f")) throw new Fail(2219); }

    static void write(BoxState st, Staff s, Loc dir) { String a = auth(st, s, dir); if (!a.equals("a") && !a.equals("w")) throw new Fail(2219); }

    static boolean mayChange(BoxState st, Staff s, Loc l) {
        String a = auth(st, s, l);
        Integer c = st.creator.get(st.id(l.f));
        return a.equals("a") || a.equals("w") && c != null && c == s.id;
    }

    static void change(BoxState st, Staff s, Loc l) { if (!mayChange(st, s, l) || l.isRoot(st)) throw new Fail(2219); }

    static Loc existing(Loc l) { if (!l.f.exists()) throw new Fail(2007); return l; }

    static String mime(String name) {
        String e = name.lastIndexOf('.') < 0 ? "" : name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        if (Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp").contains(e)) return "image/" + (e.equals("jpg") ? "jpeg" : e);
        if (Arrays.asList("mp3", "wav", "aac", "m4a", "flac", "ogg", "amr", "wma").contains(e)) return "audio/" + (e.equals("mp3") ? "mpeg" : e);
        if (Arrays.asList("mp4", "avi", "mkv", "mov", "3gp", "flv", "wmv", "rmvb", "ts").contains(e)) return "video/" + e;
        if (Arrays.asList("txt", "log", "csv", "md", "xml", "html", "htm").contains(e)) return "text/" + (e.equals("txt") || e.equals("log") ? "plain" : e);
        if (e.equals("pdf")) return "application/pdf";
        return "application/" + (e.isEmpty() ? "octet-stream" : e);
    }

    /** Type filter: all, doc, image, music, video (or the client's numbers 2 audio, 3 video, 4 image, 1/6 doc). */
    static boolean ofType(File f, String type) {
        if (type == null || type.isEmpty() || type.equals("all") || type.equals("0")) return true;
        if (f.isDirectory()) return false;
        String m = mime(f.getName());
        switch (type) {
            case "image": case "4": return m.startsWith("image/");
            case "music": case "audio": case "2": return m.startsWith("audio/");
            case "video": case "3": return m.startsWith("video/");
            case "doc": case "1": case "6": return !m.startsWith("image/") && !m.startsWith("audio/") && !m.startsWith("video/");
            default: return true;
        }
    }

    /** The F object of §1. */
    static Map<String, Object> f(BoxState st, Loc l) {
        File f = l.f; boolean dir = f.isDirectory();
        int id = st.id(f);
        String h = dir ? "" : st.sha1(f);
        Map<String, Object> m = Json.obj("path", l.path, "hash", h, "bytes", dir ? 0L : f.length(), "is_dir", dir);
        if (!dir) m.put("mime_type", mime(f.getName()));
        m.put("thumb_exists", !dir && !h.isEmpty() && new File(boxDir(st, "thumbs"), h).isFile());
        m.put("thumb_upload", false);
        long t = f.lastModified() / 1000;
        m.put("update_time", t);
        m.put("create_time", t);
        m.put("file_id", id);
        m.put("share_id", id);
        for (BoxState.Link k : st.links.values()) if (k.nodes.contains(id)) { m.put("share_key", k.key); m.put("is_link", true); break; }
        m.put("is_shared", l.type == 3 || l.type == 4 ? st.shares.containsKey(l.owner + ":" + l.path) : st.folderAuth.containsKey(f.getAbsolutePath()));
        return m;
    }

    static List<Loc> children(Loc d) {
        List<Loc> l = new ArrayList<>();
        String[] names = d.f.list();
        if (names != null) { Arrays.sort(names); for (String n : names) l.add(d.child(n)); }
        return l;
    }

    static List<Loc> walk(Loc d, List<Loc> out) {
        for (Loc c : children(d)) { out.add(c); if (c.f.isDirectory()) walk(c, out); }
        return out;
    }

    /** Every item below d matching type and keyword. */
    static List<Loc> find(Loc d, String type, String keyword) {
        List<Loc> out = new ArrayList<>();
        String k = keyword == null ? "" : keyword.toLowerCase();
        for (Loc c : walk(d, new ArrayList<Loc>())) if (ofType(c.f, type) && c.name().toLowerCase().contains(k)) out.add(c);
        return out;
    }

    /** Folders first, then by name, size or time; asc true = ascending. */
    static void sort(List<Loc> l, String order, final boolean asc) {
        final String o = order == null ? "name" : order;
        Collections.sort(l, (a, b) -> {
            if (a.f.isDirectory() != b.f.isDirectory()) return a.f.isDirectory() ? -1 : 1;
            int c = o.equals("size") ? Long.compare(a.f.length(), b.f.length()) : o.equals("time") ? Long.compare(a.f.lastModified(), b.f.lastModified()) : 0;
            if (c == 0) c = a.name().compareToIgnoreCase(b.name());
            return asc ? c : -c;
        });
    }

    static <T> List<T> page(List<T> l, int offset, int limit) {
        int from = Math.max(0, Math.min(offset, l.size()));
        return new ArrayList<>(l.subList(from, Math.min(l.size(), from + (limit <= 0 ? 50 : limit))));
    }

    static long size(File f) {
        if (f.isFile()) return f.length();
        long n = 0; File[] fs = f.listFiles();
        if (fs != null) for (File c : fs) n += size(c);
        return n;
    }

    /** A free name "a(1).txt" next to l. */
    static Loc freeName(Loc l) {
        String n = l.name(), base = n, ext = "";
        int dot = n.lastIndexOf('.');
        if (dot > 0 && l.f.isFile()) { base = n.substring(0, dot); ext = n.substring(dot); }
        Loc p = new Loc(l.type, l.dept, l.owner, l.path.substring(0, l.path.lastIndexOf('/')), l.f.getParentFile());
        for (int k = 1; ; k++) { Loc c = p.child(base + "(" + k + ")" + ext); if (!c.f.exists()) return c; }
    }

    /** Removes a node with its shares (file message 4 to the recipients), auths, rooms and locks. */
    static void delete(BoxState st, Staff by, Loc l) {
        if (l.type == 3 || l.type == 4) for (Iterator<Share> it = st.shares.values().iterator(); it.hasNext(); ) {
            Share sh = it.next();
            if (sh.owner == l.owner && covers(l.path, sh.path)) {
                for (int to : sh.to.keySet()) st.message(to, sh.owner, 4, sh.path, sh.to.get(to));
                it.remove();
            }
        }
        String a = l.f.getAbsolutePath();
        for (Map<String, ?> m : Arrays.asList(st.folderAuth, st.rooms, st.locks))
            m.keySet().removeIf(k -> k.equals(a) || k.startsWith(a + File.separator));
        rm(l.f);
    }

    static void rm(File f) {
        File[] fs = f.listFiles();
        if (fs != null) for (File c : fs) rm(c);
        f.delete();
    }

    /** Renames or moves a node, keeping its id and the shares of an owner's own items. */
    static void move(BoxState st, Loc from, Loc to) throws IOException {
        to.f.getParentFile().mkdirs();
        Files.move(from.f.toPath(), to.f.toPath(), StandardCopyOption.REPLACE_EXISTING);
        st.moveIds(from.f, to.f);
        for (Share sh : new ArrayList<>(st.shares.values())) {
            if (from.type < 3 || from.type == 5 || sh.owner != from.owner || !covers(from.path, sh.path)) continue;
            st.shares.remove(sh.owner + ":" + sh.path);
            if ((to.type == 3 || to.type == 4) && to.owner == from.owner) {
                sh.path = to.path + sh.path.substring(from.path.length());
                st.shares.put(sh.owner + ":" + sh.path, sh);
            } else for (Map.Entry<Integer, String> e : sh.to.entrySet()) st.message(e.getKey(), sh.owner, 2, sh.path, e.getValue());
        }
    }

    /** Copies a node; new nodes in another's space record the copier as their creator. */
    static void copy(BoxState st, Staff by, Loc from, Loc to) throws IOException {
        to.f.getParentFile().mkdirs();
        if (from.f.isDirectory()) {
            to.f.mkdirs();
            for (Loc c : children(from)) copy(st, by, c, to.child(c.name()));
        } else Files.copy(from.f.toPath(), to.f.toPath(), StandardCopyOption.REPLACE_EXISTING);
        created(st, by, to);
    }

    static void created(BoxState st, Staff by, Loc l) {
        if (l.type < 3 || l.owner != by.id) st.creator.put(st.id(l.f), by.id);
    }
}
