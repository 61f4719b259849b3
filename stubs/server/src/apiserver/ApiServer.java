// Stand-in replacement for the app's API server (the PHP backend under /api/ and /ads/).
// Plain JDK 17 only; keeps users, tasks, boxes, balances and payout requests in memory while it runs.
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ApiServer {

    static final int MAX_TASK = 8;

    /** One registered user and their progress. */
    static final class User {
        final int id;
        final String username, mobile, referralCode, usedReferral;
        String password, token;
        BigDecimal balance = BigDecimal.ZERO;
        int clicks, impressions, referrals;
        int openTask = 1;
        final int[] opened = new int[MAX_TASK + 1]; // boxes opened per task (index 1..8)

        User(int id, String username, String mobile, String password, String usedReferral, String token) {
            this.id = id;
            this.username = username;
            this.mobile = mobile;
            this.password = password;
            this.usedReferral = usedReferral;
            this.token = token;
            this.referralCode = "REF" + id;
        }
    }

    /** A recorded payout request. */
    record Payout(int id, int userId, BigDecimal amount, String type) { }

    private final HttpServer server;
    private final ExecutorService executor;
    private final Properties settings;

    // in-memory state, guarded by "this"
    private final Map<Integer, User> usersById = new HashMap<>();
    private final Map<String, User> usersByMobile = new HashMap<>();
    private final Map<String, User> usersByCode = new HashMap<>();
    private final List<Payout> payouts = new ArrayList<>();
    private int nextUserId = 1;

    private ApiServer(int port) throws IOException {
        settings = loadSettings();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        executor = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "api-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.start();
    }

    public static ApiServer start() {
        return start(0);
    }

    static ApiServer start(int port) {
        try {
            return new ApiServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("cannot start API server: " + e, e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/api/";
    }

    public String adsUrl() {
        return "http://127.0.0.1:" + port() + "/ads/getAds.php";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0].trim()) : 0);
        System.out.println("API base URL: " + s.baseUrl());
        System.out.println("Ads URL:      " + s.adsUrl());
    }

    // ---------------------------------------------------------------- settings

    private static Properties loadSettings() {
        Properties p = new Properties();
        p.setProperty("impressionamount", "0.05");
        p.setProperty("clickamount", "0.2");
        p.setProperty("impressioncount", "3");
        p.setProperty("clickcount", "2");
        p.setProperty("video", "0.4");
        p.setProperty("timer", "10");
        p.setProperty("bannerads", "banner-test-unit");
        p.setProperty("intads", "interstitial-test-unit");
        Path file = Path.of(System.getProperty("api.settings", "stubs/server/settings.properties"));
        try (Reader r = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            p.load(r);
        } catch (IOException e) {
            System.err.println("ApiServer: settings file " + file.toAbsolutePath()
                    + " not readable (" + e + "); using built-in defaults");
        }
        return p;
    }

    private String setting(String key) {
        return settings.getProperty(key, "").trim();
    }

    private int boxesPerTask() {
        return intOr(setting("impressioncount"), 0) + intOr(setting("clickcount"), 0);
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        String answer;
        try {
            String path = ex.getRequestURI().getPath();
            String rawQuery = ex.getRequestURI().getRawQuery();
            Map<String, String> params = new HashMap<>();
            parseForm(rawQuery, params);
            Map<String, String> body = new HashMap<>();
            try (InputStream in = ex.getRequestBody()) {
                String ctype = ex.getRequestHeaders().getFirst("Content-Type");
                String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                if (ctype == null || ctype.toLowerCase().contains("x-www-form-urlencoded")) {
                    parseForm(text, body);
                }
            }
            params.putAll(body);
            answer = dispatch(path, params);
        } catch (RuntimeException e) {
            answer = json(fail("Server error: " + e));
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized String dispatch(String path, Map<String, String> p) {
        if (path.equals("/ads/getAds.php")) {
            return getAds();
        }
        if (!path.startsWith("/api/")) {
            return json(fail("Unknown endpoint " + path));
        }
        String endpoint = path.substring("/api/".length());
        Map<String, Object> r = switch (endpoint) {
            case "signup.php" -> signup(p);
            case "signin.php" -> signin(p);
            case "forgetpass.php" -> forgetPass(p);
            case "updatepass.php" -> updatePass(p);
            case "genral.php" -> general();
            case "myearning.php" -> myEarning(p);
            case "paytmrequest.php" -> paytmRequest(p);
            case "ckecktask.php" -> checkTask(p);
            case "checktaskstatus.php" -> checkTaskStatus(p);
            case "boxupdate.php" -> boxUpdate(p);
            default -> fail("Unknown endpoint " + path);
        };
        return json(r);
    }

    // ---------------------------------------------------------------- endpoints

    private Map<String, Object> signup(Map<String, String> p) {
        String username = param(p, "username"), mobile = param(p, "mobile");
        String password = param(p, "password"), code = param(p, "referalcode");
        if (username.isEmpty() || mobile.isEmpty() || password.isEmpty()) {
            return fail("Username, mobile and password are required", "102");
        }
        if (usersByMobile.containsKey(mobile)) {
            return fail("Mobile number already registered", "103");
        }
        User referrer = null;
        if (!code.isEmpty()) {
            referrer = usersByCode.get(code.toUpperCase());
            if (referrer == null) {
                return fail("Invalid referral code", "104");
            }
        }
        User u = new User(nextUserId++, username, mobile, password, code, param(p, "user_token"));
        usersById.put(u.id, u);
        usersByMobile.put(mobile, u);
        usersByCode.put(u.referralCode.toUpperCase(), u);
        if (referrer != null) {
            referrer.referrals++;
        }
        Map<String, Object> r = ok();
        r.put("errorCode", "0");
        r.put("msg", "Registered successfully");
        r.put("userid", u.id);
        return r;
    }

    private Map<String, Object> signin(Map<String, String> p) {
        String mobile = param(p, "mobile");
        User u = usersByMobile.get(mobile);
        if (u == null) {
            return fail("Mobile number not registered", "101");
        }
        if (!u.password.equals(p.getOrDefault("password", ""))) {
            return fail("Incorrect password", "100");
        }
        if (p.containsKey("tokan")) {
            u.token = param(p, "tokan");
        }
        Map<String, Object> r = ok();
        r.put("errorCode", "0");
        r.put("userid", u.id);
        r.put("mobile", u.mobile);
        r.put("referrel_id", u.referralCode);
        r.put("username", u.username);
        r.put("banner_ad", settings.getProperty("banner_ad", setting("bannerads")).trim());
        r.put("interstitial_ad", settings.getProperty("interstitial_ad", setting("intads")).trim());
        return r;
    }

    private Map<String, Object> forgetPass(Map<String, String> p) {
        User u = usersByMobile.get(param(p, "mobile"));
        if (u == null) {
            return fail("Mobile number not registered");
        }
        Map<String, Object> r = ok();
        r.put("userid", u.id);
        return r;
    }

    private Map<String, Object> updatePass(Map<String, String> p) {
        User u = user(p);
        if (u == null) {
            return fail("Unknown user");
        }
        String newPass = p.getOrDefault("newpass", "");
        if (newPass.trim().isEmpty()) {
            return fail("New password is required");
        }
        u.password = newPass;
        Map<String, Object> r = ok();
        r.put("msg", "Password updated successfully");
        return r;
    }

    private Map<String, Object> general() {
        Map<String, Object> r = ok();
        r.put("impressionamount", setting("impressionamount"));
        r.put("clickamount", setting("clickamount"));
        r.put("impressioncount", intOr(setting("impressioncount"), 0));
        r.put("clickcount", intOr(setting("clickcount"), 0));
        r.put("video", setting("video"));
        r.put("timer", intOr(setting("timer"), 0));
        return r;
    }

    private Map<String, Object> myEarning(Map<String, String> p) {
        User u = user(p);
        if (u == null) {
            Map<String, Object> r = fail("Unknown user");
            r.put("msg", "Unknown user");
            return r;
        }
        Map<String, Object> r = ok();
        r.put("totalbalance", money(u.balance));
        r.put("click", u.clicks);
        r.put("impression", u.impressions);
        r.put("referrel", u.referrals);
        r.put("msg", "Earnings of " + u.username);
        return r;
    }

    private Map<String, Object> checkTask(Map<String, String> p) {
        User u = user(p);
        if (u == null) {
            return fail("Unknown user");
        }
        Map<String, Object> r = ok();
        r.put("tasknum", u.openTask);
        return r;
    }

    private Map<String, Object> checkTaskStatus(Map<String, String> p) {
        User u = user(p);
        if (u == null) {
            return fail("Unknown user");
        }
        int task = intOr(param(p, "tasknum"), -1);
        if (task < 1 || task > MAX_TASK) {
            return fail("Invalid task number");
        }
        int opened = u.opened[task];
        Map<String, Object> r = ok();
        r.put("tasknum", task);
        r.put("checkbox", opened);
        r.put("pendingbox", Math.max(0, boxesPerTask() - opened));
        return r;
    }

    private Map<String, Object> boxUpdate(Map<String, String> p) {
        User u = user(p);
        if (u == null) {
            return fail("Unknown user", "105");
        }
        int task = intOr(param(p, "tasknum"), -1);
        if (task != u.openTask) {
            return fail("Task " + param(p, "tasknum") + " is not open; open task is " + u.openTask, "106");
        }
        int total = boxesPerTask();
        int opened = u.opened[task];
        if (opened >= total) {
            return fail("All boxes of task " + task + " are already opened", "110");
        }
        int position = intOr(param(p, "posistion_box"), -1);
        if (position != opened + 1) {
            return fail("Box " + param(p, "posistion_box") + " cannot be paid; next box is " + (opened + 1), "107");
        }
        String type = param(p, "type");
        boolean click = type.equalsIgnoreCase("Click");
        if (!click && !type.equalsIgnoreCase("Impression")) {
            return fail("Unknown box type '" + type + "'", "108");
        }
        BigDecimal amount = decimal(param(p, "balance"));
        if (amount == null || amount.signum() < 0) {
            return fail("Invalid balance amount '" + param(p, "balance") + "'", "109");
        }
        u.balance = u.balance.add(amount);
        if (click) {
            u.clicks++;
        } else {
            u.impressions++;
        }
        u.opened[task] = opened + 1;
        boolean done = u.opened[task] >= total;
        if (done && u.openTask < MAX_TASK) {
            u.openTask++;
        }
        Map<String, Object> r = ok();
        r.put("errorCode", "0");
        r.put("msg", done ? "Task " + task + " completed" : "Box " + position + " paid");
        r.put("tasknum", u.openTask);
        r.put("totalbalance", money(u.balance));
        return r;
    }

    private Map<String, Object> paytmRequest(Map<String, String> p) {
        User u = user(p);
        if (u == null) {
            return fail("Unknown user");
        }
        BigDecimal amount = decimal(param(p, "amount"));
        if (amount == null || amount.signum() <= 0) {
            return fail("Invalid amount '" + param(p, "amount") + "'");
        }
        if (amount.compareTo(u.balance) > 0) {
            return fail("Amount is more than your balance of " + money(u.balance));
        }
        Payout payout = new Payout(payouts.size() + 1, u.id, amount, param(p, "type"));
        payouts.add(payout);
        u.balance = u.balance.subtract(amount);
        Map<String, Object> r = ok();
        r.put("msg", "Payout request " + payout.id() + " of " + money(amount) + " recorded");
        r.put("totalbalance", money(u.balance));
        return r;
    }

    private String getAds() {
        Map<String, Object> ad = ok();
        ad.put("bannerads", setting("bannerads"));
        ad.put("intads", setting("intads"));
        return "[" + json(ad) + "]";
    }

    // ---------------------------------------------------------------- helpers

    private User user(Map<String, String> p) {
        int id = intOr(param(p, "user_id"), -1);
        return usersById.get(id);
    }

    private static String param(Map<String, String> p, String name) {
        String v = p.get(name);
        return v == null ? "" : v.trim();
    }

    private static int intOr(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static BigDecimal decimal(String s) {
        try {
            return s.isEmpty() ? null : new BigDecimal(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static Map<String, Object> ok() {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("success", 1);
        return r;
    }

    private static Map<String, Object> fail(String error) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("success", 0);
        r.put("error", error);
        return r;
    }

    private static Map<String, Object> fail(String error, String code) {
        Map<String, Object> r = fail(error);
        r.put("errorCode", code);
        return r;
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            into.put(k, v);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) { // malformed %-escape: keep the text as sent
            return s;
        }
    }

    /** JSON object text; values are String, Number or Boolean. Output is pure ASCII. */
    static String json(Map<String, Object> m) {
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, Object> e : m.entrySet()) {
            if (sb.length() > 1) {
                sb.append(',');
            }
            quote(sb, e.getKey());
            sb.append(':');
            Object v = e.getValue();
            if (v instanceof Number || v instanceof Boolean) {
                sb.append(v);
            } else {
                quote(sb, String.valueOf(v));
            }
        }
        return sb.append('}').toString();
    }

    private static void quote(StringBuilder sb, String s) {
        sb.append('"');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '"' -> sb.append("\\\"");
                case '\\' -> sb.append("\\\\");
                case '\n' -> sb.append("\\n");
                case '\r' -> sb.append("\\r");
                case '\t' -> sb.append("\\t");
                case '\b' -> sb.append("\\b");
                case '\f' -> sb.append("\\f");
                default -> {
                    if (c < 0x20 || c > 0x7e) {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
                }
            }
        }
        sb.append('"');
    }
}
