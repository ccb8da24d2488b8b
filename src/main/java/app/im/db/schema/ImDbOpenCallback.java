/*
 * Creates, drops, opens, migrates and checks the SQLite schema of the IM database by supplying the
 * hooks that Room's open helper calls. createAllTables issues one CREATE TABLE for each of ten
 * tables plus room_master_table, whose single row stores an identity hash. dropAllTables removes
 * the same ten tables and then tells each registered callback about a destructive migration.
 * onCreate and onOpen forward to the owner's registered callbacks; onOpen first hands the
 * connection to the owner and initialises its invalidation tracker. onValidateSchema rebuilds the
 * expected shape of every table and compares it with what SQLite reports, so the CREATE statements
 * and the expected column maps must be changed together.
 */
package app.im.db.schema;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.rentedex.app.im.db.PxRongDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * RoomOpenHelper calls createAllTables and then onCreate for a new file. When the stored version
 * differs, it calls onPreMigrate, the migrations, onPostMigrate and onValidateSchema to check the
 * result. It calls onOpen last, and uses dropAllTables when a destructive fallback replaces the
 * schema. None of these methods opens or closes the connection it receives.
 */
public class ImDbOpenCallback extends RoomOpenHelper.Delegate {

    /**
     * Owning database: every lifecycle hook reads its callback list and onOpen hands it the live
     * connection, so it must be non-null before the helper opens the file.
     */
    public final PxRongDatabase_Impl database;

    /**
     * The helper compares this version with the one stored in the file to choose between creating,
     * migrating or only opening. It must rise whenever any CREATE statement below changes shape.
     */
    public ImDbOpenCallback(PxRongDatabase_Impl database, int version) {
        super(version);
        this.database = database;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase _db) {
        // Thirty-two columns with the TEXT id as the sole primary key; every INTEGER column except
        // gender is NOT NULL. Each name, type, nullability and key position here must match the
        // user column map in onValidateSchema, or validation of an existing file fails.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`isVerify` INTEGER NOT NULL, `inviteCode` TEXT, `relation` INTEGER NOT NULL, `wxAccount` TEXT, `description` TEXT, `profession` TEXT, `dateTheme` TEXT, `dateType` TEXT, `city` TEXT, `expectArea` TEXT, `height` TEXT, `weight` TEXT, `backgroudUrl` TEXT, `vipLevel` INTEGER NOT NULL, `isReal` INTEGER NOT NULL, `isVip` INTEGER NOT NULL, `status` INTEGER NOT NULL, `partnerType` INTEGER NOT NULL, `passwdSet` INTEGER NOT NULL, `albumPrice` INTEGER NOT NULL, `vipDeadline` TEXT, `createTime` TEXT, `updateTime` TEXT, `location` TEXT, `id` TEXT NOT NULL, `phone_number` TEXT, `name` TEXT, `portrait_uri` TEXT, `gender` INTEGER, `birthday` TEXT, `registArea` TEXT, `parent` TEXT, PRIMARY KEY(`id`))");
        // updateAt is a nullable INTEGER, so a row may carry no timestamp; the table has only
        // three columns, keyed by id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `friend` (`id` TEXT NOT NULL, `message` TEXT, `updateAt` INTEGER, PRIMARY KEY(`id`))");
        // group is an SQL keyword, so the backquotes around the table name are required here and
        // in the DROP statement; without them the statement is a syntax error.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `group` (`id` TEXT NOT NULL, `portrait_url` TEXT, `name` TEXT, `name_spelling` TEXT, `name_spelling_initial` TEXT, `order_spelling` TEXT, `member_count` INTEGER NOT NULL, `max_member_count` INTEGER NOT NULL, `owner_user_id` TEXT, `type` INTEGER NOT NULL, `bulletin` TEXT, `bulletin_time` INTEGER NOT NULL, `delete_at` INTEGER, `is_in_contact` INTEGER NOT NULL, `regular_clear_state` INTEGER NOT NULL, `is_mute_all` INTEGER NOT NULL, `certification_status` INTEGER NOT NULL, `member_protection` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // The composite key (group_id, user_id) allows one row per user per group. The column
        // order inside PRIMARY KEY sets the key positions 1 and 2 that validation expects.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `group_member` (`group_id` TEXT NOT NULL, `user_id` TEXT NOT NULL, `nickname` TEXT, `role` INTEGER NOT NULL, `nickname_spelling` TEXT, `create_time` INTEGER NOT NULL, `update_time` INTEGER NOT NULL, `join_time` INTEGER NOT NULL, PRIMARY KEY(`group_id`, `user_id`))");
        // Holds only ids, so a row's presence is the whole record. Inserting the same id twice
        // violates the primary key unless the insert uses a conflict strategy.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `black_list` (`id` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Besides the TEXT id key, only status and type are NOT NULL; createdAt and createdTime
        // are both nullable TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `group_notice` (`id` TEXT NOT NULL, `status` INTEGER NOT NULL, `type` INTEGER NOT NULL, `createdAt` TEXT, `createdTime` TEXT, `requester_id` TEXT, `requester_nick_name` TEXT, `receiver_id` TEXT, `receiver_nick_name` TEXT, `group_id` TEXT, `group_nick_name` TEXT, PRIMARY KEY(`id`))");
        // AUTOINCREMENT makes SQLite assign ids that only grow and are never reused, even after
        // deletes, and it makes SQLite keep an internal sqlite_sequence table. This is the only
        // table here declared with AUTOINCREMENT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `group_exited` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `quitUserId` TEXT, `quitNickname` TEXT, `quitPortraitUri` TEXT, `quitReason` INTEGER NOT NULL, `quitTime` TEXT, `operatorId` TEXT, `operatorName` TEXT)");
        // Keyed by a text id; every other column is nullable TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `friend_description` (`id` TEXT NOT NULL, `displayName` TEXT, `region` TEXT, `phone` TEXT, `description` TEXT, `imageUri` TEXT, PRIMARY KEY(`id`))");
        // Composite key (groupId, memberId) like group_member, but with camel-case column names,
        // so queries must not mix the two naming styles.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `group_member_info_des` (`groupId` TEXT NOT NULL, `memberId` TEXT NOT NULL, `groupNickname` TEXT, `region` TEXT, `phone` TEXT, `WeChat` TEXT, `Alipay` TEXT, `memberDesc` TEXT, PRIMARY KEY(`groupId`, `memberId`))");
        // The INTEGER id key is declared without AUTOINCREMENT; isPrivateTrue is NOT NULL and
        // insertTime is a nullable INTEGER.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `private_true` (`id` INTEGER NOT NULL, `targetId` TEXT, `senderUserId` TEXT, `isPrivateTrue` INTEGER NOT NULL, `insertTime` INTEGER, PRIMARY KEY(`id`))");
        // room_master_table appears in neither dropAllTables nor onValidateSchema. It keeps one
        // row whose identity hash the helper checks when it opens the file.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE with the fixed id 42 overwrites the one row instead of failing on the
        // primary key. Running createAllTables again after a destructive drop therefore leaves a
        // single, current hash. The literal must equal the identity hash the helper checks on
        // open, or that check rejects the file.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0268e6abd2b55336203c558118c7ac40')");
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase _db) {
        // IF EXISTS lets this run against a file where some tables were never created. The order
        // is free because no table declares a foreign key.
        _db.execSQL("DROP TABLE IF EXISTS `user`");
        _db.execSQL("DROP TABLE IF EXISTS `friend`");
        _db.execSQL("DROP TABLE IF EXISTS `group`");
        _db.execSQL("DROP TABLE IF EXISTS `group_member`");
        _db.execSQL("DROP TABLE IF EXISTS `black_list`");
        _db.execSQL("DROP TABLE IF EXISTS `group_notice`");
        _db.execSQL("DROP TABLE IF EXISTS `group_exited`");
        _db.execSQL("DROP TABLE IF EXISTS `friend_description`");
        _db.execSQL("DROP TABLE IF EXISTS `group_member_info_des`");
        _db.execSQL("DROP TABLE IF EXISTS `private_true`");
        // A null callback list means none were registered, and the loop is skipped.
        if (database.getCallbacks() != null) {
            // The size is read once before the loop. Callbacks get onDestructiveMigration in list
            // order, on the same connection, only after all ten DROP statements have run.
            int size = database.getCallbacks().size();
            for (int i = 0; i < size; i++) {
                ((RoomDatabase.Callback)database.getCallbacks().get(i)).onDestructiveMigration(_db);
            }
        }
    }

    /**
     * Runs after createAllTables on a new file. It adds no rows itself, so any seed data must come
     * from a registered callback's onCreate.
     */
    @Override
    public void onCreate(SupportSQLiteDatabase _db) {
        if (database.getCallbacks() != null) {
            int size = database.getCallbacks().size();
            for (int i = 0; i < size; i++) {
                ((RoomDatabase.Callback)database.getCallbacks().get(i)).onCreate(_db);
            }
        }
    }

    @Override
    public void onOpen(SupportSQLiteDatabase _db) {
        // The owner receives the connection and sets up its invalidation tracker before any
        // callback's onOpen runs. A callback that queries or observes tables through the owner
        // therefore finds both already in place.
        database.setDatabase(_db);
        database.internalInitInvalidationTracker(_db);
        if (database.getCallbacks() != null) {
            int size = database.getCallbacks().size();
            for (int i = 0; i < size; i++) {
                ((RoomDatabase.Callback)database.getCallbacks().get(i)).onOpen(_db);
            }
        }
    }

    @Override
    public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes the full-text-search content-sync triggers that Room may have created, so
        // migration statements run without them firing; this schema declares no FTS table.
        DBUtil.dropFtsSyncTriggers(_db);
    }

    /**
     * Left empty because nothing here needs recreating after a migration: no FTS tables, triggers
     * or views are declared.
     */
    @Override
    public void onPostMigrate(SupportSQLiteDatabase _db) {
    }

    /**
     * Builds the expected TableInfo for each of the ten tables in a fixed order and compares it
     * with TableInfo.read on the live file. It returns a failed result at the first mismatch, and
     * later tables are then not checked. Each Column takes name, declared type, NOT NULL flag,
     * primary key position (0 when outside the key) and default value. These mirror the CREATE
     * statements, where no column has a DEFAULT clause, hence null.
     */
    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The initial capacity 32 equals the column count; it only sizes the map, so a wrong count
        // changes nothing but resizing.
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(32);

        _columnsUser.put("isVerify", new TableInfo.Column("isVerify", "INTEGER", true, 0, null, 1));
        _columnsUser.put("inviteCode", new TableInfo.Column("inviteCode", "TEXT", false, 0, null, 1));
        _columnsUser.put("relation", new TableInfo.Column("relation", "INTEGER", true, 0, null, 1));
        _columnsUser.put("wxAccount", new TableInfo.Column("wxAccount", "TEXT", false, 0, null, 1));
        _columnsUser.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        _columnsUser.put("profession", new TableInfo.Column("profession", "TEXT", false, 0, null, 1));
        _columnsUser.put("dateTheme", new TableInfo.Column("dateTheme", "TEXT", false, 0, null, 1));
        _columnsUser.put("dateType", new TableInfo.Column("dateType", "TEXT", false, 0, null, 1));
        _columnsUser.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, 1));
        _columnsUser.put("expectArea", new TableInfo.Column("expectArea", "TEXT", false, 0, null, 1));
        _columnsUser.put("height", new TableInfo.Column("height", "TEXT", false, 0, null, 1));
        _columnsUser.put("weight", new TableInfo.Column("weight", "TEXT", false, 0, null, 1));
        _columnsUser.put("backgroudUrl", new TableInfo.Column("backgroudUrl", "TEXT", false, 0, null, 1));
        _columnsUser.put("vipLevel", new TableInfo.Column("vipLevel", "INTEGER", true, 0, null, 1));
        _columnsUser.put("isReal", new TableInfo.Column("isReal", "INTEGER", true, 0, null, 1));
        _columnsUser.put("isVip", new TableInfo.Column("isVip", "INTEGER", true, 0, null, 1));
        _columnsUser.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
        _columnsUser.put("partnerType", new TableInfo.Column("partnerType", "INTEGER", true, 0, null, 1));
        _columnsUser.put("passwdSet", new TableInfo.Column("passwdSet", "INTEGER", true, 0, null, 1));
        _columnsUser.put("albumPrice", new TableInfo.Column("albumPrice", "INTEGER", true, 0, null, 1));
        _columnsUser.put("vipDeadline", new TableInfo.Column("vipDeadline", "TEXT", false, 0, null, 1));
        _columnsUser.put("createTime", new TableInfo.Column("createTime", "TEXT", false, 0, null, 1));
        _columnsUser.put("updateTime", new TableInfo.Column("updateTime", "TEXT", false, 0, null, 1));
        _columnsUser.put("location", new TableInfo.Column("location", "TEXT", false, 0, null, 1));
        // Position 1 marks id as the first and only key column, matching PRIMARY KEY(`id`). A
        // non-zero position on any other column would make this table fail to match.
        _columnsUser.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsUser.put("phone_number", new TableInfo.Column("phone_number", "TEXT", false, 0, null, 1));
        _columnsUser.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsUser.put("portrait_uri", new TableInfo.Column("portrait_uri", "TEXT", false, 0, null, 1));
        _columnsUser.put("gender", new TableInfo.Column("gender", "INTEGER", false, 0, null, 1));
        _columnsUser.put("birthday", new TableInfo.Column("birthday", "TEXT", false, 0, null, 1));
        _columnsUser.put("registArea", new TableInfo.Column("registArea", "TEXT", false, 0, null, 1));
        _columnsUser.put("parent", new TableInfo.Column("parent", "TEXT", false, 0, null, 1));
        // Both sets are empty because the table declares no foreign keys or indices. Adding either
        // to the CREATE statement without listing it here makes the comparison fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUser = new TableInfo("user", _columnsUser, _foreignKeysUser, _indicesUser);
        // If the table is absent, read reports no columns, so the comparison below fails rather
        // than throwing.
        final TableInfo _existingUser = TableInfo.read(_db, "user");
        // TableInfo.equals compares table name, columns, foreign keys and, when both sides have
        // them, indices. Columns are matched by name, type affinity, NOT NULL flag and key
        // position, so declaring a column VARCHAR instead of TEXT would still match.
        if (!_infoUser.equals(_existingUser)) {
            // The message names the table and its entity class, then prints the expected and found
            // shapes in turn. The caller shows this text when a migration left the schema wrong.
            return new RoomOpenHelper.ValidationResult(false, "user(com.rentedex.app.bean.UserInfo).\n"
                    + " Expected:\n" + _infoUser + "\n"
                    + " Found:\n" + _existingUser);
        }
        // Three columns; only the id key is NOT NULL, and updateAt is a nullable INTEGER as in the
        // CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsFriend = new HashMap<String, TableInfo.Column>(3);

        _columnsFriend.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsFriend.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, 1));
        _columnsFriend.put("updateAt", new TableInfo.Column("updateAt", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFriend = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFriend = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFriend = new TableInfo("friend", _columnsFriend, _foreignKeysFriend, _indicesFriend);
        final TableInfo _existingFriend = TableInfo.read(_db, "friend");
        if (!_infoFriend.equals(_existingFriend)) {
            return new RoomOpenHelper.ValidationResult(false, "friend(com.rentedex.app.im.db.model.FriendInfo).\n"
                    + " Expected:\n" + _infoFriend + "\n"
                    + " Found:\n" + _existingFriend);
        }
        // Eighteen columns; delete_at is the one nullable INTEGER, matching the CREATE statement,
        // while every other INTEGER column is NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsGroup = new HashMap<String, TableInfo.Column>(18);

        _columnsGroup.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsGroup.put("portrait_url", new TableInfo.Column("portrait_url", "TEXT", false, 0, null, 1));
        _columnsGroup.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsGroup.put("name_spelling", new TableInfo.Column("name_spelling", "TEXT", false, 0, null, 1));
        _columnsGroup.put("name_spelling_initial", new TableInfo.Column("name_spelling_initial", "TEXT", false, 0, null, 1));
        _columnsGroup.put("order_spelling", new TableInfo.Column("order_spelling", "TEXT", false, 0, null, 1));
        _columnsGroup.put("member_count", new TableInfo.Column("member_count", "INTEGER", true, 0, null, 1));
        _columnsGroup.put("max_member_count", new TableInfo.Column("max_member_count", "INTEGER", true, 0, null, 1));
        _columnsGroup.put("owner_user_id", new TableInfo.Column("owner_user_id", "TEXT", false, 0, null, 1));
        _columnsGroup.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        _columnsGroup.put("bulletin", new TableInfo.Column("bulletin", "TEXT", false, 0, null, 1));
        _columnsGroup.put("bulletin_time", new TableInfo.Column("bulletin_time", "INTEGER", true, 0, null, 1));
        _columnsGroup.put("delete_at", new TableInfo.Column("delete_at", "INTEGER", false, 0, null, 1));
        _columnsGroup.put("is_in_contact", new TableInfo.Column("is_in_contact", "INTEGER", true, 0, null, 1));
        _columnsGroup.put("regular_clear_state", new TableInfo.Column("regular_clear_state", "INTEGER", true, 0, null, 1));
        _columnsGroup.put("is_mute_all", new TableInfo.Column("is_mute_all", "INTEGER", true, 0, null, 1));
        _columnsGroup.put("certification_status", new TableInfo.Column("certification_status", "INTEGER", true, 0, null, 1));
        _columnsGroup.put("member_protection", new TableInfo.Column("member_protection", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGroup = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGroup = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGroup = new TableInfo("group", _columnsGroup, _foreignKeysGroup, _indicesGroup);
        final TableInfo _existingGroup = TableInfo.read(_db, "group");
        if (!_infoGroup.equals(_existingGroup)) {
            return new RoomOpenHelper.ValidationResult(false, "group(com.rentedex.app.im.db.model.GroupEntity).\n"
                    + " Expected:\n" + _infoGroup + "\n"
                    + " Found:\n" + _existingGroup);
        }
        final HashMap<String, TableInfo.Column> _columnsGroupMember = new HashMap<String, TableInfo.Column>(8);

        // Key positions 1 for group_id and 2 for user_id must follow the order inside PRIMARY
        // KEY(`group_id`, `user_id`). Swapping that order in the CREATE statement alone makes
        // validation fail.
        _columnsGroupMember.put("group_id", new TableInfo.Column("group_id", "TEXT", true, 1, null, 1));
        _columnsGroupMember.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 2, null, 1));
        _columnsGroupMember.put("nickname", new TableInfo.Column("nickname", "TEXT", false, 0, null, 1));
        _columnsGroupMember.put("role", new TableInfo.Column("role", "INTEGER", true, 0, null, 1));
        _columnsGroupMember.put("nickname_spelling", new TableInfo.Column("nickname_spelling", "TEXT", false, 0, null, 1));
        _columnsGroupMember.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, 1));
        _columnsGroupMember.put("update_time", new TableInfo.Column("update_time", "INTEGER", true, 0, null, 1));
        _columnsGroupMember.put("join_time", new TableInfo.Column("join_time", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGroupMember = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGroupMember = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGroupMember = new TableInfo("group_member", _columnsGroupMember, _foreignKeysGroupMember, _indicesGroupMember);
        final TableInfo _existingGroupMember = TableInfo.read(_db, "group_member");
        if (!_infoGroupMember.equals(_existingGroupMember)) {
            return new RoomOpenHelper.ValidationResult(false, "group_member(com.rentedex.app.im.db.model.GroupMemberInfoEntity).\n"
                    + " Expected:\n" + _infoGroupMember + "\n"
                    + " Found:\n" + _existingGroupMember);
        }
        // A single key column, so the expected shape is just the id.
        final HashMap<String, TableInfo.Column> _columnsBlackList = new HashMap<String, TableInfo.Column>(1);

        _columnsBlackList.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBlackList = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBlackList = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBlackList = new TableInfo("black_list", _columnsBlackList, _foreignKeysBlackList, _indicesBlackList);
        final TableInfo _existingBlackList = TableInfo.read(_db, "black_list");
        if (!_infoBlackList.equals(_existingBlackList)) {
            return new RoomOpenHelper.ValidationResult(false, "black_list(com.rentedex.app.im.db.model.BlackListEntity).\n"
                    + " Expected:\n" + _infoBlackList + "\n"
                    + " Found:\n" + _existingBlackList);
        }
        // Eleven columns; only id, status and type are NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsGroupNotice = new HashMap<String, TableInfo.Column>(11);

        _columnsGroupNotice.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsGroupNotice.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
        _columnsGroupNotice.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        _columnsGroupNotice.put("createdAt", new TableInfo.Column("createdAt", "TEXT", false, 0, null, 1));
        _columnsGroupNotice.put("createdTime", new TableInfo.Column("createdTime", "TEXT", false, 0, null, 1));
        _columnsGroupNotice.put("requester_id", new TableInfo.Column("requester_id", "TEXT", false, 0, null, 1));
        _columnsGroupNotice.put("requester_nick_name", new TableInfo.Column("requester_nick_name", "TEXT", false, 0, null, 1));
        _columnsGroupNotice.put("receiver_id", new TableInfo.Column("receiver_id", "TEXT", false, 0, null, 1));
        _columnsGroupNotice.put("receiver_nick_name", new TableInfo.Column("receiver_nick_name", "TEXT", false, 0, null, 1));
        _columnsGroupNotice.put("group_id", new TableInfo.Column("group_id", "TEXT", false, 0, null, 1));
        _columnsGroupNotice.put("group_nick_name", new TableInfo.Column("group_nick_name", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGroupNotice = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGroupNotice = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGroupNotice = new TableInfo("group_notice", _columnsGroupNotice, _foreignKeysGroupNotice, _indicesGroupNotice);
        final TableInfo _existingGroupNotice = TableInfo.read(_db, "group_notice");
        if (!_infoGroupNotice.equals(_existingGroupNotice)) {
            return new RoomOpenHelper.ValidationResult(false, "group_notice(com.rentedex.app.im.db.model.GroupNoticeInfo).\n"
                    + " Expected:\n" + _infoGroupNotice + "\n"
                    + " Found:\n" + _existingGroupNotice);
        }
        final HashMap<String, TableInfo.Column> _columnsGroupExited = new HashMap<String, TableInfo.Column>(8);

        // AUTOINCREMENT is not part of the column description that read collects, so this check
        // passes whether or not the keyword is declared. Only the type, NOT NULL flag and key
        // position of id are verified.
        _columnsGroupExited.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsGroupExited.put("quitUserId", new TableInfo.Column("quitUserId", "TEXT", false, 0, null, 1));
        _columnsGroupExited.put("quitNickname", new TableInfo.Column("quitNickname", "TEXT", false, 0, null, 1));
        _columnsGroupExited.put("quitPortraitUri", new TableInfo.Column("quitPortraitUri", "TEXT", false, 0, null, 1));
        _columnsGroupExited.put("quitReason", new TableInfo.Column("quitReason", "INTEGER", true, 0, null, 1));
        _columnsGroupExited.put("quitTime", new TableInfo.Column("quitTime", "TEXT", false, 0, null, 1));
        _columnsGroupExited.put("operatorId", new TableInfo.Column("operatorId", "TEXT", false, 0, null, 1));
        _columnsGroupExited.put("operatorName", new TableInfo.Column("operatorName", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGroupExited = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGroupExited = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGroupExited = new TableInfo("group_exited", _columnsGroupExited, _foreignKeysGroupExited, _indicesGroupExited);
        final TableInfo _existingGroupExited = TableInfo.read(_db, "group_exited");
        if (!_infoGroupExited.equals(_existingGroupExited)) {
            return new RoomOpenHelper.ValidationResult(false, "group_exited(com.rentedex.app.im.db.model.GroupExitedMemberInfo).\n"
                    + " Expected:\n" + _infoGroupExited + "\n"
                    + " Found:\n" + _existingGroupExited);
        }
        // Six columns, all nullable TEXT except the id key.
        final HashMap<String, TableInfo.Column> _columnsFriendDescription = new HashMap<String, TableInfo.Column>(6);

        _columnsFriendDescription.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsFriendDescription.put("displayName", new TableInfo.Column("displayName", "TEXT", false, 0, null, 1));
        _columnsFriendDescription.put("region", new TableInfo.Column("region", "TEXT", false, 0, null, 1));
        _columnsFriendDescription.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, 1));
        _columnsFriendDescription.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        _columnsFriendDescription.put("imageUri", new TableInfo.Column("imageUri", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFriendDescription = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFriendDescription = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFriendDescription = new TableInfo("friend_description", _columnsFriendDescription, _foreignKeysFriendDescription, _indicesFriendDescription);
        final TableInfo _existingFriendDescription = TableInfo.read(_db, "friend_description");
        if (!_infoFriendDescription.equals(_existingFriendDescription)) {
            return new RoomOpenHelper.ValidationResult(false, "friend_description(com.rentedex.app.im.db.model.FriendDescription).\n"
                    + " Expected:\n" + _infoFriendDescription + "\n"
                    + " Found:\n" + _existingFriendDescription);
        }
        // Key positions 1 and 2 follow the order in PRIMARY KEY(`groupId`, `memberId`).
        final HashMap<String, TableInfo.Column> _columnsGroupMemberInfoDes = new HashMap<String, TableInfo.Column>(8);

        _columnsGroupMemberInfoDes.put("groupId", new TableInfo.Column("groupId", "TEXT", true, 1, null, 1));
        _columnsGroupMemberInfoDes.put("memberId", new TableInfo.Column("memberId", "TEXT", true, 2, null, 1));
        _columnsGroupMemberInfoDes.put("groupNickname", new TableInfo.Column("groupNickname", "TEXT", false, 0, null, 1));
        _columnsGroupMemberInfoDes.put("region", new TableInfo.Column("region", "TEXT", false, 0, null, 1));
        _columnsGroupMemberInfoDes.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, 1));
        _columnsGroupMemberInfoDes.put("WeChat", new TableInfo.Column("WeChat", "TEXT", false, 0, null, 1));
        _columnsGroupMemberInfoDes.put("Alipay", new TableInfo.Column("Alipay", "TEXT", false, 0, null, 1));
        _columnsGroupMemberInfoDes.put("memberDesc", new TableInfo.Column("memberDesc", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGroupMemberInfoDes = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGroupMemberInfoDes = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGroupMemberInfoDes = new TableInfo("group_member_info_des", _columnsGroupMemberInfoDes, _foreignKeysGroupMemberInfoDes, _indicesGroupMemberInfoDes);
        final TableInfo _existingGroupMemberInfoDes = TableInfo.read(_db, "group_member_info_des");
        if (!_infoGroupMemberInfoDes.equals(_existingGroupMemberInfoDes)) {
            return new RoomOpenHelper.ValidationResult(false, "group_member_info_des(com.rentedex.app.im.db.model.GroupMemberInfoDes).\n"
                    + " Expected:\n" + _infoGroupMemberInfoDes + "\n"
                    + " Found:\n" + _existingGroupMemberInfoDes);
        }
        // Five columns: id and isPrivateTrue are NOT NULL INTEGER, and insertTime is a nullable
        // INTEGER.
        final HashMap<String, TableInfo.Column> _columnsPrivateTrue = new HashMap<String, TableInfo.Column>(5);

        // id is compared as INTEGER, NOT NULL, key position 1. As with group_exited, whether
        // AUTOINCREMENT is declared is not visible to this check.
        _columnsPrivateTrue.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsPrivateTrue.put("targetId", new TableInfo.Column("targetId", "TEXT", false, 0, null, 1));
        _columnsPrivateTrue.put("senderUserId", new TableInfo.Column("senderUserId", "TEXT", false, 0, null, 1));
        _columnsPrivateTrue.put("isPrivateTrue", new TableInfo.Column("isPrivateTrue", "INTEGER", true, 0, null, 1));
        _columnsPrivateTrue.put("insertTime", new TableInfo.Column("insertTime", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPrivateTrue = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPrivateTrue = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPrivateTrue = new TableInfo("private_true", _columnsPrivateTrue, _foreignKeysPrivateTrue, _indicesPrivateTrue);
        final TableInfo _existingPrivateTrue = TableInfo.read(_db, "private_true");
        if (!_infoPrivateTrue.equals(_existingPrivateTrue)) {
            return new RoomOpenHelper.ValidationResult(false, "private_true(com.rentedex.app.bean.Private_TrueRoomBean).\n"
                    + " Expected:\n" + _infoPrivateTrue + "\n"
                    + " Found:\n" + _existingPrivateTrue);
        }
        // Reached only when all ten tables match; a passing result carries a null message.
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
