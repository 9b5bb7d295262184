// Part of the stand-in for the storage box, which can't be had here: notices (news) and file messages (§8).
package standin.box;

import standin.box.BoxServer.Fail;
import standin.box.BoxServer.Req;
import standin.box.BoxState.Msg;
import standin.box.BoxState.Notice;
import standin.box.BoxState.Staff;
import standin.box.Space.Loc;

import java.util.*;

final class NoticeApi {
    static void register(BoxServer s) {
        s.on("createNotification", r -> {
            Staff me = r.admin();
            Notice n = new Notice();
            n.id = r.st.nextMisc++; n.author = me.id; n.time = r.st.now();
            set(r, n);
            r.st.notices.add(n);
            me.readNotices.add(n.id);
            return Json.obj("id", n.id);
        });
        s.on("editNotification", r -> {
            r.admin();
            set(r, notice(r));
            return Json.obj();
        });
        s.on("removeNotification", r -> {
            r.admin();
            r.st.notices.remove(notice(r));
            return Json.obj();
        });
        s.on("getClientNotifications", r -> {
            Staff me = r.me();
            long from = r.l("from_time"), to = r.l("to_time") > 0 ? r.l("to_time") : r.st.now();
            String k = r.s("keyword").toLowerCase();
            List<Notice> l = new ArrayList<>();
            for (Notice n : r.st.notices)
                if (n.time >= from && n.time <= to && (n.title + "\n" + n.content).toLowerCase().contains(k)) l.add(0, n);
            List<Object> out = new ArrayList<>();
            for (Notice n : Space.page(l, r.i("offset"), r.i("limit") > 0 ? r.i("limit") : 100)) {
                out.add(Json.obj("id", n.id, "create_time", n.time, "content", n.content, "title", n.title, "staff_name", r.st.name(n.author)));
                me.readNotices.add(n.id);
            }
            return Json.obj("count", l.size(), "notifications", out);
        });
        s.on("getClientShareMsg", r -> {
            Staff me = r.me();
            List<Msg> l = new ArrayList<>();
            for (Msg m : r.st.msgs) if (m.to == me.id) l.add(0, m);
            List<Object> out = new ArrayList<>();
            for (Msg m : Space.page(l, r.i("offset"), r.i("limit") > 0 ? r.i("limit") : 50)) {
                Loc x = Space.share(r.st, m.from, m.path);
                Map<String, Object> f = x.f.exists() ? Space.f(r.st, x) : Json.obj("path", m.path, "is_dir", false, "mime_type", Space.mime(m.path));
                out.add(Json.obj("path", m.path, "action", m.action, "share_time", m.time, "content", m.content, "file", f));
            }
            if (r.i("offset") == 0) for (Msg m : l) m.read = true;
            return Json.obj("count", l.size(), "shares", out);
        });
        s.on("cleanupShareMsg", r -> {
            Staff me = r.me();
            r.st.msgs.removeIf(m -> m.to == me.id);
            return Json.obj();
        });
        s.on("checkNewNotifications", r -> {
            Staff me = r.me();
            int notices = 0, msgs = 0;
            for (Notice n : r.st.notices) if (!me.readNotices.contains(n.id)) notices++;
            for (Msg m : r.st.msgs) if (m.to == me.id && !m.read) msgs++;
            return Json.obj("count1", notices, "count2", msgs, "count", notices + msgs);
        });
    }

    static Notice notice(Req r) {
        for (Notice n : r.st.notices) if (n.id == r.i("id")) return n;
        throw new Fail(2113);
    }

    static void set(Req r, Notice n) {
        String t = r.s("title").trim(), c = r.s("content");
        if (t.isEmpty() || t.length() > 100 || c.trim().isEmpty() || c.length() > 10000) throw new Fail(2112);
        n.title = t; n.content = c;
    }
}
