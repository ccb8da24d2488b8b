package app.launch

import android.util.Log

class OpenInstallWakeUpListener : f.m.a.a.c_2() {
    override fun a(wakeupData: f.m.a.b.a_2) {
        wakeupData.a()
        wakeupData.b()
        // Writes the wake-up data to the debug log under the OpenInstall tag.
        Log.d("OpenInstall", "getWakeUp : wakeupData = $wakeupData")
    }
}
