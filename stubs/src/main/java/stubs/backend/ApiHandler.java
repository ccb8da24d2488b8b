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

        // issue 5: home feeds, find tab, dates and their comments, block house, follow/block/report a user
        add("GET", "users/notify/count", c -> notifyCount(c.user()));
        add("GET", "home/banner", c -> banners());
        add("GET", "activity/list", c -> moments(c, null));
        add("GET", "activity/list/fllow", c -> moments(c, state.following(c.user().id)));
        add("POST", "activity/like/{activityId}", c -> likeMoment(c, true));
        add("POST", "activity/unlike/{activityId}", c -> likeMoment(c, false));
        add("GET", "discover/around/{center}", this::around);
        add("GET", "dark/list", c -> darkList());
        add("GET", "party/list", this::dateList);
        add("GET", "party/list/my", this::myDates);
        add("GET", "party/detail/{partyId}", c -> dateJson(date(c.path("partyId")), c.user()));
        add("POST", "party/publish", this::publishDate);
        add("POST", "party/like/{partyId}", c -> likeDate(c, true));
        add("POST", "party/unlike/{partyId}", c -> likeDate(c, false));
        add("POST", "party/delete/{partyId}", this::deleteDate);
        add("GET", "party/comment/root/{partyId}", c -> page(c, state.dateComments(date(c.path("partyId")).id, null), this::commentJson));
        add("GET", "party/comment/sub/{parentId}", this::subComments);
        add("POST", "party/comment/{partyId}", this::commentDate);
        add("POST", "party/reply/{commentId}", this::replyComment);
        add("POST", "users/fllow/{userId}", this::followUser);
        add("POST", "discover/block/{userId}", this::blockUser);
        add("POST", "discover/reprot/{userId}", this::reportUser);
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

    // ------------------------------------------------------------------ issue 5: home feeds, find tab, dates, block house, reports

    /**
     * A user as lists show the author of a moment, date or comment: the screens read birthday as the server's datetime
     * ("yyyy-MM-dd HH:mm:ss"), users/profile stores the day the app sends.
     */
    private Map<String, Object> authorJson(BackendState.User user) {
        Map<String, Object> json = userJson(user);
        if (json.get("birthday") instanceof String day && day.length() == 10) json.put("birthday", day + " 00:00:00");
        return json;
    }

    /** MsgCountInfo: unread comments and likes that others gave the user's posts (rates and gifts join with their paths). */
    private Object notifyCount(BackendState.User user) {
        int[] n = state.notices(user.id);
        return Json.obj("commentCount", n[0], "likeCount", n[1], "rateCount", 0, "rewardCount", 0);
    }

    private Object banners() {
        List<Object> list = new ArrayList<>();
        for (BackendState.Banner b : state.banners()) {
            list.add(Json.obj("type", b.type(), "imgUrl", b.imgUrl(), "targetId", b.targetId(), "adUrl", b.adUrl()));
        }
        return list;
    }

    /** The page ("page", from 1) of the list, each item written by json. */
    private <T> List<Object> page(Call c, List<T> all, java.util.function.Function<T, Object> json) throws ApiError {
        int page = c.param("page") == null ? 1 : Math.max(1, c.requiredInt("page"));
        List<Object> out = new ArrayList<>();
        for (int i = (page - 1) * BackendState.PAGE_SIZE; i < Math.min(all.size(), page * BackendState.PAGE_SIZE); i++) {
            out.add(json.apply(all.get(i)));
        }
        return out;
    }

    /** Moments of everybody (authors null) or of the followed users, newest first, without the viewer's blacklist. */
    private Object moments(Call c, Set<String> authors) throws ApiError {
        BackendState.User viewer = c.user();
        Set<String> blocked = state.blockedBy(viewer.id);
        List<BackendState.Moment> list = new ArrayList<>();
        for (BackendState.Moment m : state.moments(authors, c.param("keyWord"))) {
            if (!blocked.contains(m.userId)) list.add(m);
        }
        Set<String> following = state.following(viewer.id);
        return page(c, list, m -> Json.obj("id", m.id, "userId", m.userId, "user", authorJson(state.user(m.userId)),
                "title", m.title, "content", m.content, "imgUrl", m.imgUrl, "videoUrl", m.videoUrl, "videoCoverUrl", m.videoCoverUrl,
                "createTime", m.createTime,
                "likeCount", m.likes.size(), "commentCount", 0, "isLike", m.likes.contains(viewer.id),
                "isFllow", following.contains(m.userId)));
    }

    private Object likeMoment(Call c, boolean like) throws ApiError {
        BackendState.User user = c.user();
        BackendState.Moment moment = state.moment(c.path("activityId"));
        if (moment == null || moment.deleted) throw new ApiError(SHOW_TOAST, "动态不存在或已删除");
        state.likeMoment(user.id, moment, like);
        return null;
    }

    /**
     * GET discover/around/{lat,lng}?page&gender[&city][&cityName]: users of the gender, in the city when one is given
     * (the city they located in or set), nearest first when both positions are known; never the viewer or whom the
     * viewer blacklisted.
     */
    private Object around(Call c) throws ApiError {
        BackendState.User viewer = c.user();
        String[] center = c.path("center").split(",");
        double lat;
        double lng;
        try {
            lat = Double.parseDouble(center[0]);
            lng = Double.parseDouble(center[1]);
        } catch (RuntimeException e) {
            throw new ApiError(BAD_PARAMETER, "参数错误 center");
        }
        String gender = c.required("gender");
        String city = c.param("city");
        Set<String> blocked = state.blockedBy(viewer.id);
        List<BackendState.User> found = new ArrayList<>();
        for (BackendState.User u : state.users()) {
            if (u.id.equals(viewer.id) || blocked.contains(u.id) || !gender.equals(u.profile.get("gender"))) continue;
            if (city != null && !city.equals(cityOf(u))) continue;
            found.add(u);
        }
        boolean located = lat != 0 || lng != 0;
        if (located) found.sort(java.util.Comparator.comparingDouble(u -> distance(lat, lng, u)));
        return page(c, found, u -> {
            Map<String, Object> json = authorJson(u);
            json.put("city", cityOf(u));
            json.put("distance", located && (u.latitude != 0 || u.longitude != 0) ? distance(lat, lng, u) : null);
            json.put("photos", new ArrayList<>());
            return json;
        });
    }

    private static String cityOf(BackendState.User u) {
        return u.city != null ? u.city : u.profile.get("city");
    }

    /** Metres between the point and the user's last position (haversine). */
    private static double distance(double lat, double lng, BackendState.User u) {
        double p1 = Math.toRadians(lat);
        double p2 = Math.toRadians(u.latitude);
        double dp = p2 - p1;
        double dl = Math.toRadians(u.longitude - lng);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return Math.round(6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }

    private Object darkList() {
        List<Object> list = new ArrayList<>();
        for (BackendState.DarkItem item : state.darkList()) {
            BackendState.User u = state.user(item.userId());
            list.add(Json.obj("userName", u == null ? item.userId() : u.profile.getOrDefault("nickName", u.id), "type", item.type()));
        }
        return list;
    }

    private BackendState.DatePost date(String id) throws ApiError {
        BackendState.DatePost date = state.date(id);
        if (date == null || date.deleted) throw new ApiError(SHOW_TOAST, "约会不存在或已删除");
        return date;
    }

    private Map<String, Object> dateJson(BackendState.DatePost d, BackendState.User viewer) {
        return Json.obj("id", d.id, "user", authorJson(state.user(d.userId)), "theme", d.theme, "dateType", d.dateType,
                "dateDay", d.dateDay, "location", d.location, "imgUrl", d.imgUrl, "likeCount", d.likes.size(),
                "commentCount", state.rootCommentCount(d.id), "isLike", d.likes.contains(viewer.id), "isDeleted", d.deleted);
    }

    /** GET party/list?page[&keyWord]: everybody's dates, newest first, the keyword matched against theme and city. */
    private Object dateList(Call c) throws ApiError {
        BackendState.User viewer = c.user();
        String keyword = c.param("keyWord");
        Set<String> blocked = state.blockedBy(viewer.id);
        List<BackendState.DatePost> list = new ArrayList<>();
        for (BackendState.User u : state.users()) {
            if (blocked.contains(u.id)) continue;
            for (BackendState.DatePost d : state.datesOf(u.id)) {
                if (keyword == null || keyword.isEmpty() || d.theme.contains(keyword) || String.valueOf(d.location).contains(keyword)) list.add(d);
            }
        }
        list.sort((a, b) -> Integer.parseInt(b.id) - Integer.parseInt(a.id));
        return page(c, list, d -> dateJson(d, viewer));
    }

    private Object myDates(Call c) throws ApiError {
        BackendState.User user = c.user();
        return page(c, state.datesOf(user.id), d -> dateJson(d, user));
    }

    /** POST party/publish: theme, dateType and location are required; dateDay and imgUrl optional. */
    private Object publishDate(Call c) throws ApiError {
        BackendState.User user = c.user();
        BackendState.DatePost date = state.addDate(user.id, c.required("theme"), c.required("dateType"), c.param("dateDay"),
                c.required("location"), c.param("imgUrl"));
        return date.id;
    }

    private Object likeDate(Call c, boolean like) throws ApiError {
        BackendState.User user = c.user();
        state.likeDate(user.id, date(c.path("partyId")), like);
        return null;
    }

    private Object deleteDate(Call c) throws ApiError {
        BackendState.User user = c.user();
        BackendState.DatePost date = date(c.path("partyId"));
        if (!date.userId.equals(user.id)) throw new ApiError(SHOW_TOAST, "只能删除自己的约会");
        date.deleted = true;
        return null;
    }

    private Map<String, Object> commentJson(BackendState.DateComment comment) {
        return Json.obj("id", comment.id(), "user", authorJson(state.user(comment.userId())), "content", comment.content(),
                "createTime", comment.createTime(), "count", state.dateComments(comment.dateId(), comment.id()).size());
    }

    private BackendState.DateComment comment(String id) throws ApiError {
        BackendState.DateComment comment = state.dateComment(id);
        if (comment == null) throw new ApiError(SHOW_TOAST, "评论不存在");
        return comment;
    }

    private Object subComments(Call c) throws ApiError {
        c.user();
        BackendState.DateComment parent = comment(c.path("parentId"));
        return page(c, state.dateComments(parent.dateId(), parent.id()), this::commentJson);
    }

    private Object commentDate(Call c) throws ApiError {
        BackendState.User user = c.user();
        BackendState.DatePost date = date(c.path("partyId"));
        return commentJson(state.addDateComment(user.id, date.id, null, c.required("content")));
    }

    private Object replyComment(Call c) throws ApiError {
        BackendState.User user = c.user();
        BackendState.DateComment parent = comment(c.path("commentId"));
        date(parent.dateId());
        return commentJson(state.addDateComment(user.id, parent.dateId(), parent, c.required("content")));
    }

    /** POST users/fllow/{userId} isFllow=1 follows, 0 unfollows. */
    private Object followUser(Call c) throws ApiError {
        BackendState.User user = c.user();
        String target = c.path("userId");
        if (state.user(target) == null) throw new ApiError(SHOW_TOAST, "用户不存在");
        if (c.requiredInt("isFllow") == 1) state.follow(user.id, target);
        else state.unfollow(user.id, target);
        return null;
    }

    /** POST discover/block/{userId} type: the user goes on the caller's blacklist. */
    private Object blockUser(Call c) throws ApiError {
        BackendState.User user = c.user();
        c.requiredInt("type");
        String target = c.path("userId");
        if (state.user(target) == null) throw new ApiError(SHOW_TOAST, "用户不存在");
        state.block(user.id, target);
        return null;
    }

    /** POST discover/reprot/{userId} type (reason index), imgs, [content]: stored for the platform to decide. */
    private Object reportUser(Call c) throws ApiError {
        BackendState.User user = c.user();
        String target = c.path("userId");
        if (state.user(target) == null) throw new ApiError(SHOW_TOAST, "用户不存在");
        state.addReport(new BackendState.Report(user.id, target, c.required("type"), c.param("content"), c.param("imgs")));
        return new Reply("举报成功", null);
    }
}
