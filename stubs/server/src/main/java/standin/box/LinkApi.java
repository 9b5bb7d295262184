// Part of the stand-in for the storage box, which can't be had here: share links, the public-link calls and the short URL (§5.2).
package standin.box;

import standin.box.BoxServer.Fail;
import standin.box.BoxServer.Raw;
import standin.box.BoxServer.Req;
import standin.box.BoxState.Link;
import standin.box.BoxState.Staff;
import standin.box.Space.Loc;

import java.io.File;
import java.util.*;

/**
 * Device side: createShareLinks / createBDShareLinks (query pwd, expired_time, owner_id / department_id, body {file_ids}),
 * editShareLinks / editBDShareLinks (key, pwd, expired_time), deleteShareLinks / deleteBDShareLinks (body {share_ids}).
 * Public-link side, served here too: createPublicLink, editPublicLink, getPublicLinks, deletePublicLink (JSON bodies).
 * The short URL /s/KEY[?pwd=..][&i=N] counts a view, and serves the file (a download) when there is one.
 */
final class LinkApi {
    static void register(BoxServer s) {
        s.on("createShareLinks", r -> create(r, 0));
        s.on("createBDShareLinks", r -> create(r, 1));
        s.on("editShareLinks", r -> { edit(r, own(r, r.s("key"))); return Json.obj(); });
        s.on("editBDShareLinks", r -> { edit(r, own(r, r.s("key"))); return Json.obj(); });
        s.on("deleteShareLinks", r -> delete(r));
        s.on("deleteBDShareLinks", r -> delete(r));
        s.on("createPublicLink", r -> {
            cert(r);
            List<Object> files = Json.list(r.json().containsKey("file") ? r.json().get("file") : r.json().get("files"));
            Link k = files.isEmpty() ? null : r.st.links.get(Json.str(Json.map(files.get(0)).get("key")));
            if (k == null) throw new Fail(2017);
            k.description = r.s("description");
            k.userId = r.s("user_id");
            return Json.obj("link_url", url(r, k), "link", link(r, k));
        });
        s.on("editPublicLink", r -> {
            cert(r);
            Link k = r.st.links.get(r.s("key"));
            if (k == null) throw new Fail(2018);
            if (r.p("description") != null) k.description = r.s("description");
            edit(r, k);
            return Json.obj("link_url", url(r, k), "link", link(r, k));
        });
        s.on("getPublicLinks", r -> {
            cert(r);
            long from = r.l("from_time");
            List<Link> l = new ArrayList<>();
            for (Link k : r.st.links.values())
                if ((k.userId.equals(r.s("user_id")) || String.valueOf(k.owner).equals(r.s("user_id"))) && (from <= 0 || k.created < from)) l.add(k);
            Collections.sort(l, (a, b) -> Long.compare(b.created, a.created));
            List<Object> out = new ArrayList<>();
            for (Link k : l) out.add(link(r, k));
            return Json.obj("links", out);
        });
        s.on("deletePublicLink", r -> {
            cert(r);
            r.st.links.values().removeIf(k -> k.id == r.i("link_id"));
            return Json.obj();
        });
        s.onRaw("getSharePicThumbnail", r -> thumb(r));
        s.onRaw("getBDSharePicThumbnail", r -> thumb(r));
        s.on("s/", r -> open(r));
    }

    static void cert(Req r) { if (!r.s("certificate_code").equals(r.st.enterpriseId)) throw new Fail(3001); }

    static Object create(Req r, int type) {
        Staff me = r.me();
        Link k = new Link();
        k.id = r.st.nextMisc++; k.type = type; k.owner = me.id; k.key = r.st.hex(8); k.created = r.st.now();
        List<Object> files = new ArrayList<>();
        for (Object o : Json.list(r.json().get("file_ids"))) {
            Loc l = Space.node(r.st, me, (int) Json.num(o));
            if (l == null) throw new Fail(2015);
            if (type == 1 != l.type < 3 || Space.auth(r.st, me, l).equals("f")) throw new Fail(2219);
            k.nodes.add(r.st.id(l.f));
            files.add(Json.obj("key", k.key, "file_id", r.st.id(l.f), "file_name", l.name(), "size", Space.size(l.f), "is_dir", l.f.isDirectory(), "share_id", k.id));
        }
        if (files.isEmpty()) throw new Fail(2015);
        edit(r, k);
        r.st.links.put(k.key, k);
        return Json.obj("files", files, "key", k.key, "share_id", k.id);
    }

    static Link own(Req r, String key) {
        Link k = r.st.links.get(key);
        if (k == null) throw new Fail(2018);
        if (k.owner != r.me().id && !r.me().admin) throw new Fail(2219);
        return k;
    }

    /** Password and expiry: expired_time 0 = never; epoch seconds (or ms); small values are days from now. */
    static void edit(Req r, Link k) {
        if (r.p("pwd") != null) k.pwd = r.s("pwd");
        if (r.p("expired_time") == null) return;
        long e = r.l("expired_time");
        k.expires = e <= 0 ? 0 : e > 100000000000L ? e / 1000 : e > 1000000000L ? e : r.st.now() + e * 86400;
    }

    static Object delete(Req r) {
        for (Object o : Json.list(r.json().get("share_ids"))) {
            for (Link k : new ArrayList<>(r.st.links.values()))
                if (k.id == Json.num(o) && (k.owner == r.me().id || r.me().admin)) r.st.links.remove(k.key);
        }
        return Json.obj();
    }

    static String url(Req r, Link k) {
        String host = r.header("Host");
        return "http://" + (host == null ? "127.0.0.1:" + r.srv.boxPort() : host) + "/s/" + k.key;
    }

    static Map<String, Object> link(Req r, Link k) {
        File f = k.nodes.isEmpty() ? null : r.st.nodes.get(k.nodes.get(0));
        boolean dir = f != null && f.isDirectory();
        Map<String, Object> m = Json.obj("short_url", url(r, k), "file_name", f == null ? "" : f.getName(), "create_time", k.created,
                "size", f == null ? 0L : Space.size(f), "is_dir", dir);
        if (f != null && !dir) m.put("mime_type", Space.mime(f.getName()));
        m.putAll(Json.obj("share_id", k.id, "link_id", k.id, "downloads", k.downloads, "views", k.views, "key", k.key, "description", k.description,
                "link_type", k.type, "expired_time", k.expires, "share_pwd", k.pwd));
        return m;
    }

    static Raw thumb(Req r) {
        Link k = r.st.links.get(r.s("key"));
        File f = k == null || k.nodes.isEmpty() ? null : r.st.nodes.get(k.nodes.get(0));
        if (f == null) throw new Fail(2007);
        return TransferApi.thumb(r.st, f);
    }

    /** The short URL: checks expiry and password, lists the linked files (a view) or serves one (a download). */
    static Object open(Req r) {
        Link k = r.st.links.get(r.ex.getRequestURI().getPath().substring(3));
        if (k == null) return Raw.text(404, "text/plain", "no such link");
        if (k.expires > 0 && r.st.now() > k.expires) return Raw.text(410, "text/plain", "link expired");
        if (!k.pwd.isEmpty() && !k.pwd.equals(r.s("pwd"))) return Raw.text(403, "text/plain", "password required");
        List<File> files = new ArrayList<>();
        for (int id : k.nodes) {
            File f = r.st.nodes.get(id);
            if (f != null && f.isDirectory()) { File[] cs = f.listFiles(); if (cs != null) { Arrays.sort(cs); for (File c : cs) if (c.isFile()) files.add(c); } }
            else if (f != null && f.isFile()) files.add(f);
        }
        int i = r.p("i") == null ? -1 : r.i("i");
        if (i < 0 && files.size() == 1 && k.nodes.size() == 1 && r.st.nodes.get(k.nodes.get(0)).isFile()) i = 0;
        if (i < 0 || i >= files.size()) {
            k.views++;
            List<Object> l = new ArrayList<>();
            for (int n = 0; n < files.size(); n++)
                l.add(Json.obj("name", files.get(n).getName(), "size", files.get(n).length(), "url", url(r, k) + "?i=" + n + (k.pwd.isEmpty() ? "" : "&pwd=" + k.pwd)));
            return Json.obj("description", k.description, "files", l, "views", k.views, "downloads", k.downloads);
        }
        if (r.header("Range") == null || r.header("Range").startsWith("bytes=0-")) { k.views++; k.downloads++; }
        return Raw.file(files.get(i), Space.mime(files.get(i).getName()), r.header("Range"));
    }
}
