/*
 * Saves MainActivity's lastClickTab into a Bundle and restores it through the android-state
 * InjectionHelper.
 */
package com.rentedex.app.pages

import android.os.Bundle
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector

class `MainActivity$$StateSaver`<T: MainActivity> : Injector.Object<T>() {
    companion object {
        @JvmField
        val BUNDLERS = HashMap<String, Bundler<*>>()
        @JvmField
        val HELPER: InjectionHelper = InjectionHelper(
            "com.rentedex.app.pages.MainActivity\$\$StateSaver",
            BUNDLERS
        )
    }

    override fun restore(target: T, state: Bundle) {
        // The key must match the one written in save, or the saved tab is not read back.
        target.lastClickTab = HELPER.getInt(state, "LastClickTab")
    }

    override fun save(target: T, state: Bundle) {
        HELPER.putInt(state, "LastClickTab", target.lastClickTab)
    }
}
