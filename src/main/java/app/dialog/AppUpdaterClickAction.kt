/*
 * Starts an app update download when the update dialog's button is clicked. It builds a
 * DownloadConfig from the dialog's update info, posts it on the default EventBus for whatever
 * subscriber handles downloads, then dismisses the dialog, allowing state loss.
 */
package app.dialog

import android.view.View
import app.widget.SafeClickListener
import com.rentedex.app.dialog.AppUpdaterDialog
import com.rentedex.app.R
import app.updater.DownloadConfig
import org.greenrobot.eventbus.EventBus

class AppUpdaterClickAction(private val dialog: AppUpdaterDialog) : SafeClickListener() {
    override fun onSafeClick(v: View?) {
        val context = dialog.requireContext()

        val builder = DownloadConfig.newBuilder(context)
            .setTitle(dialog.getString(R.string.app_name))
            .setDescription("新版本更新 v" + dialog.updateInfo.version)
            .setUrl(dialog.updateInfo.updateUrl)
            .setVisibleInDownloadsUi(false)
        val config: DownloadConfig = builder.build()
        EventBus.getDefault().post(config)
        dialog.dismissAllowingStateLoss()
    }
}
