/*
 * Writes RealPersonActivity's step into the state bundle under key "Step" and reads it back on
 * restore, through an InjectionHelper named after this class; its bundler map stays empty because
 * only an Int is stored.
 */
package com.rentedex.app.pages.login

import android.os.Bundle
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector
import java.util.HashMap

open class `RealPersonActivity$$StateSaver`<T : RealPersonActivity> : Injector.Object<T>() {

  override fun save(`object`: T, bundle: Bundle?) {
    HELPER.putInt(bundle, "Step", `object`.step)
  }

  override fun restore(`object`: T, bundle: Bundle?) {
    `object`.step = HELPER.getInt(bundle, "Step")
  }

  companion object {

    @JvmField
    val BUNDLERS = HashMap<String, Bundler<*>>()

    @JvmField
    val HELPER = InjectionHelper("com.rentedex.app.pages.login.RealPersonActivity\$\$StateSaver", BUNDLERS)
  }
}
