/*
 * Room entity for the group_member table, with one row per user per group. The composite key
 * (group_id, user_id) lets the same user appear in several groups but only once in each. Every
 * field maps to a snake_case column named by @ColumnInfo and has a plain getter and setter. role
 * and the three timestamps are primitives, so a missing database value can only be read back as 0.
 */
package app.friend.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

/**
 * 群成员信息
 */
@Entity(tableName = "group_member", primaryKeys = {"group_id", "user_id"})
public class GroupMemberEntity {

    // Both key parts are marked @NonNull, yet setGroupId and setUserId accept any String. Callers
    // must set non-null values before the row is written.
    @ColumnInfo(name = "group_id")
    @NonNull
    public String groupId;

    @ColumnInfo(name = "user_id")
    @NonNull
    public String userId;

    @ColumnInfo(name = "nickname")
    public String nickname;

    @ColumnInfo(name = "nickname_spelling")
    public String nicknameSpelling;

    @ColumnInfo(name = "role")
    public int role;

    @ColumnInfo(name = "create_time")
    public long createTime;

    @ColumnInfo(name = "update_time")
    public long updateTime;

    @ColumnInfo(name = "join_time")
    public long joinTime;

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setNicknameSpelling(String nicknameSpelling) {
        this.nicknameSpelling = nicknameSpelling;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNicknameSpelling() {
        return nicknameSpelling;
    }

    public int getRole() {
        return role;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getNickname() {
        return nickname;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setJoinTime(long joinTime) {
        this.joinTime = joinTime;
    }

    public long getJoinTime() {
        return joinTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
