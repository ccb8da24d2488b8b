package com.rentedex.app.bean.event;

/**
 * desc : 用户信息更新信号
 */
public class UserInfoUpdateEvent {
}
