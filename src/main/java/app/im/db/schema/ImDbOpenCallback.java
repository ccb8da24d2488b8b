package app.im.db.schema;

import b.C.O;
import b.C.Q;
import b.C.c.h_2;

import com.rentedex.app.im.db.PxRongDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Schema callback for PxRongDatabase_Impl. It creates, drops and checks the ten app tables, and it
 * keeps the identity hash in room_master_table. The version given to the constructor goes to the
 * superclass unchanged.
 */
public class ImDbOpenCallback extends Q.a_2 {

    public final PxRongDatabase_Impl database;

    public ImDbOpenCallback(PxRongDatabase_Impl database, int version) {
        super(version);
        this.database = database;
    }

    @Override
    public void createAllTables(b.F.a.c_2 _db) {
        // IF NOT EXISTS lets this run against a file that already holds some of these tables
        // without failing. Each statement must agree with the column map for the same table in
        // onValidateSchema, or validation rejects the database.
        _db.g("CREATE TABLE IF NOT EXISTS `user` (`isVerify` INTEGER NOT NULL, `inviteCode` TEXT, `relation` INTEGER NOT NULL, `wxAccount` TEXT, `description` TEXT, `profession` TEXT, `dateTheme` TEXT, `dateType` TEXT, `city` TEXT, `expectArea` TEXT, `height` TEXT, `weight` TEXT, `backgroudUrl` TEXT, `vipLevel` INTEGER NOT NULL, `isReal` INTEGER NOT NULL, `isVip` INTEGER NOT NULL, `status` INTEGER NOT NULL, `partnerType` INTEGER NOT NULL, `passwdSet` INTEGER NOT NULL, `albumPrice` INTEGER NOT NULL, `vipDeadline` TEXT, `createTime` TEXT, `updateTime` TEXT, `location` TEXT, `id` TEXT NOT NULL, `phone_number` TEXT, `name` TEXT, `portrait_uri` TEXT, `gender` INTEGER, `birthday` TEXT, `registArea` TEXT, `parent` TEXT, PRIMARY KEY(`id`))");
        _db.g("CREATE TABLE IF NOT EXISTS `friend` (`id` TEXT NOT NULL, `message` TEXT, `updateAt` INTEGER, PRIMARY KEY(`id`))");
        // `group` is an SQL keyword, so the table name only parses when quoted.
        _db.g("CREATE TABLE IF NOT EXISTS `group` (`id` TEXT NOT NULL, `portrait_url` TEXT, `name` TEXT, `name_spelling` TEXT, `name_spelling_initial` TEXT, `order_spelling` TEXT, `member_count` INTEGER NOT NULL, `max_member_count` INTEGER NOT NULL, `owner_user_id` TEXT, `type` INTEGER NOT NULL, `bulletin` TEXT, `bulletin_time` INTEGER NOT NULL, `delete_at` INTEGER, `is_in_contact` INTEGER NOT NULL, `regular_clear_state` INTEGER NOT NULL, `is_mute_all` INTEGER NOT NULL, `certification_status` INTEGER NOT NULL, `member_protection` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // The key order group_id, user_id is the order the validation map records as key positions
        // 1 and 2.
        _db.g("CREATE TABLE IF NOT EXISTS `group_member` (`group_id` TEXT NOT NULL, `user_id` TEXT NOT NULL, `nickname` TEXT, `role` INTEGER NOT NULL, `nickname_spelling` TEXT, `create_time` INTEGER NOT NULL, `update_time` INTEGER NOT NULL, `join_time` INTEGER NOT NULL, PRIMARY KEY(`group_id`, `user_id`))");
        _db.g("CREATE TABLE IF NOT EXISTS `black_list` (`id` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.g("CREATE TABLE IF NOT EXISTS `group_notice` (`id` TEXT NOT NULL, `status` INTEGER NOT NULL, `type` INTEGER NOT NULL, `createdAt` TEXT, `createdTime` TEXT, `requester_id` TEXT, `requester_nick_name` TEXT, `receiver_id` TEXT, `receiver_nick_name` TEXT, `group_id` TEXT, `group_nick_name` TEXT, PRIMARY KEY(`id`))");
        // With AUTOINCREMENT, SQLite never reuses the id of a deleted row in this table.
        _db.g("CREATE TABLE IF NOT EXISTS `group_exited` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `quitUserId` TEXT, `quitNickname` TEXT, `quitPortraitUri` TEXT, `quitReason` INTEGER NOT NULL, `quitTime` TEXT, `operatorId` TEXT, `operatorName` TEXT)");
        _db.g("CREATE TABLE IF NOT EXISTS `friend_description` (`id` TEXT NOT NULL, `displayName` TEXT, `region` TEXT, `phone` TEXT, `description` TEXT, `imageUri` TEXT, PRIMARY KEY(`id`))");
        _db.g("CREATE TABLE IF NOT EXISTS `group_member_info_des` (`groupId` TEXT NOT NULL, `memberId` TEXT NOT NULL, `groupNickname` TEXT, `region` TEXT, `phone` TEXT, `WeChat` TEXT, `Alipay` TEXT, `memberDesc` TEXT, PRIMARY KEY(`groupId`, `memberId`))");
        _db.g("CREATE TABLE IF NOT EXISTS `private_true` (`id` INTEGER NOT NULL, `targetId` TEXT, `senderUserId` TEXT, `isPrivateTrue` INTEGER NOT NULL, `insertTime` INTEGER, PRIMARY KEY(`id`))");
        // The master table is created last, after every app table.
        _db.g("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // There is a single row with a fixed id. INSERT OR REPLACE overwrites it, so running
        // creation again never leaves a second hash row.
        _db.g("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0268e6abd2b55336203c558118c7ac40')");
    }

    @Override
    public void dropAllTables(b.F.a.c_2 _db) {
        // This drops the same ten tables that createAllTables makes, and leaves room_master_table
        // in place. IF EXISTS keeps a drop from failing when a table was never created.
        _db.g("DROP TABLE IF EXISTS `user`");
        _db.g("DROP TABLE IF EXISTS `friend`");
        _db.g("DROP TABLE IF EXISTS `group`");
        _db.g("DROP TABLE IF EXISTS `group_member`");
        _db.g("DROP TABLE IF EXISTS `black_list`");
        _db.g("DROP TABLE IF EXISTS `group_notice`");
        _db.g("DROP TABLE IF EXISTS `group_exited`");
        _db.g("DROP TABLE IF EXISTS `friend_description`");
        _db.g("DROP TABLE IF EXISTS `group_member_info_des`");
        _db.g("DROP TABLE IF EXISTS `private_true`");
        // The list is walked only after all drops, and is skipped when a(database) is null. Each
        // element is cast to O.b_2 and given b(_db).
        if (PxRongDatabase_Impl.a(database) != null) {
            int size = PxRongDatabase_Impl.b(database).size();
            for (int i = 0; i < size; i++) {
                ((O.b_2)PxRongDatabase_Impl.d(database).get(i)).b(_db);
            }
        }
    }

    @Override
    public void onCreate(b.F.a.c_2 _db) {
        // Each element is cast to O.b_2 and given a(_db). This happens only when e(database) is
        // not null.
        if (PxRongDatabase_Impl.e(database) != null) {
            int size = PxRongDatabase_Impl.f(database).size();
            for (int i = 0; i < size; i++) {
                ((O.b_2)PxRongDatabase_Impl.g(database).get(i)).a(_db);
            }
        }
    }

    @Override
    public void onOpen(b.F.a.c_2 _db) {
        // These two calls finish before the per-element c(_db) calls below. Whatever they set on
        // the database is in place when those run.
        PxRongDatabase_Impl.a(database, _db);
        PxRongDatabase_Impl.b(database, _db);
        if (PxRongDatabase_Impl.h(database) != null) {
            int size = PxRongDatabase_Impl.i(database).size();
            for (int i = 0; i < size; i++) {
                ((O.b_2)PxRongDatabase_Impl.c(database).get(i)).c(_db);
            }
        }
    }

    @Override
    public void onPreMigrate(b.F.a.c_2 _db) {
        b.C.c.c_2.a(_db);
    }

    @Override
    public void onPostMigrate(b.F.a.c_2 _db) {
    }

    /**
     * Tables are checked in creation order. The first mismatch returns a failed result, so later
     * tables are not checked. The result is true with a null message only when all ten tables
     * match. A failure message names the table, puts the entity class in parentheses, and shows
     * the expected and found descriptions.
     */
    @Override
    public Q.b_2 onValidateSchema(b.F.a.c_2 _db) {
        // The initial capacity equals the column count, 32 here. It only sizes the map, so a wrong
        // number does not change the outcome.
        final HashMap<String, h_2.a_2> _columnsUser = new HashMap<String, h_2.a_2>(32);

        // The arguments follow the CREATE statement: column name, declared type, and true where
        // the column is NOT NULL. Next comes the primary-key position, 0 when the column is not in
        // the key, then null and 1.
        _columnsUser.put("isVerify", new h_2.a_2("isVerify", "INTEGER", true, 0, null, 1));
        _columnsUser.put("inviteCode", new h_2.a_2("inviteCode", "TEXT", false, 0, null, 1));
        _columnsUser.put("relation", new h_2.a_2("relation", "INTEGER", true, 0, null, 1));
        _columnsUser.put("wxAccount", new h_2.a_2("wxAccount", "TEXT", false, 0, null, 1));
        _columnsUser.put("description", new h_2.a_2("description", "TEXT", false, 0, null, 1));
        _columnsUser.put("profession", new h_2.a_2("profession", "TEXT", false, 0, null, 1));
        _columnsUser.put("dateTheme", new h_2.a_2("dateTheme", "TEXT", false, 0, null, 1));
        _columnsUser.put("dateType", new h_2.a_2("dateType", "TEXT", false, 0, null, 1));
        _columnsUser.put("city", new h_2.a_2("city", "TEXT", false, 0, null, 1));
        _columnsUser.put("expectArea", new h_2.a_2("expectArea", "TEXT", false, 0, null, 1));
        _columnsUser.put("height", new h_2.a_2("height", "TEXT", false, 0, null, 1));
        _columnsUser.put("weight", new h_2.a_2("weight", "TEXT", false, 0, null, 1));
        _columnsUser.put("backgroudUrl", new h_2.a_2("backgroudUrl", "TEXT", false, 0, null, 1));
        _columnsUser.put("vipLevel", new h_2.a_2("vipLevel", "INTEGER", true, 0, null, 1));
        _columnsUser.put("isReal", new h_2.a_2("isReal", "INTEGER", true, 0, null, 1));
        _columnsUser.put("isVip", new h_2.a_2("isVip", "INTEGER", true, 0, null, 1));
        _columnsUser.put("status", new h_2.a_2("status", "INTEGER", true, 0, null, 1));
        _columnsUser.put("partnerType", new h_2.a_2("partnerType", "INTEGER", true, 0, null, 1));
        _columnsUser.put("passwdSet", new h_2.a_2("passwdSet", "INTEGER", true, 0, null, 1));
        _columnsUser.put("albumPrice", new h_2.a_2("albumPrice", "INTEGER", true, 0, null, 1));
        _columnsUser.put("vipDeadline", new h_2.a_2("vipDeadline", "TEXT", false, 0, null, 1));
        _columnsUser.put("createTime", new h_2.a_2("createTime", "TEXT", false, 0, null, 1));
        _columnsUser.put("updateTime", new h_2.a_2("updateTime", "TEXT", false, 0, null, 1));
        _columnsUser.put("location", new h_2.a_2("location", "TEXT", false, 0, null, 1));
        // id is the only key column, so its position is 1.
        _columnsUser.put("id", new h_2.a_2("id", "TEXT", true, 1, null, 1));
        _columnsUser.put("phone_number", new h_2.a_2("phone_number", "TEXT", false, 0, null, 1));
        _columnsUser.put("name", new h_2.a_2("name", "TEXT", false, 0, null, 1));
        _columnsUser.put("portrait_uri", new h_2.a_2("portrait_uri", "TEXT", false, 0, null, 1));
        // gender is INTEGER without NOT NULL. Its flag is therefore false, unlike the other
        // integer columns of this table.
        _columnsUser.put("gender", new h_2.a_2("gender", "INTEGER", false, 0, null, 1));
        _columnsUser.put("birthday", new h_2.a_2("birthday", "TEXT", false, 0, null, 1));
        _columnsUser.put("registArea", new h_2.a_2("registArea", "TEXT", false, 0, null, 1));
        _columnsUser.put("parent", new h_2.a_2("parent", "TEXT", false, 0, null, 1));
        // The CREATE statement declares no foreign keys or indices, so both sets stay empty. The
        // same holds for every table below.
        final HashSet<h_2.b_2> _foreignKeysUser = new HashSet<h_2.b_2>(0);
        final HashSet<h_2.d_2> _indicesUser = new HashSet<h_2.d_2>(0);
        final h_2 _infoUser = new h_2("user", _columnsUser, _foreignKeysUser, _indicesUser);
        final h_2 _existingUser = h_2.a(_db, "user");
        // Any difference in a column's name, type, nullability or key position makes this
        // comparison fail.
        if (!_infoUser.equals(_existingUser)) {
            // The text in parentheses names the entity class for this table.
            return new Q.b_2(false, "user(com.rentedex.app.bean.UserInfo).\n"
                    + " Expected:\n" + _infoUser + "\n"
                    + " Found:\n" + _existingUser);
        }
        final HashMap<String, h_2.a_2> _columnsFriend = new HashMap<String, h_2.a_2>(3);

        _columnsFriend.put("id", new h_2.a_2("id", "TEXT", true, 1, null, 1));
        _columnsFriend.put("message", new h_2.a_2("message", "TEXT", false, 0, null, 1));
        _columnsFriend.put("updateAt", new h_2.a_2("updateAt", "INTEGER", false, 0, null, 1));
        final HashSet<h_2.b_2> _foreignKeysFriend = new HashSet<h_2.b_2>(0);
        final HashSet<h_2.d_2> _indicesFriend = new HashSet<h_2.d_2>(0);
        final h_2 _infoFriend = new h_2("friend", _columnsFriend, _foreignKeysFriend, _indicesFriend);
        final h_2 _existingFriend = h_2.a(_db, "friend");
        if (!_infoFriend.equals(_existingFriend)) {
            return new Q.b_2(false, "friend(com.rentedex.app.im.db.model.FriendInfo).\n"
                    + " Expected:\n" + _infoFriend + "\n"
                    + " Found:\n" + _existingFriend);
        }
        final HashMap<String, h_2.a_2> _columnsGroup = new HashMap<String, h_2.a_2>(18);

        _columnsGroup.put("id", new h_2.a_2("id", "TEXT", true, 1, null, 1));
        _columnsGroup.put("portrait_url", new h_2.a_2("portrait_url", "TEXT", false, 0, null, 1));
        _columnsGroup.put("name", new h_2.a_2("name", "TEXT", false, 0, null, 1));
        _columnsGroup.put("name_spelling", new h_2.a_2("name_spelling", "TEXT", false, 0, null, 1));
        _columnsGroup.put("name_spelling_initial", new h_2.a_2("name_spelling_initial", "TEXT", false, 0, null, 1));
        _columnsGroup.put("order_spelling", new h_2.a_2("order_spelling", "TEXT", false, 0, null, 1));
        _columnsGroup.put("member_count", new h_2.a_2("member_count", "INTEGER", true, 0, null, 1));
        _columnsGroup.put("max_member_count", new h_2.a_2("max_member_count", "INTEGER", true, 0, null, 1));
        _columnsGroup.put("owner_user_id", new h_2.a_2("owner_user_id", "TEXT", false, 0, null, 1));
        _columnsGroup.put("type", new h_2.a_2("type", "INTEGER", true, 0, null, 1));
        _columnsGroup.put("bulletin", new h_2.a_2("bulletin", "TEXT", false, 0, null, 1));
        _columnsGroup.put("bulletin_time", new h_2.a_2("bulletin_time", "INTEGER", true, 0, null, 1));
        _columnsGroup.put("delete_at", new h_2.a_2("delete_at", "INTEGER", false, 0, null, 1));
        _columnsGroup.put("is_in_contact", new h_2.a_2("is_in_contact", "INTEGER", true, 0, null, 1));
        _columnsGroup.put("regular_clear_state", new h_2.a_2("regular_clear_state", "INTEGER", true, 0, null, 1));
        _columnsGroup.put("is_mute_all", new h_2.a_2("is_mute_all", "INTEGER", true, 0, null, 1));
        _columnsGroup.put("certification_status", new h_2.a_2("certification_status", "INTEGER", true, 0, null, 1));
        _columnsGroup.put("member_protection", new h_2.a_2("member_protection", "INTEGER", true, 0, null, 1));
        final HashSet<h_2.b_2> _foreignKeysGroup = new HashSet<h_2.b_2>(0);
        final HashSet<h_2.d_2> _indicesGroup = new HashSet<h_2.d_2>(0);
        final h_2 _infoGroup = new h_2("group", _columnsGroup, _foreignKeysGroup, _indicesGroup);
        final h_2 _existingGroup = h_2.a(_db, "group");
        if (!_infoGroup.equals(_existingGroup)) {
            return new Q.b_2(false, "group(com.rentedex.app.im.db.model.GroupEntity).\n"
                    + " Expected:\n" + _infoGroup + "\n"
                    + " Found:\n" + _existingGroup);
        }
        final HashMap<String, h_2.a_2> _columnsGroupMember = new HashMap<String, h_2.a_2>(8);

        _columnsGroupMember.put("group_id", new h_2.a_2("group_id", "TEXT", true, 1, null, 1));
        // Position 2 follows the PRIMARY KEY(`group_id`, `user_id`) order. Swapping 1 and 2 would
        // no longer match the table.
        _columnsGroupMember.put("user_id", new h_2.a_2("user_id", "TEXT", true, 2, null, 1));
        _columnsGroupMember.put("nickname", new h_2.a_2("nickname", "TEXT", false, 0, null, 1));
        _columnsGroupMember.put("role", new h_2.a_2("role", "INTEGER", true, 0, null, 1));
        _columnsGroupMember.put("nickname_spelling", new h_2.a_2("nickname_spelling", "TEXT", false, 0, null, 1));
        _columnsGroupMember.put("create_time", new h_2.a_2("create_time", "INTEGER", true, 0, null, 1));
        _columnsGroupMember.put("update_time", new h_2.a_2("update_time", "INTEGER", true, 0, null, 1));
        _columnsGroupMember.put("join_time", new h_2.a_2("join_time", "INTEGER", true, 0, null, 1));
        final HashSet<h_2.b_2> _foreignKeysGroupMember = new HashSet<h_2.b_2>(0);
        final HashSet<h_2.d_2> _indicesGroupMember = new HashSet<h_2.d_2>(0);
        final h_2 _infoGroupMember = new h_2("group_member", _columnsGroupMember, _foreignKeysGroupMember, _indicesGroupMember);
        final h_2 _existingGroupMember = h_2.a(_db, "group_member");
        if (!_infoGroupMember.equals(_existingGroupMember)) {
            return new Q.b_2(false, "group_member(com.rentedex.app.im.db.model.GroupMemberInfoEntity).\n"
                    + " Expected:\n" + _infoGroupMember + "\n"
                    + " Found:\n" + _existingGroupMember);
        }
        final HashMap<String, h_2.a_2> _columnsBlackList = new HashMap<String, h_2.a_2>(1);

        _columnsBlackList.put("id", new h_2.a_2("id", "TEXT", true, 1, null, 1));
        final HashSet<h_2.b_2> _foreignKeysBlackList = new HashSet<h_2.b_2>(0);
        final HashSet<h_2.d_2> _indicesBlackList = new HashSet<h_2.d_2>(0);
        final h_2 _infoBlackList = new h_2("black_list", _columnsBlackList, _foreignKeysBlackList, _indicesBlackList);
        final h_2 _existingBlackList = h_2.a(_db, "black_list");
        if (!_infoBlackList.equals(_existingBlackList)) {
            return new Q.b_2(false, "black_list(com.rentedex.app.im.db.model.BlackListEntity).\n"
                    + " Expected:\n" + _infoBlackList + "\n"
                    + " Found:\n" + _existingBlackList);
        }
        final HashMap<String, h_2.a_2> _columnsGroupNotice = new HashMap<String, h_2.a_2>(11);

        _columnsGroupNotice.put("id", new h_2.a_2("id", "TEXT", true, 1, null, 1));
        _columnsGroupNotice.put("status", new h_2.a_2("status", "INTEGER", true, 0, null, 1));
        _columnsGroupNotice.put("type", new h_2.a_2("type", "INTEGER", true, 0, null, 1));
        _columnsGroupNotice.put("createdAt", new h_2.a_2("createdAt", "TEXT", false, 0, null, 1));
        _columnsGroupNotice.put("createdTime", new h_2.a_2("createdTime", "TEXT", false, 0, null, 1));
        _columnsGroupNotice.put("requester_id", new h_2.a_2("requester_id", "TEXT", false, 0, null, 1));
        _columnsGroupNotice.put("requester_nick_name", new h_2.a_2("requester_nick_name", "TEXT", false, 0, null, 1));
        _columnsGroupNotice.put("receiver_id", new h_2.a_2("receiver_id", "TEXT", false, 0, null, 1));
        _columnsGroupNotice.put("receiver_nick_name", new h_2.a_2("receiver_nick_name", "TEXT", false, 0, null, 1));
        _columnsGroupNotice.put("group_id", new h_2.a_2("group_id", "TEXT", false, 0, null, 1));
        _columnsGroupNotice.put("group_nick_name", new h_2.a_2("group_nick_name", "TEXT", false, 0, null, 1));
        final HashSet<h_2.b_2> _foreignKeysGroupNotice = new HashSet<h_2.b_2>(0);
        final HashSet<h_2.d_2> _indicesGroupNotice = new HashSet<h_2.d_2>(0);
        final h_2 _infoGroupNotice = new h_2("group_notice", _columnsGroupNotice, _foreignKeysGroupNotice, _indicesGroupNotice);
        final h_2 _existingGroupNotice = h_2.a(_db, "group_notice");
        if (!_infoGroupNotice.equals(_existingGroupNotice)) {
            return new Q.b_2(false, "group_notice(com.rentedex.app.im.db.model.GroupNoticeInfo).\n"
                    + " Expected:\n" + _infoGroupNotice + "\n"
                    + " Found:\n" + _existingGroupNotice);
        }
        final HashMap<String, h_2.a_2> _columnsGroupExited = new HashMap<String, h_2.a_2>(8);

        // AUTOINCREMENT has no argument here; id is described like any other NOT NULL integer key.
        _columnsGroupExited.put("id", new h_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsGroupExited.put("quitUserId", new h_2.a_2("quitUserId", "TEXT", false, 0, null, 1));
        _columnsGroupExited.put("quitNickname", new h_2.a_2("quitNickname", "TEXT", false, 0, null, 1));
        _columnsGroupExited.put("quitPortraitUri", new h_2.a_2("quitPortraitUri", "TEXT", false, 0, null, 1));
        _columnsGroupExited.put("quitReason", new h_2.a_2("quitReason", "INTEGER", true, 0, null, 1));
        _columnsGroupExited.put("quitTime", new h_2.a_2("quitTime", "TEXT", false, 0, null, 1));
        _columnsGroupExited.put("operatorId", new h_2.a_2("operatorId", "TEXT", false, 0, null, 1));
        _columnsGroupExited.put("operatorName", new h_2.a_2("operatorName", "TEXT", false, 0, null, 1));
        final HashSet<h_2.b_2> _foreignKeysGroupExited = new HashSet<h_2.b_2>(0);
        final HashSet<h_2.d_2> _indicesGroupExited = new HashSet<h_2.d_2>(0);
        final h_2 _infoGroupExited = new h_2("group_exited", _columnsGroupExited, _foreignKeysGroupExited, _indicesGroupExited);
        final h_2 _existingGroupExited = h_2.a(_db, "group_exited");
        if (!_infoGroupExited.equals(_existingGroupExited)) {
            return new Q.b_2(false, "group_exited(com.rentedex.app.im.db.model.GroupExitedMemberInfo).\n"
                    + " Expected:\n" + _infoGroupExited + "\n"
                    + " Found:\n" + _existingGroupExited);
        }
        final HashMap<String, h_2.a_2> _columnsFriendDescription = new HashMap<String, h_2.a_2>(6);

        _columnsFriendDescription.put("id", new h_2.a_2("id", "TEXT", true, 1, null, 1));
        _columnsFriendDescription.put("displayName", new h_2.a_2("displayName", "TEXT", false, 0, null, 1));
        _columnsFriendDescription.put("region", new h_2.a_2("region", "TEXT", false, 0, null, 1));
        _columnsFriendDescription.put("phone", new h_2.a_2("phone", "TEXT", false, 0, null, 1));
        _columnsFriendDescription.put("description", new h_2.a_2("description", "TEXT", false, 0, null, 1));
        _columnsFriendDescription.put("imageUri", new h_2.a_2("imageUri", "TEXT", false, 0, null, 1));
        final HashSet<h_2.b_2> _foreignKeysFriendDescription = new HashSet<h_2.b_2>(0);
        final HashSet<h_2.d_2> _indicesFriendDescription = new HashSet<h_2.d_2>(0);
        final h_2 _infoFriendDescription = new h_2("friend_description", _columnsFriendDescription, _foreignKeysFriendDescription, _indicesFriendDescription);
        final h_2 _existingFriendDescription = h_2.a(_db, "friend_description");
        if (!_infoFriendDescription.equals(_existingFriendDescription)) {
            return new Q.b_2(false, "friend_description(com.rentedex.app.im.db.model.FriendDescription).\n"
                    + " Expected:\n" + _infoFriendDescription + "\n"
                    + " Found:\n" + _existingFriendDescription);
        }
        final HashMap<String, h_2.a_2> _columnsGroupMemberInfoDes = new HashMap<String, h_2.a_2>(8);

        _columnsGroupMemberInfoDes.put("groupId", new h_2.a_2("groupId", "TEXT", true, 1, null, 1));
        // This is the same composite-key pattern as group_member: groupId is first and memberId
        // second.
        _columnsGroupMemberInfoDes.put("memberId", new h_2.a_2("memberId", "TEXT", true, 2, null, 1));
        _columnsGroupMemberInfoDes.put("groupNickname", new h_2.a_2("groupNickname", "TEXT", false, 0, null, 1));
        _columnsGroupMemberInfoDes.put("region", new h_2.a_2("region", "TEXT", false, 0, null, 1));
        _columnsGroupMemberInfoDes.put("phone", new h_2.a_2("phone", "TEXT", false, 0, null, 1));
        _columnsGroupMemberInfoDes.put("WeChat", new h_2.a_2("WeChat", "TEXT", false, 0, null, 1));
        _columnsGroupMemberInfoDes.put("Alipay", new h_2.a_2("Alipay", "TEXT", false, 0, null, 1));
        _columnsGroupMemberInfoDes.put("memberDesc", new h_2.a_2("memberDesc", "TEXT", false, 0, null, 1));
        final HashSet<h_2.b_2> _foreignKeysGroupMemberInfoDes = new HashSet<h_2.b_2>(0);
        final HashSet<h_2.d_2> _indicesGroupMemberInfoDes = new HashSet<h_2.d_2>(0);
        final h_2 _infoGroupMemberInfoDes = new h_2("group_member_info_des", _columnsGroupMemberInfoDes, _foreignKeysGroupMemberInfoDes, _indicesGroupMemberInfoDes);
        final h_2 _existingGroupMemberInfoDes = h_2.a(_db, "group_member_info_des");
        if (!_infoGroupMemberInfoDes.equals(_existingGroupMemberInfoDes)) {
            return new Q.b_2(false, "group_member_info_des(com.rentedex.app.im.db.model.GroupMemberInfoDes).\n"
                    + " Expected:\n" + _infoGroupMemberInfoDes + "\n"
                    + " Found:\n" + _existingGroupMemberInfoDes);
        }
        final HashMap<String, h_2.a_2> _columnsPrivateTrue = new HashMap<String, h_2.a_2>(5);

        // This id is NOT NULL and the key, like group_exited's id, but the table declares it
        // without AUTOINCREMENT.
        _columnsPrivateTrue.put("id", new h_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsPrivateTrue.put("targetId", new h_2.a_2("targetId", "TEXT", false, 0, null, 1));
        _columnsPrivateTrue.put("senderUserId", new h_2.a_2("senderUserId", "TEXT", false, 0, null, 1));
        _columnsPrivateTrue.put("isPrivateTrue", new h_2.a_2("isPrivateTrue", "INTEGER", true, 0, null, 1));
        _columnsPrivateTrue.put("insertTime", new h_2.a_2("insertTime", "INTEGER", false, 0, null, 1));
        final HashSet<h_2.b_2> _foreignKeysPrivateTrue = new HashSet<h_2.b_2>(0);
        final HashSet<h_2.d_2> _indicesPrivateTrue = new HashSet<h_2.d_2>(0);
        final h_2 _infoPrivateTrue = new h_2("private_true", _columnsPrivateTrue, _foreignKeysPrivateTrue, _indicesPrivateTrue);
        final h_2 _existingPrivateTrue = h_2.a(_db, "private_true");
        if (!_infoPrivateTrue.equals(_existingPrivateTrue)) {
            return new Q.b_2(false, "private_true(com.rentedex.app.bean.Private_TrueRoomBean).\n"
                    + " Expected:\n" + _infoPrivateTrue + "\n"
                    + " Found:\n" + _existingPrivateTrue);
        }
        // This is reached only when all ten tables matched.
        return new Q.b_2(true, null);
    }
}
