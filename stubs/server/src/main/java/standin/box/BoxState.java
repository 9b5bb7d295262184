// Part of the stand-in for the storage box, which can't be had here: everything the box keeps in memory.
package standin.box;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.*;

public final class BoxState {
    static final class Staff {
        int id, dept = 1;
        String username, name, pwd, portrait = "", bizAuth = "w";
        boolean admin, outside = true;
        final Map<Integer, String> deptAuths = new TreeMap<>();
        final Map<String, String> info = new LinkedHashMap<>();
        final Set<Integer> readNotices = new HashSet<>();
        String get(String k) { String v = info.get(k); return v == null ? "" : v; }
    }

    /** An own item shared by its owner with other staff (t3 for the recipients). */
    static final class Share {
        int owner; String path; long time;
        final Map<Integer, String> to = new LinkedHashMap<>();
    }

    static final class Link {
        int id, type, owner; String key, pwd = "", description = "", userId = ""; long created, expires, views, downloads;
        final List<Integer> nodes = new ArrayList<>();
    }

    static final class Notice { int id, author; String title, content; long time; }

    static final class Msg { int id, to, from, action; String path, content; long time; boolean read; }

    static final class Daily {
        int id, author, type; String content; long created, updated;
        final List<Integer> to = new ArrayList<>(), attachments = new ArrayList<>();
        final Set<Integer> readBy = new HashSet<>();
    }

    static final class Room { String pwd; long pwdTime; int creator; }

    static final class Partial { int staff; String simpleHash; long size; File tmp; }

    static final class Lock { int staff; long beat; }

    final File data;
    final Random rnd = new SecureRandom();
    String enterpriseId = "10001", storageName = "Enterprise", product = "SL-WR702L", sn;
    boolean setUp = true, unformatted;
    long formatDone; // when the started format ends (ms), 0 while none was started
    final Map<Integer, Staff> staff = new TreeMap<>();
    final Map<Integer, String> depts = new TreeMap<>();
    final Map<String, Integer> cookies = new HashMap<>(), tokens = new HashMap<>();
    final Map<String, Integer> ids = new HashMap<>();
    final Map<Integer, File> nodes = new HashMap<>();
    final Map<Integer, Integer> creator = new HashMap<>();
    final Map<String, Share> shares = new LinkedHashMap<>();
    final Map<String, Map<Integer, String>> folderAuth = new HashMap<>();
    final Map<String, Room> rooms = new LinkedHashMap<>();
    final Map<String, Link> links = new LinkedHashMap<>();
    final List<Notice> notices = new ArrayList<>();
    final List<Msg> msgs = new ArrayList<>();
    final List<Daily> dailies = new ArrayList<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<String, Partial> partials = new HashMap<>();
    /** Test hook: a chunk sent at this offset is refused once (-1: none). */
    public volatile long failBlockAt = -1;
    /** Test hook: while set, downloads wait until it opens (at most 30 s). */
    public volatile java.util.concurrent.CountDownLatch holdDownloads;
    /** Test hook: while set, a download stops after its first 64 KiB until it opens (at most 30 s). */
    public volatile java.util.concurrent.CountDownLatch holdDownloadsMidway;
    final Map<String, Lock> locks = new HashMap<>();
    final Map<String, String> hashCache = new HashMap<>();
    final Map<String, Object> tv = new LinkedHashMap<>();
    String lastCode, companyLogo;
    File apk; int apkVersion; String apkName = "", apkHash = "";
    int nextStaff = 1, nextDept = 2, nextNode = 1, nextMisc = 1;

    BoxState(File data) {
        this.data = data;
        data.mkdirs();
        sn = "SN" + hex(6).toUpperCase();
        depts.put(1, "Default");
    }

    /** Applies the start-up seed arguments (see BoxServer.main). */
    void seed(String... args) {
        for (int k = 0; k < args.length; k++) {
            String a = args[k], v = k + 1 < args.length ? args[k + 1] : "";
            String[] p = v.split(":", -1);
            if (a.equals("--not-set-up")) { setUp = false; continue; }
            if (a.equals("--needs-format")) { setUp = false; unformatted = true; continue; }
            if (a.equals("--enterprise")) { enterpriseId = p[0]; if (p.length > 1) storageName = p[1]; }
            else if (a.equals("--product")) product = v;
            else if (a.equals("--admin") || a.equals("--staff")) {
                Staff s = addStaff(p[0], p.length > 1 ? p[1] : "123456");
                s.admin = a.equals("--admin");
                if (s.admin && p.length > 2) s.info.put(p[2].contains("@") ? "email" : "cell_phone", p[2]);
                if (!s.admin && p.length > 2 && !p[2].isEmpty()) s.dept = dept(p[2]);
            } else continue;
            k++;
        }
        if (!setUp) staff.values().removeIf(s -> s.admin);
        id(Space.bdRoot(this, 0));
        File conf = Space.conferenceFolder(this);
        conf.mkdirs();
        id(conf); // node 2
    }

    Staff addStaff(String username, String plainPwd) {
        Staff s = new Staff();
        s.id = nextStaff++; s.username = username; s.name = username; s.pwd = encode(plainPwd);
        staff.put(s.id, s);
        return s;
    }

    /** The id of the department with this name, created if missing. */
    int dept(String name) {
        for (Map.Entry<Integer, String> e : depts.entrySet()) if (e.getValue().equals(name)) return e.getKey();
        int id = nextDept++;
        depts.put(id, name);
        return id;
    }

    Staff byUsername(String u) {
        for (Staff s : staff.values()) if (s.username.equals(u)) return s;
        return null;
    }

    Staff admin() {
        for (Staff s : staff.values()) if (s.admin) return s;
        return null;
    }

    String name(int staffId) { Staff s = staff.get(staffId); return s == null ? "" : s.name; }

    String newCookie(Staff s) {
        String c = hex(16); cookies.put(c, s.id); return c;
    }

    void dropLogins(Staff s) { cookies.values().removeIf(v -> v == s.id); tokens.values().removeIf(v -> v == s.id); }

    String newToken(Staff s) { String t = hex(16); tokens.put(t, s.id); return t; }

    /** Records a verification code "sent" to a phone number or mail address, like a mail log. */
    String sendCode(String target, String purpose) {
        String c = String.valueOf(100000 + rnd.nextInt(900000));
        codes.put(target, c);
        lastCode = c;
        System.out.println("[box mail] to " + target + " (" + purpose + "): verification code " + c);
        return c;
    }

    boolean checkCode(String target, String code) { return target != null && code != null && code.equals(codes.get(target)); }

    /** The last verification code the box sent. */
    public synchronized String lastVerifyCode() { return lastCode; }

    public String enterpriseId() { return enterpriseId; }

    public boolean isSetUp() { return setUp; }

    /** The staff id of a username, or -1. */
    public synchronized int staffId(String username) { Staff s = byUsername(username); return s == null ? -1 : s.id; }

    /** Where an own file of this staff lives on disk. */
    public synchronized File ownFile(String username, String path) { return Space.own(this, staffId(username), path).f; }

    /** Where a file of the enterprise folder (path below it) lives on disk. */
    public synchronized File enterpriseFile(String path) { return Space.under(1, 0, 0, path, Space.bdRoot(this, 0)).f; }

    /** The username holding the online-edit lock on this file (§16), or null. */
    public synchronized String lockHolder(File f) { Lock l = locks.get(f.getAbsolutePath()); Staff s = l == null ? null : staff.get(l.staff); return s == null ? null : s.username; }

    /** This staff takes the online-edit lock on the file, as its editing session would; null releases it. */
    public synchronized void lock(String username, File f) {
        Lock l = new Lock(); l.staff = staffId(username); l.beat = now();
        if (username == null) locks.remove(f.getAbsolutePath()); else locks.put(f.getAbsolutePath(), l);
    }

    /** What the box's TV output does now (§12): path, status, position, volume. */
    public synchronized Map<String, Object> tv() { return new LinkedHashMap<>(tv); }

    /** The head image name a staff has on the box, or "". */
    public synchronized String portrait(String username) { Staff s = byUsername(username); return s == null ? "" : s.portrait; }

    /** Offers an app release for the upgrade check (§15). */
    public synchronized void release(File apkFile, int versionCode, String versionName) {
        apk = apkFile; apkVersion = versionCode; apkName = versionName; apkHash = sha1(apkFile);
    }

    /** Lets this many seconds pass for the rooms' numbers, as the box's clock would (they expire after 14400 s). */
    public synchronized void ageRoomNumbers(long seconds) { for (Room r : rooms.values()) r.pwdTime -= seconds; }

    /** The stable id of the node at this file. */
    int id(File f) {
        String k = f.getAbsolutePath();
        Integer id = ids.get(k);
        if (id == null) { id = nextNode++; ids.put(k, id); nodes.put(id, f); }
        return id;
    }

    /** Keeps the ids of a renamed or moved subtree. */
    void moveIds(File from, File to) {
        String a = from.getAbsolutePath(), b = to.getAbsolutePath();
        for (Map.Entry<String, Integer> e : new ArrayList<>(ids.entrySet())) {
            String k = e.getKey();
            if (k.equals(a) || k.startsWith(a + File.separator)) {
                ids.remove(k);
                File n = new File(b + k.substring(a.length()));
                ids.put(n.getAbsolutePath(), e.getValue()); nodes.put(e.getValue(), n);
            }
        }
        for (String map : new String[]{"auth", "room", "lock"}) {
            Map<String, ?> m = map.equals("auth") ? folderAuth : map.equals("room") ? rooms : locks;
            @SuppressWarnings("unchecked") Map<String, Object> mm = (Map<String, Object>) m;
            for (String k : new ArrayList<>(mm.keySet()))
                if (k.equals(a) || k.startsWith(a + File.separator)) mm.put(b + k.substring(a.length()), mm.remove(k));
        }
    }

    String hex(int bytes) {
        byte[] b = new byte[bytes]; rnd.nextBytes(b);
        return hex(b);
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x & 0xff));
        return sb.toString();
    }

    /** StringCodec.encode: Base64 of the lowercase md5 hex of p. */
    static String encode(String p) {
        try {
            String md5 = hex(MessageDigest.getInstance("MD5").digest(p.getBytes(StandardCharsets.UTF_8)));
            return Base64.getEncoder().encodeToString(md5.getBytes(StandardCharsets.US_ASCII));
        } catch (Exception e) { throw new IllegalStateException(e); }
    }

    /** SHA-1 of a file's content, lowercase hex, cached by path, size and time. */
    String sha1(File f) {
        if (f == null || !f.isFile()) return "";
        String k = f.getAbsolutePath() + "|" + f.length() + "|" + f.lastModified();
        String h = hashCache.get(k);
        if (h == null) {
            try (java.io.InputStream in = new java.io.FileInputStream(f)) {
                MessageDigest md = MessageDigest.getInstance("SHA-1");
                byte[] buf = new byte[65536]; int n;
                while ((n = in.read(buf)) > 0) md.update(buf, 0, n);
                h = hex(md.digest());
            } catch (Exception e) { return ""; }
            hashCache.put(k, h);
        }
        return h;
    }

    /** A file message (S-FILEMSG) to a staff about an item of owner. */
    void message(int to, int owner, int action, String path, String auth) {
        Msg m = new Msg();
        m.id = nextMisc++; m.to = to; m.from = owner; m.action = action; m.path = path; m.time = now();
        m.content = Json.write(Json.obj("staff_name", name(owner), "share_auth", auth, "staff_id", owner));
        msgs.add(m);
    }

    long now() { return System.currentTimeMillis() / 1000; }

    /** The device state (§14 G2): 0 set up, 2155 the disk needs formatting until a started format is done, else 2146 not set up. */
    int deviceState() {
        if (formatDone != 0 && System.currentTimeMillis() >= formatDone) unformatted = false;
        return setUp ? 0 : unformatted ? 2155 : 2146;
    }
}
