package com.rentedex.app.bean;

/**
 * 动态评论
 */
public class MomentComment extends Comment {
}
