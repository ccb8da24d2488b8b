package app.launch

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import app.http.RequestManager
import com.rentedex.app.MyApp
import com.rentedex.app.bean.AlbumPhoto
import com.rentedex.app.bean.DateComment
import com.rentedex.app.bean.Moment
import com.rentedex.app.bean.MomentComment
import com.rentedex.app.bean.UserBasicInfo
import com.rentedex.app.bean.UserInfo
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.bean.topic.TopicInfo
import com.rentedex.app.invite.activity.persoalinvite.PersalInviteActivity
import com.rentedex.app.pages.PageNavUtils
import com.rentedex.app.pages.date.SubCommentActivity
import com.rentedex.app.pages.moments.MomentSubCommentActivity
import com.rentedex.app.pages.topic.TopicHomeActivity
import com.rentedex.app.pages.user.basic.BindMobileNumActivity

/**
 * 页面跳转。Where [PageNavUtils] already opens the same page, the call goes through it.
 */
object Navigator {

    @JvmStatic
    fun startActivity(context: Context, clazz: Class<out Activity>) {
        PageNavUtils.navToActivity(context, clazz)
    }

    @JvmStatic
    fun startActivityForResult(activity: Activity, clazz: Class<out Activity>, requestCode: Int) {
        activity.startActivityForResult(Intent(activity, clazz), requestCode)
    }

    @JvmStatic
    fun startMainActivity(context: Context) {
        PageNavUtils.navToMain(context)
    }

    /**
     * Also called with the application context from a request thread, which navToLogin allows
     * with NEW_TASK.
     */
    @JvmStatic
    fun startLoginIfNeeded(context: Context) {
        PageNavUtils.navToLogin(context)
    }

    /**
     * Called when the last set-up page is done: back to the login page, which finishes the login.
     */
    @JvmStatic
    fun startLogin(context: Context) {
        PageNavUtils.completeLogin(context)
    }

    @JvmStatic
    fun logout() {
        // User state is cleared and tracked requests cancelled before the login page opens.
        UserInfoManager.logout()
        RequestManager.getInstance().cancelAll()
        startLoginIfNeeded(MyApp.getAppInstance())
    }

    /**
     * The same fields, in the same order, that [PageNavUtils.navToLoginNext] checks.
     */
    @JvmStatic
    fun isUserInfoComplete(context: Context, userInfo: UserBasicInfo): Boolean {
        return userInfo.gender != null
                && userInfo.parent != null
                && !TextUtils.isEmpty(userInfo.headUrl)
                && !TextUtils.isEmpty(userInfo.birthday)
                && !TextUtils.isEmpty(userInfo.nickName)
                && !TextUtils.isEmpty(userInfo.registArea)
    }

    /**
     * Opens only the first missing set-up step, or completes the login when none is missing.
     */
    @JvmStatic
    fun startProfileSetup(context: Context, userInfo: UserInfo) {
        PageNavUtils.navToLoginNext(context, userInfo)
    }

    /**
     * After login fails with code 2100: the third-party account (type, name, openid) must first
     * be bound to a mobile number.
     */
    @JvmStatic
    fun startBindMobile(context: Context, loginType: Int, account: String, secret: String) {
        val intent = Intent(context, BindMobileNumActivity::class.java)
        intent.putExtra(BindMobileNumActivity.EXTRA_TYPE, loginType)
        intent.putExtra(BindMobileNumActivity.EXTRA_NAME, account)
        intent.putExtra(BindMobileNumActivity.EXTRA_OPENID, secret)
        context.startActivity(intent)
    }

    @JvmStatic
    fun startResetPasswordByOldPassword(context: Context) {
        PageNavUtils.navToModifyPwd(context)
    }

    /**
     * 查看用户资料. A null gender never matches the viewer's, so only the login check applies.
     * Some adapters hold their context as nullable; it must be set by the time of the click.
     */
    @JvmStatic
    fun openUserProfile(context: Context?, userId: String, gender: Int?) {
        PageNavUtils.navToUserProfile(context, userId, gender ?: -1)
    }

    @JvmStatic
    fun startUserProfile(context: Context, userInfo: UserInfo) {
        PageNavUtils.navToProfile(context, userInfo)
    }

    @JvmStatic
    fun startUserProfileFromInfo(context: Context, userInfo: UserInfo) {
        PageNavUtils.navToProfile(context, userInfo)
    }

    @JvmStatic
    fun startUserMoments(context: Context, userId: String) {
        PageNavUtils.navToUserMoments(context, userId)
    }

    @JvmStatic
    fun startPersonalInvite(context: Context, userId: String) {
        val intent = Intent(context, PersalInviteActivity::class.java)
        intent.putExtra("userId", userId)
        context.startActivity(intent)
    }

    @JvmStatic
    fun startReportUser(context: Context, userId: String) {
        PageNavUtils.navToReport(context, userId)
    }

    @JvmStatic
    fun startWebPage(context: Context, url: String) {
        PageNavUtils.navToWeb(context, url)
    }

    @JvmStatic
    fun startMomentDetail(context: Context, momId: String) {
        PageNavUtils.navToMomentDetail(context, momId)
    }

    /**
     * The moment must be non-null: its id is passed as well.
     */
    @JvmStatic
    fun startMomentDetailWithMoment(context: Context, moment: Moment?) {
        PageNavUtils.navToMomentDetail(context, moment)
    }

    @JvmStatic
    fun startMomentSubComment(context: Context, comment: MomentComment) {
        val intent = Intent(context, MomentSubCommentActivity::class.java)
        intent.putExtra(MomentSubCommentActivity.parentKey, comment)
        context.startActivity(intent)
    }

    @JvmStatic
    fun startDateDetail(context: Context, dateId: String) {
        PageNavUtils.navToDateDetail(context, dateId)
    }

    @JvmStatic
    fun startDateSubComment(context: Context, comment: DateComment) {
        val intent = Intent(context, SubCommentActivity::class.java)
        intent.putExtra(SubCommentActivity.EXTRA_PARENT, comment)
        context.startActivity(intent)
    }

    @JvmStatic
    fun startTopicHome(context: Context, topic: TopicInfo) {
        val intent = Intent(context, TopicHomeActivity::class.java)
        intent.putExtra(TopicHomeActivity.EXTRA_TOPIC_INFO, topic)
        context.startActivity(intent)
    }

    /**
     * Request code 1000, through PageNavUtils.
     */
    @JvmStatic
    fun startRealPersonVerification(activity: Activity) {
        PageNavUtils.navToReal(activity)
    }

    /**
     * Request code 1001; the VIP page returns a result instead of staying open.
     */
    @JvmStatic
    fun startVipJoinForResult(activity: Activity) {
        PageNavUtils.navToVipForResult(activity, true)
    }

    /**
     * Request code 1003 identifies the album edit result.
     */
    @JvmStatic
    fun startEditAlbum(activity: Activity, photos: ArrayList<AlbumPhoto>, index: Int) {
        PageNavUtils.navToEditAlbum(activity, photos, index)
    }

    /**
     * Wallet page 0 is flowers and page 1 is pxb.
     */
    @JvmStatic
    fun startWallet(context: Context) {
        PageNavUtils.navToWallet(context, 0)
    }

    @JvmStatic
    fun startWalletWithIndex(context: Context, index: Int) {
        PageNavUtils.navToWallet(context, index)
    }

    /**
     * Opens the wallet on the page to charge: flowers when [flower] is true, else pxb.
     */
    @JvmStatic
    fun startWalletCharge(context: Context, flower: Boolean) {
        PageNavUtils.navToWallet(context, if (flower) 0 else 1)
    }

    @JvmStatic
    fun startWalletStatement(context: Context, index: Int) {
        PageNavUtils.navToAccountDetail(context, index)
    }

    /**
     * The app's own notification settings; before Android 8 the system has only the app details
     * page for this.
     */
    @JvmStatic
    fun openNotificationSettings(activity: Activity) {
        val intent: Intent
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
        } else {
            intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + activity.packageName))
        }
        activity.startActivity(intent)
    }
}
