// Part of the stand-in for the storage box, which can't be had here: conference rooms, enterprise folders with a short password (§10).
package standin.box;

import standin.box.BoxServer.Fail;
import standin.box.BoxServer.Req;
import standin.box.BoxState.Room;
import standin.box.BoxState.Staff;
import standin.box.Space.Loc;

import java.util.*;

/** createConferenceRoom: body {path, type "1" (new folder) | "2" (with the body's members; new or existing folder), staffs}, query department_id (optional). */
final class RoomApi {
    static final long PWD_LIFE = 14400;

    static void register(BoxServer s) {
        s.on("createConferenceRoom", r -> {
            Staff me = r.me();
            Loc l = Space.bd(r.st, r.i("department_id"), r.s("path"));
            if (l.isRoot(r.st)) throw new Fail(2007);
            if (r.i("type") == 1 || !l.f.exists()) { // type 2 ("set members") names a new folder too
                Space.write(r.st, me, Space.nearest(r.st, l.parent(r.st)));
                if (l.f.exists()) throw new Fail(2010);
                l.f.mkdirs();
                Space.created(r.st, me, l);
            } else if (!l.f.isDirectory()) throw new Fail(2007);
            else Space.change(r.st, me, l);
            String k = l.f.getAbsolutePath();
            Room room = r.st.rooms.get(k);
            if (room == null) { room = new Room(); room.creator = me.id; r.st.rooms.put(k, room); newPwd(r.st, room); }
            members(r, l, room);
            return Json.obj("pwd", room.pwd, "create_pwd_time", room.pwdTime, "file", file(r, l, room));
        });
        s.on("editConferenceRoom", r -> {
            Loc l = Space.bd(r.st, r.i("department_id"), r.s("path"));
            Room room = r.st.rooms.get(l.f.getAbsolutePath());
            if (room == null) throw new Fail(2011);
            if (!Space.auth(r.st, r.me(), l).equals("a") && room.creator != r.me().id) throw new Fail(2219);
            members(r, l, room);
            return Json.obj();
        });
        s.on("getConferenceRoomMsg", r -> {
            Loc l = Space.existing(Space.bd(r.st, r.i("department_id"), r.s("path")));
            Space.read(r.st, r.me(), l);
            Room room = r.st.rooms.get(l.f.getAbsolutePath());
            Map<Integer, String> m = r.st.folderAuth.get(l.f.getAbsolutePath());
            return Json.obj("pwd", room == null ? "" : room.pwd, "create_pwd_time", room == null ? 0L : room.pwdTime,
                    "staffs", FileApi.members(r.st, m == null ? new HashMap<Integer, String>() : m), "file", file(r, l, room), "is_conference", room != null);
        });
        s.on("addToConferenceByPwd", r -> {
            Staff me = r.me();
            for (Map.Entry<String, Room> e : r.st.rooms.entrySet()) {
                Room room = e.getValue();
                if (!room.pwd.equals(r.s("pwd")) || r.st.now() - room.pwdTime > PWD_LIFE) continue;
                Map<Integer, String> m = r.st.folderAuth.get(e.getKey());
                if (m == null) r.st.folderAuth.put(e.getKey(), m = new LinkedHashMap<>());
                if (!m.containsKey(me.id) || m.get(me.id).equals("f")) m.put(me.id, "w");
                Loc l = loc(r, e.getKey());
                return Json.obj("file", file(r, l, room), "is_conference", true);
            }
            throw new Fail(2011);
        });
        s.on("getNewConferenceRoomPwd", r -> {
            for (Map.Entry<String, Room> e : r.st.rooms.entrySet()) {
                Room room = e.getValue();
                if (!room.pwd.equals(r.s("old_pwd"))) continue;
                if (room.creator != r.me().id && !Space.auth(r.st, r.me(), loc(r, e.getKey())).equals("a")) throw new Fail(2219);
                newPwd(r.st, room);
                return Json.obj("short_pwd", room.pwd, "pwd", room.pwd, "create_pwd_time", room.pwdTime);
            }
            throw new Fail(2011);
        });
    }

    static void newPwd(BoxState st, Room room) {
        Set<String> used = new HashSet<>();
        for (Room x : st.rooms.values()) if (x != room) used.add(x.pwd);
        String p;
        do { p = String.valueOf(1000 + st.rnd.nextInt(9000)); } while (used.contains(p) || p.equals(room.pwd));
        room.pwd = p;
        room.pwdTime = st.now();
    }

    /** The room's members: the body's staffs, the creator always with edit auth. */
    static void members(Req r, Loc l, Room room) {
        Map<Integer, String> m = ShareApi.staffs(r, -1);
        m.put(room.creator, "a");
        r.st.folderAuth.put(l.f.getAbsolutePath(), m);
    }

    static Map<String, Object> file(Req r, Loc l, Room room) {
        Map<String, Object> f = Space.f(r.st, l);
        f.put("share_staff_id", room != null ? room.creator : FileApi.creatorOf(r.st, l));
        f.put("department_id", l.dept);
        return f;
    }

    /** The enterprise-space node of a room folder on disk. */
    static Loc loc(Req r, String abs) {
        Loc l = Space.node(r.st, r.me(), r.st.id(new java.io.File(abs)));
        if (l == null) throw new Fail(2011);
        return l;
    }
}
