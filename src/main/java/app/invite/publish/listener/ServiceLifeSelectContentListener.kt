/*
 * Shows the copy-selection dialog for the service-life screen. It passes the activity's listTittle
 * entries under the "key" argument, and a callback wrapping this listener returns the chosen text.
 */
package app.invite.publish.listener

import android.os.Bundle
import android.view.View
import app.invite.dialog.SelectContentDialog
import com.rentedex.app.invite.activity.publish.ServiceFor_LifePubActivity
import java.util.ArrayList

/**
 * 服务于生活的选择文案
 */
class ServiceLifeSelectContentListener(val activity: ServiceFor_LifePubActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val fragment = SelectContentDialog()
        fragment.callBack = VirtualLoverTitleSelectListener(this)//将接口传输给文案选择
        val bundle = Bundle()
        // Copied into an ArrayList because putStringArrayList takes that type.
        val list = ArrayList(activity.listTittle)
        bundle.putStringArrayList("key", list)
        fragment.arguments = bundle
        fragment.show(activity.supportFragmentManager, "inviteSeleteContentFramentDialog")
    }

}
