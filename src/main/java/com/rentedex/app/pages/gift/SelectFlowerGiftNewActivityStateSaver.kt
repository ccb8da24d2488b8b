/*
 * Saves and restores SelectFlowerGiftNewActivity's targetId through a Bundle under the key
 * "targetId", using an InjectionHelper registered under this class's name. BUNDLERS stays empty
 * because the only field stored is a plain String.
 */
package com.rentedex.app.pages.gift

import android.os.Bundle
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector
import java.util.HashMap

open class `SelectFlowerGiftNewActivity$$StateSaver`<T : SelectFlowerGiftNewActivity> : Injector.Object<T>() {
    companion object {
        @JvmField
        val BUNDLERS = HashMap<String, Bundler<*>>()
        @JvmField
        val HELPER = InjectionHelper(
            "com.rentedex.app.pages.gift.SelectFlowerGiftNewActivity\$\$StateSaver", BUNDLERS)
    }

    override fun save(obj: T, outState: Bundle) {
        HELPER.putString(outState, "targetId", obj.targetId)
    }

    override fun restore(obj: T, inState: Bundle) {
        // Expects save to have stored a non-null String under "targetId"; the cast does not allow
        // null.
        obj.targetId = HELPER.getString(inState, "targetId") as String
    }
}
