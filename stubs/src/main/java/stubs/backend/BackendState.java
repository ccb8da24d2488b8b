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
        /** End of the VIP term bought with pxb ("yyyy-MM-dd HH:mm:ss"); null when none was bought. */
        String vipDeadline;
        /** type -> {openId, name} of bound third-party accounts. */
        final Map<Integer, String[]> oauth = new HashMap<>();
        /** Real-person verification: the face photo sent with users/verify/token and its ticket. */
        String verifyImage;
        String verifyToken;
        /** Whether the identity check passed: the identity service never passes here, only test code marks it. */
        boolean verified;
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
                invited(userId);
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

    /** The face photo a user sent for real-person verification (users/verify/token), or null. */
    public synchronized String verifyImage(String userId) {
        return users.get(userId).verifyImage;
    }

    /** Test code only: the identity check passed for the user. */
    public synchronized void markVerified(String userId) {
        users.get(userId).verified = true;
    }

    /** The ticket the identity check was started with, or null when none was issued. */
    public synchronized String verifyToken(String userId) {
        return users.get(userId).verifyToken;
    }

    // ------------------------------------------------------------------ Moments, dates, comments, banners, block house, reports

    /** Moments (activity/...) and dates (party/...) lists are paged by this many items. */
    public static final int PAGE_SIZE = 10;

    /** A date post (party): theme, paid type, day, city and image URLs as party/publish sends them. */
    public static final class DatePost {
        final String id;
        final String userId;
        final String theme;
        final String dateType;
        final String dateDay;
        final String location;
        final String imgUrl;
        final String createTime;
        final Set<String> likes = new LinkedHashSet<>();
        boolean deleted;

        public Set<String> likes() {
            return new LinkedHashSet<>(likes);
        }

        DatePost(String id, String userId, String theme, String dateType, String dateDay, String location, String imgUrl, String createTime) {
            this.id = id;
            this.userId = userId;
            this.theme = theme;
            this.dateType = dateType;
            this.dateDay = dateDay;
            this.location = location;
            this.imgUrl = imgUrl;
            this.createTime = createTime;
        }

        public String id() {
            return id;
        }

        public String theme() {
            return theme;
        }

        public String dateType() {
            return dateType;
        }

        public String dateDay() {
            return dateDay;
        }

        public String imgUrl() {
            return imgUrl;
        }

        public String location() {
            return location;
        }

        public boolean deleted() {
            return deleted;
        }
    }

    /** A comment on a date (parentId null) or a reply to a comment (parentId = that comment). */
    public record DateComment(String id, String dateId, String parentId, String userId, String content, String createTime) {
    }

    /** A home banner: type 1 opens topic targetId, 2 the user tasks, else the web page adUrl. */
    public record Banner(int type, String imgUrl, long targetId, String adUrl) {
    }

    /** A report of a user: reason type, text and image URLs (comma-joined). */
    public record Report(String userId, String reportedId, String type, String content, String imgs) {
    }

    /** A decided case of the block house: type 1 account banned, 2 handled. */
    public record DarkItem(String userId, int type) {
    }

    private int nextContentId = 1;
    private final Map<String, DatePost> dates = new LinkedHashMap<>();
    private final List<DateComment> dateComments = new ArrayList<>();
    private final List<Banner> banners = new ArrayList<>();
    private final List<Report> reports = new ArrayList<>();
    private final List<DarkItem> darkList = new ArrayList<>();
    /** Blacklists: user id -> ids of the users they blocked. */
    private final Map<String, Set<String>> blocked = new HashMap<>();
    /** Unread notices per user: likes and comments that others gave their moments, dates and comments. */
    private final Map<String, int[]> notices = new HashMap<>();

    private String newContentId() {
        return String.valueOf(nextContentId++);
    }

    private static String now() {
        return java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' ');
    }

    private static boolean contains(String text, String keyword) {
        return text != null && text.contains(keyword);
    }

    public synchronized Set<String> following(String userId) {
        return new LinkedHashSet<>(follows.getOrDefault(userId, Collections.emptySet()));
    }

    public synchronized void unfollow(String followerId, String userId) {
        Set<String> followed = follows.get(followerId);
        if (followed != null) followed.remove(userId);
        Set<String> unseen = unseenFans.get(userId);
        if (unseen != null) unseen.remove(followerId);
    }

    /** Stores a date as party/publish does. */
    public synchronized DatePost addDate(String userId, String theme, String dateType, String dateDay, String location, String imgUrl) {
        DatePost date = new DatePost(newContentId(), userId, theme, dateType, dateDay, location, imgUrl, now());
        dates.put(date.id, date);
        return date;
    }

    public synchronized DatePost date(String id) {
        return dates.get(id);
    }

    /** The user's dates not deleted, newest first. */
    public synchronized List<DatePost> datesOf(String userId) {
        List<DatePost> list = new ArrayList<>();
        for (DatePost d : dates.values()) {
            if (!d.deleted && d.userId.equals(userId)) list.add(0, d);
        }
        return list;
    }

    public synchronized boolean likeDate(String userId, DatePost date, boolean like) {
        boolean changed = like ? date.likes.add(userId) : date.likes.remove(userId);
        if (changed && like && !userId.equals(date.userId)) notice(date.userId, 1);
        return changed;
    }

    /** A comment on a date (parent null) or a reply to the comment parent; a notice for the one answered. */
    public synchronized DateComment addDateComment(String userId, String dateId, DateComment parent, String content) {
        DateComment comment = new DateComment(newContentId(), dateId, parent == null ? null : parent.id(), userId, content, now());
        dateComments.add(comment);
        String answered = parent == null ? dates.get(dateId).userId : parent.userId();
        if (!userId.equals(answered)) notice(answered, 0);
        return comment;
    }

    public synchronized DateComment dateComment(String id) {
        for (DateComment c : dateComments) {
            if (c.id().equals(id)) return c;
        }
        return null;
    }

    /** Root comments of a date (parentId null) or the replies to a comment, oldest first. */
    public synchronized List<DateComment> dateComments(String dateId, String parentId) {
        List<DateComment> list = new ArrayList<>();
        for (DateComment c : dateComments) {
            if (c.dateId().equals(dateId) && java.util.Objects.equals(c.parentId(), parentId)) list.add(c);
        }
        return list;
    }

    synchronized int rootCommentCount(String dateId) {
        return dateComments(dateId, null).size();
    }

    public synchronized void addBanner(int type, String imgUrl, long targetId, String adUrl) {
        banners.add(new Banner(type, imgUrl, targetId, adUrl));
    }

    synchronized List<Banner> banners() {
        return new ArrayList<>(banners);
    }

    synchronized void addReport(Report report) {
        reports.add(report);
    }

    public synchronized List<Report> reports() {
        return new ArrayList<>(reports);
    }

    /** The platform's decision on a reported account, shown in the block house. */
    public synchronized void decide(String userId, int type) {
        darkList.add(new DarkItem(userId, type));
    }

    synchronized List<DarkItem> darkList() {
        return new ArrayList<>(darkList);
    }

    public synchronized Set<String> blockedBy(String userId) {
        return new LinkedHashSet<>(blocked.getOrDefault(userId, Collections.emptySet()));
    }

    /** Every registered user (the find tab filters them). */
    public synchronized List<User> users() {
        return new ArrayList<>(users.values());
    }

    /** kind 0 comment, 1 like, 2 rating, 3 gift. */
    private void notice(String userId, int kind) {
        notices.computeIfAbsent(userId, k -> new int[4])[kind]++;
    }

    /** Unread notices: {comments, likes, ratings, gifts}. */
    synchronized int[] notices(String userId) {
        return notices.getOrDefault(userId, new int[4]).clone();
    }

    // ------------------------------------------------------------------ Settings, fans and follows, wallet, VIP, watch list

    /** Page size of the paged lists (fans, follows, wallet records, guardians). */
    public static final int LIST_PAGE_SIZE = 10;
    /** VIP plans' prices in yuan (the app's px_vip_prices / px_vip_renew_prices), paid in pxb at PXB_PER_YUAN. */
    public static final int[] VIP_PRICES = {68, 168, 298, 498};
    public static final int[] VIP_RENEW_PRICES = {58, 148, 268, 448};
    /** Each plan's term in months; a renewal extends the running term. */
    public static final int[] VIP_TERM_MONTHS = {1, 3, 6, 12};
    public static final int PXB_PER_YUAN = 10;
    public static final int FLOWERS_PER_PXB = 10;
    /** Wallet record kinds (finance/flow type). */
    public static final int FLOW_VIP = 0;
    public static final int FLOW_PXB = 1;
    public static final int FLOW_FLOWER = 2;
    static final String ALIPAY_APP_ID = "2021000000000000";
    static final String WEIXIN_APP_ID = "YOUR_WX_APP_ID";
    static final String WEIXIN_PARTNER_ID = "1900000000";

    /** A user's balances and the Alipay account coins are taken out to. */
    public static final class Wallet {
        int pxb;
        int flower;
        String alipay;
        String alipayName;

        public int pxb() {
            return pxb;
        }

        public int flower() {
            return flower;
        }

        public String alipay() {
            return alipay;
        }

        public String alipayName() {
            return alipayName;
        }
    }

    /** One wallet record: kind (FLOW_*), signed amount. */
    public record Flow(int type, String title, String content, int amount, String createTime) {
    }

    public record Feedback(String userId, int type, String imgUrl, String content) {
    }

    /** An order to be paid on Alipay or WeChat Pay (product vip/pxb/flower; amount in yuan for vip, else coins). */
    public record Order(String id, String userId, String product, String platform, int amount, String plan, boolean paid) {
        String yuan() {
            int cents = product.equals("vip") ? amount * 100 : product.equals("pxb") ? amount * 100 / PXB_PER_YUAN
                    : amount * 100 / (PXB_PER_YUAN * FLOWERS_PER_PXB);
            return String.format("%d.%02d", cents / 100, cents % 100);
        }
    }

    private final Map<String, Set<String>> hiddenInfo = new HashMap<>();
    private final List<Feedback> feedbacks = new ArrayList<>();
    private final Map<String, Wallet> wallets = new HashMap<>();
    private final Map<String, List<Flow>> flows = new HashMap<>();
    private final List<Order> payOrders = new ArrayList<>();
    /** owner -> guard -> pxb given; and the owners whose guard list others do not see. */
    private final Map<String, Map<String, Integer>> guards = new HashMap<>();
    private final Set<String> guardListHidden = new LinkedHashSet<>();
    private int nextOrderId = 1;

    /** users/hide: what ("distance" / "online") the user hides. */
    public synchronized void setHidden(String userId, String what, boolean hide) {
        Set<String> set = hiddenInfo.computeIfAbsent(userId, k -> new LinkedHashSet<>());
        if (hide) set.add(what);
        else set.remove(what);
    }

    public synchronized boolean isHidden(String userId, String what) {
        return hiddenInfo.getOrDefault(userId, Collections.emptySet()).contains(what);
    }

    synchronized void addFeedback(String userId, int type, String imgUrl, String content) {
        feedbacks.add(new Feedback(userId, type, imgUrl, content));
    }

    public synchronized List<Feedback> feedbacks() {
        return new ArrayList<>(feedbacks);
    }

    public synchronized void unbindOauth(String userId, int type) {
        String[] old = users.get(userId).oauth.remove(type);
        if (old != null) oauthAccounts.remove(type + ":" + old[0]);
    }

    /** users/delete: the user, the sessions and the follows go. */
    synchronized void deleteUser(String userId) {
        User user = users.remove(userId);
        expireSessions(userId);
        for (int type : new ArrayList<>(user.oauth.keySet())) oauthAccounts.remove(type + ":" + user.oauth.get(type)[0]);
        follows.remove(userId);
        for (Set<String> followed : follows.values()) followed.remove(userId);
    }

    /** Extends the user's VIP term by the plan's months, from its end while it runs, else from now. */
    synchronized void extendVip(String userId, int plan) {
        User user = users.get(userId);
        java.time.format.DateTimeFormatter format = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        java.time.LocalDateTime now = java.time.LocalDateTime.now().withNano(0);
        java.time.LocalDateTime end = user.vipDeadline == null ? now : java.time.LocalDateTime.parse(user.vipDeadline, format);
        user.vipDeadline = (end.isAfter(now) ? end : now).plusMonths(VIP_TERM_MONTHS[plan]).format(format);
    }

    public synchronized String vipDeadline(String userId) {
        return users.get(userId).vipDeadline;
    }

    public synchronized int vipLevel(String userId) {
        return users.get(userId).vipLevel;
    }

    public synchronized boolean hasOauth(String userId, int type) {
        return users.get(userId).oauth.containsKey(type);
    }

    public synchronized boolean exists(String userId) {
        return users.containsKey(userId);
    }

    /** Ids the user follows, first followed first. */
    public synchronized List<String> followingIds(String userId) {
        return new ArrayList<>(follows.getOrDefault(userId, Collections.emptySet()));
    }

    /** Ids of the user's followers, the newest user first. */
    public synchronized List<String> fanIds(String userId) {
        List<String> ids = new ArrayList<>();
        for (Map.Entry<String, Set<String>> e : follows.entrySet()) {
            if (e.getValue().contains(userId)) ids.add(e.getKey());
        }
        ids.sort((x, y) -> Long.compare(Long.parseLong(y), Long.parseLong(x)));
        return ids;
    }

    public synchronized Wallet wallet(String userId) {
        return wallets.computeIfAbsent(userId, k -> new Wallet());
    }

    /** Paid coins: only test code gives a user pxb or flowers (recorded as a recharge). */
    public synchronized void givePxb(String userId, int pxb) {
        move(userId, FLOW_PXB, pxb, "充值", "充值 " + pxb + " 盼汐币");
    }

    public synchronized void giveFlowers(String userId, int flowers) {
        move(userId, FLOW_FLOWER, flowers, "充值", "充值 " + flowers + " 朵小桃花");
    }

    /** Moves a balance (FLOW_PXB / FLOW_FLOWER; FLOW_VIP only records) and writes the record. */
    synchronized void move(String userId, int type, int amount, String title, String content) {
        Wallet w = wallet(userId);
        if (type == FLOW_PXB) w.pxb += amount;
        if (type == FLOW_FLOWER) w.flower += amount;
        flows.computeIfAbsent(userId, k -> new ArrayList<>()).add(0, new Flow(type, title, content, amount,
                java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' ')));
    }

    /** The user's records of one kind, newest first. */
    public synchronized List<Flow> flows(String userId, int type) {
        List<Flow> list = new ArrayList<>();
        for (Flow f : flows.getOrDefault(userId, Collections.emptyList())) {
            if (f.type() == type) list.add(f);
        }
        return list;
    }

    synchronized void bindAlipay(String userId, String account, String name) {
        Wallet w = wallet(userId);
        w.alipay = account;
        w.alipayName = name;
    }

    synchronized Order addOrder(String userId, String product, String platform, int amount, String plan) {
        Order order = new Order(String.format("%08d", nextOrderId++), userId, product, platform, amount, plan, false);
        payOrders.add(order);
        return order;
    }

    /** Orders created for Alipay or WeChat Pay; none is paid (no payment platform notifies the stand-in). */
    public synchronized List<Order> orders(String userId) {
        List<Order> list = new ArrayList<>();
        for (Order o : payOrders) {
            if (o.userId().equals(userId)) list.add(o);
        }
        return list;
    }

    /** A guard: guardId gave pxb for a spot on ownerId's watch list (rush/guard; test code may seed it). */
    public synchronized void addGuard(String ownerId, String guardId, int pxb) {
        guards.computeIfAbsent(ownerId, k -> new LinkedHashMap<>()).merge(guardId, pxb, Integer::sum);
    }

    /** The owner's guards with the pxb each gave, most first. */
    public synchronized List<Map.Entry<String, Integer>> guards(String ownerId) {
        List<Map.Entry<String, Integer>> list = new ArrayList<>();
        for (Map.Entry<String, Integer> e : guards.getOrDefault(ownerId, Collections.emptyMap()).entrySet()) {
            list.add(Map.entry(e.getKey(), e.getValue()));
        }
        list.sort((a, b) -> b.getValue() - a.getValue());
        return list;
    }

    public synchronized boolean showsGuardList(String ownerId) {
        return !guardListHidden.contains(ownerId);
    }

    synchronized void setShowsGuardList(String ownerId, boolean show) {
        if (show) guardListHidden.remove(ownerId);
        else guardListHidden.add(ownerId);
    }

    // ------------------------------------------------------------------ Chat

    /** A truth-or-dare topic: kind 1 classic, 2 private; option = answers separated by "/". */
    public record TruthTopic(int id, int kind, String topic, String option) {
    }

    /** An accepted invite: the publisher accepted the taker (orderNo null for a game). */
    public record InviteConfirmation(String publisherId, String takerId, String orderNo) {
    }

    private final Map<String, Set<String>> chatsToday = new HashMap<>();
    private final List<TruthTopic> truthTopics = new ArrayList<>();
    private final List<InviteConfirmation> inviteConfirmations = new ArrayList<>();

    /** Records a chat of userId with toUserId today; the number of partners today. */
    public synchronized int recordChat(String userId, String toUserId) {
        Set<String> partners = chatsToday.computeIfAbsent(userId + "@" + LocalDate.now(), k -> new LinkedHashSet<>());
        partners.add(toUserId);
        return partners.size();
    }

    /** The users the user reported chatting with today (task/chat/count). */
    public synchronized List<String> chatPartnersToday(String userId) {
        return new ArrayList<>(chatsToday.getOrDefault(userId + "@" + LocalDate.now(), Collections.emptySet()));
    }

    public synchronized TruthTopic addTruthTopic(int kind, String topic, String option) {
        TruthTopic t = new TruthTopic(truthTopics.size() + 1, kind, topic, option);
        truthTopics.add(t);
        return t;
    }

    public synchronized List<TruthTopic> truthTopics(int kind) {
        List<TruthTopic> list = new ArrayList<>();
        for (TruthTopic t : truthTopics) if (t.kind() == kind) list.add(t);
        return list;
    }

    public synchronized void confirmInvite(String publisherId, String takerId, String orderNo) {
        inviteConfirmations.add(new InviteConfirmation(publisherId, takerId, orderNo));
    }

    public synchronized List<InviteConfirmation> inviteConfirmations() {
        return new ArrayList<>(inviteConfirmations);
    }
    // ------------------------------------------------------------------ Invite tab

    // ID-card status, coin balance, game offers with their orders and comments, common invitations with their applies.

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
        wallet(userId).pxb += amount;
    }

    /** The user's coins: the wallet's pxb. */
    public synchronized int coins(String userId) {
        return wallet(userId).pxb;
    }

    /** Takes amount coins from the user's balance; false (nothing taken) when the balance is short. */
    synchronized boolean pay(String userId, int amount) {
        int balance = coins(userId);
        if (balance < amount) return false;
        wallet(userId).pxb = balance - amount;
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

    // ------------------------------------------------------------------ Profiles, visits, blocks, ratings, gifts, album, tasks

    public static final int PAGE_SIZE_12 = 20;
    /** Album photo types as the app uploads them (AlbumImageDialog). */
    public static final int PHOTO_NORMAL = 0;
    public static final int PHOTO_PAID = 2;
    public static final int PHOTO_BURN = 1;

    /** Flower price of each gift type (the app's gift list, types 11..34). */
    public static final Map<Integer, Integer> GIFT_PRICES_12 = Map.ofEntries(
            Map.entry(11, 100), Map.entry(12, 500), Map.entry(13, 1800), Map.entry(14, 2800), Map.entry(15, 5200),
            Map.entry(16, 18800), Map.entry(17, 38800), Map.entry(18, 88800), Map.entry(19, 100), Map.entry(20, 200),
            Map.entry(21, 300), Map.entry(22, 500), Map.entry(23, 800), Map.entry(24, 1000), Map.entry(25, 1314),
            Map.entry(26, 2020), Map.entry(27, 3000), Map.entry(28, 5200), Map.entry(29, 10000), Map.entry(30, 30000),
            Map.entry(31, 50000), Map.entry(32, 100000), Map.entry(33, 202000), Map.entry(34, 520000));

    /** The task centre's tasks (ids as UserTaskItemClickListener routes them) and their names. */
    static final Map<Long, String> TASKS_12 = new LinkedHashMap<>();

    static {
        TASKS_12.put(1L, "完善个人资料");
        TASKS_12.put(2L, "发布一条动态");
        TASKS_12.put(3L, "开启消息通知");
        TASKS_12.put(9L, "上传相册照片");
    }

    /** Flowers a claimed task's reward gives. */
    public static final int TASK_REWARD_FLOWERS_12 = 10;

    /** A profile visit: who opened whose profile, when (yyyy-MM-dd HH:mm:ss). */
    public record Visit(String visitorId, String targetId, String time) {
    }

    public record Photo(long id, String ownerId, String imgUrl, int type, int price) {
    }

    /** A gift (its order id, the moment it was given on or null, and its state GIFT_*). */
    public static final class Gift {
        final String id;
        final String fromId;
        final String toId;
        final int giftType;
        final int price;
        final String activityId;
        final String createTime;
        int status;

        Gift(String id, String fromId, String toId, int giftType, int price, String activityId, String createTime) {
            this.id = id;
            this.fromId = fromId;
            this.toId = toId;
            this.giftType = giftType;
            this.price = price;
            this.activityId = activityId;
            this.createTime = createTime;
        }

        public String id() {
            return id;
        }

        public String fromId() {
            return fromId;
        }

        public String toId() {
            return toId;
        }

        public int giftType() {
            return giftType;
        }

        public int price() {
            return price;
        }

        public String activityId() {
            return activityId;
        }

        public int status() {
            return status;
        }
    }

    private final List<Visit> visits12 = new ArrayList<>();
    /** rated user id -> rater id -> tags. */
    private final Map<String, Map<String, List<String>>> ratings12 = new HashMap<>();
    private final List<Gift> gifts12 = new ArrayList<>();
    private long nextPhotoId12 = 5001;
    private final List<Photo> photos12 = new ArrayList<>();
    /** user id -> task ids finished (reported by the app) and task ids whose reward was claimed. */
    private final Map<String, Set<Long>> finishedTasks12 = new HashMap<>();
    private final Map<String, Set<Long>> claimedTasks12 = new HashMap<>();

    public synchronized boolean follows12(String followerId, String userId) {
        return follows.getOrDefault(followerId, Collections.emptySet()).contains(userId);
    }

    public synchronized void addVisit12(String visitorId, String targetId) {
        visits12.add(new Visit(visitorId, targetId,
                java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))));
    }

    /** The user's visitors, each once with the latest visit, newest first. */
    public synchronized List<Visit> visitors12(String userId) {
        List<Visit> out = new ArrayList<>();
        Set<String> seen = new java.util.HashSet<>();
        for (int i = visits12.size() - 1; i >= 0; i--) {
            Visit v = visits12.get(i);
            if (v.targetId.equals(userId) && seen.add(v.visitorId)) out.add(v);
        }
        return out;
    }

    public synchronized void block12(String userId, String targetId, boolean block) {
        Set<String> ids = blocked.computeIfAbsent(userId, k -> new LinkedHashSet<>());
        if (block) ids.add(targetId);
        else ids.remove(targetId);
    }

    public synchronized boolean blocked12(String userId, String targetId) {
        return blocked.getOrDefault(userId, Collections.emptySet()).contains(targetId);
    }

    /** Ids the user blocked, latest first. */
    public synchronized List<String> blacklist12(String userId) {
        List<String> out = new ArrayList<>(blocked.getOrDefault(userId, Collections.emptySet()));
        Collections.reverse(out);
        return out;
    }

    public synchronized void rate12(String raterId, String userId, List<String> tags) {
        ratings12.computeIfAbsent(userId, k -> new LinkedHashMap<>()).put(raterId, new ArrayList<>(tags));
        notice(userId, 2);
    }

    /** The tags raterId gave userId, or null. */
    public synchronized List<String> rating12(String raterId, String userId) {
        return ratings12.getOrDefault(userId, Collections.emptyMap()).get(raterId);
    }

    /** Paid: only test code (or a claimed task reward) gives a user flowers (the wallet's). */
    public synchronized void giveFlowers12(String userId, int count) {
        wallet(userId).flower += count;
    }

    public synchronized int flowers12(String userId) {
        return wallet(userId).flower;
    }

    /** Sends a gift from the sender's flowers (on moment activityId or null); null (nothing sent) when they are short. */
    public synchronized Gift sendGift12(String fromId, String toId, int giftType, String activityId) {
        int price = GIFT_PRICES_12.get(giftType);
        if (flowers12(fromId) < price) return null;
        wallet(fromId).flower -= price;
        Gift gift = new Gift(String.format("G%06d", gifts12.size() + 1), fromId, toId, giftType, price, activityId, now());
        gifts12.add(gift);
        notice(toId, 3);
        return gift;
    }

    public synchronized List<Gift> gifts12() {
        return new ArrayList<>(gifts12);
    }

    /** Adds a photo to the owner's album (as photos/upload does; test code may seed it). */
    public synchronized Photo addPhoto12(String ownerId, String imgUrl, int type, int price) {
        Photo photo = new Photo(nextPhotoId12++, ownerId, imgUrl, type, price);
        photos12.add(photo);
        return photo;
    }

    public synchronized List<Photo> album12(String ownerId) {
        List<Photo> out = new ArrayList<>();
        for (Photo p : photos12) if (p.ownerId.equals(ownerId)) out.add(p);
        return out;
    }

    /** Deletes the owner's photo; false when the owner has no such photo. */
    public synchronized boolean deletePhoto12(String ownerId, long photoId) {
        return photos12.removeIf(p -> p.id == photoId && p.ownerId.equals(ownerId));
    }

    /**
     * 0 to do, 1 done (reward to claim), 2 claimed. Profile and album tasks are done when the user's data shows it; the
     * others when the app reports them (task/finish).
     */
    public synchronized int taskStatus12(String userId, long taskId) {
        if (claimedTasks12.getOrDefault(userId, Collections.emptySet()).contains(taskId)) return 2;
        User user = users.get(userId);
        boolean done = finishedTasks12.getOrDefault(userId, Collections.emptySet()).contains(taskId)
                || (taskId == 1L && user.profile.get("description") != null && user.profile.get("profession") != null)
                || (taskId == 9L && !album12(userId).isEmpty());
        return done ? 1 : 0;
    }

    public synchronized void finishTask12(String userId, long taskId) {
        finishedTasks12.computeIfAbsent(userId, k -> new LinkedHashSet<>()).add(taskId);
    }

    public synchronized void claimTask12(String userId, long taskId) {
        claimedTasks12.computeIfAbsent(userId, k -> new LinkedHashSet<>()).add(taskId);
        giveFlowers12(userId, TASK_REWARD_FLOWERS_12);
    }

    // ------------------------------------------------------------------ Short video upload signatures

    private final byte[] vodSecret = new byte[20];
    private final Map<String, String> vodSignatures = new LinkedHashMap<>();
    {
        new SecureRandom().nextBytes(vodSecret);
    }

    /**
     * A VOD upload signature as Tencent's upload expects one: Base64(HMAC-SHA1(secret, query) + query), the query naming the
     * user, the issue time and the expiry time (seconds) and a random number. Remembered for the user.
     */
    synchronized String signVideoUpload(String userId, long currentTimeStamp, long expireTime) {
        String query = "procedure=&currentTimeStamp=" + currentTimeStamp + "&expireTime=" + expireTime + "&random="
                + Integer.toUnsignedString(new SecureRandom().nextInt()) + "&userId=" + userId;
        try {
            javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA1");
            mac.init(new javax.crypto.spec.SecretKeySpec(vodSecret, "HmacSHA1"));
            byte[] hash = mac.doFinal(query.getBytes(StandardCharsets.UTF_8));
            byte[] signed = new byte[hash.length + query.length()];
            System.arraycopy(hash, 0, signed, 0, hash.length);
            System.arraycopy(query.getBytes(StandardCharsets.UTF_8), 0, signed, hash.length, query.length());
            String signature = java.util.Base64.getEncoder().encodeToString(signed);
            vodSignatures.put(userId, signature);
            return signature;
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The last VOD upload signature given to the user, or null. */
    public synchronized String videoSignature(String userId) {
        return vodSignatures.get(userId);
    }

    // ------------------------------------------------------------------ Gift orders, message centre, album photo views and unlocks

    /** Gift states (GiftStateBean.status): waiting, received, refunded. */
    public static final int GIFT_WAITING = 0;
    public static final int GIFT_RECEIVED = 1;
    public static final int GIFT_REFUNDED = 2;

    /** "userId/photoId" of the paid photos unlocked and of the burn photos seen. */
    private final Set<String> photoUnlocks = new LinkedHashSet<>();
    private final Set<String> photoBurns = new LinkedHashSet<>();

    public synchronized Gift gift(String id) {
        for (Gift g : gifts12) {
            if (g.id.equals(id)) return g;
        }
        return null;
    }

    /** Ends a waiting gift: received (the flowers go to the receiver) or refunded (back to the sender). */
    synchronized void settleGift(Gift gift, int status) {
        gift.status = status;
        wallet(status == GIFT_RECEIVED ? gift.toId : gift.fromId).flower += gift.price;
    }

    /** Gifts the user was given, newest first. */
    public synchronized List<Gift> giftsTo(String userId) {
        List<Gift> list = new ArrayList<>();
        for (Gift g : gifts12) {
            if (g.toId.equals(userId)) list.add(0, g);
        }
        return list;
    }

    /** Gifts given on a moment: sender -> flowers, most first. */
    synchronized List<Map.Entry<String, Integer>> giftCharts(String activityId) {
        Map<String, Integer> sums = new LinkedHashMap<>();
        for (Gift g : gifts12) {
            if (activityId.equals(g.activityId)) sums.merge(g.fromId, g.price, Integer::sum);
        }
        List<Map.Entry<String, Integer>> list = new ArrayList<>(sums.entrySet());
        list.sort((a, b) -> b.getValue() - a.getValue());
        return list;
    }

    /** Ratings given to the user: rater id -> tags, the latest rater first. */
    synchronized List<Map.Entry<String, List<String>>> ratesOf(String userId) {
        List<Map.Entry<String, List<String>>> list = new ArrayList<>(ratings12.getOrDefault(userId, Collections.emptyMap()).entrySet());
        Collections.reverse(list);
        return list;
    }

    /** Comments and replies others wrote on the user's dates or to the user's comments, newest first. */
    synchronized List<DateComment> commentsFor(String userId) {
        List<DateComment> list = new ArrayList<>();
        for (DateComment c : dateComments) {
            if (c.userId().equals(userId)) continue;
            DateComment parent = c.parentId() == null ? null : dateComment(c.parentId());
            DatePost date = dates.get(c.dateId());
            String owner = parent != null ? parent.userId() : date == null ? null : date.userId;
            if (userId.equals(owner)) list.add(0, c);
        }
        return list;
    }

    /** The user's moments and dates others liked: {liker id, moment or date}, newest content first. */
    synchronized List<Object[]> likesFor(String userId) {
        List<Object[]> list = new ArrayList<>();
        for (Moment m : moments.values()) {
            if (!m.userId.equals(userId) || m.deleted) continue;
            for (String liker : m.likes) if (!liker.equals(userId)) list.add(0, new Object[]{liker, m});
        }
        for (DatePost d : dates.values()) {
            if (!d.userId.equals(userId) || d.deleted) continue;
            for (String liker : d.likes) if (!liker.equals(userId)) list.add(0, new Object[]{liker, d});
        }
        return list;
    }

    public synchronized Photo photo12(long id) {
        for (Photo p : photos12) {
            if (p.id == id) return p;
        }
        return null;
    }

    public synchronized boolean photoUnlocked(String userId, long photoId) {
        return photoUnlocks.contains(userId + "/" + photoId);
    }

    /** Pays a paid photo's price from the viewer's coins to its owner; false (nothing paid) when the coins are short. */
    synchronized boolean unlockPhoto(String userId, Photo photo) {
        if (!pay(userId, photo.price())) return false;
        grantCoins(photo.ownerId(), photo.price());
        photoUnlocks.add(userId + "/" + photo.id());
        return true;
    }

    public synchronized boolean photoBurnt(String userId, long photoId) {
        return photoBurns.contains(userId + "/" + photoId);
    }

    synchronized void burnPhoto(String userId, long photoId) {
        photoBurns.add(userId + "/" + photoId);
    }

    /** The user read the list of notices of one kind (0 comments, 1 likes, 2 ratings, 3 gifts). */
    synchronized void readNotices(String userId, int kind) {
        int[] n = notices.get(userId);
        if (n != null) n[kind] = 0;
    }

    // ------------------------------------------------------------------ Moments, comments, topics, gifts, search

    /** A posted moment: the fields the app posts to activity/publish, who liked it, whether it was deleted. */
    public static final class Moment {
        final String id;
        final String userId;
        final Map<String, String> fields = new LinkedHashMap<>();
        final List<String> topicIds = new ArrayList<>();
        final Set<String> likes = new LinkedHashSet<>();
        final String createTime;
        boolean deleted;

        Moment(String id, String userId, String createTime) {
            this.id = id;
            this.userId = userId;
            this.createTime = createTime;
        }

        public String id() {
            return id;
        }

        public String userId() {
            return userId;
        }

        public String field(String name) {
            return fields.get(name);
        }

        public List<String> topicIds() {
            return new ArrayList<>(topicIds);
        }

        public int likeCount() {
            return likes.size();
        }

        public Set<String> likes() {
            return new LinkedHashSet<>(likes);
        }

        public boolean deleted() {
            return deleted;
        }
    }

    /** A comment on a moment (parentCommentId null) or a reply to a root comment. */
    public record MomentComment(String id, String momentId, String parentCommentId, String userId, String content, String createTime) {
    }

    /** A topic; its label is stored as the app sends it ("#name#"). */
    public record Topic(String id, String label, String description, String headUrl, String backgroundUrl, long createdAt) {
    }


    /** Moments and comments share one id sequence, so activity/comment/{parentId} tells a moment from a comment. */
    private int nextFeedId = 1001;
    private int nextTopicId = 201;
    private final Map<String, Moment> moments = new LinkedHashMap<>();
    private final Map<String, MomentComment> momentComments = new LinkedHashMap<>();
    private final Map<String, Topic> topics = new LinkedHashMap<>();
    private String[] searchBanner;

    /** Stores a moment as activity/publish does: title, content, imgUrls, labels (topic ids, comma separated), location fields. */
    public synchronized Moment postMoment(String userId, Map<String, String> fields) {
        Moment moment = new Moment(String.valueOf(nextFeedId++), userId, now());
        moment.fields.putAll(fields);
        String labels = fields.get("labels");
        if (labels != null) {
            for (String id : labels.split(",")) {
                if (topics.containsKey(id.trim())) moment.topicIds.add(id.trim());
            }
        }
        moments.put(moment.id, moment);
        return moment;
    }

    public synchronized Moment moment(String id) {
        return moments.get(id);
    }

    /** Moments not deleted, newest first. */
    public synchronized List<Moment> moments() {
        List<Moment> list = new ArrayList<>();
        for (Moment m : moments.values()) if (!m.deleted) list.add(0, m);
        return list;
    }

    public synchronized void deleteMoment(String id) {
        moments.get(id).deleted = true;
    }

    /** Likes (true) or unlikes a moment; a new like from another user is a notice for the author. */
    public synchronized void setLike(String momentId, String userId, boolean like) {
        Moment moment = moments.get(momentId);
        if (like ? moment.likes.add(userId) : moment.likes.remove(userId)) {
            if (like && !userId.equals(moment.userId)) notice(moment.userId, 1);
        }
    }

    /** Seeds a moment as activity/publish stores it (tests). */
    public synchronized Moment addMoment(String userId, String title, String content, String imgUrl) {
        return postMoment(userId, Map.of("title", title, "content", content, "imgUrls", imgUrl));
    }

    /** Seeds a video moment: its cover stands as its image. */
    public synchronized Moment addVideoMoment(String userId, String title, String videoUrl, String coverUrl) {
        return postMoment(userId, Map.of("title", title, "content", "", "imgUrls", coverUrl, "videoUrl", videoUrl, "videoCoverUrl", coverUrl));
    }

    /** Adds a comment under a moment, or a reply when parentId is a comment's id. */
    public synchronized MomentComment addMomentComment(String parentId, String userId, String content) {
        MomentComment parent = momentComments.get(parentId);
        String momentId = parent == null ? parentId : parent.momentId;
        String rootId = parent == null ? null : (parent.parentCommentId == null ? parent.id : parent.parentCommentId);
        MomentComment comment = new MomentComment(String.valueOf(nextFeedId++), momentId, rootId, userId, content, now());
        momentComments.put(comment.id, comment);
        return comment;
    }

    public synchronized boolean isMomentComment(String id) {
        return momentComments.containsKey(id);
    }

    public synchronized MomentComment momentComment(String id) {
        return momentComments.get(id);
    }

    /** Root comments of a moment (parentId = moment id) or replies of a comment, newest first. */
    public synchronized List<MomentComment> momentComments(String parentId) {
        List<MomentComment> list = new ArrayList<>();
        for (MomentComment c : momentComments.values()) {
            boolean match = momentComments.containsKey(parentId) ? parentId.equals(c.parentCommentId)
                    : parentId.equals(c.momentId) && c.parentCommentId == null;
            if (match) list.add(0, c);
        }
        return list;
    }

    /** All comments and replies of a moment. */
    public synchronized int commentCount(String momentId) {
        int n = 0;
        for (MomentComment c : momentComments.values()) if (c.momentId.equals(momentId)) n++;
        return n;
    }

    /** Stores a topic; label as the app sends it, e.g. "#旅行#". An existing label gives the stored topic. */
    public synchronized Topic addTopic(String label, String description) {
        Topic old = topicByLabel(label);
        if (old != null) return old;
        Topic topic = new Topic(String.valueOf(nextTopicId++), label, description, null, null, System.nanoTime());
        topics.put(topic.id, topic);
        return topic;
    }

    public synchronized Topic topic(String id) {
        return topics.get(id);
    }

    public synchronized Topic topicByLabel(String label) {
        for (Topic t : topics.values()) if (t.label.equals(label)) return t;
        return null;
    }

    public synchronized List<Topic> topics() {
        return new ArrayList<>(topics.values());
    }

    /** Moments (not deleted) carrying the topic. */
    public synchronized int topicMomentCount(String topicId) {
        int n = 0;
        for (Moment m : moments.values()) if (!m.deleted && m.topicIds.contains(topicId)) n++;
        return n;
    }

    public synchronized int flowers(String userId) {
        return wallet(userId).flower;
    }



    public synchronized boolean isFollowing(String followerId, String userId) {
        return follows.getOrDefault(followerId, Collections.emptySet()).contains(userId);
    }

    public synchronized boolean isBlocked(String userId, String blockedId) {
        return blocked.getOrDefault(userId, Collections.emptySet()).contains(blockedId);
    }

    /** The banner on the search screen (activity/search): image URL and the page it opens. */
    public synchronized void setSearchBanner(String banner, String url) {
        searchBanner = new String[]{banner, url};
    }

    public synchronized String[] searchBanner() {
        return searchBanner;
    }

    // ------------------------------------------------------------------ Invite comments, complaints, retreats, invitees

    // Comments on finished invitations, complaints about them, retreat requests, and who joined with whose code.

    /** A comment on an invitation (appointType 2) or game order (1): userId wrote it about toId. status 2 = shown. */
    public record InviteComment(int id, String appointId, int appointType, String userId, String toId, String content,
                                String imgs, double score, int anonymous, int status, String createTime) {
    }

    /** A complaint by userId about toId over an invitation; reason = index of the app's reason list. */
    public record Complaint(int id, String appointId, int appointType, String userId, String toId, String content,
                            String imgs, int reason, String createTime) {
    }

    /** A request to back out of an invitation; status 1 waits for review, 2 passed, 3 refused. */
    public record Retreat(int id, String orderNo, int type, String userId, String content, String imgs, String reason,
                          int status, String createTime) {
    }

    private final List<InviteComment> inviteComments = new ArrayList<>();
    private final List<Complaint> complaints = new ArrayList<>();
    private final List<Retreat> retreats = new ArrayList<>();
    /** When each user entered an inviter's code. */
    private final Map<String, String> invitedAt = new HashMap<>();

    public synchronized InviteComment addInviteComment(String appointId, int appointType, String userId, String toId,
                                                       String content, String imgs, double score, int anonymous) {
        InviteComment comment = new InviteComment(inviteComments.size() + 1, appointId, appointType, userId, toId, content,
                imgs, score, anonymous, 2, now());
        inviteComments.add(comment);
        return comment;
    }

    /** Comments written by the user (byUser) or about the user, newest first. */
    public synchronized List<InviteComment> inviteComments(String userId, boolean byUser) {
        List<InviteComment> list = new ArrayList<>();
        for (InviteComment c : inviteComments) {
            if ((byUser ? c.userId() : c.toId()).equals(userId)) list.add(0, c);
        }
        return list;
    }

    public synchronized Complaint addComplaint(String appointId, int appointType, String userId, String toId, String content,
                                               String imgs, int reason) {
        Complaint complaint = new Complaint(complaints.size() + 1, appointId, appointType, userId, toId, content, imgs, reason, now());
        complaints.add(complaint);
        return complaint;
    }

    /** Complaints the user filed, newest first. */
    public synchronized List<Complaint> complaintsBy(String userId) {
        List<Complaint> list = new ArrayList<>();
        for (Complaint c : complaints) {
            if (c.userId().equals(userId)) list.add(0, c);
        }
        return list;
    }

    public synchronized Retreat addRetreat(String orderNo, int type, String userId, String content, String imgs, String reason) {
        Retreat retreat = new Retreat(retreats.size() + 1, orderNo, type, userId, content, imgs, reason, 1, now());
        retreats.add(retreat);
        return retreat;
    }

    /** The latest retreat request of an invitation or order, or null. */
    public synchronized Retreat retreat(String orderNo) {
        Retreat found = null;
        for (Retreat r : retreats) {
            if (r.orderNo().equals(orderNo)) found = r;
        }
        return found;
    }

    synchronized void invited(String userId) {
        invitedAt.put(userId, now());
    }

    synchronized String invitedAt(String userId) {
        return invitedAt.get(userId);
    }

    /** Users who entered the user's code (level 1) or the code of one of those (level 2), in the order they joined. */
    public synchronized List<User> invitees(String userId, int level) {
        List<User> list = new ArrayList<>();
        for (User u : users.values()) {
            if (u.parent == null) continue;
            if (level == 1 ? userId.equals(u.parent) : users.containsKey(u.parent) && userId.equals(users.get(u.parent).parent)) {
                list.add(u);
            }
        }
        return list;
    }

    // ------------------------------------------------------------------ Publishing, master application, ID card

    /** What appointmentOrder/publish keeps of an invitation besides the fields the lists show. */
    public record PublishDetails(String imageUrls, String voice, String problemType, String buyBill, String maybeDuration, int exPayNum) {
    }

    /**
     * A game a master can offer (appointment/game/get/order/price): gameType is the game's place in the apps' game lists, price
     * coins per timeType (1 game, 2 hour, 3 half hour).
     */
    public record GamePrice(int gameType, String gameName, int price, int timeType, String timeLabel) {
    }

    public static final List<GamePrice> GAME_PRICES_11 = List.of(
            new GamePrice(0, "王者荣耀", 20, 1, "局"),
            new GamePrice(1, "英雄联盟", 30, 2, "小时"),
            new GamePrice(2, "和平精英", 15, 1, "局"));

    /** The ID-card photos a user sent (users/verify/idCard). */
    public record IdCardPhotos(String handImg, String idCardImg) {
    }

    private final Map<String, PublishDetails> publishDetails = new HashMap<>();
    private final Map<String, IdCardPhotos> idCardPhotos = new HashMap<>();

    static GamePrice gamePrice11(int gameType) {
        for (GamePrice p : GAME_PRICES_11) {
            if (p.gameType() == gameType) return p;
        }
        return null;
    }

    synchronized void setPublishDetails(String orderNo, String imageUrls, String voice, String problemType, String buyBill,
                                         String maybeDuration, int exPayNum) {
        publishDetails.put(orderNo, new PublishDetails(imageUrls, voice, problemType, buyBill, maybeDuration, exPayNum));
    }

    public synchronized PublishDetails publishDetails(String orderNo) {
        return publishDetails.get(orderNo);
    }

    /** The invitations a user published, newest first. */
    public synchronized List<Invitation> invitationsOf(String userId) {
        List<Invitation> list = new ArrayList<>();
        for (Invitation i : invitations()) {
            if (i.publishUserId.equals(userId)) list.add(i);
        }
        return list;
    }

    synchronized void describeGameOffer(GameOffer offer, String description, String gameDistrict, String voice, String gameRecordImg) {
        offer.description = description;
        offer.gameDistrict = gameDistrict;
        offer.voice = voice;
        offer.gameRecordImg = gameRecordImg;
    }

    /** Sent ID-card photos wait for review: status 0 until the review (test code) sets another. */
    synchronized void submitIdCard(String userId, String handImg, String idCardImg) {
        idCardPhotos.put(userId, new IdCardPhotos(handImg, idCardImg));
        idCardStatus.put(userId, 0);
    }

    public synchronized IdCardPhotos idCardPhotos(String userId) {
        return idCardPhotos.get(userId);
    }

    /** An invitation's stored fields by the names the app posts them under (for tests to read). */
    public synchronized Map<String, Object> invitationFields(String orderNo) {
        Invitation i = invitations.get(orderNo);
        return Json.obj("category", i.category, "title", i.title, "sex", i.sex, "payType", i.payType, "payNum", i.payNum,
                "remark", i.remark, "destination", i.destination, "beginTime", i.beginTime, "endTime", i.endTime);
    }

    /** A game offer's stored fields by the names appointment/game/push posts them under (for tests to read). */
    public synchronized Map<String, Object> gameOfferFields(String offerId) {
        GameOffer o = gameOffers.get(offerId);
        return Json.obj("gameName", o.gameType, "gameLevel", o.gameLevel, "price", o.price, "timeType", o.timeType,
                "description", o.description, "gameDistrict", o.gameDistrict, "voice", o.voice, "gameRecordImg", o.gameRecordImg);
    }

    synchronized District district(String code) {
        return findDistrict(districts, code);
    }

    synchronized District findDistrictNamed(List<District> list, String text) {
        for (District d : list) {
            if (d.name.contains(text)) return d;
            District found = findDistrictNamed(d.children, text);
            if (found != null) return found;
        }
        return null;
    }
}
