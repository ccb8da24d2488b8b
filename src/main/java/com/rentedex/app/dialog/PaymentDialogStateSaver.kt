/*
 * Saves PaymentDialog's payInfo into a Bundle under the key "payInfo" and reads it back under that
 * same key, through the State library's InjectionHelper.
 */
package com.rentedex.app.dialog

import android.os.Bundle
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector
import com.rentedex.app.bean.MyPayInfo

class `PaymentDialog$$StateSaver`<T : PaymentDialog> : Injector.Object<T>() {

    companion object {
        /**
         * Left empty, so no custom bundlers are registered.
         */
        @JvmField
        val BUNDLERS = HashMap<String, Bundler<*>>()

        @JvmField
        val HELPER =
            InjectionHelper("com.rentedex.app.dialog.PaymentDialog\$\$StateSaver", BUNDLERS)
    }

    override fun save(target: T, state: Bundle) {
        HELPER.putSerializable(state, "payInfo", target.payInfo)
    }

    override fun restore(target: T, state: Bundle) {
        // Expects the value that save stored under the same key.
        target.payInfo = HELPER.getSerializable(state, "payInfo") as MyPayInfo
    }
}
