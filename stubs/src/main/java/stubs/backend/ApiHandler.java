/*
 * Stand-in for the app's backend server: the /api/ paths the app's Retrofit services call, in one
 * routing table. Each answer is the app's envelope {"code","message","data"} (code 0 = success,
 * 2001 = missing or expired login token, other codes where the app's observers look at them) and is
 * computed from the request and BackendState. A later issue adds its paths in routes().
 */
package stubs.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class ApiHandler implements HttpHandler {

    // Envelope codes.
    static final int OK = 0;
    /** ApiResponseObserver: TokenExpiredException, the app logs out. */
    static final int TOKEN_EXPIRED = 2001;
    static final int BAD_PARAMETER = 2002;
    static final int BAD_LOGIN = 2003;
    static final int BAD_SMS_CODE = 2006;
    static final int BAD_INVITE_CODE = 2007;
    static final int NOT_VERIFIED = 2008;
    /** ApiResponseObserver: ShowToastException; SignObserver: already signed today. */
    static final int SHOW_TOAST = 2099;
    /** LoginObserver / MobileLoginObserver: the third-party account must be bound to a mobile first. */
    static final int BIND_MOBILE_NEEDED = 2100;

    /** A refusal: sent as the envelope's code and message. */
    static final class ApiError extends Exception {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A success whose message the app shows (otherwise the message is "success"). */
    record Reply(String message, Object data) {
    }

    interface Action {
        Object run(Call call) throws ApiError;
    }

    private record Route(String method, String[] parts, Action action) {
    }

    /** One request: path variables, parameters (query, form or JSON body) and the login token. */
    final class Call {
        final Map<String, String> path = new HashMap<>();
        final Map<String, String> params = new LinkedHashMap<>();
        String token;

        String path(String name) {
            return path.get(name);
        }

        String param(String name) {
            return params.get(name);
        }

        String required(String name) throws ApiError {
            String value = params.get(name);
            if (value == null || value.isEmpty()) throw new ApiError(BAD_PARAMETER, "缺少参数 " + name);
            return value;
        }

        int requiredInt(String name) throws ApiError {
            try {
                return Integer.parseInt(required(name).trim());
            } catch (NumberFormatException e) {
                throw new ApiError(BAD_PARAMETER, "参数错误 " + name);
            }
        }

        /** The logged-in user, or code 2001. */
        BackendState.User user() throws ApiError {
            String userId = state.userIdForToken(token);
            if (userId == null) throw new ApiError(TOKEN_EXPIRED, "登录已过期，请重新登录");
            return state.user(userId);
        }
    }

    private final BackendState state;
    private final List<Route> routes = new ArrayList<>();

    ApiHandler(BackendState state) {
        this.state = state;
        routes();
    }

    private void add(String method, String pattern, Action action) {
        routes.add(new Route(method, pattern.split("/"), action));
    }

    /** The routing table: method, path relative to /api/ ({name} = path variable), action. */
    private void routes() {
        // Start-up (issue 3).
        add("GET", "open/ad", c -> openAd());
        add("GET", "home/version", c -> version());
        add("GET", "task/get/signday", c -> signInfo(c.user()));
        add("POST", "task/sign/award", c -> signIn(c.user()));
        add("GET", "users/info", c -> loginUserInfo(c.user()));
        add("POST", "users/locate/{longitude}/{latitude}", this::locate);
        add("GET", "unlock/users", c -> unlockedUsers(c.user()));
        add("GET", "city/tree", c -> districts(state.districts()));

        // Login and sign-up (issue 4).
        add("GET", "codes/{mobile}", this::sendCode);
        add("POST", "users/login/passwd", this::loginByPassword);
        add("POST", "users/login/sms", this::loginBySms);
        add("POST", "users/login/oauth", this::loginByOauth);
        add("POST", "users/oauth/register", this::registerByOauth);
        add("POST", "users/apply", this::applyInviteCode);
        add("POST", "users/register/{inviteCode}", this::registerWithInvite);
        add("POST", "users/profile", this::updateProfile);
        add("POST", "users/passwd/set", this::setPassword);
        add("POST", "users/passwd/update", this::updatePassword);
        add("GET", "users/verify/token", this::verifyToken);
        add("GET", "users/verify/result/{userId}", this::verifyResult);
        add("POST", "users/logout", this::logout);

        // issue 12: user profile, follows, ratings, blocks, visitors, album photos, tasks and rewards
        add("GET", "users/detail/{userId}", this::userDetail);
        add("POST", "discover/visit/{userId}", this::visitUser);
        add("POST", "users/fllow/{userId}", this::followUser12);
        add("POST", "discover/rate/{userId}", this::rateUser);
        add("POST", "rewards/send/{toId}/{giftId}", this::sendGift12);
        add("POST", "discover/block/{userId}", c -> blockUser12(c, true));
        add("POST", "discover/unblock/{userId}", c -> blockUser12(c, false));
        add("GET", "users/block/list", this::blacklist);
        add("GET", "users/history/count", c -> visitorsSummary(c.user()));
        add("GET", "users/history", this::visitHistory);
        add("GET", "photos/album/{userId}", this::album);
        add("POST", "photos/upload", this::uploadPhotos);
        add("POST", "photos/delete/{photoId}", this::deletePhoto);
        add("GET", "task/list", c -> tasks(c.user()));
        add("POST", "task/finish", this::finishTask);
        add("GET", "task/get/award", this::taskAward);
    }

    // ------------------------------------------------------------------ start-up

    private Object openAd() {
        BackendState.OpenAd ad = state.openAd();
        if (ad == null) return null;
        return Json.obj("type", ad.type(), "showUrl", ad.showUrl(), "adUrl", ad.adUrl(), "showTime", ad.showTime());
    }

    private Object version() {
        BackendState.Version v = state.version();
        return Json.obj("version", v.version(), "content", v.content(), "updateUrl", v.updateUrl());
    }

    /** SignInfo: day = days signed in the current run of 7 (0 when the run is broken), is_sign = 1 when signed today. */
    private Object signInfo(BackendState.User user) {
        LocalDate today = LocalDate.now();
        boolean signedToday = today.equals(user.lastSignDay);
        boolean runGoesOn = signedToday || (today.minusDays(1).equals(user.lastSignDay) && user.signDays < 7);
        return Json.obj("day", runGoesOn ? user.signDays : 0, "is_sign", signedToday ? 1 : 0);
    }

    private Object signIn(BackendState.User user) throws ApiError {
        LocalDate today = LocalDate.now();
        if (today.equals(user.lastSignDay)) throw new ApiError(SHOW_TOAST, "今天已经签到过了");
        boolean runGoesOn = today.minusDays(1).equals(user.lastSignDay) && user.signDays < 7;
        user.signDays = runGoesOn ? user.signDays + 1 : 1;
        user.lastSignDay = today;
        return signInfo(user);
    }

    private Object loginUserInfo(BackendState.User user) {
        // Counts of moments, dates, photos and visitors join here with the paths that create them.
        return Json.obj(
                "user", userJson(user),
                "fans", state.fansCount(user.id),
                "fllow", state.followingCount(user.id),
                "unread_fans", state.unreadFans(user.id));
    }

    /** MyUserInfo: what the server owns, then what the user set through users/profile. */
    private Map<String, Object> userJson(BackendState.User user) {
        Map<String, Object> json = Json.obj(
                "id", user.id,
                "mobile", user.mobile,
                "inviteCode", user.inviteCode,
                "parent", user.parent,
                "isVip", user.vipLevel > 0 ? 1 : 0,
                "vipLevel", user.vipLevel,
                "isReal", 0,
                "albumPrice", 0,
                "passwdSet", user.passwdMd5 != null,
                "openId", user.oauth.containsKey(BackendState.OAUTH_WEIXIN) ? "1" : "0",
                "wxName", name(user, BackendState.OAUTH_WEIXIN),
                "openIdQq", user.oauth.containsKey(BackendState.OAUTH_QQ) ? "1" : "0",
                "qqName", name(user, BackendState.OAUTH_QQ));
        for (Map.Entry<String, String> e : user.profile.entrySet()) {
            json.put(e.getKey(), NUMERIC_FIELDS.contains(e.getKey()) ? number(e.getValue()) : e.getValue());
        }
        json.computeIfPresent("birthday", (k, v) -> dateTime12((String) v)); // issue 12
        return json;
    }

    /** Profile fields that the app's beans read as numbers. */
    private static final Set<String> NUMERIC_FIELDS = Set.of("gender", "height", "weight", "isReal", "albumPrice");

    /** Fields that users/profile cannot change: the server (or a purchase) sets them. */
    private static final Set<String> SERVER_FIELDS = Set.of("id", "mobile", "inviteCode", "parent", "isVip",
            "vipLevel", "passwd", "passwdSet", "openId", "openIdQq", "wxName", "qqName");

    private static String name(BackendState.User user, int type) {
        String[] account = user.oauth.get(type);
        return account == null ? null : account[1];
    }

    private static Object number(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return value;
        }
    }

    private Object locate(Call c) throws ApiError {
        BackendState.User user = c.user();
        try {
            user.longitude = Double.parseDouble(c.path("longitude"));
            user.latitude = Double.parseDouble(c.path("latitude"));
        } catch (NumberFormatException e) {
            throw new ApiError(BAD_PARAMETER, "参数错误 longitude/latitude");
        }
        user.city = c.param("city");
        return null;
    }

    private Object unlockedUsers(BackendState.User user) {
        List<Object> ids = new ArrayList<>();
        for (String id : state.unlockedUsers(user.id)) ids.add(number(id));
        return ids;
    }

    private static List<Object> districts(List<BackendState.District> list) {
        List<Object> json = new ArrayList<>();
        for (BackendState.District d : list) {
            json.add(Json.obj("code", d.code, "name", d.name, "children", districts(d.children)));
        }
        return json;
    }

    // ------------------------------------------------------------------ login and sign-up

    /** GET codes/{mobile}?NECaptchaValidate=: sends a login code (read it with state().lastSmsCode). */
    private Object sendCode(Call c) throws ApiError {
        String mobile = c.path("mobile");
        if (mobile == null || mobile.isEmpty()) throw new ApiError(BAD_PARAMETER, "缺少参数 mobile");
        state.sendSmsCode(mobile);
        return new Reply("验证码已发送", null);
    }

    private Object loginResult(BackendState.User user) {
        BackendState.Session session = state.openSession(user.id);
        return Json.obj("token", session.token(), "imToken", session.imToken());
    }

    private Object loginByPassword(Call c) throws ApiError {
        String mobile = c.required("mobile");
        String passwd = c.required("passwd");
        BackendState.User user = state.userByMobile(mobile);
        if (user == null) throw new ApiError(BAD_LOGIN, "该手机号未注册");
        if (user.passwdMd5 == null) throw new ApiError(BAD_LOGIN, "未设置密码，请使用验证码登录");
        if (!user.passwdMd5.equalsIgnoreCase(passwd)) throw new ApiError(BAD_LOGIN, "手机号或密码错误");
        return loginResult(user);
    }

    /** SMS login; an unknown mobile is registered as a new user (nothing bought, profile empty). */
    private Object loginBySms(Call c) throws ApiError {
        String mobile = c.required("mobile");
        String code = c.required("code");
        if (!state.checkSmsCode(mobile, code)) throw new ApiError(BAD_SMS_CODE, "验证码错误或已过期");
        BackendState.User user = state.userByMobile(mobile);
        if (user == null) user = state.addUser(mobile, null);
        return loginResult(user);
    }

    private Object loginByOauth(Call c) throws ApiError {
        int type = c.requiredInt("type");
        String openId = c.required("openId");
        BackendState.User user = state.userByOauth(type, openId);
        if (user == null) throw new ApiError(BIND_MOBILE_NEEDED, "请先绑定手机号");
        return loginResult(user);
    }

    /** Binds a third-party account to a mobile checked by SMS code (registering the mobile if new). */
    private Object registerByOauth(Call c) throws ApiError {
        int type = c.requiredInt("type");
        String openId = c.required("openId");
        String mobile = c.required("mobile");
        String code = c.required("code");
        if (!state.checkSmsCode(mobile, code)) throw new ApiError(BAD_SMS_CODE, "验证码错误或已过期");
        BackendState.User user = state.userByMobile(mobile);
        if (user == null) user = state.addUser(mobile, null);
        state.bindOauth(user.id, type, openId, c.param("name"));
        return loginResult(user);
    }

    /** POST users/apply: the platform sends the user an invite code by SMS. */
    private Object applyInviteCode(Call c) throws ApiError {
        BackendState.User user = c.user();
        state.issueInviteCode(user.mobile);
        return new Reply("邀请码已通过短信发送至 " + masked(user.mobile), null);
    }

    private Object registerWithInvite(Call c) throws ApiError {
        BackendState.User user = c.user();
        String code = c.path("inviteCode").trim().toUpperCase();
        if (state.useInviteCode(user.id, code) == null) throw new ApiError(BAD_INVITE_CODE, "邀请码无效");
        return null;
    }

    /** Stores the posted profile fields; isReal=1 only after a real-person verification. */
    private Object updateProfile(Call c) throws ApiError {
        BackendState.User user = c.user();
        if ("1".equals(c.param("isReal")) && user.verifyToken == null) {
            throw new ApiError(NOT_VERIFIED, "请先完成实人认证");
        }
        for (Map.Entry<String, String> e : c.params.entrySet()) {
            if (!SERVER_FIELDS.contains(e.getKey())) user.profile.put(e.getKey(), e.getValue());
        }
        return null;
    }

    private Object setPassword(Call c) throws ApiError {
        BackendState.User user = c.user();
        user.passwdMd5 = c.required("passwd");
        return null;
    }

    /** Reset by SMS code (no login needed). */
    private Object updatePassword(Call c) throws ApiError {
        String mobile = c.required("mobile");
        String code = c.required("code");
        String passwd = c.required("passwd");
        BackendState.User user = state.userByMobile(mobile);
        if (user == null) throw new ApiError(BAD_LOGIN, "该手机号未注册");
        if (!state.checkSmsCode(mobile, code)) throw new ApiError(BAD_SMS_CODE, "验证码错误或已过期");
        user.passwdMd5 = passwd;
        return null;
    }

    /** Real-person verification: takes the face photo's URL, answers the ticket the identity SDK runs with. */
    private Object verifyToken(Call c) throws ApiError {
        BackendState.User user = c.user();
        user.verifyImage = c.required("imgUrl");
        user.verifyToken = state.randomHex(16);
        return user.verifyToken;
    }

    /** Whether the user went through verification (a ticket was issued for a face photo). */
    private Object verifyResult(Call c) throws ApiError {
        c.user();
        BackendState.User user = state.user(c.path("userId"));
        return user != null && user.verifyToken != null;
    }

    private Object logout(Call c) throws ApiError {
        c.user();
        state.closeSession(c.token);
        return null;
    }

    private static String masked(String mobile) {
        return mobile.length() < 7 ? mobile : mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    // ------------------------------------------------------------------ HTTP

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String rawPath = exchange.getRequestURI().getRawPath();
        String relative = rawPath.startsWith("/api/") ? rawPath.substring(5) : rawPath;
        int status = 200;
        Map<String, Object> envelope;
        try {
            Call call = new Call();
            Route route = match(method, relative, call);
            if (route == null) {
                status = 404;
                envelope = Json.obj("code", 404, "message", "no such path: " + method + " " + rawPath, "data", null);
            } else {
                readParams(exchange, call);
                call.token = authToken(exchange.getRequestHeaders().get("Cookie"));
                Object result;
                synchronized (state) {
                    result = route.action.run(call);
                }
                if (result instanceof Reply reply) {
                    envelope = Json.obj("code", OK, "message", reply.message(), "data", reply.data());
                } else {
                    envelope = Json.obj("code", OK, "message", "success", "data", result);
                }
            }
        } catch (ApiError e) {
            envelope = Json.obj("code", e.code, "message", e.getMessage(), "data", null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            envelope = Json.obj("code", 5001, "message", "服务器错误：" + e, "data", null);
        }
        System.out.println("[backend] " + method + " " + rawPath + " -> " + envelope.get("code"));
        byte[] body = Json.write(envelope).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Route match(String method, String relative, Call call) {
        String[] parts = relative.split("/");
        for (Route route : routes) {
            if (!route.method.equals(method) || route.parts.length != parts.length) continue;
            Map<String, String> vars = new HashMap<>();
            boolean ok = true;
            for (int i = 0; i < parts.length && ok; i++) {
                String p = route.parts[i];
                if (p.startsWith("{") && p.endsWith("}")) {
                    vars.put(p.substring(1, p.length() - 1), decode(parts[i]));
                } else {
                    ok = p.equals(parts[i]);
                }
            }
            if (ok) {
                call.path.putAll(vars);
                return route;
            }
        }
        return null;
    }

    /** Query string, then a form (x-www-form-urlencoded) or JSON object body. */
    private static void readParams(HttpExchange exchange, Call call) throws IOException {
        parseForm(exchange.getRequestURI().getRawQuery(), call.params);
        byte[] bytes = exchange.getRequestBody().readAllBytes();
        if (bytes.length == 0) return;
        String body = new String(bytes, StandardCharsets.UTF_8);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/json")) {
            if (Json.read(body) instanceof Map<?, ?> map) {
                for (Map.Entry<?, ?> e : map.entrySet()) {
                    call.params.put(String.valueOf(e.getKey()), e.getValue() == null ? null : String.valueOf(e.getValue()));
                }
            }
        } else {
            parseForm(body, call.params);
        }
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            if (eq < 0) into.put(decode(pair), "");
            else into.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** The value of X-Auth-Token in the Cookie header(s), or null. */
    private static String authToken(List<String> cookieHeaders) {
        if (cookieHeaders == null) return null;
        for (String header : cookieHeaders) {
            for (String cookie : header.split(";")) {
                String c = cookie.trim();
                if (c.startsWith("X-Auth-Token=")) return c.substring("X-Auth-Token=".length());
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ issue 12: user profile, visitors, blacklist, album, tasks

    /** Gift sent without enough flowers: PxPayHandler opens the flower recharge. */
    static final int FLOWERS_SHORT_12 = 2005;

    private BackendState.User target12(Call c, String name) throws ApiError {
        BackendState.User target = state.user(c.path(name));
        if (target == null) throw new ApiError(BAD_PARAMETER, "用户不存在");
        return target;
    }

    /** UserDetail: the user with the viewer's follow flags, counts, album, unlock and block state. */
    private Object userDetail(Call c) throws ApiError {
        BackendState.User viewer = c.user();
        BackendState.User target = target12(c, "userId");
        Map<String, Object> user = userJson(target);
        user.put("isFollow", state.follows12(viewer.id, target.id));
        user.put("isFollowed", state.follows12(target.id, viewer.id));
        List<Object> photos = new ArrayList<>();
        for (BackendState.Photo p : state.album12(target.id)) photos.add(photoJson(p));
        return Json.obj("user", user,
                "follower", state.fansCount(target.id),
                "following", state.followingCount(target.id),
                "partyCount", "0",
                "activity", 0,
                "photo", photos,
                "showUserId", target.id,
                "albumUnlock", viewer.id.equals(target.id) || state.unlockedUsers(viewer.id).contains(target.id),
                "isBlock", state.blocked12(viewer.id, target.id) || state.blocked12(target.id, viewer.id));
    }

    /** Records that the caller opened the user's profile (one's own does not count). */
    private Object visitUser(Call c) throws ApiError {
        BackendState.User viewer = c.user();
        BackendState.User target = target12(c, "userId");
        if (!viewer.id.equals(target.id)) state.addVisit12(viewer.id, target.id);
        return null;
    }

    /** isFllow=1 follows, 0 unfollows. */
    private Object followUser12(Call c) throws ApiError {
        BackendState.User user = c.user();
        BackendState.User target = target12(c, "userId");
        if (target.id.equals(user.id)) throw new ApiError(SHOW_TOAST, "不能关注自己");
        if (c.requiredInt("isFllow") == 1) state.follow(user.id, target.id);
        else state.unfollow12(user.id, target.id);
        return null;
    }

    /** content: the picked tags joined with ","; the caller's rating replaces an earlier one. */
    private Object rateUser(Call c) throws ApiError {
        BackendState.User user = c.user();
        BackendState.User target = target12(c, "userId");
        if (target.id.equals(user.id)) throw new ApiError(SHOW_TOAST, "不能评价自己");
        String content = c.required("content");
        state.rate12(user.id, target.id, List.of(content.split(",")));
        return null;
    }

    /** Sends a gift from the sender's flowers; none are held until test code gives some. */
    private Object sendGift12(Call c) throws ApiError {
        BackendState.User user = c.user();
        BackendState.User target = target12(c, "toId");
        int giftId;
        try {
            giftId = Integer.parseInt(c.path("giftId"));
        } catch (NumberFormatException e) {
            throw new ApiError(BAD_PARAMETER, "参数错误 giftId");
        }
        Integer price = BackendState.GIFT_PRICES_12.get(giftId);
        if (price == null) throw new ApiError(BAD_PARAMETER, "礼物不存在");
        if (target.id.equals(user.id)) throw new ApiError(SHOW_TOAST, "不能给自己送礼物");
        if (!state.sendGift12(user.id, target.id, giftId)) throw new ApiError(FLOWERS_SHORT_12, "花朵不足，请先充值");
        return "success";
    }

    private Object blockUser12(Call c, boolean block) throws ApiError {
        BackendState.User user = c.user();
        BackendState.User target = target12(c, "userId");
        if (target.id.equals(user.id)) throw new ApiError(SHOW_TOAST, "不能拉黑自己");
        state.block12(user.id, target.id, block);
        return null;
    }

    private Object blacklist(Call c) throws ApiError {
        BackendState.User user = c.user();
        List<Object> all = new ArrayList<>();
        for (String id : state.blacklist12(user.id)) all.add(userJson(state.user(id)));
        return page12(c, all);
    }

    /** allCount: users who visited; nearyCount: those of them whose last reported city is the user's. */
    private Object visitorsSummary(BackendState.User user) {
        int all = 0;
        int near = 0;
        for (BackendState.Visit v : state.visitors12(user.id)) {
            all++;
            String city = state.user(v.visitorId()).city();
            if (city != null && city.equals(user.city())) near++;
        }
        return Json.obj("allCount", all, "nearyCount", near);
    }

    /** VisitorRecord pages: each visitor once, latest visit first. */
    private Object visitHistory(Call c) throws ApiError {
        BackendState.User user = c.user();
        List<Object> all = new ArrayList<>();
        for (BackendState.Visit v : state.visitors12(user.id)) {
            all.add(Json.obj("user", userJson(state.user(v.visitorId())), "createTime", v.time()));
        }
        return page12(c, all);
    }

    /** Page "page" (from 1) of PAGE_SIZE_12 items; no page parameter gives the first. */
    private List<Object> page12(Call c, List<Object> all) throws ApiError {
        int page = c.param("page") == null ? 1 : Math.max(1, c.requiredInt("page"));
        int from = Math.min(all.size(), (page - 1) * BackendState.PAGE_SIZE_12);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + BackendState.PAGE_SIZE_12)));
    }

    private Object photoJson(BackendState.Photo p) {
        return Json.obj("id", p.id(), "imgUrl", p.imgUrl(), "type", p.type(), "price", p.price(),
                "isBurn", false, "isUnlock", p.type() != BackendState.PHOTO_PAID);
    }

    /** AlbumInfo: {"album": photos, oldest first}. */
    private Object album(Call c) throws ApiError {
        c.user();
        BackendState.User owner = target12(c, "userId");
        List<Object> photos = new ArrayList<>();
        for (BackendState.Photo p : state.album12(owner.id)) photos.add(photoJson(p));
        return Json.obj("album", photos);
    }

    /** photoUrl: one or more URLs joined with ","; type 0 normal, 1 paid (price > 0), 2 burn after reading. */
    private Object uploadPhotos(Call c) throws ApiError {
        BackendState.User user = c.user();
        String urls = c.required("photoUrl");
        int type = c.requiredInt("type");
        int price = c.param("price") == null ? 0 : c.requiredInt("price");
        if (type < BackendState.PHOTO_NORMAL || type > BackendState.PHOTO_BURN) throw new ApiError(BAD_PARAMETER, "参数错误 type");
        if (type == BackendState.PHOTO_PAID && price <= 0) throw new ApiError(BAD_PARAMETER, "请设置红包照片的价格");
        for (String url : urls.split(",")) {
            if (!url.isBlank()) state.addPhoto12(user.id, url.trim(), type, type == BackendState.PHOTO_PAID ? price : 0);
        }
        return null;
    }

    private Object deletePhoto(Call c) throws ApiError {
        BackendState.User user = c.user();
        long id;
        try {
            id = Long.parseLong(c.path("photoId"));
        } catch (NumberFormatException e) {
            throw new ApiError(BAD_PARAMETER, "参数错误 photoId");
        }
        if (!state.deletePhoto12(user.id, id)) throw new ApiError(SHOW_TOAST, "照片不存在");
        return null;
    }

    /** TaskItem list: status 0 to do, 1 done with a reward to claim, 2 claimed. */
    private Object tasks(BackendState.User user) {
        List<Object> list = new ArrayList<>();
        for (Map.Entry<Long, String> t : BackendState.TASKS_12.entrySet()) {
            list.add(Json.obj("id", t.getKey(), "name", t.getValue(), "status", state.taskStatus12(user.id, t.getKey())));
        }
        return list;
    }

    private long taskId12(Call c) throws ApiError {
        long id;
        try {
            id = Long.parseLong(c.required("taskId").trim());
        } catch (NumberFormatException e) {
            throw new ApiError(BAD_PARAMETER, "参数错误 taskId");
        }
        if (!BackendState.TASKS_12.containsKey(id)) throw new ApiError(BAD_PARAMETER, "任务不存在");
        return id;
    }

    /** The app reports a task it saw done (turning on notifications). */
    private Object finishTask(Call c) throws ApiError {
        BackendState.User user = c.user();
        state.finishTask12(user.id, taskId12(c));
        return null;
    }

    /** Claims a done task's reward (flowers); a task not done, or claimed already, is refused. */
    private Object taskAward(Call c) throws ApiError {
        BackendState.User user = c.user();
        long id = taskId12(c);
        int status = state.taskStatus12(user.id, id);
        if (status == 0) throw new ApiError(SHOW_TOAST, "任务还未完成");
        if (status == 2) throw new ApiError(SHOW_TOAST, "奖励已领取");
        state.claimTask12(user.id, id);
        return null;
    }

    /** A date column: "1995-05-05" or "1995/05/05 08:00:00" as posted, answered as "1995-05-05 08:00:00". */
    private static String dateTime12(String posted) {
        if (posted.length() < 10) return posted;
        String time = posted.length() > 11 ? posted.substring(11) : "00:00:00";
        return posted.substring(0, 10).replace('/', '-') + " " + time;
    }
}
