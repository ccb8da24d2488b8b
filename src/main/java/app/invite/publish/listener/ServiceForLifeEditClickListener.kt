/*
 * Each click shows a new PostMonmentExplainDialog on the life-service publish screen, added
 * through the activity's fragment manager under the tag "dialogEdit".
 */
package app.invite.publish.listener

import android.view.View
import app.dialog.PostMonmentExplainDialog
import com.rentedex.app.invite.activity.publish.ServiceFor_LifePubActivity

class ServiceForLifeEditClickListener(private val activity: ServiceFor_LifePubActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        PostMonmentExplainDialog().show(
            activity.supportFragmentManager,
            "dialogEdit"
        )
    }
}
