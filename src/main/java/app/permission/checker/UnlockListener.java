package app.permission.checker;

import com.rentedex.app.bean.LocalUnlockInfo;

/**
 * 解锁监听器
 */
public interface  UnlockListener {
    /**
     * 解锁信息加载完成
     */
    void onUnlockInfoLoaded(LocalUnlockInfo info);

    /**
     * 解锁状态变更
     */
    void onUnlockStatusChanged(int resultCode);
}
