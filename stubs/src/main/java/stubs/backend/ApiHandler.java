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
        // Start-up.
        add("GET", "open/ad", c -> openAd());
        add("GET", "home/version", c -> version());
        add("GET", "task/get/signday", c -> signInfo(c.user()));
        add("POST", "task/sign/award", c -> signIn(c.user()));
        add("GET", "users/info", c -> loginUserInfo(c.user()));
        add("POST", "users/locate/{longitude}/{latitude}", this::locate);
        add("GET", "unlock/users", c -> unlockedUsers(c.user()));
        add("GET", "city/tree", c -> districts(state.districts()));

        // Login and sign-up.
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

        // Moments, comments, topics, search (and gifts on moments)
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
        add("GET", "users/search", this::searchUsers);
        add("GET", "label/list", this::hotTopics);
        add("GET", "label/getLatestLabel", c -> latestTopics());
        add("POST", "label/create", this::createTopic);
        add("GET", "label/detail/{topicId}", this::topicDetail);
        add("GET", "label/get/{topicId}", this::topicMoments);
        add("GET", "label/search", this::searchTopics);
        add("GET", "label/search/activity", this::searchTopicMoments);

        // User profile, follows, ratings, blocks, visitors, album photos, tasks and rewards
        add("GET", "users/detail/{userId}", this::userDetail);
        add("POST", "discover/visit/{userId}", this::visitUser);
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

        // Invite tab (ID-card status, game offers and their orders, common invitations and their applies).
        add("GET", "users/get/idCard/status", c -> Json.obj("code", state.idCardStatus(c.user().id)));
        add("GET", "appointment/game/list", this::gameOfferPage);
        add("GET", "appointment/game/list/{userId}", this::playerOffers);
        add("GET", "appointment/game/set/top/{appointmentId}", this::pinGameOffer);
        add("GET", "appointment/game/detail/{appointmentId}", this::gameDetail);
        add("GET", "appointment/game/my/detail/{appointmentId}", this::gameDetail);
        add("GET", "appointment/game/detail/comment/{appointmentId}", this::gameComments);
        add("POST", "appointment/game/take/order", this::takeGame);
        add("GET", "appointment/game/get/take/order/{appointmentId}", this::gameTakers);
        add("GET", "appointment/game/list/down/order", this::myGameOrders);
        add("POST", "appointment/game/finish/order/{appointmentId}", this::finishGameOrder);
        add("POST", "appointment/game/cancel/apply", this::cancelGameOrder);
        add("POST", "appointment/game/delete", this::deleteFromList);
        add("POST", "appointmentOrder/get", this::invitationPage);
        add("POST", "appointmentOrder/getByOrderNo", c -> invitationJson(invitation(c)));
        add("POST", "appointmentOrder/paiedByUser", this::finishInvitation);
        add("POST", "appointmentOrder/cancel", this::cancelInvitation);
        add("POST", "appointmentOrderApply/apply", this::applyInvitation);
        add("POST", "appointmentOrderApply/getByOrderNo", this::invitationApplies);
        add("POST", "appointmentOrderApply/cancel", this::withdrawInvitation);

        // Chat (partner's info and games, block, chat task, truth-or-dare topics, invite agreement)
        add("GET", "users/info/{userId}", this::chatUserInfo);
        add("GET", "task/chat/count/{toUserId}", this::chatTask);
        add("GET", "trueWords/get/{isPrivate}", this::trueWords);
        add("POST", "appointment/game/confirm/taker/{appointmentUserId}", this::confirmTaker);
        add("POST", "appointmentOrder/confirm", this::confirmOrder);

        // Settings, fans and follows, wallet, VIP, recharge and watch list
        add("GET", "users/hide", this::hide);
        add("POST", "home/feedback", this::feedback);
        add("POST", "users/oauth/bind", this::bindOauth);
        add("POST", "users/oauth/unbind", this::unbindOauth);
        add("POST", "users/delete", this::deleteAccount);
        add("GET", "users/fans/{userId}", this::fans13);
        add("GET", "users/fllow/list/{userId}", c -> userPage(c, state.followingIds(c.path("userId"))));
        add("GET", "finance/account", c -> walletJson(c.user()));
        add("GET", "finance/flow", this::walletFlow);
        add("POST", "finance/withdraw", this::withdraw);
        add("POST", "setting/alipay", this::bindAlipay);
        add("POST", "pay/vip/alipay/order", c -> order(c, "vip", "alipay", vipPrice(c)));
        add("POST", "pay/vip/weixin/order", c -> order(c, "vip", "weixin", vipPrice(c)));
        add("POST", "pay/pxb/alipay/order", c -> order(c, "pxb", "alipay", c.requiredInt("amount")));
        add("POST", "pay/pxb/weixin/order", c -> order(c, "pxb", "weixin", c.requiredInt("amount")));
        add("POST", "pay/flower/alipay/order", c -> order(c, "flower", "alipay", c.requiredInt("amount")));
        add("POST", "pay/flower/weixin/order", c -> order(c, "flower", "weixin", c.requiredInt("amount")));
        add("POST", "pay/flower/pxb/order", this::flowersByPxb);
        add("POST", "pay/vip/pxb", this::vipByPxb);
        add("GET", "appointment/game/guard/list", this::guardList);
        add("POST", "appointment/game/rush/guard", this::rushGuard);
        add("GET", "appointment/game/guard/exchange", this::switchGuardList);
        add("GET", "appointment/game/my/guard/list", this::myGuardians);

        // Home feeds, find tab, dates and their comments, block house, follow/block/report a user
        add("GET", "users/notify/count", c -> notifyCount(c.user()));
        add("GET", "home/banner", c -> banners());

        // Publishing invitations, the master application and ID-card verification
        add("POST", "appointmentOrder/publish", this::publishInvitation);
        add("GET", "appointment/game/get/order/price", c -> orderPrices());
        add("POST", "appointment/game/push", this::pushGame);
        add("POST", "users/verify/idCard", this::verifyIdCard);
        add("GET", "head/city", c -> headCities());
        add("GET", "list/city/{cityCode}", this::cityAreas);
        add("GET", "search/city/{city}", this::searchCity);

        // Invite comments, complaints, retreats, the invitation hub's counts, invite friends and their invitees
        add("POST", "appointment/comment/publish", this::publishInviteComment);
        add("GET", "appointment/comment/listOfType", this::myInviteComments);
        add("GET", "appointment/comment/getAppointmentListById/{userId}", this::userInviteComments);
        add("GET", "appointment/comment/getCount", this::inviteCounts);
        add("POST", "discover/appointmentReport/{userId}", this::reportInvitation);
        add("GET", "discover/getAppointmentReportByUser", this::myComplaints);
        add("POST", "appointment/comment/back", this::retreatInvitation);
        add("GET", "appointment/comment/appointmentBackById/{appointId}", this::retreatOf);
        add("GET", "invite/stats", c -> inviteStats(c.user()));
        add("GET", "invite/users", this::invitedUsers);
        add("GET", "invite/females", this::invitedFemales);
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
        add("POST", "discover/reprot/{userId}", this::reportUser);

        // Short video upload signature
        add("POST", "activity/getVideoSignature", this::videoSignature);

        // Gifts (chat, moments, orders received or refunded), message centre lists, album photo views and unlocks
        add("POST", "rewards/to/cloud/{toId}/{giftId}", c -> Json.obj("orderId", sendGift(c, c.path("toId"), c.path("giftId"), null).id()));
        add("POST", "rewards/sendByActivity", c -> sendGift(c, c.required("toId"), c.required("giftId"), c.required("activityId")).id());
        add("GET", "rewards/get/gift/{orderId}", c -> settleGift(c, BackendState.GIFT_RECEIVED));
        add("GET", "rewards/send/back/{orderId}", c -> settleGift(c, BackendState.GIFT_REFUNDED));
        add("GET", "rewards/getGiftInfo/{orderId}", c -> Json.obj("status", giftOrder(c).status()));
        add("GET", "rewards/getCharts/{activityId}", this::giftCharts);
        add("GET", "rewards/receive", c -> page(read(c, 3), state.giftsTo(c.user().id), this::receivedGiftJson));
        add("GET", "message/comment", c -> page(read(c, 0), state.commentsFor(c.user().id), this::commentMsgJson));
        add("GET", "users/likes", c -> page(read(c, 1), state.likesFor(c.user().id), this::likeMsgJson));
        add("GET", "users/rate", c -> page(read(c, 2), state.ratesOf(c.user().id), this::rateJson));
        add("GET", "photos/view/{photoId}", this::viewPhoto);
        add("POST", "unlock/photo/{photoId}", this::unlockPhoto);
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
                "vipDeadline", user.vipDeadline,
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
        json.computeIfPresent("birthday", (k, v) -> dateTime12((String) v));
        json.put("showGuard", state.showsGuardList(user.id));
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
        if ("1".equals(c.param("isReal")) && !user.verified) {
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

    /** Whether the user's identity check passed. */
    private Object verifyResult(Call c) throws ApiError {
        c.user();
        BackendState.User user = state.user(c.path("userId"));
        return user != null && user.verified;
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

    // ------------------------------------------------------------------ Home feeds, find tab, dates, block house, reports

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
        return Json.obj("commentCount", n[0], "likeCount", n[1], "rateCount", n[2], "rewardCount", n[3]);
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

    /** POST discover/reprot/{userId} type (reason index), imgs, [content]: stored for the platform to decide. */
    private Object reportUser(Call c) throws ApiError {
        BackendState.User user = c.user();
        String target = c.path("userId");
        if (state.user(target) == null) throw new ApiError(SHOW_TOAST, "用户不存在");
        state.addReport(new BackendState.Report(user.id, target, c.required("type"), c.param("content"), c.param("imgs")));
        return new Reply("举报成功", null);
    }

    // ------------------------------------------------------------------ Settings, fans and follows, wallet, VIP, watch list

    /** Envelope code the wallet and the watch list answer with when the balance is too low (the app opens the wallet). */
    static final int LOW_BALANCE = 2004;

    /** GET users/hide?distance= or ?online=: 1 hides, 0 shows. */
    private Object hide(Call c) throws ApiError {
        BackendState.User user = c.user();
        boolean any = false;
        for (String key : new String[]{"distance", "online"}) {
            if (c.param(key) != null) {
                state.setHidden(user.id, key, c.requiredInt(key) == 1);
                any = true;
            }
        }
        if (!any) throw new ApiError(BAD_PARAMETER, "缺少参数 distance/online");
        return null;
    }

    private Object feedback(Call c) throws ApiError {
        BackendState.User user = c.user();
        state.addFeedback(user.id, c.requiredInt("type"), c.param("imgUrl"), c.required("content"));
        return new Reply("提交成功", null);
    }

    private Object bindOauth(Call c) throws ApiError {
        BackendState.User user = c.user();
        int type = c.requiredInt("type");
        String openId = c.required("openId");
        BackendState.User owner = state.userByOauth(type, openId);
        if (owner != null && !owner.id.equals(user.id)) throw new ApiError(SHOW_TOAST, "该账号已绑定其他用户");
        state.bindOauth(user.id, type, openId, c.param("name"));
        return null;
    }

    private Object unbindOauth(Call c) throws ApiError {
        BackendState.User user = c.user();
        int type = c.requiredInt("type");
        if (!user.oauth.containsKey(type)) throw new ApiError(SHOW_TOAST, "未绑定该账号");
        state.unbindOauth(user.id, type);
        return null;
    }

    private Object deleteAccount(Call c) throws ApiError {
        state.deleteUser(c.user().id);
        return null;
    }

    /** GET users/fans/{userId}: the user's followers; the user's own list marks them seen. */
    private Object fans13(Call c) throws ApiError {
        if (c.user().id.equals(c.path("userId"))) state.markFansSeen(c.path("userId"));
        return userPage(c, state.fanIds(c.path("userId")));
    }

    /** A page (?page=, from 1) of users as UserInfo, with the caller's follow relation to each. */
    private Object userPage(Call c, List<String> ids) throws ApiError {
        BackendState.User me = c.user();
        if (state.user(c.path("userId")) == null) throw new ApiError(BAD_PARAMETER, "用户不存在");
        List<Object> page = new ArrayList<>();
        for (String id : pageOf(ids, c)) {
            BackendState.User u = state.user(id);
            boolean follow = state.followingIds(me.id).contains(id);
            boolean followed = state.followingIds(id).contains(me.id);
            Map<String, Object> json = userJson(u);
            json.remove("mobile");
            json.put("isFollow", follow);
            json.put("isFollowed", followed);
            json.put("relation", (follow ? 1 : 0) | (followed ? 2 : 0));
            page.add(json);
        }
        return page;
    }

    private static <T> List<T> pageOf(List<T> all, Call c) throws ApiError {
        int page = c.param("page") == null ? 1 : Math.max(1, c.requiredInt("page"));
        int from = Math.min(all.size(), (page - 1) * BackendState.LIST_PAGE_SIZE);
        return all.subList(from, Math.min(all.size(), from + BackendState.LIST_PAGE_SIZE));
    }

    private Object walletJson(BackendState.User user) {
        BackendState.Wallet w = state.wallet(user.id);
        return Json.obj("pxb", w.pxb, "flower", w.flower, "alipay", w.alipay);
    }

    /** GET finance/flow?type=&page=: the user's records of one kind (0 VIP, 1 pxb, 2 flowers), newest first. */
    private Object walletFlow(Call c) throws ApiError {
        BackendState.User user = c.user();
        int type = c.requiredInt("type");
        List<Object> page = new ArrayList<>();
        for (BackendState.Flow f : pageOf(state.flows(user.id, type), c)) {
            page.add(Json.obj("title", f.title(), "content", f.content(), "amount", f.amount(), "kind", f.type(), "createTime", f.createTime()));
        }
        return page;
    }

    /** POST finance/withdraw type (0 pxb, 1 flowers), amount: takes the coins out to the bound Alipay account. */
    private Object withdraw(Call c) throws ApiError {
        BackendState.User user = c.user();
        int type = c.requiredInt("type");
        int amount = c.requiredInt("amount");
        if (amount <= 0) throw new ApiError(BAD_PARAMETER, "参数错误 amount");
        BackendState.Wallet w = state.wallet(user.id);
        if ((type == 0 ? w.pxb : w.flower) < amount) throw new ApiError(LOW_BALANCE, "余额不足");
        if (w.alipay == null) throw new ApiError(SHOW_TOAST, "请先绑定支付宝");
        state.move(user.id, type == 0 ? BackendState.FLOW_PXB : BackendState.FLOW_FLOWER, -amount, "兑换",
                "兑换 " + amount + (type == 0 ? " 盼汐币" : " 朵小桃花"));
        return new Reply("兑换成功", null);
    }

    /** POST setting/alipay alipay, name, code: the SMS code sent to the user's mobile. */
    private Object bindAlipay(Call c) throws ApiError {
        BackendState.User user = c.user();
        String account = c.required("alipay");
        String name = c.required("name");
        if (!state.checkSmsCode(user.mobile, c.required("code"))) throw new ApiError(BAD_SMS_CODE, "验证码错误或已过期");
        state.bindAlipay(user.id, account, name);
        return null;
    }

    /** The yuan price of VIP plan "type" (0..3): the renewal price for a member. */
    private int vipPrice(Call c) throws ApiError {
        BackendState.User user = c.user();
        int type = c.requiredInt("type");
        if (type < 0 || type >= BackendState.VIP_PRICES.length) throw new ApiError(BAD_PARAMETER, "参数错误 type");
        return (user.vipLevel > 0 ? BackendState.VIP_RENEW_PRICES : BackendState.VIP_PRICES)[type];
    }

    /**
     * An order paid outside (Alipay or WeChat Pay): stored unpaid. Alipay gets the order string its SDK takes, WeChat the
     * fields of its PayReq. Nothing is credited here: only the payment platform's notice would, and none comes.
     */
    private Object order(Call c, String product, String platform, int amount) throws ApiError {
        BackendState.User user = c.user();
        if (amount <= 0) throw new ApiError(BAD_PARAMETER, "参数错误 amount");
        BackendState.Order order = state.addOrder(user.id, product, platform, amount, c.param("type"));
        if (platform.equals("alipay")) {
            return "app_id=" + BackendState.ALIPAY_APP_ID + "&out_trade_no=" + order.id() + "&subject=" + product
                    + "&total_amount=" + order.yuan();
        }
        return Json.obj("appid", BackendState.WEIXIN_APP_ID, "partnerid", BackendState.WEIXIN_PARTNER_ID,
                "prepayid", "wx" + order.id(), "noncestr", state.randomHex(8),
                "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "package", "Sign=WXPay",
                "sign", BackendState.md5(order.id()));
    }

    /** POST pay/flower/pxb/order amount (flowers), platform: paid from the pxb balance. */
    private Object flowersByPxb(Call c) throws ApiError {
        BackendState.User user = c.user();
        int flowers = c.requiredInt("amount");
        if (flowers <= 0) throw new ApiError(BAD_PARAMETER, "参数错误 amount");
        int cost = (flowers + BackendState.FLOWERS_PER_PXB - 1) / BackendState.FLOWERS_PER_PXB;
        if (state.wallet(user.id).pxb < cost) throw new ApiError(LOW_BALANCE, "盼汐币余额不足");
        state.move(user.id, BackendState.FLOW_PXB, -cost, "购买小桃花", "购买 " + flowers + " 朵小桃花");
        state.move(user.id, BackendState.FLOW_FLOWER, flowers, "盼汐币购买", "花费 " + cost + " 盼汐币");
        return null;
    }

    /** POST pay/vip/pxb type, platform: the plan's price paid from the pxb balance. */
    private Object vipByPxb(Call c) throws ApiError {
        BackendState.User user = c.user();
        int cost = vipPrice(c) * BackendState.PXB_PER_YUAN;
        if (state.wallet(user.id).pxb < cost) throw new ApiError(LOW_BALANCE, "盼汐币余额不足");
        state.move(user.id, BackendState.FLOW_PXB, -cost, "开通会员", "会员套餐 " + c.param("type"));
        state.move(user.id, BackendState.FLOW_VIP, cost, "开通会员", "盼汐币支付");
        state.grantVip(user.id, Math.max(1, user.vipLevel));
        state.extendVip(user.id, c.requiredInt("type"));
        return null;
    }

    /** GET appointment/game/guard/list?userId=: the caller's pxb and rank on that user's list, and the list by amount. */
    private Object guardList(Call c) throws ApiError {
        BackendState.User me = c.user();
        String owner = c.required("userId");
        if (state.user(owner) == null) throw new ApiError(BAD_PARAMETER, "用户不存在");
        List<Map.Entry<String, Integer>> ranking = state.guards(owner);
        boolean shown = owner.equals(me.id) || state.showsGuardList(owner);
        int rank = 0;
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < ranking.size(); i++) {
            if (ranking.get(i).getKey().equals(me.id)) rank = i + 1;
            if (shown) list.add(guardJson(ranking.get(i).getKey(), ranking.get(i).getValue()));
        }
        return Json.obj("pxb", state.wallet(me.id).pxb, "rank", rank, "list", list);
    }

    private Map<String, Object> guardJson(String userId, int price) {
        BackendState.User u = state.user(userId);
        return Json.obj("userId", number(u.id), "gender", number(String.valueOf(u.profile.getOrDefault("gender", "1"))),
                "headUrl", u.profile.get("headUrl"), "nickName", u.profile.get("nickName"), "showUserId", u.id, "price", price);
    }

    /** POST appointment/game/rush/guard price, userId: adds price pxb to the caller's guard of that user. */
    private Object rushGuard(Call c) throws ApiError {
        BackendState.User me = c.user();
        int price = c.requiredInt("price");
        String owner = c.required("userId");
        if (state.user(owner) == null) throw new ApiError(BAD_PARAMETER, "用户不存在");
        if (owner.equals(me.id)) throw new ApiError(SHOW_TOAST, "不能守护自己");
        if (price <= 0) throw new ApiError(SHOW_TOAST, "请输入守护金额");
        if (state.wallet(me.id).pxb < price) throw new ApiError(LOW_BALANCE, "盼汐币余额不足");
        state.move(me.id, BackendState.FLOW_PXB, -price, "守护", "守护 " + owner);
        state.addGuard(owner, me.id, price);
        return null;
    }

    /** GET appointment/game/guard/exchange: switches whether others see the caller's guard list (VIP 6 or more). */
    private Object switchGuardList(Call c) throws ApiError {
        BackendState.User me = c.user();
        if (me.vipLevel < 6) throw new ApiError(SHOW_TOAST, "VIP6及以上才能隐藏守护榜");
        state.setShowsGuardList(me.id, !state.showsGuardList(me.id));
        return null;
    }

    /** GET appointment/game/my/guard/list?page=: who guards the caller, by amount. */
    private Object myGuardians(Call c) throws ApiError {
        BackendState.User me = c.user();
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, Integer> e : pageOf(state.guards(me.id), c)) list.add(guardJson(e.getKey(), e.getValue()));
        return list;
    }

    // ------------------------------------------------------------------ Chat

    /** UserInfo of another user (the chat partner's title and avatar). */
    private Object chatUserInfo(Call c) throws ApiError {
        c.user();
        BackendState.User user = state.user(c.path("userId"));
        if (user == null) throw new ApiError(SHOW_TOAST, "用户不存在");
        return userJson(user);
    }

    /** Records that the user started a chat with toUserId today; answers how many partners they chatted with today. */
    private Object chatTask(Call c) throws ApiError {
        BackendState.User me = c.user();
        String to = c.path("toUserId");
        if (state.user(to) == null) throw new ApiError(SHOW_TOAST, "用户不存在");
        return state.recordChat(me.id, to);
    }

    /** The truth-or-dare topics of the kind (1 classic, 2 private). */
    private Object trueWords(Call c) throws ApiError {
        c.user();
        int kind = Integer.parseInt(c.path("isPrivate"));
        List<Object> list = new ArrayList<>();
        for (BackendState.TruthTopic t : state.truthTopics(kind)) {
            list.add(Json.obj("id", t.id(), "topic", t.topic(), "option", t.option()));
        }
        return list;
    }

    /** The publisher of a game accepts the user who applied (appointmentUserId = the applicant's user id). */
    private Object confirmTaker(Call c) throws ApiError {
        BackendState.User me = c.user();
        String taker = c.path("appointmentUserId");
        if (state.user(taker) == null) throw new ApiError(SHOW_TOAST, "用户不存在");
        state.confirmInvite(me.id, taker, null);
        return null;
    }

    /** The publisher of an offer accepts the applicant (JSON acceptUserId, orderNo). */
    private Object confirmOrder(Call c) throws ApiError {
        BackendState.User me = c.user();
        String taker = c.required("acceptUserId");
        String orderNo = c.required("orderNo");
        if (state.user(taker) == null) throw new ApiError(SHOW_TOAST, "用户不存在");
        state.confirmInvite(me.id, taker, orderNo);
        return null;
    }
    // ------------------------------------------------------------------ Invite tab

    /** Envelope code of a payment the balance does not cover: the app opens the wallet. */
    static final int BALANCE_SHORT = 2004;
    static final int INVITE_PAGE_SIZE = 10;

    private static <T> List<T> page(List<T> list, String pageParam) {
        int page = 1;
        try {
            if (pageParam != null) page = Math.max(1, Integer.parseInt(pageParam.trim()));
        } catch (NumberFormatException ignored) {
        }
        int from = Math.min(list.size(), (page - 1) * INVITE_PAGE_SIZE);
        return list.subList(from, Math.min(list.size(), from + INVITE_PAGE_SIZE));
    }

    private static int age(String birthday) {
        try {
            return java.time.Period.between(LocalDate.parse(birthday), LocalDate.now()).getYears();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** A user's public fields under the bean's names: prefix + Field + suffix (e.g. "", "OfPublish"). */
    private static void person(Map<String, Object> json, BackendState.User user, String suffix) {
        if (user == null) return;
        json.put("nickName" + suffix, user.profile("nickName"));
        json.put("headUrl" + suffix, user.profile("headUrl"));
        json.put("gender" + suffix, number(user.profile("gender") == null ? "1" : user.profile("gender")));
        json.put("age" + suffix, age(user.profile("birthday")));
        json.put("vipLevel" + suffix, user.vipLevel);
        json.put((suffix.isEmpty() ? "isVip" : "isVip" + suffix), user.vipLevel > 0 ? 1 : 0);
        json.put("profession" + suffix, user.profile("profession"));
    }

    private Map<String, Object> offerJson(BackendState.GameOffer offer) {
        BackendState.User owner = state.user(offer.userId);
        Map<String, Object> json = Json.obj("id", offer.id, "userId", number(offer.userId), "gameType", offer.gameType,
                "gameLevel", offer.gameLevel, "price", offer.price, "timeType", offer.timeType, "description", offer.description,
                "gameDistrict", offer.gameDistrict, "voice", offer.voice, "gameRecordImg", offer.gameRecordImg,
                "createTime", offer.createTime, "status", 1);
        person(json, owner, "");
        json.put("birthday", owner.profile("birthday"));
        json.put("servePerson", state.gameOrdersOfOffer(offer.id).size());
        json.put("orderCount", state.gameOrdersOfOffer(offer.id).size());
        return json;
    }

    private BackendState.GameOffer offer(String id) throws ApiError {
        BackendState.GameOffer offer = state.gameOffer(id);
        if (offer == null) throw new ApiError(BAD_PARAMETER, "约单不存在");
        return offer;
    }

    /** GET appointment/game/list?page: every player's offers (GameList). */
    private Object gameOfferPage(Call c) throws ApiError {
        c.user();
        List<Object> list = new ArrayList<>();
        for (BackendState.GameOffer offer : page(state.gameOffers(), c.param("page"))) list.add(offerJson(offer));
        return Json.obj("list", list);
    }

    /** GET appointment/game/list/{userId}: a player's profile header and offers (GameDetailBean; rows carry type 1). */
    private Object playerOffers(Call c) throws ApiError {
        c.user();
        BackendState.User player = state.user(c.path("userId"));
        if (player == null) throw new ApiError(BAD_PARAMETER, "用户不存在");
        Map<String, Object> json = Json.obj("showUserId", player.id, "birthday", player.profile("birthday"), "online", 1,
                "isVerify", 0, "photo", new ArrayList<>());
        person(json, player, "");
        List<Object> list = new ArrayList<>();
        for (BackendState.GameOffer offer : state.gameOffersOf(player.id)) {
            Map<String, Object> row = offerJson(offer);
            row.put("type", 1);
            list.add(row);
        }
        json.put("list", list);
        return json;
    }

    private Object pinGameOffer(Call c) throws ApiError {
        BackendState.GameOffer offer = offer(c.path("appointmentId"));
        if (!offer.userId.equals(c.user().id)) throw new ApiError(SHOW_TOAST, "只能置顶自己的约单");
        state.pinGameOffer(offer);
        return null;
    }

    /** GET appointment/game/detail/{id}: an offer, or the offer of an order (with the order's id as appointmentUserId). */
    private Object gameDetail(Call c) throws ApiError {
        c.user();
        String id = c.path("appointmentId");
        BackendState.GameOrder order = state.gameOrder(id);
        Map<String, Object> json = offerJson(offer(order == null ? id : order.offerId));
        json.put("commentCount", state.gameComments((String) json.get("id")).size());
        json.put("appointmentUserId", order == null ? 0 : number(order.id));
        if (order != null) json.put("amount", order.amount);
        return json;
    }

    private Object gameComments(Call c) throws ApiError {
        c.user();
        List<Object> list = new ArrayList<>();
        for (BackendState.GameComment comment : page(state.gameComments(c.path("appointmentId")), c.param("page"))) {
            Map<String, Object> json = Json.obj("type", 1, "id", number(comment.id()), "appointmentId", comment.offerId(),
                    "content", comment.content(), "score", comment.score(), "createTime", comment.createTime(),
                    "commentUserId", number(comment.userId()));
            BackendState.User user = state.user(comment.userId());
            json.put("commentNickName", user.profile("nickName"));
            json.put("commentHeadUrl", user.profile("headUrl"));
            json.put("commentGender", number(user.profile("gender") == null ? "1" : user.profile("gender")));
            json.put("commentBirthday", user.profile("birthday"));
            list.add(json);
        }
        return list;
    }

    /** POST appointment/game/take/order (appointmentId, amount): pays price x amount from the balance; GameSubmitBean. */
    private Object takeGame(Call c) throws ApiError {
        BackendState.User buyer = c.user();
        BackendState.GameOffer offer = offer(c.required("appointmentId"));
        int amount = c.requiredInt("amount");
        if (amount <= 0) throw new ApiError(BAD_PARAMETER, "参数错误 amount");
        if (offer.userId.equals(buyer.id)) throw new ApiError(SHOW_TOAST, "不能给自己下单");
        if (!state.pay(buyer.id, offer.price * amount)) throw new ApiError(BALANCE_SHORT, "余额不足，请先充值");
        BackendState.GameOrder order = state.addGameOrder(offer.id, buyer.id, amount);
        return Json.obj("id", number(order.id), "userId", number(offer.userId));
    }

    /** GET appointment/game/get/take/order/{id}?page&appointmentUserId: who ordered the offer (one order when appointmentUserId is set). */
    private Object gameTakers(Call c) throws ApiError {
        c.user();
        String only = c.param("appointmentUserId");
        List<BackendState.GameOrder> orders = new ArrayList<>();
        for (BackendState.GameOrder order : state.gameOrdersOfOffer(offer(c.path("appointmentId")).id)) {
            if (only == null || only.isEmpty() || "0".equals(only) || only.equals(order.id)) orders.add(order);
        }
        List<Object> list = new ArrayList<>();
        for (BackendState.GameOrder order : page(orders, c.param("page"))) {
            BackendState.User buyer = state.user(order.buyerId);
            Map<String, Object> json = Json.obj("userId", number(buyer.id), "birthday", buyer.profile("birthday"), "isReal", 0,
                    "isVerify", 0, "amount", order.amount, "createTime", order.createTime);
            person(json, buyer, "");
            list.add(json);
        }
        return list;
    }

    private Map<String, Object> gameOrderJson(BackendState.GameOrder order) {
        BackendState.GameOffer offer = state.gameOffer(order.offerId);
        Map<String, Object> json = Json.obj("id", number(order.id), "orderNo", order.id, "title", offer.gameType,
                "status", order.status, "orderStatus", order.status, "timeType", offer.timeType, "amount", order.amount,
                "totalPayNum", order.totalPayNum, "isComment", order.isComment, "beginTime", order.createTime,
                "imageUrls", offer.gameRecordImg, "voice", offer.voice,
                "publishUserId", number(order.buyerId), "acceptUserId", number(order.ownerId));
        person(json, state.user(order.buyerId), "OfPublish");
        person(json, state.user(order.ownerId), "OfAccept");
        return json;
    }

    /** GET appointment/game/list/down/order?page&status&type: type 1 the orders the user placed, 2 those on the user's offers; status -1 all. */
    private Object myGameOrders(Call c) throws ApiError {
        BackendState.User user = c.user();
        int status = c.requiredInt("status");
        List<BackendState.GameOrder> orders = new ArrayList<>();
        for (BackendState.GameOrder order : state.gameOrdersOf(user.id, c.requiredInt("type") == 1)) {
            if (status == -1 || order.status == status) orders.add(order);
        }
        List<Object> list = new ArrayList<>();
        for (BackendState.GameOrder order : page(orders, c.param("page"))) list.add(gameOrderJson(order));
        return list;
    }

    private BackendState.GameOrder partyOrder(String id, BackendState.User user) throws ApiError {
        BackendState.GameOrder order = state.gameOrder(id);
        if (order == null) throw new ApiError(BAD_PARAMETER, "订单不存在");
        if (!order.buyerId.equals(user.id) && !order.ownerId.equals(user.id)) throw new ApiError(SHOW_TOAST, "不是你的订单");
        return order;
    }

    /** A running order is finished: the owner gets the coins. */
    private Object finishGameOrder(Call c) throws ApiError {
        BackendState.GameOrder order = partyOrder(c.path("appointmentId"), c.user());
        if (order.status != 1) throw new ApiError(SHOW_TOAST, "订单当前不能完成");
        order.status = 2;
        state.grantCoins(order.ownerId, order.totalPayNum);
        return null;
    }

    /** A waiting order is cancelled by either side: the buyer gets the coins back. */
    private Object cancelGameOrder(Call c) throws ApiError {
        BackendState.GameOrder order = partyOrder(c.required("appointmentId"), c.user());
        if (order.status != 0) throw new ApiError(SHOW_TOAST, "订单当前不能取消");
        order.status = 4;
        state.grantCoins(order.buyerId, order.totalPayNum);
        return null;
    }

    /** POST appointment/game/delete (appointmentId, appointmentType 1 = common invitation, else game order): off the user's list. */
    private Object deleteFromList(Call c) throws ApiError {
        BackendState.User user = c.user();
        String id = c.required("appointmentId");
        if (c.requiredInt("appointmentType") == 1) {
            BackendState.Invitation invitation = state.invitation(id);
            if (invitation == null) invitation = state.invitationById(id);
            if (invitation == null) throw new ApiError(BAD_PARAMETER, "邀约不存在");
            invitation.hiddenFor.add(user.id);
        } else {
            partyOrder(id, user).hiddenFor.add(user.id);
        }
        return null;
    }

    private Map<String, Object> invitationJson(BackendState.Invitation i) {
        Map<String, Object> json = Json.obj("id", i.id, "orderNo", i.orderNo, "publishUserId", number(i.publishUserId),
                "acceptUserId", i.acceptUserId == null ? 0 : number(i.acceptUserId), "category", i.category, "title", i.title,
                "sex", i.sex, "payType", i.payType, "payNum", i.payNum, "remark", i.remark, "destination", i.destination,
                "beginTime", i.beginTime, "endTime", i.endTime, "publishTime", i.publishTime, "status", i.status,
                "orderStatus", i.status, "isComment", i.isComment, "cancelTime", i.cancelTime);
        person(json, state.user(i.publishUserId), "OfPublish");
        if (i.acceptUserId != null) person(json, state.user(i.acceptUserId), "OfAccept");
        if (state.retreat(i.orderNo) != null) json.put("backStatus", state.retreat(i.orderNo).status());
        return json;
    }

    private BackendState.Invitation invitation(Call c) throws ApiError {
        BackendState.Invitation invitation = state.invitation(c.required("orderNo"));
        if (invitation == null) throw new ApiError(BAD_PARAMETER, "邀约不存在");
        return invitation;
    }

    /**
     * POST appointmentOrder/get (CommonSubmitBeanS): queryType 0 the open invitations of category type; 1 those the user
     * published; 2 those the user took or applied to. queryStatus (-1 or absent: all) picks one status.
     */
    private Object invitationPage(Call c) throws ApiError {
        BackendState.User user = c.user();
        if (c.params.containsKey("keyword")) return searchInvitations(c);
        int queryType = c.params.containsKey("queryType") ? c.requiredInt("queryType") : 0;
        String queryStatus = c.param("queryStatus");
        List<BackendState.Invitation> found = new ArrayList<>();
        for (BackendState.Invitation i : state.invitations()) {
            boolean mine = switch (queryType) {
                case 0 -> i.status == 0 && i.category == c.requiredInt("type");
                case 1 -> i.publishUserId.equals(c.params.getOrDefault("publishUserId", user.id));
                default -> user.id.equals(i.acceptUserId) || appliedBy(i, user.id);
            };
            boolean status = queryType == 0 || queryStatus == null || "-1".equals(queryStatus) || queryStatus.equals(String.valueOf(i.status));
            if (mine && status && !i.hiddenFor.contains(user.id)) found.add(i);
        }
        List<Object> list = new ArrayList<>();
        for (BackendState.Invitation i : page(found, c.param("page"))) list.add(invitationJson(i));
        return list;
    }

    private boolean appliedBy(BackendState.Invitation invitation, String userId) {
        for (BackendState.Apply a : state.applies(invitation.orderNo)) {
            if (a.userId.equals(userId)) return true;
        }
        return false;
    }

    /** The publisher confirms the invitation is done: the taker gets the reward the publisher pays (payType 1). */
    private Object finishInvitation(Call c) throws ApiError {
        BackendState.User user = c.user();
        BackendState.Invitation invitation = invitation(c);
        if (!invitation.publishUserId.equals(user.id)) throw new ApiError(SHOW_TOAST, "只有发布人可以确认完成");
        if (invitation.status != 1) throw new ApiError(SHOW_TOAST, "邀约当前不能完成");
        invitation.status = 2;
        if (invitation.payType == 1 && invitation.acceptUserId != null) {
            BackendState.PublishDetails details = state.publishDetails(invitation.orderNo);
            int reward = invitation.payNum + (details == null ? 0 : details.exPayNum());
            if (reward > 0) state.move(invitation.acceptUserId, BackendState.FLOW_PXB, reward, "邀约收入", "邀约 " + invitation.orderNo);
        }
        return null;
    }

    /** Either side cancels a pending or running invitation. */
    private Object cancelInvitation(Call c) throws ApiError {
        BackendState.User user = c.user();
        BackendState.Invitation invitation = invitation(c);
        if (!invitation.publishUserId.equals(user.id) && !user.id.equals(invitation.acceptUserId)) {
            throw new ApiError(SHOW_TOAST, "不是你的邀约");
        }
        if (invitation.status != 0 && invitation.status != 1) throw new ApiError(SHOW_TOAST, "邀约当前不能取消");
        invitation.status = 4;
        invitation.cancelTime = LocalDate.now().toString();
        return null;
    }

    /** POST appointmentOrderApply/apply (CommonSubmitBean, orderNo): pays payNum when the taker pays (payType 2). */
    private Object applyInvitation(Call c) throws ApiError {
        BackendState.User user = c.user();
        BackendState.Invitation invitation = invitation(c);
        if (invitation.publishUserId.equals(user.id)) throw new ApiError(SHOW_TOAST, "不能接自己的邀约");
        if (invitation.status != 0) throw new ApiError(SHOW_TOAST, "邀约已结束");
        if (appliedBy(invitation, user.id)) throw new ApiError(SHOW_TOAST, "已经申请过了");
        int pay = invitation.payType == 1 ? 0 : invitation.payNum;
        if (pay > 0 && !state.pay(user.id, pay)) throw new ApiError(BALANCE_SHORT, "余额不足，请先充值");
        state.addApply(invitation.orderNo, user.id, pay);
        return null;
    }

    /** POST appointmentOrderApply/getByOrderNo {page, orderNo}: the applicants (ApplyBean), for the publisher. */
    private Object invitationApplies(Call c) throws ApiError {
        BackendState.User user = c.user();
        BackendState.Invitation invitation = invitation(c);
        if (!invitation.publishUserId.equals(user.id)) throw new ApiError(SHOW_TOAST, "只有发布人可以查看");
        List<Object> list = new ArrayList<>();
        for (BackendState.Apply a : page(state.applies(invitation.orderNo), c.param("page"))) {
            BackendState.User applicant = state.user(a.userId);
            Map<String, Object> json = Json.obj("id", a.id, "orderNo", a.orderNo, "applyUserId", number(a.userId),
                    "applyTime", a.applyTime, "status", a.status, "isReal", 0, "isVerify", 0);
            person(json, applicant, "");
            list.add(json);
        }
        return list;
    }

    /** POST appointmentOrderApply/cancel {orderNo}: the publisher withdraws the open invitation; an applicant withdraws the application (coins back). */
    private Object withdrawInvitation(Call c) throws ApiError {
        BackendState.User user = c.user();
        BackendState.Invitation invitation = invitation(c);
        if (invitation.publishUserId.equals(user.id)) {
            if (invitation.status != 0) throw new ApiError(SHOW_TOAST, "邀约已被接单，不能删除");
            invitation.status = 4;
            for (BackendState.Apply a : state.applies(invitation.orderNo)) {
                a.status = 1;
                state.grantCoins(a.userId, a.paid);
            }
            return null;
        }
        for (BackendState.Apply a : state.applies(invitation.orderNo)) {
            if (a.userId.equals(user.id)) {
                a.status = 1;
                state.grantCoins(a.userId, a.paid);
                return null;
            }
        }
        throw new ApiError(SHOW_TOAST, "没有申请过该邀约");
    }

    // ------------------------------------------------------------------ User profile, visitors, blacklist, album, tasks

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
        for (BackendState.Photo p : state.album12(target.id)) photos.add(photoJson(viewer, p));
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
        if (state.sendGift12(user.id, target.id, giftId, null) == null) throw new ApiError(FLOWERS_SHORT_12, "花朵不足，请先充值");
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

    /** For another viewer, isBurn of a burn photo seen and isUnlock of a paid photo unlocked. */
    private Object photoJson(BackendState.User viewer, BackendState.Photo p) {
        boolean own = viewer.id.equals(p.ownerId());
        return Json.obj("id", p.id(), "imgUrl", p.imgUrl(), "type", p.type(), "price", p.price(),
                "isBurn", !own && state.photoBurnt(viewer.id, p.id()),
                "isUnlock", own || p.type() != BackendState.PHOTO_PAID || state.photoUnlocked(viewer.id, p.id()));
    }

    /** AlbumInfo: {"album": photos, oldest first}. */
    private Object album(Call c) throws ApiError {
        BackendState.User viewer = c.user();
        BackendState.User owner = target12(c, "userId");
        List<Object> photos = new ArrayList<>();
        for (BackendState.Photo p : state.album12(owner.id)) photos.add(photoJson(viewer, p));
        return Json.obj("album", photos);
    }

    /** photoUrl: one or more URLs joined with ","; type 0 normal, 1 paid (price > 0), 2 burn after reading. */
    private Object uploadPhotos(Call c) throws ApiError {
        BackendState.User user = c.user();
        String urls = c.required("photoUrl");
        int type = c.requiredInt("type");
        int price = c.param("price") == null ? 0 : c.requiredInt("price");
        if (type < BackendState.PHOTO_NORMAL || type > 2) throw new ApiError(BAD_PARAMETER, "参数错误 type");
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

    // ------------------------------------------------------------------ Short video

    /**
     * POST activity/getVideoSignature {currentTime (ms), signValidDuration (s)}: a VOD upload signature for the caller, valid
     * from currentTime for signValidDuration seconds.
     */
    private Object videoSignature(Call c) throws ApiError {
        BackendState.User user = c.user();
        long currentTime;
        long duration;
        try {
            currentTime = Long.parseLong(c.required("currentTime").trim());
            duration = Long.parseLong(c.required("signValidDuration").trim());
        } catch (NumberFormatException e) {
            throw new ApiError(BAD_PARAMETER, "参数错误");
        }
        if (duration <= 0) throw new ApiError(BAD_PARAMETER, "参数错误 signValidDuration");
        return state.signVideoUpload(user.id, currentTime / 1000, currentTime / 1000 + duration);
    }

    // ------------------------------------------------------------------ Gifts, message centre, album photo views and unlocks

    /** A message list's first page read: its unread count (users/notify/count) is cleared. */
    private Call read(Call c, int kind) throws ApiError {
        if (c.param("page") == null || c.requiredInt("page") <= 1) state.readNotices(c.user().id, kind);
        return c;
    }

    private BackendState.Gift sendGift(Call c, String toId, String giftId, String activityId) throws ApiError {
        BackendState.User user = c.user();
        if (state.user(toId) == null) throw new ApiError(SHOW_TOAST, "用户不存在");
        Integer price;
        try {
            price = BackendState.GIFT_PRICES_12.get(Integer.parseInt(giftId));
        } catch (NumberFormatException e) {
            price = null;
        }
        if (price == null) throw new ApiError(BAD_PARAMETER, "礼物不存在");
        if (activityId != null && state.moment(activityId) == null) throw new ApiError(SHOW_TOAST, "动态不存在或已删除");
        BackendState.Gift gift = state.sendGift12(user.id, toId, Integer.parseInt(giftId), activityId);
        if (gift == null) throw new ApiError(FLOWERS_SHORT_12, "小桃花余额不足");
        return gift;
    }

    private BackendState.Gift giftOrder(Call c) throws ApiError {
        BackendState.User user = c.user();
        BackendState.Gift gift = state.gift(c.path("orderId"));
        if (gift == null || !(user.id.equals(gift.toId()) || user.id.equals(gift.fromId()))) throw new ApiError(SHOW_TOAST, "礼物不存在");
        return gift;
    }

    /** Only the receiver takes or sends back a waiting gift, once. */
    private Object settleGift(Call c, int status) throws ApiError {
        BackendState.Gift gift = giftOrder(c);
        if (!c.user().id.equals(gift.toId())) throw new ApiError(SHOW_TOAST, "只有收礼人可以操作");
        if (gift.status() == BackendState.GIFT_RECEIVED) throw new ApiError(SHOW_TOAST, "已经领取");
        if (gift.status() == BackendState.GIFT_REFUNDED) throw new ApiError(SHOW_TOAST, "已经退还");
        state.settleGift(gift, status);
        return null;
    }

    /** GiftRankingListBean: the senders on a moment with their flowers, most first. */
    private Object giftCharts(Call c) throws ApiError {
        BackendState.User viewer = c.user();
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, Integer> e : state.giftCharts(c.path("activityId"))) {
            BackendState.User u = state.user(e.getKey());
            list.add(Json.obj("userId", number(u.id), "nickName", u.profile.get("nickName"), "headUrl", u.profile.get("headUrl"),
                    "gender", number(u.profile.getOrDefault("gender", "1")), "amount", e.getValue(),
                    "isFollowed", state.followingIds(viewer.id).contains(u.id) ? "1" : "0"));
        }
        return list;
    }

    private Object receivedGiftJson(BackendState.Gift gift) {
        return Json.obj("user", userJson(state.user(gift.fromId())), "giftId", gift.giftType(),
                "description", "送给你 1个礼物", "createTime", gift.createTime);
    }

    /** CommentMsg (type 1 = a date): who wrote what (replyContent) on which of the user's dates (title, content), to whom. */
    private Object commentMsgJson(BackendState.DateComment comment) {
        BackendState.User u = state.user(comment.userId());
        BackendState.DatePost date = state.date(comment.dateId());
        BackendState.DateComment parent = comment.parentId() == null ? null : state.dateComment(comment.parentId());
        return Json.obj("userId", u.id, "nickName", u.profile.get("nickName"), "headUrl", u.profile.get("headUrl"),
                "gender", number(u.profile.getOrDefault("gender", "1")), "type", 1, "toId", date.id, "title", date.theme,
                "content", date.dateDay() + " " + date.location, "imgUrl", date.imgUrl, "location", date.location,
                "isReply", parent != null, "toNickName", parent == null ? null : state.user(parent.userId()).profile.get("nickName"),
                "replyContent", comment.content(), "activityUserId", date.userId, "createTime", comment.createTime());
    }

    /** LikeMessage: type 0 a moment, 1 a date. */
    private Object likeMsgJson(Object[] like) {
        BackendState.User u = state.user((String) like[0]);
        Map<String, Object> json = Json.obj("userId", u.id, "nickName", u.profile.get("nickName"), "headUrl", u.profile.get("headUrl"),
                "gender", number(u.profile.getOrDefault("gender", "1")));
        if (like[1] instanceof BackendState.Moment m) {
            json.putAll(Json.obj("type", 0, "sourceId", m.id, "title", m.field("title"), "content", m.field("content"), "imgUrl", m.field("imgUrls"),
                    "video_url", m.field("videoUrl"), "likeCount", m.likes.size(), "toUserId", m.userId, "createTime", m.createTime));
        } else {
            BackendState.DatePost d = (BackendState.DatePost) like[1];
            json.putAll(Json.obj("type", 1, "sourceId", d.id, "title", d.theme, "imgUrl", d.imgUrl, "location", d.location,
                    "likeCount", d.likes.size(), "toUserId", d.userId, "createTime", d.createTime));
        }
        return json;
    }

    /** A rating given to the user: {rater id, tags}. */
    private Object rateJson(Map.Entry<String, List<String>> rate) {
        return Json.obj("user", userJson(state.user(rate.getKey())), "content", String.join(",", rate.getValue()));
    }

    private BackendState.Photo photo(Call c) throws ApiError {
        BackendState.Photo p = null;
        try {
            p = state.photo12(Long.parseLong(c.path("photoId")));
        } catch (NumberFormatException ignored) {
        }
        if (p == null) throw new ApiError(SHOW_TOAST, "照片不存在");
        return p;
    }

    /** A viewed burn-after-reading photo is burnt for the viewer. */
    private Object viewPhoto(Call c) throws ApiError {
        BackendState.User viewer = c.user();
        BackendState.Photo p = photo(c);
        if (p.type() == BackendState.PHOTO_BURN && !viewer.id.equals(p.ownerId())) state.burnPhoto(viewer.id, p.id());
        return photoJson(viewer, p);
    }

    /** A paid photo is unlocked with the viewer's coins (LOW_BALANCE sends the app to the wallet). */
    private Object unlockPhoto(Call c) throws ApiError {
        BackendState.User viewer = c.user();
        BackendState.Photo p = photo(c);
        if (p.type() != BackendState.PHOTO_PAID || viewer.id.equals(p.ownerId()) || state.photoUnlocked(viewer.id, p.id())) return null;
        if (!state.unlockPhoto(viewer.id, p)) throw new ApiError(LOW_BALANCE, "盼汐币余额不足");
        return null;
    }

    // ------------------------------------------------------------------ Moments, comments, topics, search

    static final int PAGE_SIZE = 10;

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

    // ------------------------------------------------------------------ Comments, complaints, retreats, invitees

    /** The complaint reasons in the order of the app's reason list (the index is what the app sends). */
    static final List<String> COMPLAINT_REASONS = List.of("言语辱骂，发生肢体口角纠纷", "触及色情低俗行为", "爽约", "其他");

    /** The invitation of an orderNo whose publisher or taker is the user. */
    private BackendState.Invitation ownInvitation(String orderNo, BackendState.User user) throws ApiError {
        BackendState.Invitation invitation = state.invitation(orderNo);
        if (invitation == null) throw new ApiError(BAD_PARAMETER, "邀约不存在");
        if (!invitation.publishUserId.equals(user.id) && !user.id.equals(invitation.acceptUserId)) {
            throw new ApiError(SHOW_TOAST, "不是你的邀约");
        }
        return invitation;
    }

    /** POST appointment/comment/publish (appointId, content, imgs, score, userId, anonymous): on a finished invitation, once. */
    private Object publishInviteComment(Call c) throws ApiError {
        BackendState.User user = c.user();
        BackendState.Invitation invitation = ownInvitation(c.required("appointId"), user);
        if (invitation.status != 2) throw new ApiError(SHOW_TOAST, "邀约完成后才能评价");
        String toId = c.required("userId");
        if (toId.equals(user.id)) throw new ApiError(SHOW_TOAST, "不能评价自己");
        for (BackendState.InviteComment comment : state.inviteComments(user.id, true)) {
            if (comment.appointId().equals(invitation.orderNo)) throw new ApiError(SHOW_TOAST, "已经评价过了");
        }
        double score;
        try {
            score = Double.parseDouble(c.required("score"));
        } catch (NumberFormatException e) {
            throw new ApiError(BAD_PARAMETER, "参数错误 score");
        }
        String content = c.param("content") == null ? "" : c.param("content");
        String imgs = c.param("imgs") == null ? "" : c.param("imgs");
        state.addInviteComment(invitation.orderNo, 2, user.id, toId, content, imgs, score, c.requiredInt("anonymous"));
        invitation.isComment = 1;
        return null;
    }

    /** The rating's word as the comment screen shows it. */
    private static String scoreDesp(double score) {
        if (score > 3) return "满意";
        if (score < 3) return "差";
        return "一般";
    }

    /** A comment row (CommentListBean): the other user of the row, the invitation and the comment. */
    private Map<String, Object> inviteCommentJson(BackendState.InviteComment comment, boolean mine) {
        BackendState.User other = state.user(mine ? comment.toId() : comment.userId());
        BackendState.Invitation invitation = state.invitation(comment.appointId());
        Map<String, Object> json = Json.obj("appointId", comment.appointId(), "appointType", comment.appointType(),
                "toUser", number(other.id), "description", mine ? "我的评价" : "被人评价", "scoreDesp", scoreDesp(comment.score()),
                "isAnonymous", comment.anonymous(), "birthDay", other.profile("birthday"), "certification", 0, "isReal", 0);
        person(json, other, "");
        if (!mine && comment.anonymous() == 1) {
            json.put("nickName", "匿名用户");
            json.put("headUrl", null);
        }
        if (invitation != null) {
            json.put("title", invitation.title);
            json.put("amount", invitation.payNum);
        }
        json.put("comment", Json.obj("id", comment.id(), "appointmentId", comment.appointId(),
                "appointmentType", comment.appointType(), "content", comment.content(), "createTime", comment.createTime(),
                "imgUrl", comment.imgs(), "isAnonymous", comment.anonymous(), "score", comment.score(), "status", comment.status(),
                "tittle", invitation == null ? null : invitation.title, "toId", number(comment.toId()), "userId", number(comment.userId())));
        return json;
    }

    /** GET appointment/comment/listOfType?page&type: type 1 the comments the user wrote, 2 those about the user. */
    private Object myInviteComments(Call c) throws ApiError {
        BackendState.User user = c.user();
        boolean mine = c.requiredInt("type") == 1;
        List<Object> list = new ArrayList<>();
        for (BackendState.InviteComment comment : page(state.inviteComments(user.id, mine), c.param("page"))) {
            list.add(inviteCommentJson(comment, mine));
        }
        return list;
    }

    /** GET appointment/comment/getAppointmentListById/{userId}?page: the comments about a user. */
    private Object userInviteComments(Call c) throws ApiError {
        c.user();
        BackendState.User subject = state.user(c.path("userId"));
        if (subject == null) throw new ApiError(BAD_PARAMETER, "用户不存在");
        List<Object> list = new ArrayList<>();
        for (BackendState.InviteComment comment : page(state.inviteComments(subject.id, false), c.param("page"))) {
            list.add(inviteCommentJson(comment, false));
        }
        return list;
    }

    /** GET appointment/comment/getCount?userId (InviteCountBean): average score, comments, invitations, complaints. */
    private Object inviteCounts(Call c) throws ApiError {
        c.user();
        BackendState.User subject = state.user(c.required("userId"));
        if (subject == null) throw new ApiError(BAD_PARAMETER, "用户不存在");
        List<BackendState.InviteComment> about = state.inviteComments(subject.id, false);
        double sum = 0;
        for (BackendState.InviteComment comment : about) sum += comment.score();
        int published = 0;
        int accepted = 0;
        for (BackendState.Invitation i : state.invitations()) {
            if (i.publishUserId.equals(subject.id)) published++;
            if (subject.id.equals(i.acceptUserId)) accepted++;
        }
        return Json.obj("stars", String.valueOf(about.isEmpty() ? 0 : sum / about.size()),
                "allComment", about.size() + state.inviteComments(subject.id, true).size(), "acceptCommentCount", about.size(),
                "appointPublish", published, "appointAccept", accepted, "allReport", state.complaintsBy(subject.id).size());
    }

    /** POST discover/appointmentReport/{userId} (appointId, content, imgs, type = reason index): a party complains about the other. */
    private Object reportInvitation(Call c) throws ApiError {
        BackendState.User user = c.user();
        BackendState.Invitation invitation = ownInvitation(c.required("appointId"), user);
        String toId = c.path("userId");
        if (state.user(toId) == null) throw new ApiError(BAD_PARAMETER, "用户不存在");
        if (toId.equals(user.id)) throw new ApiError(SHOW_TOAST, "不能投诉自己");
        int reason = c.requiredInt("type");
        if (reason < 0 || reason >= COMPLAINT_REASONS.size()) throw new ApiError(BAD_PARAMETER, "参数错误 type");
        state.addComplaint(invitation.orderNo, 1, user.id, toId, c.required("content"), c.param("imgs"), reason);
        return null;
    }

    /** GET discover/getAppointmentReportByUser?page: the complaints the user filed (PlaintListBean). */
    private Object myComplaints(Call c) throws ApiError {
        BackendState.User user = c.user();
        List<Object> list = new ArrayList<>();
        for (BackendState.Complaint complaint : page(state.complaintsBy(user.id), c.param("page"))) {
            BackendState.User other = state.user(complaint.toId());
            Map<String, Object> json = Json.obj("appointId", complaint.appointId(), "toUser", number(other.id),
                    "reason", COMPLAINT_REASONS.get(complaint.reason()), "content", complaint.content(),
                    "report", Json.obj("appointmentType", complaint.appointType()));
            person(json, other, "");
            list.add(json);
        }
        return list;
    }

    /** POST appointment/comment/back (content, imgUrls, orderNo, reason, type): a party backs out of a running invitation; the request waits for review. */
    private Object retreatInvitation(Call c) throws ApiError {
        BackendState.User user = c.user();
        BackendState.Invitation invitation = ownInvitation(c.required("orderNo"), user);
        if (invitation.status != 1) throw new ApiError(SHOW_TOAST, "邀约当前不能退");
        BackendState.Retreat pending = state.retreat(invitation.orderNo);
        if (pending != null && pending.status() == 1) throw new ApiError(SHOW_TOAST, "退邀约正在审核中");
        state.addRetreat(invitation.orderNo, c.requiredInt("type"), user.id, c.param("content"), c.param("imgUrls"),
                c.required("reason"));
        invitation.status = 4;
        invitation.cancelTime = LocalDate.now().toString();
        return null;
    }

    /** GET appointment/comment/appointmentBackById/{appointId}?type: the invitation's retreat request (CauseBean). */
    private Object retreatOf(Call c) throws ApiError {
        BackendState.User user = c.user();
        BackendState.Invitation invitation = ownInvitation(c.path("appointId"), user);
        BackendState.Retreat retreat = state.retreat(invitation.orderNo);
        if (retreat == null) throw new ApiError(SHOW_TOAST, "没有退邀约记录");
        BackendState.User filer = state.user(retreat.userId());
        Map<String, Object> json = Json.obj("appointId", invitation.orderNo, "appointType", retreat.type(),
                "toUser", number(filer.id), "title", invitation.title, "status", retreat.status(), "amount", invitation.payNum,
                "reason", retreat.reason(), "content", retreat.content(), "evidence", retreat.imgs(),
                "cancelTime", retreat.createTime(), "description", filer.id.equals(user.id) ? "我的退邀约" : "对方退邀约",
                "birthDay", filer.profile("birthday"), "isReal", 0, "certification", 0);
        person(json, filer, "");
        json.put("gender", filer.profile("gender") == null ? "1" : filer.profile("gender"));
        return json;
    }

    /** GET invite/stats (InviteHome): the user's direct, second-level and female invitees, and the link to share. */
    private Object inviteStats(BackendState.User user) {
        List<BackendState.User> direct = state.invitees(user.id, 1);
        List<BackendState.User> indirect = state.invitees(user.id, 2);
        return Json.obj("level1", direct.size(), "level2", indirect.size(), "female", females(user).size(),
                "pxb", state.coins(user.id),
                "shareInfo", Json.obj("title", "邀请你一起来玩", "desc", "注册时填写我的邀请码 " + user.inviteCode,
                        "url", "https://app.sample-host.example/register?inviteCode=" + user.inviteCode));
    }

    /** Female users among the direct and second-level invitees. */
    private List<BackendState.User> females(BackendState.User user) {
        List<BackendState.User> list = new ArrayList<>();
        for (int level = 1; level <= 2; level++) {
            for (BackendState.User u : state.invitees(user.id, level)) {
                if ("0".equals(u.profile("gender"))) list.add(u);
            }
        }
        return list;
    }

    private Map<String, Object> inviteeJson(BackendState.User u) {
        return Json.obj("nickName", u.profile("nickName"), "headUrl", u.profile("headUrl"),
                "gender", number(u.profile("gender") == null ? "1" : u.profile("gender")), "createTime", state.invitedAt(u.id));
    }

    /** GET invite/users?type(0 direct, 1 second level)&isVip&page (InviteInfo): the VIP or other invitees, and both counts. */
    private Object invitedUsers(Call c) throws ApiError {
        BackendState.User user = c.user();
        List<BackendState.User> all = state.invitees(user.id, c.requiredInt("type") == 0 ? 1 : 2);
        boolean vip = Boolean.parseBoolean(c.required("isVip"));
        List<BackendState.User> chosen = new ArrayList<>();
        for (BackendState.User u : all) {
            if ((u.vipLevel > 0) == vip) chosen.add(u);
        }
        List<Object> users = new ArrayList<>();
        for (BackendState.User u : page(chosen, c.param("page"))) users.add(inviteeJson(u));
        int vipCount = 0;
        for (BackendState.User u : all) {
            if (u.vipLevel > 0) vipCount++;
        }
        return Json.obj("vipCount", vipCount, "userCount", all.size() - vipCount, "users", users);
    }

    /** GET invite/females?page: the female invitees. */
    private Object invitedFemales(Call c) throws ApiError {
        List<Object> list = new ArrayList<>();
        for (BackendState.User u : page(females(c.user()), c.param("page"))) list.add(inviteeJson(u));
        return list;
    }

    /** POST appointmentOrder/get {keyword}: the open invitations whose title or remark holds the keyword, newest first. */
    private Object searchInvitations(Call c) throws ApiError {
        String keyword = c.param("keyword").trim();
        List<BackendState.Invitation> found = new ArrayList<>();
        for (BackendState.Invitation i : state.invitations()) {
            boolean match = i.title.contains(keyword) || (i.remark != null && i.remark.contains(keyword));
            if (i.status == 0 && !keyword.isEmpty() && match) found.add(i);
        }
        List<Object> list = new ArrayList<>();
        for (BackendState.Invitation i : page(found, c.param("page"))) list.add(invitationJson(i));
        return list;
    }

    // ------------------------------------------------------------------ Publishing, master application, ID card

    /**
     * POST appointmentOrder/publish (CommonSubmitBean as JSON): stores the invitation under its category, open (status 0).
     * When the publisher pays (payType 1) the reward payNum and the extra exPayNum are taken from the balance first;
     * a short balance is code 2004 (the app opens the wallet) and stores nothing.
     */
    private Object publishInvitation(Call c) throws ApiError {
        BackendState.User user = c.user();
        int category = c.requiredInt("category");
        String title = c.required("title");
        int payType = c.params.containsKey("payType") ? c.requiredInt("payType") : 1;
        int payNum = c.params.containsKey("payNum") ? c.requiredInt("payNum") : 0;
        int exPayNum = c.params.containsKey("exPayNum") ? c.requiredInt("exPayNum") : 0;
        int sex = c.params.containsKey("sex") ? c.requiredInt("sex") : 3;
        int pay = payType == 1 ? payNum + exPayNum : 0;
        if (pay > 0 && !state.pay(user.id, pay)) throw new ApiError(BALANCE_SHORT, "余额不足，请先充值");
        BackendState.Invitation invitation = state.addInvitation(user.id, category, title, sex, payType, payNum);
        invitation.remark = c.param("remark");
        invitation.destination = c.param("destination");
        invitation.beginTime = c.param("beginTime");
        invitation.endTime = c.param("endTime");
        state.setPublishDetails(invitation.orderNo(), c.param("imageUrls"), c.param("voice"), c.param("problemType"), c.param("buyBill"),
                c.param("maybeDuration"), exPayNum);
        return invitation.orderNo();
    }

    /** GET appointment/game/get/order/price: the games a master can offer, with their price (InvitePrice). */
    private Object orderPrices() {
        List<Object> list = new ArrayList<>();
        for (BackendState.GamePrice p : BackendState.GAME_PRICES_11) {
            list.add(Json.obj("gameType", p.gameType(), "gameName", p.gameName(), "price", p.price(), "timeType", p.timeLabel()));
        }
        return list;
    }

    /**
     * POST appointment/game/push (form: gameType, gameLevel, gameDistrict, voice, description, gameRecordImg, gender): the
     * master application, stored as the user's game offer at the game's price.
     */
    private Object pushGame(Call c) throws ApiError {
        BackendState.User user = c.user();
        BackendState.GamePrice price = BackendState.gamePrice11(c.requiredInt("gameType"));
        if (price == null) throw new ApiError(BAD_PARAMETER, "游戏不存在");
        String level = c.required("gameLevel");
        String screenshot = c.required("gameRecordImg");
        BackendState.GameOffer offer = state.addGameOffer(user.id, price.gameName(), level, price.price(), price.timeType());
        state.describeGameOffer(offer, c.param("description"), c.required("gameDistrict"), c.required("voice"), screenshot);
        return null;
    }

    /** POST users/verify/idCard (handImg, idCardImg): stores both photos; the ID-card status becomes 0 (under review). */
    private Object verifyIdCard(Call c) throws ApiError {
        BackendState.User user = c.user();
        state.submitIdCard(user.id, c.required("handImg"), c.required("idCardImg"));
        return null;
    }

    /** GET head/city: the top of the district tree (SeleteAreaBean). */
    private Object headCities() {
        List<Object> list = new ArrayList<>();
        for (BackendState.District d : state.districts()) list.add(Json.obj("code", number(d.code), "name", d.name));
        return list;
    }

    private static Map<String, Object> areaItem(BackendState.District d) {
        List<Object> children = new ArrayList<>();
        for (BackendState.District c : d.children) children.add(Json.obj("code", number(c.code), "name", c.name));
        return Json.obj("code", number(d.code), "name", d.name, "children", children);
    }

    /** GET list/city/{cityCode}: the areas under a district, each with its own children (SeleteAreaItemBean). */
    private Object cityAreas(Call c) throws ApiError {
        BackendState.District parent = state.district(c.path("cityCode"));
        if (parent == null) throw new ApiError(BAD_PARAMETER, "地区不存在");
        List<Object> list = new ArrayList<>();
        for (BackendState.District d : parent.children) list.add(areaItem(d));
        return list;
    }

    /** GET search/city/{city}: the first area below the top whose name holds the text, with its children; null when none. */
    private Object searchCity(Call c) {
        String text = c.path("city");
        for (BackendState.District top : state.districts()) {
            BackendState.District found = state.findDistrictNamed(top.children, text);
            if (found != null) return areaItem(found);
        }
        return null;
    }
}
