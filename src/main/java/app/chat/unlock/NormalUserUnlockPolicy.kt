/*
 * Permission checker built from the current UserInfo in which isVipUnlock is false and most
 * getters return fixed small quotas. The conversation methods query the last three days of
 * free-unlock album records through PanxiDbManager and hand that LiveData to an observer bound to
 * the caller's lifecycle, which then decides whether to open the chat. getUnlockPrice depends on
 * account age, and release and refreshUnlockState insert PostRecord rows on the IO scheduler with
 * results observed on the main thread. Many album and invite checks respond by showing
 * verification or VIP dialogs.
 */
package app.chat.unlock

import android.content.Context
import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.common.util.DateUtils
import app.permission.checker.AbsUserPermissionChecker
import app.permission.checker.BooleanCallback
import app.permission.checker.UnlockListener
import com.rentedex.app.R
import com.rentedex.app.bean.LocalUnlockInfo
import com.rentedex.app.bean.NavConversation
import com.rentedex.app.bean.UserDetail
import com.rentedex.app.bean.UserInfo
import com.rentedex.app.db.PanxiDbManager
import com.rentedex.app.db.model.PostRecord
import com.rentedex.app.dialog.RealVerificationDialog
import com.rentedex.app.dialog.VipPermDialog
import com.rentedex.app.invite.bean.InviteStates
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.rong.imkit.RongIM
import io.rong.imlib.model.Conversation
import java.text.ParseException
import java.util.Calendar
import java.util.Date

class NormalUserUnlockPolicy(private val userInfo: UserInfo) : AbsUserPermissionChecker() {
    
    override fun isUnlockEnabled(): Boolean = false
    
    /**
     * Returns false on both paths. Only when the target has a wxAccount does it also show a VIP
     * dialog, with the user's gender applied, or -1 when that gender is null.
     */
    override fun tryUnlockUser(activity: FragmentActivity, userDetail: UserDetail, unlockInfo: LocalUnlockInfo): Boolean {
        if (TextUtils.isEmpty(userDetail.user.wxAccount)) {
            return false
        }
        val dialog = VipPermDialog.newInstance("提示","解锁社交账号","立即认证")
        dialog.setGender(userInfo.gender ?: -1)
        dialog.show(activity.supportFragmentManager)
        return false
    }
    
    override fun startUnlockFromActivity(activity: FragmentActivity, navConversation: NavConversation) {
        // The activity and fragment entry points differ only in context, lifecycle owner and
        // FragmentManager: supportFragmentManager here versus childFragmentManager for fragments.
        routeConversation(activity, activity, activity.supportFragmentManager, navConversation)
    }
    
    override fun startUnlockFromFragment(fragment: Fragment, navConversation: NavConversation) {
        routeConversation(fragment.requireContext(), fragment, fragment.childFragmentManager, navConversation)
    }
    
    /**
     * Always shows a real-verification dialog and returns false.
     */
    override fun canUnlockAlbum(fm: FragmentManager): Boolean {
        RealVerificationDialog.newInstance(R.string.real_alert_default_title, R.string.send_video_content)
            .show(fm)
        return false
    }
    
    /**
     * This and the following getters return constants: 10 unlocks and a maximum of 10 free,
     * compared with Int.MAX_VALUE and level-based limits in VipUserUnlockPolicy.
     */
    override fun getUnlockCount(): Int = 10
    
    override fun hasFreeUnlock(): Boolean = false
    
    override fun getFreeAlbumCount(): Int = 3
    
    override fun isVipUnlock(): Boolean = false
    
    override fun getUnlockDurationMillis(): Long = 3000L
    
    override fun getUnlockLimit(): Int = 0
    
    override fun getMaxFreeCount(): Int = 10
    
    override fun isUnlockExpired(): Boolean = false
    
    override fun getRemainingFreeCount(): Int = 3
    
    override fun canShowUnlockTip(): Boolean = false
    
    /**
     * Observes this user's PostRecord count with the activity as lifecycle owner. The observer
     * also receives the LiveData itself and the FragmentManager for any dialog.
     */
    override fun showUnlockDialogForAlbum(context: FragmentActivity, fm: FragmentManager) {
        val recordsCount = PanxiDbManager.get().getPostRecordDao()
            .getRecordsCount(userInfo.id)
        recordsCount.observe(context, PostDateObserver(recordsCount, context, fm))
    }
    
    /**
     * Same count query as showUnlockDialogForAlbum, but handled by PostMomentObserver.
     */
    override fun showUnlockTipForAlbum(context: FragmentActivity, fm: FragmentManager) {
        val recordsCount = PanxiDbManager.get().getPostRecordDao()
            .getRecordsCount(userInfo.id)
        recordsCount.observe(context, PostMomentObserver(recordsCount, context, fm))
    }
    
    override fun isAlbumUnlocked(fm: FragmentManager): Boolean {
        // With isVipUnlock fixed at false, the comment verification dialog is shown and true is
        // returned on every call.
        return if (!isVipUnlock()){
            RealVerificationDialog.newInstance(R.string.real_alert_comment_title, R.string.real_alert_comment_content)
                .show(fm);
            true
        } else {
            false
        }
    }
    
    override fun getUnlockPrice(): Int {
        return try {
            val nowDate: Long = Calendar.getInstance().timeInMillis
            val createDate = DateUtils.parseDateTime(userInfo.createTime).time
            // Counts whole days since account creation by integer division of the millisecond gap
            // by 86,400,000. For example, 23 hours gives 0 and a price of 10, while 25 hours gives
            // 1 and a price of -1.
            if ((nowDate - createDate) / (24 * 60 * 60 * 1000) >= 1) {
                -1 // 超过1天不允许再解锁
            } else {
                10 
            }
        } catch (e: ParseException) {
            e.printStackTrace()
            10
        }
    }
    
    override fun showInviteUnlockTip(activity: FragmentActivity, states: InviteStates?, inviteState: Int) {
        // States 0, 2, 4, 5 and 6 show the same verification dialog. States 1 and 3 defer to the
        // base implementation only when states is non-null, 7 defers even when it is null, and any
        // other value does nothing.
        when (inviteState) {
            0 -> {
                val realVerificationDialog: RealVerificationDialog = RealVerificationDialog.newInstance(
                    R.string.real_alert_default_title,
                    R.string.vip_alert_invite_genter);
                realVerificationDialog.show(activity.getSupportFragmentManager());
            }
            
            1 -> {
                if (states != null) {
                    super.showInviteUnlockTip(activity, states, inviteState);
                }
            }
            
            2 -> {
                val realVerificationDialog: RealVerificationDialog = RealVerificationDialog.newInstance(
                    R.string.real_alert_default_title,
                    R.string.vip_alert_invite_genter);
                realVerificationDialog.show(activity.getSupportFragmentManager());
            }
            
            3 -> {
                if (states != null) {
                    super.showInviteUnlockTip(activity, states, inviteState);
                }
            }
            
            4 -> {
                val realVerificationDialog: RealVerificationDialog = RealVerificationDialog.newInstance(
                    R.string.real_alert_default_title,
                    R.string.vip_alert_invite_genter);
                realVerificationDialog.show(activity.getSupportFragmentManager());
            }
            
            5 -> {
                val realVerificationDialog: RealVerificationDialog = RealVerificationDialog.newInstance(
                    R.string.real_alert_default_title,
                    R.string.vip_alert_invite_genter);
                realVerificationDialog.show(activity.getSupportFragmentManager());
            }
            
            6 -> {
                val realVerificationDialog: RealVerificationDialog = RealVerificationDialog.newInstance(
                    R.string.real_alert_default_title,
                    R.string.vip_alert_invite_genter);
                realVerificationDialog.show(activity.getSupportFragmentManager());
            }
            
            7 -> {
                super.showInviteUnlockTip(activity, states, inviteState);
            }
            
            else -> {}
        }
    }
    
    override fun startUnlockFromActivityWithCallback(activity:FragmentActivity, navConversation: NavConversation, listener: BooleanCallback) {
        routeConversationWithListener(activity, activity, activity.supportFragmentManager, navConversation, listener)
    }
    
    override fun startUnlockFromFragmentWithCallback(fragment: Fragment, navConversation: NavConversation, listener: BooleanCallback) {
        routeConversationWithListener(fragment.requireContext(), fragment, fragment.childFragmentManager, navConversation, listener)
    }
    
    private fun routeConversationWithListener(context: Context,
                                              owner: LifecycleOwner,
                                              fm: FragmentManager,
                                              navConversation: NavConversation,
                                              listener: BooleanCallback){
        // When checkSameGender returns true, this returns before any lookup and the listener is
        // never called.
        if (checkSameGender(userInfo,navConversation.getGender())) {return}
        val userId = userInfo.id;
        val targetId = navConversation.targetId
        // 最近三天内的免费解锁记录
        val unlockedRecords = PanxiDbManager.get().getFreeUnlockAlbumRecordDao()
            .getUnlockedRecords(userId, 259200000L, System.currentTimeMillis())
        // Observation is tied to the owner's lifecycle, so LiveData stops delivering once that
        // owner is destroyed.
        unlockedRecords.observe(owner, ConversationUnlockObserver(unlockedRecords, userId, targetId, listener, fm, navConversation, context));
    }
    
    override fun showUnlockDialog(context: Context,
                                  owner: LifecycleOwner,
                                  fm: FragmentManager,
                                  userDetail: UserDetail,
                                  listener: UnlockListener) {
        // Reports unlock state without any dialog: true if the album is already unlocked,
        // otherwise false.
        if (userDetail.isAlbumUnlock) {
            listener.onUnlockInfoLoaded(LocalUnlockInfo(true))
            return
        }
        listener.onUnlockInfoLoaded(LocalUnlockInfo(false))
    }
    
    private fun routeConversation(context: Context,
                                  owner: LifecycleOwner,
                                  fm: FragmentManager,
                                  navConversation: NavConversation) {
        // A false result from checkSameGenderTrue goes through the record lookup. A true result
        // opens the chat directly, passing the gender's string form as the title argument.
        if (!checkSameGenderTrue(userInfo, navConversation.getGender(), )) {
            val userId = userInfo.id;
            val targetId = navConversation.getTargetId()
            // 最近三天内的免费解锁记录
            val unlockedRecords = PanxiDbManager.get().getFreeUnlockAlbumRecordDao()
                .getUnlockedRecords(userId, 259200000L, System.currentTimeMillis())
            unlockedRecords.observe(owner, FreeAlbumUnlockObserver(unlockedRecords, userId, targetId, context, navConversation, fm));
        } else  {
            RongIM.getInstance().startConversation(context, Conversation.ConversationType.PRIVATE,navConversation.targetId, navConversation.gender.toString());
        }
    }
    
    override fun release() {
        // Records a "date" action stamped with the current time. The insert runs on the IO
        // scheduler and its result is delivered to CountdownSubscriberA on the main thread.
        val record = PostRecord()
        record.setUserId(userInfo.id)
        record.setAction("date")
        record.setStartDate(Date())
        PanxiDbManager.get()
            .getPostRecordDao()
            .insert(record)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                CountdownSubscriberA()
            )
    }
    
    /**
     * Each call returns a new MutableLiveData that nothing else holds, so observers of it receive
     * no value.
     */
    override fun observeUnlockState(userId: String): LiveData<Boolean> = MutableLiveData()
    
    override fun refreshUnlockState() {
        // Same insert pattern as release, but with the "moment" action and CountdownSubscriberB.
        val record = PostRecord()
        record.setUserId(userInfo.id)
        record.setAction("moment")
        record.setStartDate(Date())
        PanxiDbManager.get()
            .getPostRecordDao()
            .insert(record)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                CountdownSubscriberB()
            )
    }
}
