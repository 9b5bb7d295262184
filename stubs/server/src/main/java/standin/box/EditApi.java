// Part of the stand-in for the storage box, which can't be had here: online-edit locks with a heartbeat (§16).
package standin.box;

import standin.box.BoxServer.Fail;
import standin.box.BoxServer.Req;
import standin.box.BoxState.Lock;
import standin.box.BoxState.Staff;
import standin.box.Space.Loc;

final class EditApi {
    static final long LOCK_LIFE = 30;

    static void register(BoxServer s) {
        s.on("checkFileStatus", r -> {
            Loc l = file(r);
            Space.read(r.st, r.me(), l);
            return free(r, l);
        });
        s.on("updateFileStatus", r -> {
            Staff me = r.me();
            Loc l = file(r);
            if (!Space.mayChange(r.st, me, l)) throw new Fail(2219);
            Object busy = free(r, l);
            String k = l.f.getAbsolutePath();
            if (r.i("status") == 1) {
                if (Json.num(Json.map(busy).get("code")) == 2224) return busy;
                Lock lock = new Lock();
                lock.staff = me.id; lock.beat = r.st.now();
                r.st.locks.put(k, lock);
            } else if (r.st.locks.containsKey(k) && r.st.locks.get(k).staff == me.id) r.st.locks.remove(k);
            return Json.obj();
        });
        s.on("checkEditHeart", r -> {
            Loc l = file(r);
            Lock lock = r.st.locks.get(l.f.getAbsolutePath());
            if (lock != null && lock.staff == r.me().id) { lock.beat = r.st.now(); return Json.obj(); }
            return free(r, l);
        });
    }

    /** flag 0 own, 1 another staff's share (owner_id), 2 enterprise/department (department_id). */
    static Loc file(Req r) {
        Staff me = r.me();
        int flag = r.i("flag");
        Loc l = flag == 2 ? Space.bd(r.st, r.i("department_id"), r.s("path")) : flag == 1 ? Space.at(r.st, me, 3, 0, r.i("owner_id"), r.s("path")) : Space.own(r.st, me.id, r.s("path"));
        if (!l.f.isFile()) throw new Fail(2007);
        return l;
    }

    /** code 0 when nobody else holds a live lock, else 2224 with the holder's name. */
    static Object free(Req r, Loc l) {
        Lock lock = r.st.locks.get(l.f.getAbsolutePath());
        if (lock != null && r.st.now() - lock.beat > LOCK_LIFE) { r.st.locks.remove(l.f.getAbsolutePath()); lock = null; }
        if (lock == null || lock.staff == r.me().id) return Json.obj();
        return Json.obj("code", 2224, "staff_name", r.st.name(lock.staff), "staff_id", lock.staff);
    }
}
