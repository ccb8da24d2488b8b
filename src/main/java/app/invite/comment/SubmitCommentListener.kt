/*
 * Validates the comment form and sends it through the activity's presenter when submit is clicked.
 * Text, rating, images and the anonymous check box are read at click time. The appointment id,
 * user id and type come from elsePublishBean.
 */
package app.invite.comment

import android.net.Uri
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import com.rentedex.app.R
import com.rentedex.app.invite.activity.comment.GoCommentActivity
import com.hjq.toast.ToastUtils
import per.wsj.library.AndRatingBar

/**
 * 提交评论按钮监听器
 */
class SubmitCommentListener(private val activity: GoCommentActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        // 验证评论
        val ratingBar = activity.findViewById<AndRatingBar>(R.id.rating_bar)
        // Text and at least one image are required only for ratings of 3 or less. A rating of 3.5
        // skips both checks.
        if (ratingBar.rating <= 3) {
            val src = activity.findViewById<EditText>(R.id.edit_txt)
            if (src.text == null || src.text.isEmpty()) {
                ToastUtils.show("请填写评价内容")
                return
            }
            if (activity.imageAdapter?.images?.size ?: 0 <= 0) {
                ToastUtils.show("请上传图片")
                return
            }
        }

        // 准备图片列表
        val list = ArrayList<Uri>()
        activity.imageAdapter?.images?.forEach {
            // Every image must carry a uri, or a NullPointerException is thrown here. A null
            // elsePublishBean type below throws the same way.
            list.add(it.uri ?: throw NullPointerException())
        }

        // 提交评论
        activity.presenter.publish(
            activity.elsePublishBean?.appointId,
            activity.findViewById<EditText>(R.id.edit_txt).text.toString(),
            list,
            activity.findViewById<AndRatingBar>(R.id.rating_bar).rating.toString(),
            activity.elsePublishBean?.userId,
            activity.elsePublishBean?.type ?: throw NullPointerException(),
            activity.findViewById<CheckBox>(R.id.check_box).isChecked
        )
    }
}
