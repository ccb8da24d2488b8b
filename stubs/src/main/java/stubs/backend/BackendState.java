/*
 * Stand-in for the app's backend server: its in-memory data (users, sessions, SMS codes, invite
 * codes, sign-in days, the open-screen ad, the released version, districts, files) and the Java
 * methods through which tests and the start command seed it and read what it "sent" (SMS codes:
 * there is no phone). Every method is synchronized: the HTTP threads and the test share it.
 */
package stubs.backend;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class BackendState {

    /** Third-party login types as the app sends them (users/login/oauth "type"). */
    public static final int OAUTH_WEIXIN = 4;
    public static final int OAUTH_QQ = 5;

    /** How long an SMS code stays valid. */
    public static final long SMS_CODE_TTL_MS = 5 * 60 * 1000L;

    /** A registered user. Fields are read and written by the routes under the state's lock. */
    public static final class User {
        final String id;
        final String mobile;
        final String inviteCode;
        /** MD5 (lower-case hex) of the password, as the app sends it; null when none was set. */
        String passwdMd5;
        /** Id of the inviting user ("0" for a code the platform sent); null until a code is entered. */
        String parent;
        /** Fields the user set through users/profile (nickName, gender, birthday, headUrl, ...). */
        final Map<String, String> profile = new LinkedHashMap<>();
        /** Bought: no VIP until test code grants it. */
        int vipLevel;
        /** type -> {openId, name} of bound third-party accounts. */
        final Map<Integer, String[]> oauth = new HashMap<>();
        /** Real-person verification: the face photo sent with users/verify/token and its ticket. */
        String verifyImage;
        String verifyToken;
        /** Consecutive signed-in days (1..7) and the last day signed. */
        int signDays;
        LocalDate lastSignDay;
        /** Ids of users whose chat/album this user unlocked (paid). */
        final Set<String> unlocked = new LinkedHashSet<>();
        /** Last reported position. */
        double longitude;
        double latitude;
        String city;

        User(String id, String mobile, String inviteCode) {
            this.id = id;
            this.mobile = mobile;
            this.inviteCode = inviteCode;
        }

        public String id() {
            return id;
        }

        public String mobile() {
            return mobile;
        }

        public String inviteCode() {
            return inviteCode;
        }

        public String parent() {
            return parent;
        }

        public String profile(String key) {
            return profile.get(key);
        }

        public int signDays() {
            return signDays;
        }

        public LocalDate lastSignDay() {
            return lastSignDay;
        }

        public String city() {
            return city;
        }
    }

    public record Session(String userId, String token, String imToken) {
    }

    /** An SMS the server "sent": the text, and the code it carries (a login code or an invite code). */
    public record Sms(String mobile, String code, String text, long sentAt) {
    }

    /** The open-screen ad: type 0 image (a ".gif" URL is played as a GIF), 1 video; showTime in seconds. */
    public record OpenAd(int type, String showUrl, String adUrl, int showTime) {
    }

    public record Version(String version, String content, String updateUrl) {
    }

    public record StoredFile(String contentType, byte[] data) {
    }

    /** A district node of GET city/tree. */
    public static final class District {
        final String code;
        final String name;
        final List<District> children = new ArrayList<>();

        District(String code, String name) {
            this.code = code;
            this.name = name;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private int nextUserId = 10001;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, String> oauthAccounts = new HashMap<>();
    private final List<Sms> outbox = new ArrayList<>();
    /** mobile -> the login code last sent and not yet used, with its send time. */
    private final Map<String, Sms> pendingCodes = new HashMap<>();
    /** Invite codes the platform sent on users/apply, not yet used: code -> mobile. */
    private final Map<String, String> issuedInviteCodes = new HashMap<>();
    /** Follows: follower id -> followed ids; and per followed user the followers not yet seen. */
    private final Map<String, Set<String>> follows = new HashMap<>();
    private final Map<String, Set<String>> unseenFans = new HashMap<>();
    private OpenAd openAd;
    /** The released version: the installed build's versionName, so no update is offered until one is set. */
    private Version version = new Version("1.0", "", "");
    private final Map<String, StoredFile> files = new HashMap<>();
    private final List<District> districts = new ArrayList<>();

    // ------------------------------------------------------------------ users and sessions

    /** Registers a user; password is the plain text (stored as the MD5 the app sends), or null for none. */
    public synchronized User addUser(String mobile, String password) {
        if (userByMobile(mobile) != null) {
            throw new IllegalStateException("mobile already registered: " + mobile);
        }
        User user = new User(String.valueOf(nextUserId++), mobile, newInviteCode());
        if (password != null) {
            user.passwdMd5 = md5(password);
        }
        users.put(user.id, user);
        return user;
    }

    public synchronized User user(String userId) {
        return users.get(userId);
    }

    public synchronized User userByMobile(String mobile) {
        for (User user : users.values()) {
            if (user.mobile.equals(mobile)) return user;
        }
        return null;
    }

    /** Stores profile fields as POST users/profile does (test code may set any field). */
    public synchronized void updateProfile(String userId, Map<String, String> fields) {
        users.get(userId).profile.putAll(fields);
    }

    /** Sets who invited the user (as a valid invite code does). */
    public synchronized void setParent(String userId, String parentId) {
        users.get(userId).parent = parentId;
    }

    /** Logs the user in: a new token (the X-Auth-Token cookie value) and IM token. */
    public synchronized Session openSession(String userId) {
        Session session = new Session(userId, randomHex(16), randomHex(16));
        sessions.put(session.token, session);
        return session;
    }

    /** The user a token belongs to, or null when it is unknown, logged out or expired. */
    public synchronized String userIdForToken(String token) {
        Session session = token == null ? null : sessions.get(token);
        return session == null ? null : session.userId;
    }

    public synchronized void closeSession(String token) {
        sessions.remove(token);
    }

    /** Expires every session of the user: the app's next authorised call gets code 2001. */
    public synchronized void expireSessions(String userId) {
        sessions.values().removeIf(s -> s.userId.equals(userId));
    }

    /** Paid feature: only test code gives a user VIP. */
    public synchronized void grantVip(String userId, int level) {
        users.get(userId).vipLevel = level;
    }

    /** Paid feature: only test code (or a later paid path) unlocks a user. */
    public synchronized void unlock(String userId, String targetUserId) {
        users.get(userId).unlocked.add(targetUserId);
    }

    public synchronized List<String> unlockedUsers(String userId) {
        return new ArrayList<>(users.get(userId).unlocked);
    }

    /** followerId follows userId; the new fan counts as unread for userId until seen. */
    public synchronized void follow(String followerId, String userId) {
        if (follows.computeIfAbsent(followerId, k -> new LinkedHashSet<>()).add(userId)) {
            unseenFans.computeIfAbsent(userId, k -> new LinkedHashSet<>()).add(followerId);
        }
    }

    public synchronized int followingCount(String userId) {
        return follows.getOrDefault(userId, Collections.emptySet()).size();
    }

    public synchronized int fansCount(String userId) {
        int n = 0;
        for (Set<String> followed : follows.values()) {
            if (followed.contains(userId)) n++;
        }
        return n;
    }

    public synchronized int unreadFans(String userId) {
        return unseenFans.getOrDefault(userId, Collections.emptySet()).size();
    }

    /** Marks the user's fans as seen (for the fans list path). */
    public synchronized void markFansSeen(String userId) {
        unseenFans.remove(userId);
    }

    // ------------------------------------------------------------------ third-party accounts

    public synchronized User userByOauth(int type, String openId) {
        String userId = oauthAccounts.get(type + ":" + openId);
        return userId == null ? null : users.get(userId);
    }

    public synchronized void bindOauth(String userId, int type, String openId, String name) {
        User user = users.get(userId);
        String[] old = user.oauth.put(type, new String[]{openId, name});
        if (old != null) oauthAccounts.remove(type + ":" + old[0]);
        oauthAccounts.put(type + ":" + openId, userId);
    }

    // ------------------------------------------------------------------ SMS

    /** "Sends" a new 6-digit login code to the mobile; it replaces the previous one. */
    public synchronized String sendSmsCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        Sms sms = send(mobile, code, "【验证码】" + code + "，5分钟内有效。");
        pendingCodes.put(mobile, sms);
        return code;
    }

    /** True when code is the unexpired code last sent to mobile; a matching code is used up. */
    public synchronized boolean checkSmsCode(String mobile, String code) {
        Sms sms = pendingCodes.get(mobile);
        if (sms == null || code == null || !sms.code.equals(code.trim())) return false;
        pendingCodes.remove(mobile);
        return System.currentTimeMillis() - sms.sentAt <= SMS_CODE_TTL_MS;
    }

    /** The last SMS sent to the mobile, or null. */
    public synchronized Sms lastSms(String mobile) {
        for (int i = outbox.size() - 1; i >= 0; i--) {
            if (outbox.get(i).mobile.equals(mobile)) return outbox.get(i);
        }
        return null;
    }

    /** The code carried by the last SMS sent to the mobile, or null. */
    public synchronized String lastSmsCode(String mobile) {
        Sms sms = lastSms(mobile);
        return sms == null ? null : sms.code;
    }

    private Sms send(String mobile, String code, String text) {
        Sms sms = new Sms(mobile, code, text, System.currentTimeMillis());
        outbox.add(sms);
        System.out.println("[backend] SMS to " + mobile + ": " + text);
        return sms;
    }

    // ------------------------------------------------------------------ invite codes

    /** The platform "sends" an invite code by SMS to the mobile (users/apply). */
    public synchronized String issueInviteCode(String mobile) {
        String code = newInviteCode();
        issuedInviteCodes.put(code, mobile);
        send(mobile, code, "【邀请码】您的邀请码是 " + code + "。");
        return code;
    }

    /**
     * Uses an invite code for the user: a user's own code (the inviter becomes the parent) or a
     * code the platform sent to this user's mobile (parent "0"). Returns the parent set, or null
     * when the code is not valid for this user.
     */
    public synchronized String useInviteCode(String userId, String code) {
        User user = users.get(userId);
        for (User inviter : users.values()) {
            if (inviter.inviteCode.equals(code) && !inviter.id.equals(userId)) {
                user.parent = inviter.id;
                return user.parent;
            }
        }
        if (user.mobile.equals(issuedInviteCodes.get(code))) {
            issuedInviteCodes.remove(code);
            user.parent = "0";
            return user.parent;
        }
        return null;
    }

    // ------------------------------------------------------------------ sign-in

    /** Seeds the user's sign-in streak: days signed in a row, the last of them on lastDay. */
    public synchronized void setSignIn(String userId, int days, LocalDate lastDay) {
        User user = users.get(userId);
        user.signDays = days;
        user.lastSignDay = lastDay;
    }

    // ------------------------------------------------------------------ ad, version, files, districts

    public synchronized void putOpenAd(int type, String showUrl, String adUrl, int showTime) {
        openAd = new OpenAd(type, showUrl, adUrl, showTime);
    }

    public synchronized void clearOpenAd() {
        openAd = null;
    }

    public synchronized OpenAd openAd() {
        return openAd;
    }

    public synchronized void setVersion(String version, String content, String updateUrl) {
        this.version = new Version(version, content, updateUrl);
    }

    public synchronized Version version() {
        return version;
    }

    /** Stores a file served at GET /files/{name} (an ad image or video, an APK, ...). */
    public synchronized void putFile(String name, String contentType, byte[] data) {
        files.put(name, new StoredFile(contentType, data.clone()));
    }

    public synchronized StoredFile file(String name) {
        return files.get(name);
    }

    /** Adds a district under parentCode (null: a province at the top of the tree). */
    public synchronized void addDistrict(String parentCode, String code, String name) {
        District district = new District(code, name);
        if (parentCode == null) {
            districts.add(district);
            return;
        }
        District parent = findDistrict(districts, parentCode);
        if (parent == null) throw new IllegalArgumentException("no district " + parentCode);
        parent.children.add(district);
    }

    synchronized List<District> districts() {
        return districts;
    }

    private static District findDistrict(List<District> list, String code) {
        for (District d : list) {
            if (d.code.equals(code)) return d;
            District found = findDistrict(d.children, code);
            if (found != null) return found;
        }
        return null;
    }

    // ------------------------------------------------------------------ helpers

    private String newInviteCode() {
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        while (true) {
            StringBuilder code = new StringBuilder();
            for (int i = 0; i < 6; i++) code.append(letters.charAt(random.nextInt(letters.length())));
            String c = code.toString();
            boolean used = issuedInviteCodes.containsKey(c);
            for (User u : users.values()) used |= u.inviteCode.equals(c);
            if (!used) return c;
        }
    }

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder out = new StringBuilder();
        for (byte x : b) out.append(String.format("%02x", x));
        return out.toString();
    }

    /** Lower-case hex MD5 of the UTF-8 text, as the app hashes passwords before sending them. */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder out = new StringBuilder();
            for (byte x : digest) out.append(String.format("%02x", x));
            return out.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
    // ------------------------------------------------------------------ issue 10: invite tab

    // issue 10: ID-card status, coin balance, game offers with their orders and comments, common invitations with their applies.

    /** A player's game offer (appointment/game/...): price coins per timeType unit (1 game, 2 hour, 3 half hour). */
    public static final class GameOffer {
        final String id;
        final String userId;
        final String gameType;
        final String gameLevel;
        final int price;
        final int timeType;
        String description;
        String gameDistrict;
        String voice;
        String gameRecordImg;
        /** When the owner pinned it (later pins come first); 0 when never pinned. */
        long pinnedAt;
        final String createTime;

        GameOffer(String id, String userId, String gameType, String gameLevel, int price, int timeType, String createTime) {
            this.id = id;
            this.userId = userId;
            this.gameType = gameType;
            this.gameLevel = gameLevel;
            this.price = price;
            this.timeType = timeType;
            this.createTime = createTime;
        }

        public String id() {
            return id;
        }

        public long pinnedAt() {
            return pinnedAt;
        }
    }

    /**
     * An order of a game offer: the buyer published it, the offer's owner takes it. Status 0 waits for the owner, 1 runs,
     * 2 finished, 4 cancelled (the coins went back).
     */
    public static final class GameOrder {
        final String id;
        final String offerId;
        final String buyerId;
        final String ownerId;
        final int amount;
        final int totalPayNum;
        int status;
        int isComment;
        final String createTime;
        /** Users who deleted it from their lists. */
        final Set<String> hiddenFor = new LinkedHashSet<>();

        GameOrder(String id, String offerId, String buyerId, String ownerId, int amount, int totalPayNum, String createTime) {
            this.id = id;
            this.offerId = offerId;
            this.buyerId = buyerId;
            this.ownerId = ownerId;
            this.amount = amount;
            this.totalPayNum = totalPayNum;
            this.createTime = createTime;
        }

        public String id() {
            return id;
        }

        public String offerId() {
            return offerId;
        }

        public String buyerId() {
            return buyerId;
        }

        public int amount() {
            return amount;
        }

        public int totalPayNum() {
            return totalPayNum;
        }

        public int status() {
            return status;
        }
    }

    public record GameComment(String id, String offerId, String userId, String content, double score, String createTime) {
    }

    /**
     * A common invitation (appointmentOrder/...). category 1-7; sex 1 men only, 2 women only, 3 anyone; payType 1: the
     * publisher pays (an applicant pays nothing), 2: the taker pays payNum when applying. Status 0 open, 1 taken (running),
     * 2 finished, 4 cancelled.
     */
    public static final class Invitation {
        final long id;
        final String orderNo;
        final String publishUserId;
        final int category;
        final String title;
        final int sex;
        final int payType;
        final int payNum;
        String remark;
        String destination;
        String beginTime;
        String endTime;
        final String publishTime;
        int status;
        String acceptUserId;
        int isComment;
        String cancelTime;
        final Set<String> hiddenFor = new LinkedHashSet<>();

        Invitation(long id, String orderNo, String publishUserId, int category, String title, int sex, int payType, int payNum,
                   String publishTime) {
            this.id = id;
            this.orderNo = orderNo;
            this.publishUserId = publishUserId;
            this.category = category;
            this.title = title;
            this.sex = sex;
            this.payType = payType;
            this.payNum = payNum;
            this.publishTime = publishTime;
        }

        public String orderNo() {
            return orderNo;
        }

        public int status() {
            return status;
        }

        public String acceptUserId() {
            return acceptUserId;
        }

        public boolean hiddenFor(String userId) {
            return hiddenFor.contains(userId);
        }
    }

    /** An application to a common invitation; status 0 applied, 1 withdrawn. paid = the coins it took. */
    public static final class Apply {
        final int id;
        final String orderNo;
        final String userId;
        final int paid;
        int status;
        final String applyTime;

        Apply(int id, String orderNo, String userId, int paid, String applyTime) {
            this.id = id;
            this.orderNo = orderNo;
            this.userId = userId;
            this.paid = paid;
            this.applyTime = applyTime;
        }

        public String userId() {
            return userId;
        }

        public int status() {
            return status;
        }
    }

    /** users/get/idCard/status codes: 0 pending review, 1 passed; a user who sent nothing has NO_ID_CARD. */
    public static final int NO_ID_CARD = 2;

    private final Map<String, Integer> idCardStatus = new HashMap<>();
    private final Map<String, Integer> coins = new HashMap<>();
    private int nextAppointmentId = 5001;
    private final Map<String, GameOffer> gameOffers = new LinkedHashMap<>();
    private final Map<String, GameOrder> gameOrders = new LinkedHashMap<>();
    private final List<GameComment> gameComments = new ArrayList<>();
    private final Map<String, Invitation> invitations = new LinkedHashMap<>();
    private final List<Apply> applies = new ArrayList<>();

    public synchronized void setIdCardStatus(String userId, int code) {
        idCardStatus.put(userId, code);
    }

    public synchronized int idCardStatus(String userId) {
        return idCardStatus.getOrDefault(userId, NO_ID_CARD);
    }

    /** Paid: only test code (or a later top-up path) gives a user coins. */
    public synchronized void grantCoins(String userId, int amount) {
        coins.merge(userId, amount, Integer::sum);
    }

    public synchronized int coins(String userId) {
        return coins.getOrDefault(userId, 0);
    }

    /** Takes amount coins from the user's balance; false (nothing taken) when the balance is short. */
    synchronized boolean pay(String userId, int amount) {
        int balance = coins(userId);
        if (balance < amount) return false;
        coins.put(userId, balance - amount);
        return true;
    }

    /** A game offer as the master application (appointment/game/push) leaves it. */
    public synchronized GameOffer addGameOffer(String userId, String gameType, String gameLevel, int price, int timeType) {
        GameOffer offer = new GameOffer(String.valueOf(nextAppointmentId++), userId, gameType, gameLevel, price, timeType, now());
        gameOffers.put(offer.id, offer);
        return offer;
    }

    public synchronized GameOffer gameOffer(String id) {
        return gameOffers.get(id);
    }

    /** All offers: pinned first (latest pin first), then newest first. */
    public synchronized List<GameOffer> gameOffers() {
        List<GameOffer> list = new ArrayList<>(gameOffers.values());
        Collections.reverse(list);
        list.sort((a, b) -> Long.compare(b.pinnedAt, a.pinnedAt));
        return list;
    }

    public synchronized List<GameOffer> gameOffersOf(String userId) {
        List<GameOffer> list = new ArrayList<>();
        for (GameOffer offer : gameOffers()) {
            if (offer.userId.equals(userId)) list.add(offer);
        }
        return list;
    }

    synchronized void pinGameOffer(GameOffer offer) {
        offer.pinnedAt = System.nanoTime();
    }

    /** An order as appointment/game/take/order leaves it (the path takes the coins first), waiting for the owner. */
    public synchronized GameOrder addGameOrder(String offerId, String buyerId, int amount) {
        GameOffer offer = gameOffers.get(offerId);
        GameOrder order = new GameOrder(String.valueOf(nextAppointmentId++), offer.id, buyerId, offer.userId, amount,
                offer.price * amount, now());
        gameOrders.put(order.id, order);
        return order;
    }

    public synchronized GameOrder gameOrder(String id) {
        return gameOrders.get(id);
    }

    /** Orders of the user, newest first: as buyer (published) or as the offer's owner (taken). */
    public synchronized List<GameOrder> gameOrdersOf(String userId, boolean asBuyer) {
        List<GameOrder> list = new ArrayList<>();
        for (GameOrder order : gameOrders.values()) {
            if ((asBuyer ? order.buyerId : order.ownerId).equals(userId) && !order.hiddenFor.contains(userId)) list.add(0, order);
        }
        return list;
    }

    /** Orders of one offer, oldest first. */
    synchronized List<GameOrder> gameOrdersOfOffer(String offerId) {
        List<GameOrder> list = new ArrayList<>();
        for (GameOrder order : gameOrders.values()) {
            if (order.offerId.equals(offerId)) list.add(order);
        }
        return list;
    }

    /** The owner accepts an order (as the chat's confirm does): 0 -> 1. */
    public synchronized void acceptGameOrder(String orderId) {
        gameOrders.get(orderId).status = 1;
    }

    public synchronized GameComment addGameComment(String offerId, String userId, String content, double score) {
        GameComment comment = new GameComment(String.valueOf(gameComments.size() + 1), offerId, userId, content, score, now());
        gameComments.add(comment);
        return comment;
    }

    /** Comments of an offer, newest first. */
    synchronized List<GameComment> gameComments(String offerId) {
        List<GameComment> list = new ArrayList<>();
        for (GameComment c : gameComments) {
            if (c.offerId.equals(offerId)) list.add(0, c);
        }
        return list;
    }

    /** A common invitation as appointmentOrder/publish leaves it (status 0, open). */
    public synchronized Invitation addInvitation(String publishUserId, int category, String title, int sex, int payType, int payNum) {
        long id = nextAppointmentId++;
        Invitation invitation = new Invitation(id, "YY" + id, publishUserId, category, title, sex, payType, payNum, now());
        invitations.put(invitation.orderNo, invitation);
        return invitation;
    }

    public synchronized Invitation invitation(String orderNo) {
        return invitations.get(orderNo);
    }

    synchronized Invitation invitationById(String id) {
        for (Invitation i : invitations.values()) {
            if (String.valueOf(i.id).equals(id)) return i;
        }
        return null;
    }

    /** Newest first. */
    synchronized List<Invitation> invitations() {
        List<Invitation> list = new ArrayList<>(invitations.values());
        Collections.reverse(list);
        return list;
    }

    /** Moves an invitation to a later state (2 finished, 4 cancelled) as its paths do. */
    public synchronized void setInvitationStatus(String orderNo, int status) {
        invitations.get(orderNo).status = status;
    }

    /** The publisher takes an applicant on (as the chat's confirm does): status 1 with that taker. */
    public synchronized void acceptInvitation(String orderNo, String userId) {
        Invitation invitation = invitations.get(orderNo);
        invitation.status = 1;
        invitation.acceptUserId = userId;
    }

    /** An application as appointmentOrderApply/apply leaves it (the path takes the coins first). */
    public synchronized Apply addApply(String orderNo, String userId, int paid) {
        Apply apply = new Apply(applies.size() + 1, orderNo, userId, paid, now());
        applies.add(apply);
        return apply;
    }

    /** Applications to an invitation still standing, oldest first. */
    public synchronized List<Apply> applies(String orderNo) {
        List<Apply> list = new ArrayList<>();
        for (Apply a : applies) {
            if (a.orderNo.equals(orderNo) && a.status == 0) list.add(a);
        }
        return list;
    }

    private static String now() {
        return java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' ');
    }
}
