/*
 * Validates the complaint form and hands it to the activity's presenter. The checks run in order,
 * and each failure shows a toast and stops: the reason label must differ from its initial literal,
 * the detail text must be non-empty, and imageAdapter must hold at least one image. Only after
 * these pass are the image URIs collected and the reason text mapped to an index.
 */
package app.invite.complaint

import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.rentedex.app.R
import com.rentedex.app.invite.activity.complaint.GoPlaintActivity
import app.util.ToastUtil2
import java.util.ArrayList

class SubmitComplaintClickListener(val activity: GoPlaintActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (activity.findViewById<TextView>(R.id.txt_seleted).text.toString() == "请选择") {
            ToastUtil2.show("请选择投诉原因")
            return
        }
        if (activity.findViewById<EditText>(R.id.txt_content).text.isNullOrEmpty()) {
            ToastUtil2.show("请输入详细说明")
            return
        }
        val list = ArrayList<Uri>()
        // A null adapter or a null image list counts as zero images and stops here.
        if ((activity.imageAdapter?.images?.size ?: 0) <= 0) {
            ToastUtil2.show("请上传图片证明")
            return
        }
        activity.imageAdapter?.let { adapter ->
            adapter.images?.forEach {
                // The !! requires every image to carry a uri. One missing uri throws before
                // anything is submitted.
                list.add(it.uri!!)
            }
        }
        // Reason index; anything not matched counts as the last one
        val index = when (activity.findViewById<TextView>(R.id.txt_seleted).text.toString()) {
            "言语辱骂，发生肢体口角纠纷" -> 0
            "触及色情低俗行为" -> 1
            "爽约" -> 2
            else -> 3
        }
        // Sends the appointment id, the detail text, the image URIs, an empty string, the other
        // party's userId and the reason index. The id and userId come through safe calls, so both
        // are null when elsePublishBean is null.
        activity.presenter.submitComplaint(
            activity.elsePublishBean?.appointId,
            activity.findViewById<EditText>(R.id.txt_content).text.toString(),
            list, "", activity.elsePublishBean?.userId, index
        )
    }
}
