/*
 * Saves ReportUserActivity's userId into a Bundle under the key "userId" and reads it back on
 * restore, so the field survives activity recreation.
 */
package com.rentedex.app.pages

import android.os.Bundle
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector

open class `ReportUserActivity$$StateSaver`<T : ReportUserActivity> : Injector.Object<T>() {
    companion object {
        @JvmField
        val BUNDLERS: HashMap<String, Bundler<*>> = HashMap()
        @JvmField
        val HELPER = InjectionHelper("com.rentedex.app.pages.ReportUserActivity\$\$StateSaver", BUNDLERS)
    }

    override fun restore(target: T, source: Bundle) {
        // Uses the same key that save writes.
        target.userId = HELPER.getString(source, "userId")
    }

    override fun save(target: T, destination: Bundle) {
        HELPER.putString(destination, "userId", target.userId)
    }
}
