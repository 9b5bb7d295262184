// Part of the stand-in for the storage box, which can't be had here: upload by offsets and chunks, download with Range, thumbnails (§4).
package standin.box;

import standin.box.BoxServer.Fail;
import standin.box.BoxServer.Raw;
import standin.box.BoxServer.Req;
import standin.box.BoxState.Partial;
import standin.box.BoxState.Staff;
import standin.box.Space.Loc;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;

final class TransferApi {
    static void register(BoxServer s) {
        s.on("checkFileSimpleHash", r -> {
            Staff me = r.me();
            for (Partial p : r.st.partials.values())
                if (p.staff == me.id && p.simpleHash.equals(r.s("simpleHash"))) return Json.obj("offset", p.tmp.length());
            throw new Fail(2218);
        });
        s.on("checkAuthForBD", r -> check(r, Space.bd(r.st, r.i("department_id"), r.s("path"))));
        s.on("checkAuthForStaffShare", r -> check(r, Space.at(r.st, r.me(), 3, 0, r.i("owner_id"), r.s("path"))));
        String[][] fam = {{"4", "uploadStaffFileByHash2", "uploadStaffFileByBlock2", "uploadStaffFileHash2"},
                {"1", "uploadFile2BDByHash2", "uploadFile2BDByBlock2", "uploadFileHash2BD2"},
                {"3", "uploadFile2StaffByHash", "uploadFile2StaffByBlock2", "uploadFileHash2Staff2"}};
        for (final String[] f : fam) {
            final int type = Integer.parseInt(f[0]);
            s.on(f[1], r -> byHash(r, target(r, type)));
            s.on(f[2], r -> block(r, target(r, type)));
            s.on(f[3], r -> commit(r, target(r, type)));
        }
        s.on("uploadThumbnail", r -> {
            r.me();
            if (r.s("hash").isEmpty()) throw new Fail(2113);
            Files.write(new File(Space.boxDir(r.st, "thumbs"), r.s("hash").toLowerCase()).toPath(), (byte[]) r.part()[0]);
            return Json.obj();
        });
        s.onRaw("downloadStaffFile", r -> {
            hold(r.st);
            Raw x = Raw.file(source(r, false).f, Space.mime(r.s("path")), r.header("Range"));
            x.midway = r.st.holdDownloadsMidway;
            return x;
        });
        s.onRaw("downloadFileFromBD", r -> Raw.file(source(r, true).f, Space.mime(r.s("path")), r.header("Range")));
        s.onRaw("downloadThumbnail", r -> thumb(r.st, source(r, false).f));
        s.onRaw("downloadThumbnailFromBD", r -> thumb(r.st, source(r, true).f));
        s.on("pdfjs/web/viewer.html", r -> {
            String f = r.s("file").replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
            return Raw.text(200, "text/html; charset=utf-8", "<!DOCTYPE html><html><body style=\"margin:0\"><embed src=\"" + f
                    + "\" type=\"application/pdf\" style=\"width:100%;height:95vh\"><p><a href=\"" + f + "\">PDF</a></p></body></html>");
        });
    }

    static boolean hold(BoxState st) throws InterruptedException {
        java.util.concurrent.CountDownLatch h = st.holdDownloads;
        if (h != null) h.await(30, java.util.concurrent.TimeUnit.SECONDS);
        return false;
    }

    /** The file an upload writes: own (4, or an attachment), enterprise/department (1/2) or another staff's share (3). */
    static Loc target(Req r, int type) {
        Staff me = r.me();
        if (type == 4) return r.b("is_attachment") ? Space.attach(r.st, me.id, r.s("path")) : Space.own(r.st, me.id, r.s("path"));
        if (type == 1) return Space.bd(r.st, r.i("department_id"), r.s("path"));
        return Space.at(r.st, me, 3, 0, r.i("owner_id"), r.s("path"));
    }

    static Object check(Req r, Loc l) {
        Space.write(r.st, r.me(), Space.nearest(r.st, l.parent(r.st)));
        if (l.f.exists() && !Space.mayChange(r.st, r.me(), l)) throw new Fail(2219);
        return Json.obj();
    }

    static Loc writable(Req r, Loc l) {
        if (l.isRoot(r.st) || l.f.isDirectory()) throw new Fail(2007);
        check(r, l);
        return l;
    }

    static Map<String, Object> stored(Req r, Loc l) {
        Space.created(r.st, r.me(), l);
        int id = r.st.id(l.f);
        String h = r.st.sha1(l.f);
        return Json.obj("file_id", id, "share_id", id, "thumb_upload", !new File(Space.boxDir(r.st, "thumbs"), h).isFile(), "file", Space.f(r.st, l));
    }

    /** U3: links known content at path without sending bytes; else says where a partial upload stands. */
    static Object byHash(Req r, Loc l) throws Exception {
        writable(r, l);
        String hash = r.s("hash").toLowerCase();
        for (Map.Entry<String, String> e : new java.util.ArrayList<>(r.st.hashCache.entrySet())) {
            File f = new File(e.getKey().substring(0, e.getKey().indexOf('|')));
            if (!hash.isEmpty() && e.getValue().equals(hash) && f.isFile() && hash.equals(r.st.sha1(f))) {
                l.f.getParentFile().mkdirs();
                if (!f.equals(l.f)) Files.copy(f.toPath(), l.f.toPath(), StandardCopyOption.REPLACE_EXISTING);
                return stored(r, l);
            }
        }
        Partial p = r.st.partials.get(key(r, l));
        if (p != null) return Json.obj("code", 2027, "offset", p.tmp.length());
        throw new Fail(2218);
    }

    static String key(Req r, Loc l) { return r.me().id + ":" + l.f.getAbsolutePath(); }

    /** The partial upload for this target, starting from the bytes of one of the same content begun elsewhere. */
    static Partial partial(Req r, Loc l, boolean create) throws Exception {
        BoxState st = r.st; String k = key(r, l), sh = r.s("simpleHash"); long size = r.l("size");
        Partial p = st.partials.get(k);
        if (p == null) for (Map.Entry<String, Partial> e : st.partials.entrySet()) {
            Partial q = e.getValue();
            if (q.staff == r.me().id && q.simpleHash.equals(sh) && q.size == size) {
                // A copy: the other upload of the same content (e.g. two equal images at once) goes on with its own.
                p = new Partial(); p.staff = q.staff; p.simpleHash = sh; p.size = size;
                p.tmp = new File(Space.boxDir(st, "partial"), st.hex(12));
                Files.copy(q.tmp.toPath(), p.tmp.toPath());
                st.partials.put(k, p);
                break;
            }
        }
        if (p == null && !create) return null;
        if (p == null || !p.simpleHash.equals(sh) || p.size != size) {
            if (p == null) { p = new Partial(); p.tmp = new File(Space.boxDir(st, "partial"), st.hex(12)); }
            p.staff = r.me().id; p.simpleHash = sh; p.size = size;
            new FileOutputStream(p.tmp).close();
            st.partials.put(k, p);
        }
        return p;
    }

    /** U4: one chunk at offset; answers the next offset expected. */
    static Object block(Req r, Loc l) throws Exception {
        writable(r, l);
        Partial p = partial(r, l, true);
        long off = r.l("offset");
        byte[] data = (byte[]) r.part()[0];
        if (off == r.st.failBlockAt) { r.st.failBlockAt = -1; throw new Fail(2013); }
        if (off > p.tmp.length() || off + data.length > p.size) throw new Fail(2013);
        try (RandomAccessFile f = new RandomAccessFile(p.tmp, "rw")) {
            f.setLength(off);
            f.seek(off);
            f.write(data);
        }
        return Json.obj("offset", p.tmp.length());
    }

    /** U5: checks the assembled bytes against size and hash and puts the file at path. */
    static Object commit(Req r, Loc l) throws Exception {
        writable(r, l);
        Partial p = partial(r, l, r.l("size") == 0);
        if (p == null) {
            if (l.f.isFile() && r.st.sha1(l.f).equalsIgnoreCase(r.s("hash"))) return stored(r, l);
            throw new Fail(2013);
        }
        if (p.tmp.length() != r.l("size") || !r.st.sha1(p.tmp).equalsIgnoreCase(r.s("hash"))) throw new Fail(2013);
        l.f.getParentFile().mkdirs();
        Files.move(p.tmp.toPath(), l.f.toPath(), StandardCopyOption.REPLACE_EXISTING);
        r.st.partials.remove(key(r, l));
        return stored(r, l);
    }

    /** The file a download or thumbnail names: enterprise/department, a share (is_share or another's share_staff_id) or own. */
    static Loc source(Req r, boolean bd) {
        Staff me = r.me();
        Loc l;
        if (bd) l = Space.bd(r.st, r.i("department_id"), r.s("path"));
        else {
            int sid = r.i("share_staff_id");
            boolean share = r.p("is_share") != null ? r.b("is_share") : sid > 0 && sid != me.id;
            l = share ? Space.at(r.st, me, 3, 0, sid, r.s("path")) : Space.own(r.st, me.id, r.s("path"));
        }
        Space.read(r.st, me, l);
        if (!l.f.isFile()) throw new Fail(2007);
        return l;
    }

    static Raw thumb(BoxState st, File f) {
        return Raw.file(new File(Space.boxDir(st, "thumbs"), st.sha1(f)), "image/jpeg", null);
    }
}
