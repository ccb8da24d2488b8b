/*
 * A click shows a SelectContentDialog offering fixed coin amounts, from 50 up to 50000. The chosen
 * label is written into the money view by a ServiceMoneySelectListener.
 */
package app.invite.publish.listener

import android.os.Bundle
import android.view.View
import app.invite.dialog.SelectContentDialog
import com.rentedex.app.invite.activity.publish.ServiceFor_LifePubActivity

class ServiceMoneyDialogClickListener(val activity: ServiceFor_LifePubActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val contentDialog = SelectContentDialog()
        contentDialog.callBack = ServiceMoneySelectListener(this)
        val bundle = Bundle()
        val list = mutableListOf<String>()
        list.add("50盼汐币")
        list.add("100盼汐币")
        list.add("200盼汐币")
        list.add("500盼汐币")
        list.add("1000盼汐币")
        list.add("5000盼汐币")
        list.add("10000盼汐币")
        list.add("50000盼汐币")
        // The cast holds because mutableListOf returns a java.util.ArrayList on the JVM. The
        // dialog tag used below is the same string the invite-call money dialog uses.
        bundle.putStringArrayList("key",list as java.util.ArrayList<String>?)
        contentDialog.arguments = bundle
        contentDialog.show(activity.supportFragmentManager,"inviteSeleteContentFramentDialogrel8")
    }
}
