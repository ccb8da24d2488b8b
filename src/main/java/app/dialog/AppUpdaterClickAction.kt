package app.dialog

import android.view.View
import app.view.SafeClickListener
import com.rentedex.app.dialog.AppUpdaterDialog
import com.rentedex.app.R
import app.updater.h_2
import org.greenrobot.eventbus.EventBus

class AppUpdaterClickAction(private val dialog: AppUpdaterDialog) : SafeClickListener() {
    override fun onSafeClick(v: View?) {
        val context = dialog.requireContext()

        // The built config is posted on the default EventBus, and handling it is left to
        // subscribers of that type.
        val builder = h_2.a(context)
            .b(dialog.getString(R.string.app_name))
            .a("新版本更新 v" + dialog.updateInfo.version)
            .c(dialog.updateInfo.updateUrl)
            .a(false)
        val config: h_2 = builder.b()
        EventBus.getDefault().post(config)
        // The dialog is dismissed only after the event has been posted.
        dialog.dismissAllowingStateLoss()
    }
}
