/*
 * Base UnlockStrategy that supplies permissive defaults and the shared invite flow: album checks
 * report true, count and refresh updates do nothing, and release is empty. showInviteUnlockTip
 * shows InviteAgreeDialog until the MMKV flag KEY_IS_READ is true, then calls doInvite to start
 * the activity matching the type code. For some types, doInvite and tryUnlockByInvite branch on
 * InviteStates.code: 1 proceeds, 0 opens RealLodingActivity, and any other value opens
 * RealOtherActivity. A null states does nothing in those branches.
 */
package app.permission.checker

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import app.invite.dialog.InviteAgreeDialog
import app.util.ToastUtil2
import com.rentedex.app.R
import com.rentedex.app.bean.UserInfo
import com.rentedex.app.invite.activity.authentication.RealLodingActivity
import com.rentedex.app.invite.activity.authentication.RealOtherActivity
import com.rentedex.app.invite.activity.publish.InviteCallPubActivity
import com.rentedex.app.invite.activity.publish.InviteTravelingPubActivity
import com.rentedex.app.invite.activity.publish.ServiceFor_LifePubActivity
import com.rentedex.app.invite.activity.publish.SynthesizePubActivity
import com.rentedex.app.invite.activity.publish.VirtualLoverPubActivity
import com.rentedex.app.invite.bean.InviteStates
import com.tencent.mmkv.MMKV

/**
 *
 * 邀约处理器，共用部分的处理
 */
abstract class AbsUserPermissionChecker :UnlockStrategy {
    /* **
   * 同性不能聊天
   */
    protected fun checkSameGender(currentUserInfo: UserInfo, targetGender: Int): Boolean {
        // Matching genders show a toast and return true, and the message depends on whether the
        // current user's gender is 0. Different genders return false with no toast.
        if (currentUserInfo.gender == targetGender) {
            if (currentUserInfo.gender ==0){
                ToastUtil2.showToast(R.string.female_cant_conversation_each_other)
            }else{
                ToastUtil2.showToast(R.string.male_cant_conversation_each_other)
            }
            return true
        }
        return false
    }

    protected fun checkSameGenderTrue(currentUserInfo: UserInfo, targetGender: Int): Boolean {
        // The same comparison as checkSameGender, but it never shows a toast.
        if (currentUserInfo.gender == targetGender) {
            return true
        }
        return false
    }

    // 这里负责实际的跳转业务逻辑
    fun doInvite(activity: FragmentActivity, states: InviteStates?, type: Int) {
        // Unknown type values match no branch and start nothing. Types 1, 3 and 7 need a non-null
        // states and silently do nothing when it is null; the other types ignore states.
        when (type) {
            DataType.TYPE_VIRTUAL_LOVER_PUB -> {
                val intent = Intent(activity, VirtualLoverPubActivity::class.java)
                // The "type" extra is 0 for the base variants and 1 for the _ALT variants of
                // VirtualLoverPubActivity and ServiceFor_LifePubActivity.
                intent.putExtra("type", 0)
                activity.startActivity(intent)
            }

            DataType.TYPE_SYNTHESIZE_PUB -> {
                if (states != null) {
                    if (states.code == 1) {
                        val intent = Intent(activity, SynthesizePubActivity::class.java)
                        intent.putExtra("type", 0)
                        activity.startActivity(intent)
                    } else if (states.code == 0) {
                        activity.startActivity(Intent(activity, RealLodingActivity::class.java))
                    } else {
                        activity.startActivity(Intent(activity, RealOtherActivity::class.java))
                    }
                }
            }

            DataType.TYPE_TRAVELING_PUB -> {
                val intent = Intent(activity, InviteTravelingPubActivity::class.java)
                intent.putExtra("type", 0)
                activity.startActivity(intent)
            }

            DataType.TYPE_SERVICE_LIFE_PUB -> {
                if (states != null) {
                    when (states.code) {
                        1 -> {
                            val intent = Intent(activity, ServiceFor_LifePubActivity::class.java)
                            intent.putExtra("type", 0)
                            activity.startActivity(intent)
                        }
                        0 -> {
                            val intent = Intent(activity, RealLodingActivity::class.java)
                            // This branch passes a "TYPE" extra of 1 to RealLodingActivity, while
                            // the synthesize branches start it with no extras.
                            intent.putExtra("TYPE", 1)
                            activity.startActivity(intent)
                        }
                        else -> {
                            activity.startActivity(Intent(activity, RealOtherActivity::class.java))
                        }
                    }
                }
            }
            DataType.TYPE_VIRTUAL_LOVER_PUB_ALT -> {
                val intent = Intent(activity, VirtualLoverPubActivity::class.java)
                intent.putExtra("type", 1)
                activity.startActivity(intent)
            }

            DataType.TYPE_SERVICE_LIFE_PUB_ALT -> {
                val intent = Intent(activity, ServiceFor_LifePubActivity::class.java)
                intent.putExtra("type", 1)
                activity.startActivity(intent)
            }

            DataType.TYPE_SYNTHESIZE_PUB_ALT -> {
                if (states != null) {
                    if (states.code == 1) {
                        val intent = Intent(activity, SynthesizePubActivity::class.java)
                        intent.putExtra("type", 0)
                        activity.startActivity(intent)
                    } else if (states.code == 0) {
                        activity.startActivity(Intent(activity, RealLodingActivity::class.java))
                    } else {
                        activity.startActivity(Intent(activity, RealOtherActivity::class.java))
                    }
                }
            }

            // The call publishing page starts with no extras and no status check.
            DataType.TYPE_CALL_PUB -> {
                val intent = Intent(activity, InviteCallPubActivity::class.java)
                activity.startActivity(intent)
            }
        }
    }



    override fun updateRemainingCount(count: Int) {
    }

    override fun refreshUnlockState() {
    }

    /**
     * These defaults stay open as overrides, so subclasses can replace them with real checks.
     */
    override fun canUnlockAlbum(fm: FragmentManager): Boolean {
        return true
    }

    override fun showInviteUnlockTip(
        activity: FragmentActivity,
        states: InviteStates?,
        type: Int
    ) {
        // decodeBool returns false for a key never written, so the agreement dialog appears on
        // first use. It also reappears after a disagree, which stores false.
        val isRead = MMKV.defaultMMKV().decodeBool(DataType.KEY_IS_READ)
        if (!isRead) {
            val agreeDialog = InviteAgreeDialog()
            // The callback keeps this checker along with activity, states and type, so doInvite
            // can run with the same arguments once the user agrees.
            agreeDialog.setAgreementListener(InviteAgreeCallback(this, activity, states, type))
            agreeDialog.show(activity.supportFragmentManager, "InviteAgreeDialog")
        } else {
            doInvite(activity, states, type)
        }


    }

    override fun tryUnlockByInvite(
        activity: FragmentActivity,
        states: InviteStates?,
        type: Int
    ): Boolean {
        // Only TYPE_REAL_LOADING with states.code 1 returns true. Codes 0 and others open the
        // verification pages and return false, and so does a null states or any other type.
        if (type == DataType.TYPE_REAL_LOADING) {
            if (states != null) {
                if (states.code == 1) {
                    return true
                } else if (states.code == 0) {
                    val intent = Intent(activity, RealLodingActivity::class.java)
                    intent.putExtra("TYPE", 1)
                    activity.startActivity(intent)
                } else {
                    activity.startActivity(Intent(activity, RealOtherActivity::class.java))
                }
            }
            return false
        }
        return false
    }

    override fun checkAlbumUnlockSilently(
        fm: FragmentManager,
        owner: LifecycleOwner,
        callBack: CallBack
    ): Boolean {
        // The callback fires synchronously with true before the method returns true, so callers
        // get both answers in the same call.
        callBack.onResult(true)
        return true
    }

    override fun checkAlbumUnlock(
        fm: FragmentManager,
        owner: LifecycleOwner,
        callBack: CallBack
    ): Boolean {
        callBack.onResult(true)
        return true
    }

    override fun release() {
    }

    /**
     * 回调接口
     */
    interface CallBack {
        fun onResult(hasPermission: Boolean)
    }

    /**
     * 类型定义
     */
    object DataType {
        /**
         * Codes 0 to 7 select the doInvite branches, and TYPE_REAL_LOADING is the code
         * tryUnlockByInvite checks.
         */
        const val TYPE_VIRTUAL_LOVER_PUB = 0
        const val TYPE_SYNTHESIZE_PUB = 1
        const val TYPE_TRAVELING_PUB = 2
        const val TYPE_SERVICE_LIFE_PUB = 3
        const val TYPE_CALL_PUB = 4
        const val TYPE_VIRTUAL_LOVER_PUB_ALT = 5
        const val TYPE_SERVICE_LIFE_PUB_ALT = 6
        const val TYPE_SYNTHESIZE_PUB_ALT = 7
        const val TYPE_REAL_LOADING = 3
        // MMKV keys
        const val KEY_IS_READ = "IS_READ"
    }

}
