/*
 * Copies the activity's momId into a Bundle under the key "momId" on save and reads it back on
 * restore, so the field survives recreation. onCreate reads the intent only when there is no saved
 * state.
 */
package com.rentedex.app.pages.moments

import android.os.Bundle

import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector

import java.util.HashMap

class `MomentDetailActivity$$StateSaver`<T : MomentDetailActivity> : Injector.Object<T>() {
    override fun restore(target: T, state: Bundle) {
        // Assigns straight into the lateinit field.
        target.momId = HELPER.getString(state, "momId")
    }

    override fun save(target: T, state: Bundle) {
        HELPER.putString(state, "momId", target.momId)
    }

    companion object {
        @JvmField
        val BUNDLERS = HashMap<String, Bundler<*>>()
        @JvmField
        val HELPER = InjectionHelper("com.rentedex.app.pages.moments.MomentDetailActivity\$\$StateSaver", BUNDLERS)
    }
}
