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

    // ------------------------------------------------------------------ issue 6: moments, comments, topics, gifts, search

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

    /** A gift sent on a moment. */
    public record MomentGift(String momentId, String fromUserId, String toUserId, int giftType, int price) {
    }

    /** Flower price of each gift type (as the app's gift list shows it). */
    static final Map<Integer, Integer> GIFT_PRICES = Map.ofEntries(
            Map.entry(11, 100), Map.entry(12, 500), Map.entry(13, 1800), Map.entry(14, 2800), Map.entry(15, 5200),
            Map.entry(16, 18800), Map.entry(17, 38800), Map.entry(18, 88800), Map.entry(19, 100), Map.entry(20, 200),
            Map.entry(21, 300), Map.entry(22, 500), Map.entry(23, 800), Map.entry(24, 1000), Map.entry(25, 1314),
            Map.entry(26, 2020), Map.entry(27, 3000), Map.entry(28, 5200), Map.entry(29, 10000), Map.entry(30, 30000),
            Map.entry(31, 50000), Map.entry(32, 100000), Map.entry(33, 202000), Map.entry(34, 520000));

    /** Moments and comments share one id sequence, so activity/comment/{parentId} tells a moment from a comment. */
    private int nextFeedId = 1001;
    private int nextTopicId = 201;
    private final Map<String, Moment> moments = new LinkedHashMap<>();
    private final Map<String, MomentComment> momentComments = new LinkedHashMap<>();
    private final Map<String, Topic> topics = new LinkedHashMap<>();
    private final List<MomentGift> momentGifts = new ArrayList<>();
    /** Flowers each user holds: none until test code gives some. */
    private final Map<String, Integer> flowers = new HashMap<>();
    /** Blocks: user id -> ids of the users they blocked. */
    private final Map<String, Set<String>> blocks = new HashMap<>();
    private String[] searchBanner;

    private static String now() {
        return java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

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

    public synchronized void setLike(String momentId, String userId, boolean like) {
        Set<String> likes = moments.get(momentId).likes;
        if (like) likes.add(userId); else likes.remove(userId);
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

    /** Paid: only test code gives a user flowers. */
    public synchronized void giveFlowers(String userId, int count) {
        flowers.merge(userId, count, Integer::sum);
    }

    public synchronized int flowers(String userId) {
        return flowers.getOrDefault(userId, 0);
    }

    /** Sends a gift on a moment from the sender's flowers; false (nothing sent) when they are short. */
    public synchronized boolean sendMomentGift(String momentId, String fromUserId, String toUserId, int giftType) {
        int price = GIFT_PRICES.get(giftType);
        if (flowers(fromUserId) < price) return false;
        flowers.put(fromUserId, flowers(fromUserId) - price);
        momentGifts.add(new MomentGift(momentId, fromUserId, toUserId, giftType, price));
        return true;
    }

    public synchronized List<MomentGift> momentGifts(String momentId) {
        List<MomentGift> list = new ArrayList<>();
        for (MomentGift g : momentGifts) if (g.momentId.equals(momentId)) list.add(g);
        return list;
    }

    public synchronized void unfollow(String followerId, String userId) {
        follows.getOrDefault(followerId, new LinkedHashSet<>()).remove(userId);
        unseenFans.getOrDefault(userId, new LinkedHashSet<>()).remove(followerId);
    }

    public synchronized boolean isFollowing(String followerId, String userId) {
        return follows.getOrDefault(followerId, Collections.emptySet()).contains(userId);
    }

    public synchronized void block(String userId, String blockedId) {
        blocks.computeIfAbsent(userId, k -> new LinkedHashSet<>()).add(blockedId);
    }

    public synchronized boolean isBlocked(String userId, String blockedId) {
        return blocks.getOrDefault(userId, Collections.emptySet()).contains(blockedId);
    }

    public synchronized List<User> users() {
        return new ArrayList<>(users.values());
    }

    /** The banner on the search screen (activity/search): image URL and the page it opens. */
    public synchronized void setSearchBanner(String banner, String url) {
        searchBanner = new String[]{banner, url};
    }

    public synchronized String[] searchBanner() {
        return searchBanner;
    }
}
