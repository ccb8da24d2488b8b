/*
 * A single public keyword field, null until set.
 */
package com.rentedex.app.invite.bean;

/**
 * 邀约搜索条件
 */
public class SerchInviteBean {

    public String keyword;
}
