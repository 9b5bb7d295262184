// Part of the stand-in for the storage box, which can't be had here: daily reports and their attachments (§9).
package standin.box;

import standin.box.BoxServer.Fail;
import standin.box.BoxServer.Raw;
import standin.box.BoxServer.Req;
import standin.box.BoxState.Daily;
import standin.box.BoxState.Staff;
import standin.box.Space.Loc;

import java.io.File;
import java.util.*;

final class ReportApi {
    static void register(BoxServer s) {
        s.on("createDaily", r -> {
            Staff me = r.me();
            Daily d = new Daily();
            d.id = r.st.nextMisc++; d.author = me.id; d.created = r.st.now();
            set(r, me, d);
            r.st.dailies.add(d);
            return Json.obj("id", d.id);
        });
        s.on("editDaily", r -> { Daily d = daily(r, true); set(r, r.me(), d); return Json.obj(); });
        s.on("deleteDailyAttachmentInBatch", r -> {
            Daily d = daily(r, true);
            for (Object o : Json.list(r.json().get("attachment_ids"))) d.attachments.remove(Integer.valueOf((int) Json.num(o)));
            d.updated = r.st.now();
            return Json.obj();
        });
        s.on("deleteDaily", r -> { r.st.dailies.remove(daily(r, true)); return Json.obj(); });
        s.on("getDailiesList", r -> list(r, r.i("type") == 1, "", 0, 0));
        s.on("searchDaily", r -> list(r, r.i("type") == 1, r.s("query"), r.l("from_time"), r.l("to_time")));
        s.on("scanDailyInfo", r -> {
            Daily d = daily(r, false);
            d.readBy.add(r.me().id);
            Map<String, Object> m = item(r.st, d);
            List<Object> to = new ArrayList<>(), att = new ArrayList<>();
            for (int id : d.to) if (r.st.staff.containsKey(id)) to.add(Json.obj("user_id", id, "staff_name", r.st.name(id), "portrait", r.st.staff.get(id).portrait));
            for (int id : d.attachments) {
                File f = r.st.nodes.get(id);
                if (f != null && f.isFile()) att.add(Json.obj("id", id, "file_name", f.getName(), "file_size", f.length()));
            }
            m.put("report_to_users", to);
            m.put("attachment_ids", att);
            return m;
        });
        s.on("checkNewDailies", r -> {
            Staff me = r.me();
            int n = 0;
            for (Daily d : r.st.dailies) if (d.to.contains(me.id) && !d.readBy.contains(me.id)) n++;
            return Json.obj("count", n);
        });
        s.onRaw("scanDailyAttachment", r -> {
            Staff me = r.me();
            int id = r.i("attachment_id");
            boolean ok = false;
            for (Daily d : r.st.dailies) ok |= d.attachments.contains(id) && visible(me, d);
            Loc l = Space.node(r.st, me, id);
            if (l == null || !ok && !Space.auth(r.st, me, l).equals("a")) throw new Fail(2007);
            return Raw.file(l.f, Space.mime(l.f.getName()), null);
        });
    }

    static boolean visible(Staff me, Daily d) { return d.author == me.id || d.to.contains(me.id) || me.admin; }

    static Daily daily(Req r, boolean change) {
        Staff me = r.me();
        for (Daily d : r.st.dailies)
            if (d.id == r.i("id")) {
                if (change ? d.author != me.id && !me.admin : !visible(me, d)) throw new Fail(2219);
                return d;
            }
        throw new Fail(2113);
    }

    static void set(Req r, Staff me, Daily d) {
        Map<String, Object> b = r.json();
        int type = r.i("type");
        if (type < 1 || type > 3) throw new Fail(2113);
        List<Integer> att = new ArrayList<>(), to = new ArrayList<>();
        for (Object o : Json.list(b.get("attachment_ids"))) {
            Loc l = Space.node(r.st, me, (int) Json.num(o));
            if (l == null || !l.f.isFile() || !Space.auth(r.st, me, l).equals("a") && !d.attachments.contains((int) Json.num(o))) throw new Fail(2015);
            att.add((int) Json.num(o));
        }
        for (Object o : Json.list(b.get("report_to_user_ids"))) if (r.st.staff.containsKey((int) Json.num(o)) && !to.contains((int) Json.num(o))) to.add((int) Json.num(o));
        if (r.s("content").trim().isEmpty() && att.isEmpty()) throw new Fail(2113);
        d.type = type; d.content = r.s("content"); d.updated = r.st.now();
        d.attachments.clear(); d.attachments.addAll(att);
        d.to.clear(); d.to.addAll(to);
        d.readBy.clear();
    }

    static Map<String, Object> item(BoxState st, Daily d) {
        Staff a = st.staff.get(d.author);
        return Json.obj("id", d.id, "update_time", d.updated, "create_time", d.created, "is_attachment", d.attachments.isEmpty() ? 0 : 1, "type", d.type,
                "content", d.content, "portrait", a == null ? "" : a.portrait, "staff_name", st.name(d.author), "staff_id", d.author);
    }

    /** Own reports (mine) or those sent to the caller, newest first, filtered by text and creation time. */
    static Object list(Req r, boolean mine, String query, long from, long to) {
        Staff me = r.me();
        if (to <= 0) to = r.st.now();
        List<Daily> l = new ArrayList<>();
        for (Daily d : r.st.dailies)
            if ((mine ? d.author == me.id : d.to.contains(me.id)) && d.content.toLowerCase().contains(query.toLowerCase()) && d.created >= from && d.created <= to) l.add(d);
        Collections.sort(l, (a, b) -> a.updated != b.updated ? Long.compare(b.updated, a.updated) : b.id - a.id);
        List<Object> out = new ArrayList<>();
        for (Daily d : Space.page(l, r.i("offset"), r.i("limit") > 0 ? r.i("limit") : 50)) out.add(item(r.st, d));
        return Json.obj("count", l.size(), "dailies", out);
    }
}
