/*
 * Collects the description, the chosen images and the reason from the report screen and hands them
 * to the presenter.
 */
package app.launch

import android.view.View
import android.widget.EditText

import com.rentedex.app.R
import com.rentedex.app.pages.ReportUserActivity

import app.widget.SafeClickListener
import com.hjq.toast.ToastUtils

class ReportUserSubmitListener(val activity : ReportUserActivity) : SafeClickListener() {
    override fun onSafeClick(v: View?) {
        val etReport = activity.findViewById<EditText>(R.id.edtDesc)
        val description = etReport.text.toString()

        // At least one image is required, while an empty description is still sent.
        if (activity.imageAdapter.images.size == 0) {
            ToastUtils.show("请添加图片")
            return
        }
        activity.presenter.submitReport(activity.userId, activity.getReportReason(), activity.imageAdapter.images, description)
    }
}
