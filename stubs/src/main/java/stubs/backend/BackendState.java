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

    // issue 4
    /** The face photo a user sent for real-person verification (users/verify/token), or null. */
    public synchronized String verifyImage(String userId) {
        return users.get(userId).verifyImage;
    }

    /** The ticket the identity check was started with, or null when none was issued. */
    public synchronized String verifyToken(String userId) {
        return users.get(userId).verifyToken;
    }

    // ------------------------------------------------------------------ issue 5: moments, dates, comments, banners, block house, reports

    /** Moments (activity/...) and dates (party/...) lists are paged by this many items. */
    public static final int PAGE_SIZE = 10;

    /** A moment (image post): the viewer-specific isLike/isFllow are computed per request. */
    public static final class Moment {
        final String id;
        final String userId;
        final String title;
        final String content;
        final String imgUrl;
        final String createTime;
        final Set<String> likes = new LinkedHashSet<>();
        boolean deleted;
        /** A video moment's video and cover; null for an image moment. */
        String videoUrl;
        String videoCoverUrl;

        public Set<String> likes() {
            return new LinkedHashSet<>(likes);
        }

        Moment(String id, String userId, String title, String content, String imgUrl, String createTime) {
            this.id = id;
            this.userId = userId;
            this.title = title;
            this.content = content;
            this.imgUrl = imgUrl;
            this.createTime = createTime;
        }

        public String id() {
            return id;
        }

        public int likeCount() {
            return likes.size();
        }
    }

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

        public String userId() {
            return userId;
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

        public String location() {
            return location;
        }

        public boolean deleted() {
            return deleted;
        }

        public int likeCount() {
            return likes.size();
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
    private final Map<String, Moment> moments = new LinkedHashMap<>();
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

    /** Stores a moment as activity/publish would (the moments issue posts them through the app). */
    public synchronized Moment addMoment(String userId, String title, String content, String imgUrl) {
        Moment moment = new Moment(newContentId(), userId, title, content, imgUrl, now());
        moments.put(moment.id, moment);
        return moment;
    }

    /** Stores a video moment (its cover stands as its image). */
    public synchronized Moment addVideoMoment(String userId, String title, String videoUrl, String coverUrl) {
        Moment moment = addMoment(userId, title, "", coverUrl);
        moment.videoUrl = videoUrl;
        moment.videoCoverUrl = coverUrl;
        return moment;
    }

    public synchronized Moment moment(String id) {
        return moments.get(id);
    }

    /** Moments not deleted, newest first, optionally by the given authors and matching a keyword. */
    synchronized List<Moment> moments(Set<String> authors, String keyword) {
        List<Moment> list = new ArrayList<>();
        for (Moment m : moments.values()) {
            if (m.deleted || (authors != null && !authors.contains(m.userId))) continue;
            if (keyword != null && !keyword.isEmpty() && !(contains(m.title, keyword) || contains(m.content, keyword))) continue;
            list.add(0, m);
        }
        return list;
    }

    private static boolean contains(String text, String keyword) {
        return text != null && text.contains(keyword);
    }

    /** Likes (true) or unlikes a moment; a like from another user is a notice for the author. */
    public synchronized boolean likeMoment(String userId, Moment moment, boolean like) {
        boolean changed = like ? moment.likes.add(userId) : moment.likes.remove(userId);
        if (changed && like && !userId.equals(moment.userId)) notice(moment.userId, 1);
        return changed;
    }

    public synchronized Set<String> following(String userId) {
        return new LinkedHashSet<>(follows.getOrDefault(userId, Collections.emptySet()));
    }

    synchronized void unfollow(String followerId, String userId) {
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

    synchronized void block(String userId, String blockedId) {
        blocked.computeIfAbsent(userId, k -> new LinkedHashSet<>()).add(blockedId);
    }

    public synchronized Set<String> blockedBy(String userId) {
        return new LinkedHashSet<>(blocked.getOrDefault(userId, Collections.emptySet()));
    }

    /** Users other than userId, as the find tab lists them. */
    synchronized List<User> users() {
        return new ArrayList<>(users.values());
    }

    /** kind 0 comment, 1 like. */
    private void notice(String userId, int kind) {
        notices.computeIfAbsent(userId, k -> new int[2])[kind]++;
    }

    /** Unread notices: {comments, likes}. */
    synchronized int[] notices(String userId) {
        return notices.getOrDefault(userId, new int[2]).clone();
    }

    // ------------------------------------------------------------------ issue 13: settings, fans and follows, wallet, VIP, watch list

    /** Page size of the paged lists (fans, follows, wallet records, guardians). */
    public static final int LIST_PAGE_SIZE = 10;
    /** VIP plans' prices in yuan (the app's px_vip_prices / px_vip_renew_prices), paid in pxb at PXB_PER_YUAN. */
    public static final int[] VIP_PRICES = {68, 168, 298, 498};
    public static final int[] VIP_RENEW_PRICES = {58, 148, 268, 448};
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

    public synchronized void dropFollow(String followerId, String userId) {
        Set<String> followed = follows.get(followerId);
        if (followed != null) followed.remove(userId);
        Set<String> unseen = unseenFans.get(userId);
        if (unseen != null) unseen.remove(followerId);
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

    // ------------------------------------------------------------------ issue 8: chat

    /** A game a user offers (appointment/game/list). */
    public record Game(String id, String gameType, String gameLevel, int price, String timeType) {
    }

    /** A truth-or-dare topic: kind 1 classic, 2 private; option = answers separated by "/". */
    public record TruthTopic(int id, int kind, String topic, String option) {
    }

    /** An accepted invite: the publisher accepted the taker (orderNo null for a game). */
    public record InviteConfirmation(String publisherId, String takerId, String orderNo) {
    }

    private final Map<String, List<Game>> games = new HashMap<>();
    private int nextGameId = 1;
    private final Map<String, Set<String>> chatsToday = new HashMap<>();
    private final List<TruthTopic> truthTopics = new ArrayList<>();
    private final List<InviteConfirmation> inviteConfirmations = new ArrayList<>();

    /** Seeds a game the user offers; returns it. */
    public synchronized Game addGame(String userId, String gameType, String gameLevel, int price, String timeType) {
        Game game = new Game(String.valueOf(nextGameId++), gameType, gameLevel, price, timeType);
        games.computeIfAbsent(userId, k -> new ArrayList<>()).add(game);
        return game;
    }

    public synchronized List<Game> games(String userId) {
        return new ArrayList<>(games.getOrDefault(userId, Collections.emptyList()));
    }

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


    // ------------------------------------------------------------------ issue 9: gifts, message centre, albums

    /** Gift prices in flowers by gift type (the app's FlowerGiftMessage.getGiftAmount table). */
    public static final Map<Integer, Integer> GIFT_PRICES = Map.ofEntries(
            Map.entry(11, 100), Map.entry(12, 500), Map.entry(13, 1800), Map.entry(14, 2800), Map.entry(15, 5200),
            Map.entry(16, 18800), Map.entry(17, 38800), Map.entry(18, 88800), Map.entry(19, 100), Map.entry(20, 200),
            Map.entry(21, 300), Map.entry(22, 500), Map.entry(23, 800), Map.entry(24, 1000), Map.entry(25, 1314),
            Map.entry(26, 2020), Map.entry(27, 3000), Map.entry(28, 5200), Map.entry(29, 10000), Map.entry(30, 30000),
            Map.entry(31, 50000), Map.entry(32, 100000), Map.entry(33, 202000), Map.entry(34, 520000));
    /** Gift order states (GiftStateBean.status): waiting, received, refunded. */
    public static final int GIFT_WAITING = 0;
    public static final int GIFT_RECEIVED = 1;
    public static final int GIFT_REFUNDED = 2;

    /** A gift paid in flowers by fromId for toId (activityId when given on a moment); status GIFT_*. */
    public static final class GiftOrder {
        final String id;
        final String fromId;
        final String toId;
        final int giftId;
        final int amount;
        final String activityId;
        final String createTime;
        int status;

        GiftOrder(String id, String fromId, String toId, int giftId, int amount, String activityId, String createTime) {
            this.id = id;
            this.fromId = fromId;
            this.toId = toId;
            this.giftId = giftId;
            this.amount = amount;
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

        public int giftId() {
            return giftId;
        }

        public int status() {
            return status;
        }
    }

    /** A rating one user gave another. */
    public record Rate(String fromId, String toId, String content, String createTime) {
    }

    /** An album photo: type 0 plain, 1 burn after reading, 2 paid (price in pxb). */
    public record Photo(String id, String userId, String imgUrl, int type, int price) {
    }

    private final List<GiftOrder> giftOrders = new ArrayList<>();
    private final List<Rate> rates = new ArrayList<>();
    private final List<Photo> photos = new ArrayList<>();
    /** "userId/photoId" of the paid photos unlocked and of the burn photos seen. */
    private final Set<String> photoUnlocks = new LinkedHashSet<>();
    private final Set<String> photoBurns = new LinkedHashSet<>();

    /**
     * Charges the gift's price from the sender's flowers (the caller checked the balance) and stores the order; tests give a
     * user's gifts through it after giving the flowers.
     */
    public synchronized GiftOrder sendGift(String fromId, String toId, int giftId, String activityId) {
        int price = GIFT_PRICES.get(giftId);
        move(fromId, FLOW_FLOWER, -price, "送礼物", "送出礼物 " + giftId);
        GiftOrder order = new GiftOrder(String.format("G%06d", giftOrders.size() + 1), fromId, toId, giftId, price, activityId, now());
        giftOrders.add(order);
        return order;
    }

    public synchronized GiftOrder giftOrder(String id) {
        for (GiftOrder o : giftOrders) {
            if (o.id.equals(id)) return o;
        }
        return null;
    }

    /** Ends a waiting order: received (the flowers go to the receiver) or refunded (back to the sender). */
    synchronized void settleGift(GiftOrder order, int status) {
        order.status = status;
        if (status == GIFT_RECEIVED) move(order.toId, FLOW_FLOWER, order.amount, "收礼物", "收到礼物 " + order.giftId);
        else move(order.fromId, FLOW_FLOWER, order.amount, "礼物退还", "退还礼物 " + order.giftId);
    }

    /** Gifts the user was given, newest first. */
    public synchronized List<GiftOrder> giftsTo(String userId) {
        List<GiftOrder> list = new ArrayList<>();
        for (GiftOrder o : giftOrders) {
            if (o.toId.equals(userId)) list.add(0, o);
        }
        return list;
    }

    /** Gifts given on a moment: sender -> flowers, most first. */
    synchronized List<Map.Entry<String, Integer>> giftCharts(String activityId) {
        Map<String, Integer> sums = new LinkedHashMap<>();
        for (GiftOrder o : giftOrders) {
            if (activityId.equals(o.activityId)) sums.merge(o.fromId, o.amount, Integer::sum);
        }
        List<Map.Entry<String, Integer>> list = new ArrayList<>(sums.entrySet());
        list.sort((a, b) -> b.getValue() - a.getValue());
        return list;
    }

    /** A rating (the rating screens post through a later issue; tests store one here). */
    public synchronized Rate addRate(String fromId, String toId, String content) {
        Rate rate = new Rate(fromId, toId, content, now());
        rates.add(0, rate);
        return rate;
    }

    synchronized List<Rate> ratesOf(String userId) {
        List<Rate> list = new ArrayList<>();
        for (Rate r : rates) {
            if (r.toId().equals(userId)) list.add(r);
        }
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

    /** A photo the user uploaded (photos/upload belongs to the album-editing issue; tests store them here). */
    public synchronized Photo addPhoto(String userId, String imgUrl, int type, int price) {
        Photo photo = new Photo(newContentId(), userId, imgUrl, type, price);
        photos.add(photo);
        return photo;
    }

    public synchronized Photo photo(String id) {
        for (Photo p : photos) {
            if (p.id().equals(id)) return p;
        }
        return null;
    }

    synchronized List<Photo> album(String userId) {
        List<Photo> list = new ArrayList<>();
        for (Photo p : photos) {
            if (p.userId().equals(userId)) list.add(p);
        }
        return list;
    }

    public synchronized boolean photoUnlocked(String userId, String photoId) {
        return photoUnlocks.contains(userId + "/" + photoId);
    }

    synchronized void unlockPhoto(String userId, Photo photo) {
        move(userId, FLOW_PXB, -photo.price(), "解锁照片", "解锁红包照片");
        move(photo.userId(), FLOW_PXB, photo.price(), "照片收入", "红包照片被解锁");
        photoUnlocks.add(userId + "/" + photo.id());
    }

    public synchronized boolean photoBurnt(String userId, String photoId) {
        return photoBurns.contains(userId + "/" + photoId);
    }

    synchronized void burnPhoto(String userId, String photoId) {
        photoBurns.add(userId + "/" + photoId);
    }
}
