/*
 * Checks the retreat form in GoRetreatActivity, then passes the detail text, the image URIs, the
 * appointment id, the selected reason and the publish type to the presenter's submitReport.
 */
package app.invite.retreat.ui

import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.rentedex.app.R
import com.rentedex.app.invite.activity.retreat.GoRetreatActivity
import com.hjq.toast.ToastUtils

class SubmitInviteClickListener(private val activity: GoRetreatActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        // While txt_seleted still holds this literal, a toast is shown and nothing is submitted.
        if ((activity.findCachedViewById(R.id.txt_seleted) as TextView).text.toString() == "请选择") {
            ToastUtils.show("请选择原因")
            return
        }
        // Only the last reason in the dialog's list makes an empty txt_content block submission.
        if ((activity.findCachedViewById(R.id.txt_seleted) as TextView).text.toString() == "其他原因") {
            if ((activity.findCachedViewById(R.id.txt_content) as EditText).text.isNullOrEmpty()) {
                ToastUtils.show("请输入详细说明")
                return
            }
        }
        val arr = ArrayList<Uri>()
        val info = activity.imageAdapter?.images
        if (info != null) {
            for (image in info) {
                // Every image's uri is asserted non-null.
                arr.add(image.uri!!)
            }
        }
        // The type is read through !!, so elsePublishBean must be set, while its appointId is
        // passed along as it is.
        activity.presenter.submitReport((activity.findCachedViewById(R.id.txt_content) as EditText).text.toString(), arr, activity.elsePublishBean?.appointId, (activity.findCachedViewById(R.id.txt_seleted) as TextView).text.toString(), activity.elsePublishBean!!.type)
    }
}
