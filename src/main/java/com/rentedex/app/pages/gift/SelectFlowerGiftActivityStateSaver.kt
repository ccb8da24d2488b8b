/*
 * Saves and restores SelectFlowerGiftActivity's targetId through a Bundle under the key
 * "targetId", using an InjectionHelper registered under this class's name. BUNDLERS stays empty
 * because only a plain String is stored.
 */
package com.rentedex.app.pages.gift

import android.os.Bundle
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector
import java.util.HashMap

open class `SelectFlowerGiftActivity$$StateSaver`<T : SelectFlowerGiftActivity> : Injector.Object<T>() {
    companion object {
        @JvmField
        val BUNDLERS = HashMap<String, Bundler<*>>()
        @JvmField
        val HELPER = InjectionHelper("com.rentedex.app.pages.gift.SelectFlowerGiftActivity\$\$StateSaver", BUNDLERS)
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
