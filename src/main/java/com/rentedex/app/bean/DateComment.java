package com.rentedex.app.bean;

/**
 * 约会评论
 */
public class DateComment extends Comment {
}
