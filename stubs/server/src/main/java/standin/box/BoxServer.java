// Part of the stand-in for the storage box, which can't be had here: start/stop, routing and the reply envelope.
package standin.box;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BoxServer {
    interface Api { Object call(Req r) throws Exception; }

    /** An application error: HTTP 200 with this integer code. */
    static final class Fail extends RuntimeException {
        final int code; final Map<String, Object> extra;
        Fail(int code) { this(code, null); }
        Fail(int code, Map<String, Object> extra) { super("code " + code); this.code = code; this.extra = extra; }
    }

    /** A reply that is not the JSON envelope: bytes or a file (with Range). */
    static final class Raw {
        int status = 200; String type = "application/octet-stream"; byte[] bytes; File file; long from, to = -1;
        java.util.concurrent.CountDownLatch midway; // a test hook: the body waits for it after its first block
        static Raw text(int status, String type, String body) {
            Raw r = new Raw(); r.status = status; r.type = type; r.bytes = body.getBytes(StandardCharsets.UTF_8); return r;
        }
        static Raw file(File f, String type, String range) {
            if (f == null || !f.isFile()) return text(404, "text/plain", "not found");
            Raw r = new Raw(); r.file = f; r.type = type;
            if (range != null && range.startsWith("bytes=") && f.length() > 0) {
                String[] p = range.substring(6).split("-", -1);
                try {
                    r.from = p[0].isEmpty() ? Math.max(0, f.length() - Long.parseLong(p[1])) : Long.parseLong(p[0]);
                    r.to = p[0].isEmpty() || p.length < 2 || p[1].isEmpty() ? f.length() - 1 : Math.min(Long.parseLong(p[1]), f.length() - 1);
                    r.status = r.from <= f.length() ? 206 : 416;
                } catch (NumberFormatException e) { r.from = 0; r.to = -1; }
            }
            return r;
        }
    }

    /** One request: query, body, cookie, the caller. */
    static final class Req {
        final HttpExchange ex; final BoxState st; final BoxServer srv; final Map<String, String> q = new HashMap<>(); final byte[] body;
        private Map<String, Object> json;

        Req(HttpExchange ex, BoxServer srv, byte[] body) {
            this.ex = ex; this.srv = srv; this.st = srv.st; this.body = body;
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) for (String kv : raw.split("&")) {
                int e = kv.indexOf('=');
                if (kv.isEmpty()) continue;
                q.put(dec(e < 0 ? kv : kv.substring(0, e)), e < 0 ? "" : dec(kv.substring(e + 1)));
            }
        }

        static String dec(String s) {
            try { return URLDecoder.decode(s, "UTF-8"); } catch (Exception e) { return s.replace('+', ' '); }
        }

        Map<String, Object> json() {
            if (json == null && String.valueOf(header("Content-Type")).contains("x-www-form-urlencoded")) {
                json = new LinkedHashMap<>();
                for (String kv : new String(body, StandardCharsets.UTF_8).split("&"))
                    if (!kv.isEmpty()) json.put(dec(kv.split("=", 2)[0]), kv.contains("=") ? dec(kv.split("=", 2)[1]) : "");
            }
            if (json == null) {
                try { json = Json.map(Json.parse(new String(body, StandardCharsets.UTF_8))); } catch (RuntimeException e) { json = new LinkedHashMap<>(); }
            }
            return json;
        }

        /** A parameter from the query, else from a JSON body. */
        String p(String k) { String v = q.get(k); return v != null ? v : Json.str(json().get(k)); }
        String s(String k) { String v = p(k); return v == null ? "" : v; }
        long l(String k) { return Json.num(p(k)); }
        int i(String k) { return (int) l(k); }
        boolean b(String k) { String v = s(k); return v.equals("true") || v.equals("1"); }
        String path(String k) { return norm(p(k)); }

        String header(String k) { return ex.getRequestHeaders().getFirst(k); }

        String cookie() {
            String c = header("Cookie");
            if (c != null) for (String p : c.split(";")) { p = p.trim(); if (p.startsWith("userid=")) return p.substring(7); }
            return null;
        }

        /** The caller, from access_token; refused with 2005 without a valid one. */
        BoxState.Staff me() {
            Integer id = st.tokens.get(s("access_token"));
            BoxState.Staff s = id == null ? null : st.staff.get(id);
            if (s == null) throw new Fail(2005);
            return s;
        }

        BoxState.Staff admin() { BoxState.Staff s = me(); if (!s.admin) throw new Fail(2219); return s; }

        /** The content of the first file part of a multipart body, and its file name (index 0 / 1). */
        Object[] part() {
            String t = new String(body, StandardCharsets.ISO_8859_1), ct = String.valueOf(header("Content-Type"));
            int bi = ct.indexOf("boundary=");
            if (bi < 0) return new Object[]{body, ""};
            String b = "--" + ct.substring(bi + 9).replace("\"", "").split(";")[0].trim();
            int start = t.indexOf(b);
            while (start >= 0) {
                int h = t.indexOf("\r\n\r\n", start);
                if (h < 0) break;
                int end = t.indexOf("\r\n" + b, h + 4);
                if (end < 0) end = t.length();
                String head = t.substring(start, h);
                int fn = head.indexOf("filename=\"");
                if (fn >= 0 || end == t.length()) {
                    String name = fn < 0 ? "" : head.substring(fn + 10, head.indexOf('"', fn + 10));
                    return new Object[]{t.substring(h + 4, end).getBytes(StandardCharsets.ISO_8859_1), new String(name.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8)};
                }
                start = t.indexOf(b, end);
            }
            return new Object[]{new byte[0], ""};
        }
    }

    /** A single leading '/', no trailing '/', no empty or '.' segments; '..' is refused. */
    static String norm(String p) {
        StringBuilder b = new StringBuilder();
        if (p != null) for (String seg : p.replace('\\', '/').split("/")) {
            if (seg.isEmpty() || seg.equals(".")) continue;
            if (seg.equals("..")) throw new Fail(2007);
            b.append('/').append(seg);
        }
        return b.length() == 0 ? "/" : b.toString();
    }

    volatile BoxState st;
    private final Map<String, Api> routes = new HashMap<>();
    private HttpServer box, cloud;
    private ExecutorService pool;

    private BoxServer(File dataDir) { st = new BoxState(dataDir); }

    void on(String name, Api a) { routes.put("/" + name, a); }

    /** A route that answers bytes: an application error becomes HTTP 404 (no such file) or 403. */
    void onRaw(String name, Api a) {
        on(name, r -> {
            try { return a.call(r); } catch (Fail f) { return Raw.text(f.code == 2007 ? 404 : 403, "text/plain", "code " + f.code); }
        });
    }

    public BoxState state() { return st; }

    /** Starts over on a fresh data folder and seed, as a new start would, keeping the ports. */
    public synchronized void reset(File dataDir, String... seedArgs) {
        BoxState s = new BoxState(dataDir);
        s.seed(seedArgs);
        st = s;
    }

    public int boxPort() { return box.getAddress().getPort(); }

    public int cloudPort() { return cloud.getAddress().getPort(); }

    /** Starts the box on 127.0.0.1:boxPort and the cloud paths on 127.0.0.1:cloudPort. */
    public static BoxServer start(File dataDir, int boxPort, int cloudPort, String... seedArgs) {
        BoxServer s = new BoxServer(dataDir);
        s.st.seed(seedArgs);
        LoginApi.register(s); GuideApi.register(s); FileApi.register(s); TransferApi.register(s);
        ShareApi.register(s); LinkApi.register(s); EnterpriseApi.register(s); StaffApi.register(s);
        SettingsApi.register(s); NoticeApi.register(s); ReportApi.register(s); RoomApi.register(s);
        EditApi.register(s); DeviceApi.register(s); TvApi.register(s); CloudApi.register(s);
        try {
            s.pool = Executors.newCachedThreadPool();
            s.box = HttpServer.create(new InetSocketAddress("127.0.0.1", boxPort), 50);
            s.box.createContext("/", ex -> s.handle(ex, false));
            s.box.setExecutor(s.pool);
            s.cloud = HttpServer.create(new InetSocketAddress("127.0.0.1", cloudPort), 50);
            s.cloud.createContext("/", ex -> s.handle(ex, true));
            s.cloud.setExecutor(s.pool);
            s.box.start(); s.cloud.start();
        } catch (IOException e) {
            s.stop();
            throw new UncheckedIOException(e);
        }
        return s;
    }

    public void stop() {
        if (box != null) box.stop(0);
        if (cloud != null) cloud.stop(0);
        if (pool != null) pool.shutdownNow();
    }

    private void handle(HttpExchange ex, boolean cloudSide) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Api a = routes.get(path.startsWith("/s/") ? "/s/" : path.startsWith("/apk/") ? "/apk/" : path);
            if (a == null || cloudSide && !path.startsWith("/api/client/") && !path.startsWith("/apk/")) {
                send(ex, Raw.text(404, "text/plain", "no such path"));
                return;
            }
            byte[] body = readAll(ex.getRequestBody());
            Req r = new Req(ex, this, body);
            Object out;
            try {
                synchronized (st) { out = a.call(r); }
            } catch (Fail f) {
                out = Json.obj("code", f.code);
                if (f.extra != null) Json.map(out).putAll(f.extra);
            } catch (Exception e) {
                e.printStackTrace();
                out = Json.obj("code", 2013);
            }
            if (out instanceof Raw) { send(ex, (Raw) out); return; }
            Map<String, Object> m = Json.map(out);
            if (!m.containsKey("code")) { Map<String, Object> c = Json.obj("code", 0); c.putAll(m); m = c; }
            Raw j = Raw.text(200, "application/json; charset=utf-8", Json.write(m));
            send(ex, j);
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, Raw r) throws IOException {
        ex.getResponseHeaders().set("Content-Type", r.type);
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        boolean head = ex.getRequestMethod().equals("HEAD");
        if (r.file == null) {
            ex.sendResponseHeaders(r.status, head ? -1 : r.bytes.length == 0 ? -1 : r.bytes.length);
            if (!head) ex.getResponseBody().write(r.bytes);
            return;
        }
        long len = r.file.length(), to = r.to < 0 ? len - 1 : r.to, n = Math.max(0, to - r.from + 1);
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (r.status == 206 && n > 0) ex.getResponseHeaders().set("Content-Range", "bytes " + r.from + "-" + to + "/" + len);
        if (r.status == 416) { ex.getResponseHeaders().set("Content-Range", "bytes */" + len); n = 0; }
        ex.sendResponseHeaders(r.status, head || n == 0 ? -1 : n);
        if (head || n == 0) return;
        try (RandomAccessFile f = new RandomAccessFile(r.file, "r")) {
            f.seek(r.from);
            byte[] buf = new byte[65536];
            OutputStream o = ex.getResponseBody();
            while (n > 0) {
                int k = f.read(buf, 0, (int) Math.min(buf.length, n));
                if (k <= 0) break;
                o.write(buf, 0, k); n -= k;
                if (r.midway != null) try { o.flush(); r.midway.await(30, java.util.concurrent.TimeUnit.SECONDS); r.midway = null; } catch (InterruptedException e) { return; }
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[65536]; int n;
        while ((n = in.read(buf)) > 0) b.write(buf, 0, n);
        return b.toByteArray();
    }

    /**
     * Start command. Arguments: --data DIR, --box-port N (8008), --cloud-port N (80), and the seed:
     * --enterprise ID:NAME, --admin USER:PASSWORD[:EMAIL_OR_PHONE], --staff USER:PASSWORD[:Department] (repeatable),
     * --not-set-up, --needs-format (not set up and the disk not formatted), --product CODE.
     */
    public static void main(String[] args) throws InterruptedException {
        File data = new File("box-data"); int bp = 8008, cp = 80;
        List<String> seed = new ArrayList<>();
        for (int k = 0; k < args.length; k++) {
            if (args[k].equals("--data")) data = new File(args[++k]);
            else if (args[k].equals("--box-port")) bp = Integer.parseInt(args[++k]);
            else if (args[k].equals("--cloud-port")) cp = Integer.parseInt(args[++k]);
            else seed.add(args[k]);
        }
        BoxServer s = start(data, bp, cp, seed.toArray(new String[0]));
        System.out.println("stand-in box on 127.0.0.1:" + s.boxPort() + ", cloud on 127.0.0.1:" + s.cloudPort() + ", data in " + data.getAbsolutePath());
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        Thread.currentThread().join();
    }
}
