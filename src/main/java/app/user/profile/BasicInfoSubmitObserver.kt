/*
 * Receives the uploaded avatar URL from an Rx stream and forwards it to the activity's presenter
 * through updateUserInfo. The call also carries the nickname, the birthday formatted by
 * DateUtil.formatUploadDate and a city name read from SetBasicInfoActivity. An upload error hides
 * the loading indicator and shows a toast.
 */
package app.user.profile

import com.rentedex.app.util.DateUtil
import app.util.ToastUtil2
import com.rentedex.app.pages.user.SetBasicInfoActivity
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class BasicInfoSubmitObserver internal constructor(
    private val activity: SetBasicInfoActivity,
    private val nickname: String
) : Observer<String> {
    override fun onSubscribe(d: Disposable) {}
    /**
     * imageUrl is passed through unchanged as the first argument, and the birthday is formatted
     * again on each call.
     */
    override fun onNext(imageUrl: String) {
        // If districtInfo is null, nothing is saved, even when locationCity is set.
        val district = activity.districtInfo
        if (district != null) {
            // A non-empty locationCity is used in place of the district picked into districtInfo.
            if (activity.locationCity.isNullOrEmpty()) {
                activity.presenter.updateUserInfo(
                    imageUrl,
                    nickname,
                    DateUtil.formatUploadDate(activity.dateBirthday),
                    district.district.name
                )
            } else {
                activity.presenter.updateUserInfo(
                    imageUrl,
                    nickname,
                    DateUtil.formatUploadDate(activity.dateBirthday),
                    activity.locationCity!!
                )
            }
        }
    }

    /**
     * Loading is hidden only on this path; onNext leaves it to whatever handles updateUserInfo.
     */
    override fun onError(e: Throwable) {
        activity.hideLoading()
        ToastUtil2.show("上传图片失败")
    }

    override fun onComplete() {}
}
