// Stand-in for the OpenInstall SDK (io.openinstall; not served by any registry): install and
// wake-up data come from OpenInstall's servers, which are not reachable from here, so an install
// is reported with no channel and no data (as for an install from no link), and no wake-up is
// reported.
package com.fm.openinstall;

import android.content.Intent;

import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;

public final class OpenInstall {

    private OpenInstall() {
    }

    public static void getInstall(AppInstallAdapter adapter) {
        adapter.onInstall(new AppData("", ""));
    }

    public static void getWakeUp(Intent intent, AppWakeUpAdapter adapter) {
    }
}
