// Part of the stand-in for the storage box, which can't be had here: the HDMI/TV player control (§12).
package standin.box;

import standin.box.BoxServer.Fail;
import standin.box.BoxState.Staff;
import standin.box.Space.Loc;

import java.util.Map;

/** The box's TV output: what plays, whether it is paused, the position (s) and the volume (0-100). */
final class TvApi {
    static void register(BoxServer s) {
        s.on("doSomethingOnTV", r -> {
            Staff me = r.me();
            Map<String, Object> tv = r.st.tv;
            String status = tv.containsKey("status") ? (String) tv.get("status") : "stopped";
            long pos = Json.num(tv.get("position")), vol = tv.containsKey("volume") ? Json.num(tv.get("volume")) : 50;
            int type = r.i("type");
            if (type != 1 && type != 4 && type != 9 && type != 10 && status.equals("stopped")) throw new Fail(2013);
            switch (type) {
                case 1:
                    int owner = (int) r.l("share_user_id");
                    Loc l = r.b("is_public") ? Space.bd(r.st, 0, r.s("path")) : r.b("is_share") ? Space.at(r.st, me, 3, 0, owner, r.s("path")) : Space.own(r.st, me.id, r.s("path"));
                    Space.read(r.st, me, l);
                    if (!l.f.isFile()) throw new Fail(2007);
                    tv.put("path", l.path); tv.put("file_type", r.i("file_type")); status = "playing"; pos = 0;
                    break;
                case 2: if (!status.equals("playing")) throw new Fail(2013); status = "paused"; break;
                case 3: if (!status.equals("paused")) throw new Fail(2013); status = "playing"; break;
                case 4: status = "stopped"; pos = 0; tv.put("path", ""); break;
                case 7: pos += 10; break;
                case 8: pos = Math.max(0, pos - 10); break;
                case 9: vol = Math.min(100, vol + 5); break;
                case 10: vol = Math.max(0, vol - 5); break;
                case 11: pos = Math.max(0, r.l("seek_time")); break;
                default: throw new Fail(2113);
            }
            tv.put("status", status); tv.put("position", pos); tv.put("volume", vol); tv.put("by", me.id);
            return Json.obj("tv", new java.util.LinkedHashMap<>(tv));
        });
    }
}
