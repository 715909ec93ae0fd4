/*
 * Stand-in for the app's own server (the addresses in com.quararex.music.config.contents), which
 * cannot be had here. A small working replacement on the JDK's HTTP server, written from what the
 * app sends and reads, with all state in memory.
 *
 * Every reply is HTTP 200 with the JSON envelope {"code", "msg", "data", "records"} (all four keys
 * always present). GET parameters come in the query string, POST parameters form-urlencoded
 * (UTF-8); both are read for every path. A user is known by the header
 * "Authorization: Bearer <token>"; the paths marked (auth) answer code 401 without a live token.
 *
 *   POST /app/register            phone, password -> 200; an empty field 400, a taken phone 409
 *   POST /app/login               phone, password -> data = {"token": "...", "user": USER}; else 400
 *   GET  /app/userInfo     (auth) data = USER
 *   POST /app/updateUser   (auth) name -> data = USER
 *   POST /app/uploadAvatar (auth) avatar (base64 image) -> data = {"imgUrl": "/avatar/<n>.<ext>"}
 *   GET  /avatar/<n>.<ext>        the stored image bytes (a plain 404 when there is none)
 *   POST /logout           (auth) ends the token
 *   POST /app/remove       (auth) deletes the account with its tokens, packages and avatar
 *   POST /app/notice              msg = the HTML notice
 *   POST /appVersion/newVersion   appid, version, flag -> data = {"status": 1, "note", "url",
 *                                 "forceUpdate": 0|1} when the held version is newer, else {"status": 0}
 *   GET  /app/vipPrice            msg = the VIP price, e.g. "30"
 *   POST /app/pay          (auth) payType (1 Alipay, 2 WeChat), money, type (1 VIP, 2 package)
 *                                 [, packageId for type 2] -> data = {"orderInfo": String} for payType 1,
 *                                    {"orderInfo": {appid, package, sign, partnerid, prepayid,
 *                                    noncestr, timestamp} (all strings)} for payType 2.
 *                                 A billing stand-in: nothing ever becomes paid through it; it keeps
 *                                 each order, which only a test's own payLatestOrder pays.
 *   Lists page as the app does: no pageNum is page 0, the first; pageNum=1 is the next (pageSize 10).
 *   GET  /app/getRecordList (auth) [pageNum, pageSize] -> records = the user's completed
 *                                 payments {recordType, money, payType, createTime}; no payment
 *                                 completes here, so only a test's own addRecord puts one there
 *   GET  /app/getTagPackageList (auth) [pageNum, pageSize] -> records = [PACKAGE...]: the
 *                                 user's own package (packageType 2) first, then the paid ones
 *                                 (packageType 1) in upload order
 *   POST /app/uploadTagPackage (auth) content, packageName [, price, description]: with a price a
 *                                 new paid package (packageType 1); without, the user's own package
 *                                 (packageType 2, one per user, replaced by each upload)
 *                                 -> data = {"packageId": "..."}
 *   GET  /app/downloadTagPackage (auth) packageId -> msg = the stored content, for the packages the
 *                                 user owns or bought (buy true); 403 otherwise, 404 for an unknown id
 *   POST /app/authAli, /app/authWx  a sign-in service stand-in: always code 403 with a msg
 *
 *   USER    = {"phone", "name", "avatar", "openVip": 0|1, "vipEndTime"}
 *   PACKAGE = {"packageId": String, "packageName", "packageType": 1|2, "price": String,
 *              "description", "createTime": Gson's default date text (en-US, e.g.
 *              "Jan 1, 2024, 12:00:00 PM"), "buy": boolean, "file": String}
 *
 * Unknown paths answer code 404. Tests start it with start(0) and change what a client cannot:
 * setVip, addRecord, payLatestOrder, setLatestVersion, setNotice, setVipPrice. Run alone: main(port).
 */
package com.quararex.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.ByteArrayInputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class MusicServer {

    private static class User {
        String phone;
        transient String password;
        String name;
        String avatar;
        int openVip;
        String vipEndTime;
    }

    private static class TagPackage {
        String packageId;
        String owner;
        String packageName;
        int packageType;
        String price;
        String description;
        Date createTime;
        String content;
        final List<String> buyers = new ArrayList<>();
    }

    private static class Order {
        String phone;
        String type;
        String packageId;
    }

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final HttpServer server;

    private final Map<String, User> users = new LinkedHashMap<>();       // phone -> user
    private final Map<String, String> tokens = new HashMap<>();          // token -> phone
    private final List<TagPackage> packages = new ArrayList<>();
    private final Map<String, List<Map<String, Object>>> payRecords = new HashMap<>(); // phone -> records
    private final Map<String, byte[]> avatars = new HashMap<>();         // file name -> image
    private final List<Order> orders = new ArrayList<>();
    private int nextPackageId = 1;
    private int nextAvatarId = 1;
    private int nextOrderId = 1;

    private String notice = "<h3>使用须知</h3><p>欢迎使用本应用。标签包可在“标签包”页上传和使用，会员可使用全部标签功能。</p>";
    private String vipPrice = "30";
    private int latestVersion = 3;
    private String versionNote = "";
    private String versionUrl = "";
    private boolean forceUpdate;

    private MusicServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    /** Starts a server on 127.0.0.1; port 0 takes any free port. */
    public static MusicServer start(int port) throws IOException {
        MusicServer musicServer = new MusicServer(port);
        musicServer.server.start();
        return musicServer;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** "http://127.0.0.1:<port>" */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
    }

    /** Makes (for one year from now) or unmakes a user VIP; nothing a client sends can do this. */
    public synchronized void setVip(String phone, boolean vip) {
        User user = users.get(phone);
        if (user == null) {
            throw new IllegalArgumentException("no user " + phone);
        }
        user.openVip = vip ? 1 : 0;
        if (vip) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.YEAR, 1);
            user.vipEndTime = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
        } else {
            user.vipEndTime = null;
        }
    }

    /** A completed payment of the user, in the record's own fields; nothing a client sends adds one. */
    public synchronized void addRecord(String phone, int recordType, String money, int payType, String createTime) {
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("recordType", recordType);
        record.put("money", new BigDecimal(money));
        record.put("payType", payType);
        record.put("createTime", createTime);
        payRecords.computeIfAbsent(phone, k -> new ArrayList<>()).add(record);
    }

    /**
     * Pays the user's newest order as the billing service would: a VIP order makes the user VIP, a
     * package order makes that package bought for the user. Returns the order's packageId (null for VIP).
     */
    public synchronized String payLatestOrder(String phone) {
        for (int i = orders.size() - 1; i >= 0; i--) {
            Order order = orders.get(i);
            if (order.phone.equals(phone)) {
                orders.remove(i);
                if ("2".equals(order.type)) {
                    for (TagPackage p : packages) {
                        if (p.packageId.equals(order.packageId)) {
                            p.buyers.add(phone);
                        }
                    }
                } else {
                    setVip(phone, true);
                }
                return order.packageId;
            }
        }
        throw new IllegalArgumentException("no order of " + phone);
    }

    /** The latest app version (versionCode) the update check compares with; 3 at start. */
    public synchronized void setLatestVersion(int version, String note, String url, boolean forceUpdate) {
        this.latestVersion = version;
        this.versionNote = note;
        this.versionUrl = url;
        this.forceUpdate = forceUpdate;
    }

    public synchronized void setNotice(String html) {
        this.notice = html;
    }

    public synchronized void setVipPrice(String price) {
        this.vipPrice = price;
    }

    public static void main(String[] args) throws IOException {
        MusicServer musicServer = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("MusicServer listening on " + musicServer.url());
    }

    // ---------------------------------------------------------------- requests

    /** One reply: the envelope fields. */
    private static class Reply {
        final int code;
        final String msg;
        Object data;
        Object records;

        Reply(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        Reply data(Object data) {
            this.data = data;
            return this;
        }

        Reply records(Object records) {
            this.records = records;
            return this;
        }
    }

    private static Reply ok(String msg) {
        return new Reply(200, msg);
    }

    private static Reply fail(int code, String msg) {
        return new Reply(code, msg);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/avatar/")) {
            serveAvatar(exchange, path.substring("/avatar/".length()));
            return;
        }
        Map<String, String> params = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        byte[] body = exchange.getRequestBody().readAllBytes();
        parseForm(new String(body, StandardCharsets.UTF_8), params);
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        String token = authorization != null && authorization.startsWith("Bearer ")
                ? authorization.substring("Bearer ".length()).trim() : null;

        Reply reply;
        try {
            reply = answer(path, params, token);
        } catch (RuntimeException e) {
            reply = fail(500, String.valueOf(e.getMessage()));
        }
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("code", reply.code);
        envelope.put("msg", reply.msg);
        envelope.put("data", reply.data);
        envelope.put("records", reply.records);
        byte[] out = gson.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static void parseForm(String text, Map<String, String> params) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private synchronized Reply answer(String path, Map<String, String> params, String token) {
        switch (path) {
            case "/app/register":
                return register(params.get("phone"), params.get("password"));
            case "/app/login":
                return login(params.get("phone"), params.get("password"));
            case "/app/notice":
                return ok(notice);
            case "/appVersion/newVersion":
                return newVersion(params.get("version"));
            case "/app/vipPrice":
                return ok(vipPrice);
            case "/app/authAli":
                return fail(403, "暂不支持支付宝登录，请使用手机号登录");
            case "/app/authWx":
                return fail(403, "暂不支持微信登录，请使用手机号登录");
            case "/app/userInfo":
            case "/app/updateUser":
            case "/app/uploadAvatar":
            case "/logout":
            case "/app/remove":
            case "/app/pay":
            case "/app/getRecordList":
            case "/app/getTagPackageList":
            case "/app/uploadTagPackage":
            case "/app/downloadTagPackage":
                User user = token == null ? null : users.get(tokens.get(token));
                if (user == null) {
                    return fail(401, "登录已失效，请重新登录");
                }
                return answerUser(path, params, token, user);
            default:
                return fail(404, "没有这个接口：" + path);
        }
    }

    private Reply answerUser(String path, Map<String, String> params, String token, User user) {
        switch (path) {
            case "/app/userInfo":
                return ok("").data(user);
            case "/app/updateUser":
                user.name = params.get("name");
                return ok("修改成功").data(user);
            case "/app/uploadAvatar":
                return uploadAvatar(user, params.get("avatar"));
            case "/logout":
                tokens.remove(token);
                return ok("已退出登录");
            case "/app/remove":
                return remove(user);
            case "/app/pay":
                return pay(user, params);
            case "/app/getRecordList":
                return ok("").records(page(payRecords.getOrDefault(user.phone, new ArrayList<>()),
                        params.get("pageNum"), params.get("pageSize")));
            case "/app/getTagPackageList":
                return packageList(user, params.get("pageNum"), params.get("pageSize"));
            case "/app/uploadTagPackage":
                return uploadPackage(user, params);
            default: // "/app/downloadTagPackage"
                return downloadPackage(user, params.get("packageId"));
        }
    }

    // ---------------------------------------------------------------- accounts

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private Reply register(String phone, String password) {
        if (isEmpty(phone) || isEmpty(password)) {
            return fail(400, "手机号和密码不能为空");
        }
        if (users.containsKey(phone)) {
            return fail(409, "该手机号已注册");
        }
        User user = new User();
        user.phone = phone;
        user.password = password;
        users.put(phone, user);
        return ok("注册成功");
    }

    private Reply login(String phone, String password) {
        User user = phone == null ? null : users.get(phone);
        if (user == null || !user.password.equals(password)) {
            return fail(400, "手机号或密码错误");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, phone);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("token", token);
        data.put("user", user);
        return ok("登录成功").data(data);
    }

    private Reply uploadAvatar(User user, String avatar) {
        byte[] image;
        try {
            image = Base64.getMimeDecoder().decode(avatar == null ? "" : avatar);
        } catch (IllegalArgumentException e) {
            image = new byte[0];
        }
        if (image.length == 0) {
            return fail(400, "头像数据无效");
        }
        String type = null;
        try {
            type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(image));
        } catch (IOException ignored) {
            // a ByteArrayInputStream does not throw
        }
        String ext = type != null && type.startsWith("image/") ? type.substring("image/".length()) : "img";
        if ("jpeg".equals(ext)) {
            ext = "jpg";
        }
        removeAvatar(user);
        String fileName = (nextAvatarId++) + "." + ext;
        avatars.put(fileName, image);
        user.avatar = "/avatar/" + fileName;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("imgUrl", user.avatar);
        return ok("上传成功").data(data);
    }

    private void removeAvatar(User user) {
        if (user.avatar != null) {
            avatars.remove(user.avatar.substring("/avatar/".length()));
        }
    }

    private void serveAvatar(HttpExchange exchange, String fileName) throws IOException {
        byte[] image;
        synchronized (this) {
            image = avatars.get(fileName);
        }
        exchange.getRequestBody().readAllBytes();
        if (image == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        String type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(image));
        exchange.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
        exchange.sendResponseHeaders(200, image.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(image);
        }
    }

    private Reply remove(User user) {
        users.remove(user.phone);
        tokens.values().removeIf(user.phone::equals);
        packages.removeIf(p -> user.phone.equals(p.owner));
        payRecords.remove(user.phone);
        removeAvatar(user);
        return ok("账号已注销");
    }

    // ---------------------------------------------------------------- notice, version, billing

    private Reply newVersion(String version) {
        Map<String, Object> data = new LinkedHashMap<>();
        if (!isEmpty(version) && Integer.parseInt(version) < latestVersion) {
            data.put("status", 1);
            data.put("note", versionNote);
            data.put("url", versionUrl);
            data.put("forceUpdate", forceUpdate ? 1 : 0);
        } else {
            data.put("status", 0);
        }
        return ok("").data(data);
    }

    private Reply pay(User user, Map<String, String> params) {
        String payType = params.get("payType");
        String money = params.get("money");
        String type = params.get("type");
        if (isEmpty(money)) {
            return fail(400, "金额不能为空");
        }
        String amount = new BigDecimal(money).setScale(2, RoundingMode.HALF_UP).toPlainString();
        String subject = "2".equals(type) ? "标签包" : "会员";
        String orderNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (nextOrderId++);
        Map<String, Object> data = new LinkedHashMap<>();
        if ("1".equals(payType)) {
            data.put("orderInfo", "out_trade_no=" + orderNo + "&subject=" + subject + "&total_amount=" + amount);
        } else if ("2".equals(payType)) {
            Map<String, String> order = new LinkedHashMap<>();
            order.put("appid", "YOUR_WX_APP_ID");
            order.put("partnerid", "stub");
            order.put("prepayid", orderNo);
            order.put("package", "Sign=WXPay");
            order.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
            order.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            StringBuilder signed = new StringBuilder();
            for (Map.Entry<String, String> entry : order.entrySet()) {
                signed.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
            }
            order.put("sign", md5(signed.toString()));
            data.put("orderInfo", order);
        } else {
            return fail(400, "请选择支付方式");
        }
        Order order = new Order();
        order.phone = user.phone;
        order.type = type;
        order.packageId = "2".equals(type) ? params.get("packageId") : null;
        orders.add(order);
        return ok("").data(data);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- tag packages

    /** The packages the user sees: their own (packageType 2) first, then the paid ones. */
    private List<TagPackage> visiblePackages(User user) {
        List<TagPackage> list = new ArrayList<>();
        for (TagPackage p : packages) {
            if (p.packageType == 2 && user.phone.equals(p.owner)) {
                list.add(p);
            }
        }
        for (TagPackage p : packages) {
            if (p.packageType == 1) {
                list.add(p);
            }
        }
        return list;
    }

    /** One page (pageNum from 0, default 0; pageSize default 10) of a list. */
    private static <T> List<T> page(List<T> all, String pageNum, String pageSize) {
        int page = isEmpty(pageNum) ? 0 : Integer.parseInt(pageNum);
        int size = isEmpty(pageSize) ? 10 : Integer.parseInt(pageSize);
        int from = Math.min(all.size(), Math.max(0, page * size));
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static boolean owns(User user, TagPackage p) {
        return user.phone.equals(p.owner) || p.buyers.contains(user.phone);
    }

    private Reply packageList(User user, String pageNum, String pageSize) {
        List<Map<String, Object>> records = new ArrayList<>();
        for (TagPackage p : page(visiblePackages(user), pageNum, pageSize)) {
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("packageId", p.packageId);
            record.put("packageName", p.packageName);
            record.put("packageType", p.packageType);
            record.put("price", p.price);
            record.put("description", p.description);
            record.put("createTime", p.createTime);
            record.put("buy", owns(user, p));
            record.put("file", p.content != null ? "/app/downloadTagPackage?packageId=" + p.packageId : null);
            records.add(record);
        }
        return ok("").records(records);
    }

    private Reply uploadPackage(User user, Map<String, String> params) {
        String content = params.get("content");
        String packageName = params.get("packageName");
        if (isEmpty(content) || isEmpty(packageName)) {
            return fail(400, "标签包内容和名称不能为空");
        }
        TagPackage p = null;
        if (isEmpty(params.get("price"))) {
            for (TagPackage own : packages) {
                if (own.packageType == 2 && user.phone.equals(own.owner)) {
                    p = own;
                }
            }
        }
        if (p == null) {
            p = new TagPackage();
            p.packageId = String.valueOf(nextPackageId++);
            p.owner = user.phone;
            if (isEmpty(params.get("price"))) {
                p.packageType = 2;
            } else {
                p.packageType = 1;
                try {
                    p.price = new BigDecimal(params.get("price")).setScale(2, RoundingMode.HALF_UP).toPlainString();
                } catch (NumberFormatException e) {
                    return fail(400, "价格格式不正确");
                }
                p.description = params.get("description");
            }
            packages.add(p);
        }
        p.packageName = packageName;
        p.content = content;
        p.createTime = new Date();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("packageId", p.packageId);
        return ok("上传成功").data(data);
    }

    private Reply downloadPackage(User user, String packageId) {
        for (TagPackage p : visiblePackages(user)) {
            if (p.packageId.equals(packageId)) {
                if (!owns(user, p)) {
                    return fail(403, "请先购买该标签包");
                }
                return ok(p.content);
            }
        }
        return fail(404, "标签包不存在");
    }
}
