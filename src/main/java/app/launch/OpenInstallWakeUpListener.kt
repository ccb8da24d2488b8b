/*
 * Logs the app data that the OpenInstall SDK passes on wake-up, under the OpenInstall tag.
 */
package app.launch

import android.util.Log

class OpenInstallWakeUpListener : com.fm.openinstall.listener.AppWakeUpAdapter() {
    override fun onWakeUp(wakeupData: com.fm.openinstall.model.AppData) {
        wakeupData.getChannel()
        wakeupData.getData()
        Log.d("OpenInstall", "getWakeUp : wakeupData = $wakeupData")
    }
}
