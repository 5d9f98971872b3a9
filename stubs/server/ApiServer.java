// Stands in for the app's HTTP API server (the real one is not to be had): JDK only, on 127.0.0.1, the
// Api_X/Y calls the app posts (see README), plus the images, APKs, avatars and ?c=Mobile_* web pages it links to.
// Kept in memory: users (mobile, MD5 password as sent, nickname, avatar, gold, gender, birthday, invite code,
// inviter), sessions (PHPSESSID cookie -> user), SMS codes per mobile+flag (the SMS gateway: "sending" a code
// logs it), each user's gold history, feedback, tasks done, last lock award and pushes read, the error logs
// the app uploads.
// The catalogue (Init values, goods, tasks, lock-screen ads, version, pushes, invite text, page titles) comes
// from seed.json (property apiserver.seed, default stubs/server/seed.json); its relative links ("img/...",
// "apk/...", "?c=...") are made absolute with this server's address.
// Run: java stubs/server/ApiServer.java [port]   (default 8080)
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.imageio.ImageIO;

/**
 * State lives in plain fields and is touched only under this object's lock, which covers each API
 * call as a whole, avatar reads, the APK cache, the clock and the test hooks; the catalogue in
 * seed is read without the lock.
 */
public class ApiServer {
    /**
     * Used by page(): 23 items make totalPage 3, and page 3 holds items 20 to 22.
     */
    static final int PAGE_SIZE = 10;
    static final String COOKIE = "PHPSESSID";

    /**
     * gold is the running balance and each credit() also records it in history. inviter 0 means no
     * inviter, which no real user has because ids start at 1. lastLockAward is in server-clock
     * seconds and starts at 0, so a new user's first lock award is due as soon as LOCK_AWARD_SLEEP
     * has passed since the epoch.
     */
    static class User {
        long id, gold, birthday, inviter, inviteGold, lastLockAward;
        String mobile, password, nickname, avatar = "", gender = "0", inviteCode;
        final List<Map<String, Object>> history = new ArrayList<>();   // 金币变动, 新的在前
        final List<Map<String, Object>> feedback = new ArrayList<>();  // 反馈, 旧的在前
        /**
         * tasksDone holds "platform_id/task_id" keys; pushesRead holds push ids as the request
         * sent them.
         */
        final Set<String> tasksDone = new HashSet<>(), pushesRead = new HashSet<>();
    }

    private HttpServer http;
    private ExecutorService pool;
    private String host;
    private Map<String, Object> seed;
    /**
     * Kept in registration order; byMobile and byInviteCode scan it in full.
     */
    private final Map<Long, User> users = new LinkedHashMap<>();
    /**
     * Session id to user id. A user can hold several sessions; Logout drops only the one it came
     * with.
     */
    private final Map<String, Long> sessions = new HashMap<>();
    /**
     * A new Captcha call for the same mobile and flag overwrites the old code, so only the newest
     * one works.
     */
    private final Map<String, String> codes = new HashMap<>();      // mobile/flag -> code
    private final Map<String, String> lastCodes = new HashMap<>();  // mobile -> last code sent
    private final Map<String, byte[]> avatars = new HashMap<>();    // file name -> JPEG, a new file each upload
    private final List<String> errorLogs = new ArrayList<>();       // error logs the app uploaded (Api_Log/Error)
    /**
     * Also draws the session ids and invite codes.
     */
    private final Random rnd = new SecureRandom();
    /**
     * nextUserId starts at 1, which keeps 0 free to mean "no inviter". clockOffset is added by
     * now() to every timestamp the API reads or writes.
     */
    private long nextUserId = 1, nextAvatar = 1, clockOffset;
    /**
     * Built on first request by apk(), then reused.
     */
    private byte[] apk;

    public static void main(String[] args) throws Exception {
        // The optional first argument is the port; a non-number stops start-up with
        // NumberFormatException.
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("ApiServer at " + s.host());
    }

    /** Starts on 127.0.0.1:port (0 = a free port). */
    @SuppressWarnings("unchecked")
    public static ApiServer start(int port) throws IOException {
        // Set before any AWT class is touched, so image() can draw and encode without a display.
        System.setProperty("java.awt.headless", "true");
        ApiServer s = new ApiServer();
        // A backlog of 0 lets the system pick its default.
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // Read back from the bound address, so port 0 gives the real port. host must be set before
        // the seed is loaded, because absolute() prefixes links with it.
        s.host = "http://127.0.0.1:" + s.http.getAddress().getPort() + "/";
        Path seedFile = Path.of(System.getProperty("apiserver.seed", "stubs/server/seed.json"));
        // A missing or malformed seed file throws here, so the server never starts with an empty
        // catalogue.
        s.seed = (Map<String, Object>) s.absolute(Json.parse(Files.readString(seedFile)));
        // Each exchange runs on its own daemon thread, so requests can overlap; the lock in handle
        // keeps API calls one at a time.
        s.pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "ApiServer"); t.setDaemon(true); return t; });
        s.http.setExecutor(s.pool);
        // A single context takes every path; handle routes by prefix.
        s.http.createContext("/", s::handle);
        s.http.start();
        return s;
    }

    public String host() { return host; }
    public void stop() { http.stop(0); pool.shutdownNow(); }

    /** Test hook: the last SMS code "sent" to this mobile (any flag), or null. */
    public synchronized String lastCode(String mobile) { return lastCodes.get(mobile); }

    /** Test hook: the error logs the app uploaded, oldest first. */
    public synchronized List<String> errorLogs() { return new ArrayList<>(errorLogs); }

    /** Test hook: moves the server clock forward (lock award interval, "yesterday"). */
    public synchronized void advanceClock(long seconds) { clockOffset += seconds; }

    /**
     * Locked because advanceClock may change clockOffset from a test thread.
     */
    synchronized long now() { return System.currentTimeMillis() / 1000 + clockOffset; }

    /* ---------------- HTTP ---------------- */

    private void handle(HttpExchange ex) throws IOException {
        // Any exception, including a bad cast on seed data or a number too large for parseInt,
        // becomes a 500 whose body is the exception text; the finally block closes the exchange in
        // every case.
        try {
            String path = ex.getRequestURI().getPath();
            // Read before routing, so the body is drained even on paths that ignore it.
            Map<String, String> p = params(ex);
            if (path.startsWith("/Api_")) {
                Map<String, Object> reply;
                // The whole call runs under the lock, so the HashMaps and user objects never see
                // two writers at once.
                synchronized (this) { reply = api(path.substring(1), p, ex); }
                // null means no such API, or an API name outside the login-only group; the client
                // still gets the JSON envelope, with status 0.
                if (reply == null) send(ex, 404, "application/json; charset=utf-8", Json.write(err("接口不存在")));
                else send(ex, 200, "application/json; charset=utf-8", Json.write(reply));
            } else if (path.startsWith("/img/")) {
                // width is "" when absent, because params() never returns null.
                image(ex, path.substring(5), p.get("width"));
            } else if (path.startsWith("/apk/") && path.endsWith(".apk")) {
                send(ex, 200, "application/vnd.android.package-archive", apk());
            } else if (path.startsWith("/avatar/")) {
                byte[] jpg;
                // avatars is filled under the lock by UploadAvatar, so it is read under the same
                // lock.
                synchronized (this) { jpg = avatars.get(path.substring(8)); }
                if (jpg == null) send(ex, 404, "text/plain", "not found");
                else send(ex, 200, "image/jpeg", jpg);
            } else if (path.equals("/") && p.containsKey("c")) {
                // An unknown c becomes the page title itself; if the seed has no "pages" object
                // this throws and the request answers 500.
                Object t = ((Map<?, ?>) seed.get("pages")).get(p.get("c"));
                String title = t != null ? (String) t : p.get("c");
                send(ex, 200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                        + html(title) + "</title></head><body><h1>" + html(title) + "</h1><p>"
                        + html(ex.getRequestURI().getRawQuery()) + "</p></body></html>");
            } else {
                send(ex, 404, "text/plain", "not found");
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    /** Form fields from the query string and the body; a missing field reads as "". */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        // Overriding get lets callers compare and call methods without null checks; containsKey
        // still tells an absent field from an empty one, and Update relies on that.
        Map<String, String> m = new HashMap<String, String>() {
            @Override public String get(Object k) { String v = super.get(k); return v == null ? "" : v; }
        };
        form(ex.getRequestURI().getRawQuery(), m);
        // Body fields go in after the query, so on a duplicate name the body's value wins.
        form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), m);
        return m;
    }

    private static void form(String s, Map<String, String> m) {
        if (s == null || s.isEmpty()) return;
        // A pair with no "=" gets the value "". URLDecoder also turns '+' into a space, which
        // UploadAvatar undoes for Base64 data.
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            m.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8),
                    i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, Object body) throws IOException {
        byte[] b = body instanceof byte[] ? (byte[]) body : body.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        // An empty body is sent with length -1, which HttpServer takes as "no body"; 0 would mean
        // chunked.
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(b); }
    }

    private static String html(String s) {
        // Only &, < and > are escaped, which is enough for element text but not for attribute
        // values.
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** A solid-colour picture, colour from the name; width=N (lock-screen covers) gives N x N*16/9. */
    private static void image(HttpExchange ex, String name, String width) throws IOException {
        // Width must be 1 to 4 digits and is clamped to 1..2000; anything else gives 120. A width
        // of 720 gives 720x1280; "abc" gives 120x213 because 120*16/9 rounds down.
        int w = width.matches("\\d{1,4}") ? Math.max(1, Math.min(2000, Integer.parseInt(width))) : 120;
        // With no width at all the picture is square.
        int h = width.isEmpty() ? w : w * 16 / 9;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        // The hue comes from the low 16 bits of the name's hashCode, so a given name always gets
        // the same colour.
        g.setColor(Color.getHSBColor((name.hashCode() & 0xffff) / 65536f, 0.6f, 0.9f));
        g.fillRect(0, 0, w, h);
        g.dispose();
        // Only a name ending in ".png" gets PNG; every other name is encoded and labelled as JPEG.
        boolean png = name.endsWith(".png");
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        ImageIO.write(img, png ? "png" : "jpg", b);
        send(ex, 200, png ? "image/png" : "image/jpeg", b.toByteArray());
    }

    /** Some bytes of a zip, standing in for an APK. */
    private synchronized byte[] apk() throws IOException {
        // Built once and shared; the method is synchronized, so two first requests do not race to
        // build it.
        if (apk == null) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            try (ZipOutputStream z = new ZipOutputStream(b)) {
                z.putNextEntry(new ZipEntry("AndroidManifest.xml"));
                z.write("stand-in apk from ApiServer".getBytes(StandardCharsets.UTF_8));
                z.closeEntry();
            }
            apk = b.toByteArray();
        }
        return apk;
    }

    /* ---------------- API ---------------- */

    @SuppressWarnings("unchecked")
    private Map<String, Object> api(String api, Map<String, String> p, HttpExchange ex) {
        // The first switch takes the calls that need no login; anything it does not return from
        // falls through to the session check.
        Map<String, Object> init = (Map<String, Object>) seed.get("init");
        String mobile = p.get("mobile");
        switch (api) {
            case "Api_Init/Init":
                return ok("", init);
            case "Api_Versions/CheckVersion":
                return ok("", seed.get("version"));
            case "Api_LockScreen/Gets":
                return ok("", seed.get("lockscreen"));
            case "Api_Goods_Goods/GetList": {
                // Goods lists are keyed by flag; an unknown or empty flag gives an empty page, not
                // an error.
                Object goods = ((Map<String, Object>) seed.get("goods")).get(p.get("flag"));
                return ok("", page(goods == null ? List.of() : (List<Object>) goods, p));
            }
            case "Api_Task/GetList": {
                List<Object> list = new ArrayList<>();
                for (Object t : (List<Object>) seed.get("tasks"))
                    if (!p.get("flag").isEmpty() && String.valueOf(((Map<?, ?>) t).get("flag")).endsWith(p.get("flag"))) list.add(t);
                return ok("", page(list, p));
            }
            case "Api_Log/Error":
                errorLogs.add(p.get("content"));
                return ok("", null);
            case "Api_Sms/Captcha": {
                // Zero-padded to six digits, so 42 becomes "000042".
                String code = String.format("%06d", rnd.nextInt(1000000));
                // Codes are kept per mobile and purpose; lastCodes keeps only the newest code per
                // mobile, whatever its flag.
                codes.put(mobile + "/" + p.get("flag"), code);
                lastCodes.put(mobile, code);
                System.out.println("SMS to " + mobile + ": " + code);
                return ok("发送成功", null);
            }
            case "Api_Register/Register": {
                // The code is checked and used up before the duplicate-mobile check, so a request
                // for a taken mobile still spends its code.
                if (!useCode(mobile, "register", p.get("captcha"))) return err("验证码错误");
                if (mobile.isEmpty() || byMobile(mobile) != null) return err("该手机号已注册");
                User u = new User();
                u.id = nextUserId++;
                u.mobile = mobile;
                u.password = p.get("password");
                // "用户" plus the last four characters of the mobile; a shorter mobile is used
                // whole.
                u.nickname = "用户" + mobile.substring(Math.max(0, mobile.length() - 4));
                // Draws again until the code is unused, so invite codes stay unique.
                do u.inviteCode = randomCode(); while (byInviteCode(u.inviteCode) != null);
                users.put(u.id, u);
                // A missing REGISTER_REWARDS reads as 0 through num(), but a history entry is
                // still added.
                credit(u, num(init.get("REGISTER_REWARDS")), host + "img/icon_register.png", "注册奖励");
                // Matching ignores case; an empty or unknown code finds no inviter, and
                // registration still succeeds.
                User inviter = byInviteCode(p.get("invite_code"));
                if (inviter != null) {
                    long g = num(init.get("INVITE_REWARDS"));
                    u.inviter = inviter.id;
                    // inviteGold sums invite rewards only, for the Invite page; gold gets the same
                    // amount through credit().
                    inviter.inviteGold += g;
                    credit(inviter, g, host + "img/icon_invite.png", "邀请好友 " + u.nickname);
                }
                return ok("注册成功", user(u));
            }
            case "Api_Login/Login": {
                User u = byMobile(mobile);
                if (u == null || !u.password.equals(p.get("password"))) return err("手机号或密码错误");
                // Two random longs in hex, up to 32 characters; toHexString drops leading zeros,
                // so a session id can be shorter.
                String sid = Long.toHexString(rnd.nextLong()) + Long.toHexString(rnd.nextLong());
                sessions.put(sid, u.id);
                ex.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + sid + "; path=/");
                return ok("登录成功", user(u));
            }
            // The mobile is checked first, so a request for an unknown mobile leaves any stored
            // code unspent.
            case "Api_User/FindPassword": {
                User u = byMobile(mobile);
                if (u == null) return err("该手机号未注册");
                if (!useCode(mobile, "find_password", p.get("captcha"))) return err("验证码错误");
                u.password = p.get("password");
                return ok("密码修改成功", null);
            }
        }
        // Only Api_User* names and Logout are treated as login-only; every other unknown name
        // returns null and gets a 404.
        if (!api.startsWith("Api_User") && !api.equals("Api_Login/Logout")) return null;
        String sid = sessionId(ex);
        // A missing cookie, an unknown session id, or a session whose user no longer exists all
        // end in "请先登录".
        User u = sid == null || !sessions.containsKey(sid) ? null : users.get(sessions.get(sid));
        if (u == null) return err("请先登录");
        switch (api) {
            case "Api_Login/Logout":
                sessions.remove(sid);
                return ok("已退出登录", null);
            case "Api_User_User/Get":
                return ok("", user(u));
            case "Api_User_User/ChangePassword":
                // Sessions stay valid after a password change; only a new Login uses the new
                // password.
                if (!u.password.equals(p.get("password"))) return err("原密码错误");
                u.password = p.get("new_password");
                return ok("密码修改成功, 请重新登录", null);
            case "Api_User_User/Update":
                // containsKey rather than get, since get gives "" for absent fields; a birthday
                // that is not a whole number is stored as 0.
                if (p.containsKey("gender")) u.gender = p.get("gender");
                if (p.containsKey("birthday")) u.birthday = num(p.get("birthday"));
                if (p.containsKey("nickname")) u.nickname = p.get("nickname");
                return ok("修改成功", null);
            case "Api_User_User/UploadAvatar": {
                // Each upload gets a new file name such as "3_7.jpg", so earlier avatar URLs keep
                // working.
                String file = u.id + "_" + nextAvatar++ + ".jpg";
                try {
                    // Spaces go back to '+', undoing the form decoding. Only Base64 validity is
                    // checked, not that the bytes form a JPEG.
                    avatars.put(file, Base64.getDecoder().decode(p.get("avatar").replace(' ', '+')));
                } catch (IllegalArgumentException e) {
                    return err("头像数据有误");
                }
                u.avatar = host + "avatar/" + file;
                return ok("上传成功", map("url", u.avatar));
            }
            case "Api_User_Invite/Invite": {
                Map<String, Object> inv = (Map<String, Object>) seed.get("invite");
                // Counts users whose inviter is this user's id; users with no inviter hold 0 and
                // are never counted.
                long count = users.values().stream().filter(x -> x.inviter == u.id).count();
                return ok("", map("total_gold", u.inviteGold, "count", count, "invite_code", u.inviteCode,
                        "title", inv.get("title"), "desc", inv.get("desc"), "cover", inv.get("cover"),
                        "invite_url", host + "?c=Mobile_Invite&a=Default&code=" + u.inviteCode,
                        "qr_code", host + "img/qr_" + u.inviteCode + ".png"));
            }
            case "Api_User_Feedback/GetList": {
                // 第 1 页是最新的 10 条, 页内按时间先后排
                List<Object> newestFirst = new ArrayList<>(u.feedback);
                Collections.reverse(newestFirst);
                Map<String, Object> pg = page(newestFirst, p);
                Collections.reverse((List<Object>) pg.get("data"));
                return ok("", pg);
            }
            case "Api_User_Feedback/Save":
                if (p.get("content").isEmpty()) return err("请输入反馈内容");
                // addtime is on the server clock, so advanceClock moves it too.
                u.feedback.add(map("type", "0", "content", p.get("content"), "addtime", now()));
                return ok("提交成功", null);
            case "Api_User_Balance/GetList": {
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> h : u.history) {
                    long g = num(h.get("gold"));
                    // dc "1" keeps income, "-1" keeps spending, and any other value keeps
                    // everything, including zero-gold entries.
                    if (p.get("dc").equals("1") ? g > 0 : p.get("dc").equals("-1") ? g < 0 : true) list.add(h);
                }
                return ok("", page(list, p));
            }
            case "Api_User_Task/Save": {
                // Looks in the task list by "id" first, then in the lock-screen ads by "task_id",
                // both matched with platform_id.
                Map<String, Object> t = find((List<Object>) seed.get("tasks"), "id", p);
                if (t == null) t = find((List<Object>) seed.get("lockscreen"), "task_id", p);
                // A missing, non-numeric or non-positive gold value counts as no task.
                if (t == null || t.get("gold") == null || num(t.get("gold")) <= 0) return err("任务不存在");
                // Set.add returns false for a key already there, so a task pays once per user; the
                // key is recorded only after the task has passed the checks above.
                if (!u.tasksDone.add(p.get("platform_id") + "/" + p.get("task_id"))) return err("该任务已经完成!");
                long g = num(t.get("gold"));
                credit(u, g, (String) t.get("cover"), (String) t.get("name"));
                return ok("任务完成", g);   // the app reads data as the gold: cData.getString("data")
            }
            case "Api_User_Lock/Get":
                // Shows what Lock would pay now, or 0 if it is not yet due.
                return ok("", map("gold", lockDue(u, init)));
            case "Api_User_Lock/Lock": {
                long g = lockDue(u, init);
                if (g <= 0) return err("还没到领取时间");
                // The timestamp is set before the credit, so the next award is due
                // LOCK_AWARD_SLEEP seconds after this one.
                u.lastLockAward = now();
                credit(u, g, host + "img/icon_lock.png", "锁屏奖励");
                return ok("", map("gold", g));
            }
            case "Api_User_Push/GetList": {
                List<Object> unread = new ArrayList<>();
                for (Object o : (List<Object>) seed.get("pushes"))
                    if (!u.pushesRead.contains(String.valueOf(((Map<?, ?>) o).get("id")))) unread.add(o);
                // With nothing unread, data is false instead of a page; otherwise every unread
                // push comes on one page.
                return unread.isEmpty() ? ok("没有新消息", false) : ok("", map("total", unread.size(), "totalPage", 1, "data", unread));
            }
            case "Api_User_Push/UpdateState":
                // Any id is stored, even one not in the seed.
                u.pushesRead.add(p.get("id"));
                return ok("", null);
        }
        return null;
    }

    private Map<String, Object> user(User u) {
        return map("id", u.id, "nickname", u.nickname, "mobile", u.mobile, "avatar", u.avatar, "gold", u.gold,
                "yesterday_income", yesterdayIncome(u), "gender", u.gender, "birthday", u.birthday,
                "invite_code", u.inviteCode);
    }

    /** Income entries dated yesterday on the server clock. */
    private long yesterdayIncome(User u) {
        // Uses the JVM's default time zone: with the server clock at noon on a day, the window
        // runs from midnight two nights before to the midnight that began this day.
        ZoneId zone = ZoneId.systemDefault();
        LocalDate today = LocalDate.ofInstant(Instant.ofEpochSecond(now()), zone);
        long from = today.minusDays(1).atStartOfDay(zone).toEpochSecond(), to = today.atStartOfDay(zone).toEpochSecond();
        long sum = 0;
        for (Map<String, Object> h : u.history) {
            long t = num(h.get("addtime")), g = num(h.get("gold"));
            // Only positive entries count, so spending does not lower yesterday's income.
            // advanceClock(86400) turns today's credits into yesterday's.
            if (g > 0 && t >= from && t < to) sum += g;
        }
        return sum;
    }

    private long lockDue(User u, Map<String, Object> init) {
        // The amount comes from the seed's top-level "lock_award", not from init; if
        // LOCK_AWARD_SLEEP is missing it reads as 0 and an award is always due.
        return now() - u.lastLockAward >= num(init.get("LOCK_AWARD_SLEEP")) ? num(seed.get("lock_award")) : 0;
    }

    private void credit(User u, long gold, String icon, String name) {
        u.gold += gold;
        // Inserted at the front, so history stays newest first, as Balance and yesterdayIncome
        // expect.
        u.history.add(0, map("icon", icon, "name", name, "addtime", now(), "gold", gold));
    }

    /** Checks the code sent for mobile+flag; a right code is used up. */
    private boolean useCode(String mobile, String flag, String code) {
        String key = mobile + "/" + flag;
        // Stored codes are never empty, so the empty-code test just turns away requests with no
        // captcha; a right code is removed and cannot be used twice.
        if (code.isEmpty() || !code.equals(codes.get(key))) return false;
        codes.remove(key);
        return true;
    }

    private String sessionId(HttpExchange ex) {
        // Takes the first PHPSESSID found across all Cookie headers; the split limit of 2 keeps
        // any "=" inside the value.
        for (String h : ex.getRequestHeaders().getOrDefault("Cookie", List.of()))
            for (String kv : h.split(";")) {
                String[] a = kv.trim().split("=", 2);
                if (a.length == 2 && a[0].equals(COOKIE)) return a[1];
            }
        return null;
    }

    private User byMobile(String mobile) {
        // Mobiles are unique because Register refuses duplicates, so the first match is the only
        // one.
        for (User u : users.values()) if (u.mobile.equals(mobile)) return u;
        return null;
    }

    private User byInviteCode(String code) {
        for (User u : users.values()) if (u.inviteCode.equalsIgnoreCase(code)) return u;
        return null;
    }

    private String randomCode() {
        // 32 symbols without I, O, 0 and 1, so six draws give about 1.07 billion codes.
        String abc = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < 6; i++) b.append(abc.charAt(rnd.nextInt(abc.length())));
        return b.toString();
    }

    /** The catalogue entry whose idKey and platform_id match the request's task_id and platform_id. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> find(List<Object> list, String idKey, Map<String, String> p) {
        for (Object o : list) {
            Map<String, Object> m = (Map<String, Object>) o;
            // String.valueOf lets numeric JSON ids (read as Long) match the text sent in the form.
            if (String.valueOf(m.get(idKey)).equals(p.get("task_id")) && String.valueOf(m.get("platform_id")).equals(p.get("platform_id")))
                return m;
        }
        return null;
    }

    /** {"total","totalPage","data"} for the page asked for (from 1). */
    private static Map<String, Object> page(List<Object> all, Map<String, String> p) {
        // A missing or non-numeric page, or 0, gives page 1; digits too large for int make
        // parseInt throw, and handle answers 500.
        int page = p.get("page").matches("\\d+") ? Math.max(1, Integer.parseInt(p.get("page"))) : 1;
        // The long multiplication and clamping make a page past the end empty: 23 items on page 5
        // gives from = to = 23.
        int from = (int) Math.min(all.size(), (long) (page - 1) * PAGE_SIZE), to = Math.min(all.size(), from + PAGE_SIZE);
        // totalPage rounds up, and is 0 for an empty list. data is a copy, so callers may reorder
        // it.
        return map("total", all.size(), "totalPage", (all.size() + PAGE_SIZE - 1) / PAGE_SIZE, "data", new ArrayList<>(all.subList(from, to)));
    }

    /**
     * status 1 means success and 0 failure; msg is shown text and data the payload, null when
     * there is none.
     */
    private static Map<String, Object> ok(String msg, Object data) { return map("status", 1, "msg", msg, "data", data); }
    private static Map<String, Object> err(String msg) { return map("status", 0, "msg", msg, "data", null); }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        // Arguments are key/value pairs; the LinkedHashMap keeps them in the order given in the
        // JSON output.
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static long num(Object o) {
        // Doubles are cut to whole numbers; text is trimmed and parsed, so "12 " gives 12, while
        // "1.5", null or a missing value give 0.
        if (o instanceof Number) return ((Number) o).longValue();
        try { return Long.parseLong(String.valueOf(o).trim()); } catch (NumberFormatException e) { return 0; }
    }

    /** Seed links "img/...", "apk/...", "?c=..." become absolute on this server. */
    @SuppressWarnings("unchecked")
    private Object absolute(Object v) {
        if (v instanceof String) {
            String s = (String) v;
            return s.startsWith("img/") || s.startsWith("apk/") || s.startsWith("?c=") ? host + s : s;
        }
        // Changes maps and lists in place and recurses, so links nested at any depth become
        // absolute.
        if (v instanceof Map) ((Map<String, Object>) v).replaceAll((k, x) -> absolute(x));
        if (v instanceof List) ((List<Object>) v).replaceAll(this::absolute);
        return v;
    }

    /* ---------------- JSON (objects, arrays, strings, numbers, true/false/null) ---------------- */

    static final class Json {
        /**
         * A recursive-descent parser: i is the read position, and each method leaves it just past
         * what it read.
         */
        private final String s;
        private int i;

        private Json(String s) { this.s = s; }

        static Object parse(String text) {
            Json j = new Json(text);
            Object v = j.value();
            j.ws();
            // Anything left after the first value, other than whitespace, is rejected.
            if (j.i != j.s.length()) throw j.error();
            return v;
        }

        private Object value() {
            ws();
            if (i >= s.length()) throw error();
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                i++;
                ws();
                // Truncated input can run charAt past the end here and in the loops below,
                // throwing StringIndexOutOfBoundsException instead of error().
                if (s.charAt(i) == '}') { i++; return m; }
                do {
                    ws();
                    String k = string();
                    ws();
                    expect(':');
                    m.put(k, value());
                    ws();
                } while (s.charAt(i++) == ',');
                if (s.charAt(i - 1) != '}') throw error();
                return m;
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>();
                i++;
                ws();
                if (s.charAt(i) == ']') { i++; return l; }
                do { l.add(value()); ws(); } while (s.charAt(i++) == ',');
                if (s.charAt(i - 1) != ']') throw error();
                return l;
            }
            if (c == '"') return string();
            for (String w : new String[]{"true", "false", "null"})
                if (s.startsWith(w, i)) { i += w.length(); return w.equals("null") ? null : Boolean.valueOf(w); }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            String n = s.substring(start, i);
            if (n.isEmpty()) throw error();
            return n.matches("-?\\d+") ? (Object) Long.valueOf(n) : (Object) Double.valueOf(n);
        }

        private String string() {
            expect('"');
            StringBuilder b = new StringBuilder();
            for (char c; (c = s.charAt(i++)) != '"'; ) {
                if (c != '\\') { b.append(c); continue; }
                c = s.charAt(i++);
                switch (c) {
                    case 'n': b.append('\n'); break;
                    case 't': b.append('\t'); break;
                    case 'r': b.append('\r'); break;
                    case 'b': b.append('\b'); break;
                    case 'f': b.append('\f'); break;
                    case 'u': b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
                    default: b.append(c);   // " \ /
                }
            }
            return b.toString();
        }

        private void expect(char c) { if (s.charAt(i++) != c) throw error(); }
        private void ws() { while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++; }
        private RuntimeException error() { return new IllegalArgumentException("bad JSON at " + i); }

        static String write(Object v) {
            StringBuilder b = new StringBuilder();
            write(v, b);
            return b.toString();
        }

        private static void write(Object v, StringBuilder b) {
            // null prints as the literal null, and numbers and booleans in their toString form.
            if (v == null || v instanceof Boolean || v instanceof Number) {
                b.append(v);
            } else if (v instanceof Map) {
                b.append('{');
                for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                    // A comma goes before every entry but the first; this works because no written
                    // value ends in '{'.
                    if (b.charAt(b.length() - 1) != '{') b.append(',');
                    // Keys of any type are written as JSON strings.
                    write(String.valueOf(e.getKey()), b);
                    b.append(':');
                    write(e.getValue(), b);
                }
                b.append('}');
            } else if (v instanceof Collection) {
                b.append('[');
                for (Object o : (Collection<?>) v) {
                    if (b.charAt(b.length() - 1) != '[') b.append(',');
                    write(o, b);
                }
                b.append(']');
            } else {
                // Any other object is written as the string of its toString. Quotes, backslashes
                // and control characters are escaped; other characters pass through and are UTF-8
                // encoded by send().
                b.append('"');
                for (char c : v.toString().toCharArray()) {
                    if (c == '"' || c == '\\') b.append('\\').append(c);
                    else if (c == '\n') b.append("\\n");
                    else if (c == '\r') b.append("\\r");
                    else if (c == '\t') b.append("\\t");
                    else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
                    else b.append(c);
                }
                b.append('"');
            }
        }
    }
}
