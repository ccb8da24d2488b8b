// Stand-in for the OpenInstall SDK (io.openinstall; not served by any registry): told the data the
// app was installed with.
package com.fm.openinstall.listener;

import com.fm.openinstall.model.AppData;

public abstract class AppInstallAdapter {

    public abstract void onInstall(AppData appData);
}
