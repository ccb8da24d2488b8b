/*
 * Chooses an unlock policy from the user's profile flags: gender 0 splits on the real flag, and
 * any other gender splits on the VIP flag.
 */
package app.permission.checker;

import androidx.annotation.Nullable;

import app.chat.unlock.ConversationUnlockPolicy;
import app.chat.unlock.NormalUserUnlockPolicy;
import app.chat.unlock.VipUnlockHandler;
import app.chat.unlock.VipUserUnlockPolicy;

import com.rentedex.app.bean.UserInfo;
import com.rentedex.app.bean.UserInfoManager;

/**
 * 解锁策略工厂类
 */
public class UnlockStrategyFactory {
    
    /**
     * Returns null when user info or its gender is missing, after asking UserInfoManager to reload
     * user info, so callers must handle null and try again later. Example: gender 1 with isVip 0
     * gives ConversationUnlockPolicy, and gender 0 with isReal 1 gives VipUserUnlockPolicy.
     */
    @Nullable
    public UnlockStrategy createStrategy(@Nullable UserInfo userInfo) {
        if (userInfo == null || userInfo.getGender() == null) {
            UserInfoManager.get().updateUserInfo();
            return null;
        }
        // getGender() is null-checked above, so unboxing here cannot throw.
        int gender = userInfo.getGender();
        if (gender == 0) {
            int isReal = userInfo.getIsReal();
            // Only isReal equal to 0 gives NormalUserUnlockPolicy; any other value gives
            // VipUserUnlockPolicy.
            if (isReal == 0) {
                return new NormalUserUnlockPolicy(userInfo);
            } else {
                return new VipUserUnlockPolicy(userInfo);
            }
        } else {
            int isVip = userInfo.getIsVip();
            // Any positive isVip selects VipUnlockHandler; zero or negative selects
            // ConversationUnlockPolicy.
            if (isVip > 0) {
                return new VipUnlockHandler(userInfo);
            } else {
                return new ConversationUnlockPolicy(userInfo);
            }
        }
    }

}
