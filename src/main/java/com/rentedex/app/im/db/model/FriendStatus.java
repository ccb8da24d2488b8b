package com.rentedex.app.im.db.model;

/**
 * 类<code>FriendStatus</code>描述了用户间的关系状态。
 * <p>
 * <code>FriendStatus</code>包含以下关系：
 * <ul>
 * <li>{@link #SEND_REQUEST}&nbsp;&nbsp;请求加好友，已发送请求</li>
 * <li>{@link #RECEIVE_REQUEST}&nbsp;&nbsp;已收到请求</li>
 * <li>{@link #IGNORE_REQUEST}&nbsp;&nbsp;已忽略请求</li>
 * <li>{@link #IS_FRIEND}&nbsp;&nbsp;已通过</li>
 * <li>{@link #DELETE_FRIEND}&nbsp;&nbsp;已删除好友</li>
 * <li>{@link #IN_BLACK_LIST}&nbsp;&nbsp;已加入黑名单</li>
 * <li>{@link #NONE}&nbsp;&nbsp;无任何关系</li>
 * </ul>
 * </p>
 */
public enum FriendStatus {
    // 请求加好友，已发送请求
    SEND_REQUEST(10),
    // 已收到请求
    RECEIVE_REQUEST(11),
    // 已忽略请求
    IGNORE_REQUEST(21),
    // 已通过
    IS_FRIEND(20),
    // 已删除好友
    DELETE_FRIEND(30),
    // 加入黑名单
    IN_BLACK_LIST(31),
    // 无任何关系
    NONE(0);

    /**
     * Codes are not in declaration order (IGNORE_REQUEST 21 precedes IS_FRIEND 20). They must stay
     * unique, because getStatus returns the first match.
     */
    int statusCode;

    FriendStatus(int status) {
        this.statusCode = status;
    }

    /**
     * 获取关系的枚举值的方法。
     * @param code 关系的代码。
     * @return FriendStatus所有关系中code对应的关系，找不到时返回 {@link #NONE}。
     */
    public static FriendStatus getStatus(int code) {
        // This is a linear scan over seven values. An unknown code maps to NONE, so an
        // unrecognised stored code reads as having no relationship.
        for (FriendStatus value : FriendStatus.values()) {
            if (value.statusCode == code) {
                return value;
            }
        }
        return NONE;
    }

    /**
     * 获取关系的代码。
     * @return 关系的代码。
     */
    public int getStatusCode() {
        return this.statusCode;
    }
}
