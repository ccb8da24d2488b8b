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

        // issue 6: moments, comments, topics, gifts on moments, search
        add("GET", "activity/detail/{activityId}", this::momentDetail);
        add("POST", "activity/delete/{activityId}", this::deleteMoment);
        add("POST", "activity/like/{activityId}", c -> likeMoment(c, true));
        add("POST", "activity/unlike/{activityId}", c -> likeMoment(c, false));
        add("GET", "activity/list", this::listMoments);
        add("GET", "activity/list/fllow", this::followedMoments);
        add("GET", "activity/list/user/{userId}", this::userMoments);
        add("GET", "activity/comment/root/{parentId}", this::momentComments);
        add("GET", "activity/comment/sub/{parentId}", this::momentComments);
        add("POST", "activity/comment/{parentId}", this::commentMoment);
        add("POST", "activity/publish", this::publishMoment);
        add("GET", "activity/search", c -> searchExtraInfo());
        add("GET", "rewards/getCharts/{activityId}", this::giftRanking);
        add("POST", "rewards/sendByActivity", this::sendGiftByActivity);
        add("POST", "users/fllow/{userId}", this::followUser);
        add("POST", "discover/block/{userId}", this::blockUser);
        add("GET", "users/search", this::searchUsers);
        add("GET", "label/list", this::hotTopics);
        add("GET", "label/getLatestLabel", c -> latestTopics());
        add("POST", "label/create", this::createTopic);
        add("GET", "label/detail/{topicId}", this::topicDetail);
        add("GET", "label/get/{topicId}", this::topicMoments);
        add("GET", "label/search", this::searchTopics);
        add("GET", "label/search/activity", this::searchTopicMoments);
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

    // ------------------------------------------------------------------ issue 6: moments, comments, topics, gifts, search

    static final int PAGE_SIZE = 10;
    /** PxPayHandler: not enough flowers, the app opens the flower top-up. */
    static final int FLOWERS_SHORT = 2005;

    /** The user as others see them in moments, comments and search (no mobile). */
    private Map<String, Object> publicUserJson(BackendState.User user, BackendState.User viewer) {
        Map<String, Object> json = Json.obj("id", user.id, "isVip", user.vipLevel > 0 ? 1 : 0, "vipLevel", user.vipLevel,
                "isReal", 0, "isFollow", viewer != null && state.isFollowing(viewer.id, user.id),
                "isFollowed", viewer != null && state.isFollowing(user.id, viewer.id));
        for (String key : List.of("nickName", "headUrl", "gender", "birthday", "city", "description", "profession")) {
            String value = user.profile.get(key);
            if (value != null) json.put(key, NUMERIC_FIELDS.contains(key) ? number(value) : value);
        }
        return json;
    }

    private BackendState.User viewer(Call c) {
        String userId = state.userIdForToken(c.token);
        return userId == null ? null : state.user(userId);
    }

    private Map<String, Object> topicJson(BackendState.Topic t) {
        return Json.obj("id", t.id(), "label", t.label(), "description", t.description(), "headUrl", t.headUrl(),
                "backgroundUrl", t.backgroundUrl(), "activityCount", state.topicMomentCount(t.id()));
    }

    private Map<String, Object> momentJson(BackendState.Moment m, BackendState.User viewer) {
        Map<String, Object> json = Json.obj("id", m.id(), "userId", m.userId());
        json.putAll(m.fields);
        json.remove("labels");
        List<Object> labels = new ArrayList<>();
        for (String id : m.topicIds()) labels.add(topicJson(state.topic(id)));
        json.put("labels", labels);
        json.put("imgUrl", m.field("imgUrls"));
        json.remove("imgUrls");
        json.put("user", publicUserJson(state.user(m.userId()), viewer));
        json.put("createTime", m.createTime);
        json.put("likeCount", m.likeCount());
        json.put("commentCount", state.commentCount(m.id()));
        json.put("isLike", viewer != null && m.likes.contains(viewer.id));
        json.put("isFllow", viewer != null && state.isFollowing(viewer.id, m.userId()));
        json.put("isDeleted", m.deleted());
        return json;
    }

    /** A page (from 1) of the list. */
    private static <T> List<T> page(List<T> list, Call c) {
        int page = 1;
        try {
            if (c.param("page") != null) page = Math.max(1, Integer.parseInt(c.param("page").trim()));
        } catch (NumberFormatException e) {
            page = 1;
        }
        int from = Math.min(list.size(), (page - 1) * PAGE_SIZE);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + PAGE_SIZE)));
    }

    private List<Object> momentsJson(List<BackendState.Moment> list, Call c) {
        BackendState.User viewer = viewer(c);
        List<Object> json = new ArrayList<>();
        for (BackendState.Moment m : page(list, c)) json.add(momentJson(m, viewer));
        return json;
    }

    /** Moments the viewer may see: not deleted, not by a user the viewer blocked. */
    private List<BackendState.Moment> visibleMoments(Call c) {
        BackendState.User viewer = viewer(c);
        List<BackendState.Moment> list = new ArrayList<>();
        for (BackendState.Moment m : state.moments()) {
            if (viewer == null || !state.isBlocked(viewer.id, m.userId())) list.add(m);
        }
        return list;
    }

    private static boolean contains(String text, String word) {
        return text != null && text.toLowerCase().contains(word.toLowerCase());
    }

    /** Whether the moment's title, content or one of its topics holds the keyword. */
    private boolean matches(BackendState.Moment m, String word) {
        if (contains(m.field("title"), word) || contains(m.field("content"), word)) return true;
        for (String id : m.topicIds()) if (contains(state.topic(id).label(), word)) return true;
        return false;
    }

    private BackendState.Moment existingMoment(String id) throws ApiError {
        BackendState.Moment m = id == null ? null : state.moment(id);
        if (m == null) throw new ApiError(BAD_PARAMETER, "动态不存在");
        return m;
    }

    /** A deleted moment is answered with isDeleted set, so the app closes its screen. */
    private Object momentDetail(Call c) throws ApiError {
        c.user();
        return momentJson(existingMoment(c.path("activityId")), viewer(c));
    }

    private Object deleteMoment(Call c) throws ApiError {
        BackendState.User user = c.user();
        BackendState.Moment m = existingMoment(c.path("activityId"));
        if (!m.userId().equals(user.id)) throw new ApiError(SHOW_TOAST, "只能删除自己的动态");
        state.deleteMoment(m.id());
        return null;
    }

    private Object likeMoment(Call c, boolean like) throws ApiError {
        BackendState.User user = c.user();
        BackendState.Moment m = existingMoment(c.path("activityId"));
        if (m.deleted()) throw new ApiError(SHOW_TOAST, "动态已删除");
        state.setLike(m.id(), user.id, like);
        return null;
    }

    /** GET activity/list?keyWord=: every visible moment, or those matching the keyword. */
    private Object listMoments(Call c) throws ApiError {
        c.user();
        String word = c.param("keyWord");
        List<BackendState.Moment> list = new ArrayList<>();
        for (BackendState.Moment m : visibleMoments(c)) {
            if (word == null || word.isBlank() || matches(m, word.trim())) list.add(m);
        }
        return momentsJson(list, c);
    }

    private Object followedMoments(Call c) throws ApiError {
        BackendState.User user = c.user();
        String word = c.param("keyWord");
        List<BackendState.Moment> list = new ArrayList<>();
        for (BackendState.Moment m : visibleMoments(c)) {
            if (state.isFollowing(user.id, m.userId()) && (word == null || word.isBlank() || matches(m, word.trim()))) list.add(m);
        }
        return momentsJson(list, c);
    }

    private Object userMoments(Call c) throws ApiError {
        c.user();
        List<BackendState.Moment> list = new ArrayList<>();
        for (BackendState.Moment m : state.moments()) if (m.userId().equals(c.path("userId"))) list.add(m);
        return momentsJson(list, c);
    }

    private Map<String, Object> commentJson(BackendState.MomentComment comment, BackendState.User viewer) {
        return Json.obj("id", comment.id(), "user", publicUserJson(state.user(comment.userId()), viewer),
                "content", comment.content(), "createTime", comment.createTime(),
                "count", comment.parentCommentId() == null ? state.momentComments(comment.id()).size() : 0);
    }

    /** Root comments of a moment or the replies of a comment (same answer shape). */
    private Object momentComments(Call c) throws ApiError {
        c.user();
        String parentId = c.path("parentId");
        if (!state.isMomentComment(parentId)) existingMoment(parentId);
        BackendState.User viewer = viewer(c);
        List<Object> json = new ArrayList<>();
        for (BackendState.MomentComment comment : page(state.momentComments(parentId), c)) json.add(commentJson(comment, viewer));
        return json;
    }

    /** POST activity/comment/{parentId}: a comment on a moment, or a reply when parentId is a comment. */
    private Object commentMoment(Call c) throws ApiError {
        BackendState.User user = c.user();
        String parentId = c.path("parentId");
        String content = c.required("content");
        if (content.isBlank()) throw new ApiError(BAD_PARAMETER, "评论不能为空");
        if (!state.isMomentComment(parentId) && existingMoment(parentId).deleted()) throw new ApiError(SHOW_TOAST, "动态已删除");
        return commentJson(state.addMomentComment(parentId, user.id, content), user);
    }

    /** POST activity/publish: stores what is posted; a title and (for an image moment) images are required. */
    private Object publishMoment(Call c) throws ApiError {
        BackendState.User user = c.user();
        String title = c.required("title");
        if (title.isBlank()) throw new ApiError(BAD_PARAMETER, "标题不能为空");
        String images = c.param("imgUrls");
        if ((images == null || images.isBlank() || images.equals("[]")) && c.param("videoUrl") == null) {
            throw new ApiError(BAD_PARAMETER, "请添加照片");
        }
        return state.postMoment(user.id, c.params).id();
    }

    private Object searchExtraInfo() {
        String[] banner = state.searchBanner();
        return banner == null ? null : Json.obj("banner", banner[0], "url", banner[1]);
    }

    /** rewards/getCharts/{activityId}: senders of gifts on the moment, most flowers first. */
    private Object giftRanking(Call c) throws ApiError {
        BackendState.User viewer = c.user();
        existingMoment(c.path("activityId"));
        Map<String, Integer> amounts = new LinkedHashMap<>();
        for (BackendState.MomentGift g : state.momentGifts(c.path("activityId"))) amounts.merge(g.fromUserId(), g.price(), Integer::sum);
        List<Map.Entry<String, Integer>> entries = new ArrayList<>(amounts.entrySet());
        entries.sort((a, b) -> b.getValue() - a.getValue());
        List<Object> json = new ArrayList<>();
        for (Map.Entry<String, Integer> e : entries) {
            BackendState.User sender = state.user(e.getKey());
            json.add(Json.obj("userId", number(sender.id), "nickName", sender.profile.get("nickName"),
                    "headUrl", sender.profile.get("headUrl"), "gender", number(sender.profile.getOrDefault("gender", "0")),
                    "amount", e.getValue(), "isFollowed", state.isFollowing(viewer.id, sender.id) ? "1" : "0", "type", 0));
        }
        return json;
    }

    /** Pays the gift's price in flowers; code 2005 when the sender has too few. */
    private Object sendGiftByActivity(Call c) throws ApiError {
        BackendState.User user = c.user();
        BackendState.Moment m = existingMoment(c.required("activityId"));
        String toId = c.required("toId");
        int giftType = c.requiredInt("giftId");
        if (!BackendState.GIFT_PRICES.containsKey(giftType)) throw new ApiError(BAD_PARAMETER, "礼物不存在");
        if (!toId.equals(m.userId())) throw new ApiError(BAD_PARAMETER, "参数错误 toId");
        if (toId.equals(user.id)) throw new ApiError(SHOW_TOAST, "不能给自己送礼物");
        if (!state.sendMomentGift(m.id(), user.id, toId, giftType)) throw new ApiError(FLOWERS_SHORT, "花朵不足，请先充值");
        return "success";
    }

    /** isFllow=1 follows, 0 unfollows. */
    private Object followUser(Call c) throws ApiError {
        BackendState.User user = c.user();
        String target = c.path("userId");
        if (state.user(target) == null) throw new ApiError(BAD_PARAMETER, "用户不存在");
        if (target.equals(user.id)) throw new ApiError(SHOW_TOAST, "不能关注自己");
        if ("0".equals(c.param("isFllow"))) state.unfollow(user.id, target);
        else state.follow(user.id, target);
        return null;
    }

    private Object blockUser(Call c) throws ApiError {
        BackendState.User user = c.user();
        String target = c.path("userId");
        if (state.user(target) == null) throw new ApiError(BAD_PARAMETER, "用户不存在");
        state.block(user.id, target);
        return null;
    }

    /** Users whose nickname holds the keyword (not the searcher). */
    private Object searchUsers(Call c) throws ApiError {
        BackendState.User viewer = c.user();
        String word = c.param("keyWord");
        List<BackendState.User> found = new ArrayList<>();
        for (BackendState.User u : state.users()) {
            if (!u.id.equals(viewer.id) && word != null && !word.isBlank() && contains(u.profile.get("nickName"), word.trim())) found.add(u);
        }
        List<Object> json = new ArrayList<>();
        for (BackendState.User u : page(found, c)) json.add(publicUserJson(u, viewer));
        return json;
    }

    private List<Object> topicsJson(List<BackendState.Topic> list, Call c) {
        List<Object> json = new ArrayList<>();
        for (BackendState.Topic t : c == null ? list : page(list, c)) json.add(topicJson(t));
        return json;
    }

    /** Hot topics: most moments first. */
    private Object hotTopics(Call c) {
        List<BackendState.Topic> list = state.topics();
        list.sort((a, b) -> state.topicMomentCount(b.id()) - state.topicMomentCount(a.id()));
        return topicsJson(list, c);
    }

    /** The newest topics (one page). */
    private Object latestTopics() {
        List<BackendState.Topic> list = state.topics();
        list.sort((a, b) -> Long.compare(b.createdAt(), a.createdAt()));
        return topicsJson(list.subList(0, Math.min(PAGE_SIZE, list.size())), null);
    }

    /** label = "#name#"; an existing label answers the stored topic. */
    private Object createTopic(Call c) throws ApiError {
        c.user();
        String label = c.required("label").trim();
        if (!label.matches("#[^#\\s]+#")) throw new ApiError(BAD_PARAMETER, "话题名称不正确");
        return topicJson(state.addTopic(label, null));
    }

    private BackendState.Topic existingTopic(String id) throws ApiError {
        BackendState.Topic t = id == null ? null : state.topic(id);
        if (t == null) throw new ApiError(BAD_PARAMETER, "话题不存在");
        return t;
    }

    private Object topicDetail(Call c) throws ApiError {
        return topicJson(existingTopic(c.path("topicId")));
    }

    private Object topicMoments(Call c) throws ApiError {
        BackendState.Topic t = existingTopic(c.path("topicId"));
        List<BackendState.Moment> list = new ArrayList<>();
        for (BackendState.Moment m : visibleMoments(c)) if (m.topicIds().contains(t.id())) list.add(m);
        return momentsJson(list, c);
    }

    private Object searchTopics(Call c) {
        String word = c.param("keyWord");
        List<BackendState.Topic> list = new ArrayList<>();
        for (BackendState.Topic t : state.topics()) {
            if (word != null && !word.isBlank() && contains(t.label(), word.trim())) list.add(t);
        }
        return topicsJson(list, c);
    }

    /** Moments carrying a topic whose label holds the keyword. */
    private Object searchTopicMoments(Call c) {
        String word = c.param("keyWord");
        List<BackendState.Moment> list = new ArrayList<>();
        if (word != null && !word.isBlank()) {
            for (BackendState.Moment m : visibleMoments(c)) {
                for (String id : m.topicIds()) {
                    if (contains(state.topic(id).label(), word.trim())) {
                        list.add(m);
                        break;
                    }
                }
            }
        }
        return momentsJson(list, c);
    }
}
