/*
 * Starts the app's screens from static helpers: most build an Intent for one target activity,
 * attach the extras that screen reads under fixed string keys, and start it from the given Context
 * or Activity. Some helpers first consult state held by UserInfoManager, as in the post-login
 * setup chain and the profile gender check. Helpers that take an Activity use
 * startActivityForResult with fixed request codes, so results come back to that activity under
 * those codes. logout clears user state, cancels requests and restarts the login task.
 */
package com.rentedex.app.pages;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.hjq.toast.ToastUtils;
import com.rentedex.app.MyApp;
import com.rentedex.app.R;
import com.rentedex.app.bean.AlbumPhoto;
import com.rentedex.app.bean.Moment;
import com.rentedex.app.bean.UserInfo;
import com.rentedex.app.bean.UserInfoManager;
import app.http.RequestManager;
import com.rentedex.app.pages.album.UserAlbumActivity;
import com.rentedex.app.pages.date.DateDetailActivity;
import com.rentedex.app.pages.date.UserDatesActivity;
import com.rentedex.app.pages.login.LoginActivity;
import com.rentedex.app.pages.login.RealPersonActivity;
import com.rentedex.app.pages.login.TypeInviteCodeActivity;
import com.rentedex.app.pages.moments.MomentDetailActivity;
import com.rentedex.app.pages.moments.UserMomentsActivity;
import com.rentedex.app.pages.pxb.RechargePxbActivity;
import com.rentedex.app.pages.user.ResetPasswordActivity;
import com.rentedex.app.pages.user.SetBasicInfoActivity;
import com.rentedex.app.pages.user.SetGenderActivity;
import com.rentedex.app.pages.user.UserProfileActivity;
import com.rentedex.app.pages.user.album.EditAlbumActivity;
import com.rentedex.app.pages.vip.JoinVipActivity;
import com.rentedex.app.pages.wallet.MyWalletActivity;
import com.rentedex.app.pages.wallet.MyWalletStatementActivity;
import com.rentedex.app.pages.web.WebActivity;

import java.util.ArrayList;

/**
 * 页面跳转
 */
public class PageNavUtils {

    /**
     * Extra key under which completeLogin puts true on the LoginActivity intent.
     */
    public static final String EXTRA_LOGIN_COMPLETED = "login";

    /**
     * Opens the first unfinished setup step in fixed order: gender, then parent, then basic
     * profile fields, and calls completeLogin only when all are present. For example, a user with
     * a gender but a null parent goes to TypeInviteCodeActivity even if the nickname is also
     * empty.
     */
    public static void navToLoginNext(Context context, UserInfo userInfo) {
        if (userInfo.getGender() == null) {
            navToActivity(context, SetGenderActivity.class);
        } else if (userInfo.getParent() == null) {
            navToActivity(context, TypeInviteCodeActivity.class);
        } else if (TextUtils.isEmpty(userInfo.getHeadUrl())
                || TextUtils.isEmpty(userInfo.getBirthday())
                || TextUtils.isEmpty(userInfo.getNickName())
                || TextUtils.isEmpty(userInfo.getRegistArea())) {
            // Any one of the four text fields being null or empty is enough to open the basic info
            // screen.
            navToActivity(context, SetBasicInfoActivity.class);
        } else {
            completeLogin(context);
        }
    }

    public static void completeLogin(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // CLEAR_TOP finishes the activities stacked above an existing LoginActivity, so setup
        // screens opened by navToLoginNext do not stay behind it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(EXTRA_LOGIN_COMPLETED, true);
        context.startActivity(intent);
    }

    public static void navToMain(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // Finishes the activities above an existing MainActivity instead of stacking another copy
        // on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void navToLogin(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK with CLEAR_TASK discards the current task so LoginActivity becomes its only
        // activity; NEW_TASK also allows a non-Activity context, as logout passes the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Plain start with no extras and no NEW_TASK flag, so the context should be an Activity.
     */
    public static void navToActivity(Context context, Class<? extends Activity> clazz) {
        navToActivity(context, clazz, null);
    }

    public static void navToActivity(Context context, Class<? extends Activity> clazz, Bundle bundle) {
        Intent intent = new Intent(context, clazz);
        // A null bundle is skipped, leaving the intent without extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    public static void navToUserMoments(Context context, String userId) {
        Intent intent = new Intent(context, UserMomentsActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    public static void navToUserDates(Context context, String userId) {
        Intent intent = new Intent(context, UserDatesActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    public static void navToMomentDetail(Context context, String momId) {
        Intent intent = new Intent(context, MomentDetailActivity.class);
        intent.putExtra("momId", momId);
        context.startActivity(intent);
    }

    /**
     * Sends the whole moment plus its id under the same momId key the string overload uses; moment
     * must be non-null.
     */
    public static void navToMomentDetail(Context context, Moment moment) {
        Intent intent = new Intent(context, MomentDetailActivity.class);
        intent.putExtra("moment", moment);
        intent.putExtra("momId", moment.getId());
        context.startActivity(intent);
    }

    public static void navToAccountDetail(Context context, int index) {
        Intent intent = new Intent(context, MyWalletStatementActivity.class);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    public static void navToProfile(Context context, UserInfo userInfo) {
        // The gender is unboxed to int here, so it must be non-null when this is called.
        navToUserProfile(context, userInfo.getId(), userInfo.getGender());
    }

    /**
     * 查看用户资料
     *
     * @param gender  目标用户的性别
     */
    public static void navToUserProfile(Context context, String id, int gender) {
        // Guests are sent to a fresh login task instead of the profile.
        if (!UserInfoManager.get().isLogin()) {
            navToLogin(context);
            return;
        }
        UserInfo userInfo = UserInfoManager.get().getUserInfo();
        // 用户未获取
        if (userInfo == null) {
            UserInfoManager.get().updateUserInfo();
            return;
        }

        // Profiles of users with the same gender as the logged-in user are blocked, except the
        // user's own; e.g. logged-in gender 1 viewing another gender-1 id shows
        // male_cant_look_profile and returns, while gender 0 shows the female message.
        if (userInfo.getGender() == gender && !TextUtils.equals(userInfo.getId(), id)) {
            if (gender == 0) {
                ToastUtils.show(R.string.female_cant_look_profile);
            } else {
                ToastUtils.show(R.string.male_cant_look_profile);
            }
            return;
        }
        Intent intent = new Intent(context, UserProfileActivity.class);
        intent.putExtra("userId", id);
        context.startActivity(intent);
    }

    public static void navToDateDetail(Context context, String dateId) {
        Intent intent = new Intent(context, DateDetailActivity.class);
        intent.putExtra("dateId", dateId);
        context.startActivity(intent);
    }

    public static void navToWeb(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("webUrl", url);
        context.startActivity(intent);
    }

    public static void navToMoments(Context context, String userId) {
        Intent intent = new Intent(context, UserMomentsActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    public static void navToVip(Activity activity) {
        navToVip(activity, true);
    }

    /**
     * Opens the VIP screen for a result under request code 1001 with showPxb as an extra; the
     * one-argument overload passes true.
     */
    public static void navToVip(Activity activity, boolean showPxb) {
        Intent intent = new Intent(activity, JoinVipActivity.class);
        intent.putExtra("showPxb", showPxb);
        activity.startActivityForResult(intent, 1001);
    }

    /**
     * Differs from navToVip only by the extra backResult set to true; both use request code 1001.
     */
    public static void navToVipForResult(Activity activity, boolean showPxb) {
        Intent intent = new Intent(activity, JoinVipActivity.class);
        intent.putExtra("showPxb", showPxb);
        intent.putExtra("backResult", true);
        activity.startActivityForResult(intent, 1001);
    }

    /**
     * The photo list goes through putExtra's Serializable overload, so AlbumPhoto must be
     * serializable; the result returns under request code 1003.
     */
    public static void navToEditAlbum(Activity activity, ArrayList<AlbumPhoto> photos, int index) {
        Intent intent = new Intent(activity, EditAlbumActivity.class);
        intent.putExtra("index", index);
        intent.putExtra("images", photos);
        activity.startActivityForResult(intent, 1003);
    }

    /**
     * Opening the conversation is handed to ConversationChecker.INSTANCE with the fragment and
     * otherId.
     */
    public static void navToConversation(Fragment fragment, String otherId, String nick) {
        ConversationChecker.INSTANCE.navToConversation(fragment, otherId);
    }

    /**
     * Activity counterpart of the fragment overload, delegating to the same checker.
     */
    public static void navToConversation(AppCompatActivity activity, String otherId, String nick) {
        ConversationChecker.INSTANCE.navToConversation(activity, otherId);
    }

    public static void navToConversation(Fragment fragment, String otherId) {
        navToConversation(fragment, otherId, "");
    }

    public static void navToConversation(AppCompatActivity activity, String otherId) {
        navToConversation(activity, otherId, "");
    }

    public static void navToUserAlbum(Context context, String userId) {
        Intent intent = new Intent(context, UserAlbumActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    /**
     * Modify and reset share ResetPasswordActivity and differ only in the type extra: 1 here, 0 in
     * navToResetPwd.
     */
    public static void navToModifyPwd(Context context) {
        Intent intent = new Intent(context, ResetPasswordActivity.class);
        intent.putExtra("type", 1);
        context.startActivity(intent);
    }

    public static void navToResetPwd(Context context) {
        Intent intent = new Intent(context, ResetPasswordActivity.class);
        intent.putExtra("type", 0);
        context.startActivity(intent);
    }

    public static void navToReport(Context context, String userId) {
        Intent intent = new Intent(context, ReportUserActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    /**
     * Both recharge entries share RechargePxbActivity and differ only in coinType: 0 here, 1 in
     * navToRechargeFlower.
     */
    public static void navToRechargePxb(Context context) {
        Intent intent = new Intent(context, RechargePxbActivity.class);
        intent.putExtra("coinType", 0);
        context.startActivity(intent);
    }

    public static void navToRechargeFlower(Context context) {
        Intent intent = new Intent(context, RechargePxbActivity.class);
        intent.putExtra("coinType", 1);
        context.startActivity(intent);
    }

    public static void navToReal(Activity activity) {
        Intent intent = new Intent(activity, RealPersonActivity.class);
        // The result returns to the activity under request code 1000.
        activity.startActivityForResult(intent, 1000);
    }

    /**
     * index is forwarded unchanged, as navToAccountDetail does for the statement screen.
     */
    public static void navToWallet(Context context, int index) {
        Intent intent = new Intent(context, MyWalletActivity.class);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    public static void logout() {
        // Clears stored user state first, then cancels all requests through RequestManager, then
        // restarts login from the application context, which works because navToLogin adds
        // NEW_TASK.
        UserInfoManager.logout();
        RequestManager.getInstance().cancelAll();
        navToLogin(MyApp.get());
    }
}
