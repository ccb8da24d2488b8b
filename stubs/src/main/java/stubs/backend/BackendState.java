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

    /** Every registered user (the find tab filters them). */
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
}
