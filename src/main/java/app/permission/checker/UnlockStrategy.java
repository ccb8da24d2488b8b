package app.permission.checker;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

import com.rentedex.app.bean.LocalUnlockInfo;
import com.rentedex.app.bean.NavConversation;
import com.rentedex.app.bean.UserDetail;
import com.rentedex.app.invite.bean.InviteStates;

/**
 * 解锁策略接口
 */
public interface UnlockStrategy {

    String MOMENT_BIZ_TYPE = "moment";
    String DATE_BIZ_TYPE = "date";

    // 空解锁下标
    public static final int NO_UNLOCK_INDEX = -1;
    /**
     * ONE_DAY_MILLIS is 86,400,000 and THREE_DAYS_MILLIS is 259,200,000.
     */
    public static final int ONE = 1;
    // 一天
    public static final long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000L;
    // 3天
    public static final long THREE_DAYS_MILLIS = 3 * ONE_DAY_MILLIS;
    /**
     * MAX_FREE_ALBUMS and FREE_ALBUM_LIMIT are both 10 but are separate constants. Changing one
     * does not change the other.
     */
    public static final int MAX_FREE_ALBUMS = 10;
    /**
     * MAX_FREE_CONVERSATIONS and FREE_CHAT_LIMIT are both 3 but are separate constants. Keep them
     * in step by hand.
     */
    public static final int MAX_FREE_CONVERSATIONS = 3;
    /**
     * MAX_UNLOCK_VALUE, MAX_UNLOCK_LIMIT and MAX_UNLOCK_COUNT all equal Integer.MAX_VALUE. Adding
     * to any of them overflows to a negative int.
     */
    public static final int MAX_UNLOCK_VALUE = Integer.MAX_VALUE;
    /**
     * NO_UNLOCK and ZERO_COUNT are both 0 but are separate constants.
     */
    public static final int NO_UNLOCK = 0;
    public static final int MAX_UNLOCK_LIMIT = Integer.MAX_VALUE;
    //限制数量为0
    public static final int ZERO_COUNT = 0;
    // 解锁价格默认值
    public static final int UNLOCK_PRICE_DEFAULT = 30;
    // 无限制值
    public static final int MAX_UNLOCK_COUNT = Integer.MAX_VALUE;
    // 免费相册限制次数
    public static final int FREE_ALBUM_LIMIT = 10;
    // 免费私聊限制次数
    public static final int FREE_CHAT_LIMIT = 3;
    // 解锁天数
    public static final int UNLOCK_DAYS = 30;
    // 解锁提示限制次数
    public static final int UNLOCK_TIP_LIMIT = 3;


    /**
     * 获取解锁限制
     * @return 解锁限制数
     */
    int getUnlockLimit();

    /**
     * 获取解锁价格
     * @return 解锁价格
     */
    int getUnlockPrice();

    /**
     * 是否支持解锁
     * @return 是否支持解锁
     */
    boolean isUnlockEnabled();

    /**
     * 检查解锁并执行后续操作
     *
     * @return 是否可以进入后续部分
     */
    boolean checkAlbumUnlock(FragmentManager actionPanel , LifecycleOwner viewLifecycleOwner , AbsUserPermissionChecker.CallBack callback);

    /**
     * 检查相册是否解锁
     * @return 是否解锁
     */
    boolean isAlbumUnlocked(FragmentManager actionPanel);


    /**
     * 检查是否可以解锁相册
     * @return 是否可以解锁
     */
    boolean canUnlockAlbum(FragmentManager actionPanel);

    /**
     * 显示相册解锁提示
     */
    void showUnlockTipForAlbum(@NonNull FragmentActivity context, @NonNull FragmentManager conversation);

    /**
     * 显示相册解锁对话框
     */
    void showUnlockDialogForAlbum(@NonNull FragmentActivity context, @NonNull FragmentManager conversation);

    /**
     * 显示解锁对话框
     *
     * @param context     上下文
     * @param lifecycle      生命周期
     * @param listener    解锁监听器
     */
    void showUnlockDialog(@NonNull Context context,
                          @NonNull LifecycleOwner lifecycle,
                          @NonNull FragmentManager conversation,
                          @NonNull UserDetail userDetail,
                          @NonNull UnlockListener listener);

    /**
     * 尝试解锁用户
     *
     * @param activity 活动
     * @param detail   用户详情
     * @param info     用户解锁信息
     * @return 是否解锁成功
     */
    boolean tryUnlockUser(@NonNull FragmentActivity activity, @NonNull UserDetail detail, @NonNull LocalUnlockInfo info);

    /**
     * 尝试邀约解锁
     *
     * @param activity 活动
     * @param user     邀约状态
     * @return 是否解锁成功
     */
    boolean tryUnlockByInvite(@NonNull FragmentActivity activity, InviteStates user , int position);

    /**
     * 检查并显示邀约解锁提示
     *
     * @param activity 活动
     * @param user     邀约状态
     */
    void showInviteUnlockTip(@NonNull FragmentActivity activity, InviteStates user, int position);

    /**
     * 静默检查相册解锁状态
     */
    boolean checkAlbumUnlockSilently(FragmentManager actionPanel,
                                     LifecycleOwner viewLifecycleOwner,
                                     AbsUserPermissionChecker.CallBack callback);

    /**
     * 释放资源
     */
    void release();

    /**
     * 监听解锁状态变化
     */
    LiveData<Boolean> observeUnlockState(String conversationId);

    /**
     * 检查是否可以显示解锁提示
     * @return 是否可以显示
     */
    boolean canShowUnlockTip();

    /**
     * 开始解锁流程
     * @param fragment Fragment实例
     * @param conversationId 解锁目标会话
     */
    void startUnlockFromFragment(@NonNull Fragment fragment, @NonNull NavConversation conversationId);

    /**
     * 启动解锁流程
     * 根据不同用户类型执行不同的解锁逻辑
     */
    void startUnlockFromFragmentWithCallback(@NonNull Fragment fragment, @NonNull NavConversation conversationId, @NonNull BooleanCallback booleanCallback);

    /**
     * 启动解锁流程
     * 根据不同用户类型执行不同的解锁逻辑
     */
    void startUnlockFromActivityWithCallback(@NonNull FragmentActivity context, @NonNull NavConversation conversationId, @NonNull BooleanCallback booleanCallback);

    /**
     * 启动解锁流程
     * 根据不同用户类型执行不同的解锁逻辑
     */
    void startUnlockFromActivity(@NonNull FragmentActivity context, @NonNull NavConversation conversationId);

    // 获取VIP解锁状态
    boolean isVipUnlock();

    // 获取解锁时长
    long getUnlockDurationMillis();

    /** The longest video, in seconds, that the video cutter lets this user post: longer for a VIP. */
    default int getMaxVideoSeconds() {
        return isVipUnlock() ? 60 : 15;
    }

    // 获取最大免费次数
    int getMaxFreeCount();

    // 更新剩余次数
    void updateRemainingCount(int i);

    // 获取剩余免费次数
    int getRemainingFreeCount();

    /**
     * 获取解锁次数
     */
    int getUnlockCount();

    /**
     * 获取免费相册次数
     */
    int getFreeAlbumCount();

    /**
     * 是否有免费解锁
     */
    boolean hasFreeUnlock();

    /**
     * 解锁是否已过期
     */
    boolean isUnlockExpired();

    /**
     * 刷新解锁状态
     */
    void refreshUnlockState();
}
