/*
 * Drives a user profile page: remote actions build a UserApi or PhotoService call from
 * RetrofitClient and pass it to submitRequest with an observer, most of them built with this
 * presenter. Local records are inserted through PanxiDbManager DAOs on the io scheduler and
 * observed on the main thread. continueBrowse is the shared browse flag: observeRecords sets it
 * for one's own profile, the companion object lets other code set it, and isBrowseAllowed reads
 * it.
 */
package com.rentedex.app.pages.user

import io.reactivex.schedulers.Schedulers
import app.user.profile.UserProfileContract
import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.db.PanxiDbManager
import com.rentedex.app.db.model.BrowseProfileRecord
import com.rentedex.app.db.model.FreeUnlockAlbumRecord
import app.http.RetrofitClient
import app.http.api.PhotoService
import app.http.api.UserApi
import app.http.submitRequest
import com.rentedex.app.pages.mvp.MyPresenterImpl
import io.reactivex.android.schedulers.AndroidSchedulers
import org.apache.commons.lang3.StringUtils
import java.util.Date
import app.user.profile.ProfileFollowObserver
import app.user.profile.BrowseProfileCheckObserver
import app.user.profile.CountdownObserver
import app.user.profile.FreeUnlockRecordObserver
import app.user.profile.ProfileReviewObserver
import app.user.profile.UserProfileLoadObserver
import app.user.profile.UserProfileRequestObserver
import app.user.profile.VisitorNoteObserver

/** 用户信息/资料的MVP Presenter，和[UserProfileContract.Presenter]对应。 */
class UserProfilePresenter : MyPresenterImpl<UserProfileContract.View>(),
    UserProfileContract.Presenter {

    /**
     * Starts true; isBrowseAllowed is its only reader, and the companion and observeRecords are
     * its only writers.
     */
    private var continueBrowse = true

    /** 拉取用户详情。 */
    override fun loadUserDetail(userId: String) {
        val service = RetrofitClient.create(UserApi::class.java)
        val request = service.getUserDetail(userId)
        submitRequest(request, this, UserProfileLoadObserver(this))
    }

    /** 解锁该用户的相册。 */
    override fun unlockAlbum(targetUserId: String) {
        val photoService = RetrofitClient.create(PhotoService::class.java)
        val request = photoService.unlockUser(targetUserId, 1)
        // The observer also receives the target id, so its handling of the response refers to the
        // same user the unlock was sent for.
        submitRequest(request, this, UserProfileRequestObserver(this, targetUserId))

        // 显示加载框
        view?.showLoading()
    }

    /**
     * 关注或者取消关注某个用户。
     *
     * @param userId 被关注者的ID。
     * @param follow 是否关注。
     */
    override fun setFollowed(userId: String, follow: Boolean) {
        val service = RetrofitClient.create(UserApi::class.java)
        // The flag goes out as 1 to follow and 0 to unfollow, and the observer keeps both the flag
        // and the id.
        val request = service.followUser(userId, if (follow) 1 else 0)
        submitRequest(request, this, ProfileFollowObserver(this, follow, userId))

        // 显示加载框
        view?.showLoading()
    }

    override fun onFieldUpdated(userId: String) {
        // 自己查看自己的资料页面，不计入访客记录。
        val me = UserInfoManager.get().userInfo
        val myId = me?.id
        // With userId "42" and the logged-in id "42" nothing is sent; with no logged-in user myId
        // is null, the ids differ and the visit is still reported.
        if (TextUtils.equals(userId, myId)) {
            return
        }

        val service = RetrofitClient.create(UserApi::class.java)
        val request = service.visitUser(userId)
        submitRequest(request, this, VisitorNoteObserver())
    }

    /**
     * 添加浏览记录到数据库中。
     */
    override fun addBrowseRecord(userId: String) {
        val me = UserInfoManager.get().userInfo
        val myId = me?.id
        // Without a logged-in user id nothing is written and no error is raised.
        if (myId != null) {
            val record = BrowseProfileRecord(myId, userId, Date())
            val add = PanxiDbManager.get().browseProfileDao.insert(record)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            add.subscribe(CountdownObserver())
        }
    }

    /**
     * 在本地数据库中保存免费解锁相册的记录。
     */
    fun unlockAlbumLocal(targetId: String) {
        val me = UserInfoManager.get().userInfo
        val myId = me?.id
        if (myId != null) {
            val record = FreeUnlockAlbumRecord(myId, targetId, null, Date())
            val add = PanxiDbManager.get().freeUnlockAlbumRecordDao.insert(record)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            // Unlike addBrowseRecord, this observer is built with this presenter and the target
            // id.
            add.subscribe(FreeUnlockRecordObserver(this, targetId))
        }
    }

    override fun saveTags(targetId: String, tags: List<String>) {
        val sTags = StringUtils.join(tags, ",")
        val service = RetrofitClient.create(UserApi::class.java)
        val request = service.rateUser(targetId, sTags)
        submitRequest(request, this, ProfileReviewObserver(this))

        // 显示加载框
        view?.showLoading()
    }

    override fun recordBrowse(userId: String) {
        // Only reloads the user detail; nothing is written to the browse records here.
        loadUserDetail(userId)
    }

    override fun isBrowseAllowed(): Boolean {
        return continueBrowse
    }

    override fun observeRecords(targetId: String, owner: LifecycleOwner) {
        // Returns silently when there is no view or context, or no logged-in user, so nothing is
        // loaded in either case.
        val context = view?.context ?: return
        val me = UserInfoManager.get().userInfo ?: return
        val myId: String = me.id
        val gender = me.gender
        if (TextUtils.equals(myId, targetId)) {
            // 自己查看自己的主页不用计入浏览记录中。直接拉取用户数据。
            continueBrowse = true
            loadUserDetail(targetId)
        } else {
            // 查询当天的浏览记录。
            val browseObserver = BrowseProfileCheckObserver(
                this, myId, targetId, gender, context)
            // Today's records of the current user are read and checked by the observer, which also
            // gets both ids, the gender and the context.
            val checkRequest = PanxiDbManager.get().browseProfileDao.getTodayBrowseRecords(myId)
            submitRequest(checkRequest, this, browseObserver)
        }
    }

    /**
     * 检查浏览记录中是否有这个用户浏览过那个人的工具方法。
     * @param uid 浏览者ID
     * @param target 被浏览者ID
     * @param allRecords 浏览记录
     * @return 这个用户(uid)是否浏览过那个人(target)？
     */
    private fun hasBrowsed(uid: String, target: String,
                           allRecords: List<BrowseProfileRecord>): Boolean {
        // Stops at the first record matching both ids; an empty list gives false. For records
        // (a→b, a→c), asking a→c returns true on the second.
        for (record in allRecords) {
            if (record.userId == uid && record.targetId == target) {
                return true
            }
        }
        return false
    }

    /**
     * Lets code outside the class call the private hasBrowsed and write continueBrowse.
     */
    companion object {
        fun hasBrowsedRecord(presenter: UserProfilePresenter, uid: String, target: String,
                             allRecords: List<BrowseProfileRecord>): Boolean = presenter.hasBrowsed(uid, target, allRecords)

        fun setContinueBrowse(presenter: UserProfilePresenter, continueBrowse: Boolean) {
            presenter.continueBrowse = continueBrowse
        }
    }

    override fun setPresenter(view: UserProfileContract.View) {
        super.setPresenter(view)

    }
}
