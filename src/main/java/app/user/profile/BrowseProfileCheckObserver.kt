/*
 * Decides, once, whether the current user may keep browsing a target profile, using the stored
 * browse records and the limits on the checker held by UserInfoManager. Only the first emitted
 * list is used, and then the subscription is disposed. The presenter's continue flag is set, an
 * alert may be shown through the presenter's view, and recordBrowse and addBrowseRecord are called
 * for allowed new visits.
 */
package app.user.profile

import android.content.Context
import com.rentedex.app.R
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.db.model.BrowseProfileRecord
import com.rentedex.app.pages.user.UserProfilePresenter

class BrowseProfileCheckObserver(
    private val presenter: UserProfilePresenter,
    private val userId: String,
    private val targetUserId: String,
    private val memberType: Int?,
    private val context: Context
) : io.reactivex.observers.DisposableObserver<List<BrowseProfileRecord>>() {

    override fun onNext(records: List<BrowseProfileRecord>) {
        // Disposing first means only this first list is acted on, because later emissions from the
        // same source are no longer delivered.
        dispose()
        val userInfoManager = UserInfoManager.get()
        val checker = userInfoManager.checker
        // With no checker, nothing is set, shown or recorded.
        checker?.let { _ ->
            if (UserProfilePresenter.hasBrowsedRecord(presenter, userId, targetUserId, records)) {
                UserProfilePresenter.setContinueBrowse(presenter, true)
                presenter.recordBrowse(targetUserId)
                return
            }
            // Example: unlockCount 10 with 8 records leaves 2, which falls in the warning branch
            // when freeAlbumCount is 3. With 10 records, 0 is left and browsing is blocked. With 5
            // left, browsing passes silently.
            val remainBrowseCount = checker.unlockCount - records.size
            if (remainBrowseCount <= 0) {
                UserProfilePresenter.setContinueBrowse(presenter, false)
                val title: String
                val content: String
                val button: String
                // Any memberType other than 0, including null, gets the membership texts. Only 0
                // gets the verification texts.
                if (memberType == null || memberType != 0) {
                    title = context.resources.getString(R.string.vip_alert_cant_browse_title)
                    content = context.resources.getString(R.string.vip_alert_browse_content)
                    button = "升级会员"
                } else {
                    title = context.resources.getString(R.string.real_alert_cant_browse_title)
                    content = context.resources.getString(R.string.real_alert_browse_content)
                    button = "去认证"
                }
                presenter.view?.showAlert(title, content, button)
                return
            } else if (remainBrowseCount <= checker.freeAlbumCount) {
                UserProfilePresenter.setContinueBrowse(presenter, true)
                val title: String
                val content: String
                val button: String
                if (memberType == null || memberType != 0) {
                    title = context.resources.getString(R.string.vip_alert_browse_title, remainBrowseCount)
                    content = context.resources.getString(R.string.vip_alert_browse_content)
                    button = "升级会员"
                } else {
                    title = context.resources.getString(R.string.real_alert_browse_title, remainBrowseCount)
                    content = context.resources.getString(R.string.real_alert_browse_content)
                    button = "去认证"
                }
                presenter.view?.showAlert(title, content, button)
                presenter.recordBrowse(targetUserId)
                presenter.addBrowseRecord(targetUserId)
                return
            } else {
                UserProfilePresenter.setContinueBrowse(presenter, true)
                presenter.recordBrowse(targetUserId)
                presenter.addBrowseRecord(targetUserId)
                return
            }
        }
    }

    override fun onError(t: Throwable) {
        // Errors only dispose, so the continue flag keeps whatever value it already had.
        dispose()
    }

    override fun onComplete() {

    }
}
