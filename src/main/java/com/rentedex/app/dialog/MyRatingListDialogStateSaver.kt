/*
 * Copies MyRatingListDialog's ratingList into a Bundle under the key "ratingList" on save and
 * reads it back on restore. StateSaver calls save from the dialog's onSaveInstanceState and calls
 * restore from its onCreate when a saved state exists.
 */
package com.rentedex.app.dialog

import android.os.Bundle
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector

// StateSaver finds this class by the dialog's class name plus "$$StateSaver".
class `MyRatingListDialog$$StateSaver`<T : MyRatingListDialog> : Injector.Object<T>()
{
    override fun restore(target: T, state : Bundle){
        target.ratingList = HELPER.getParcelableArrayList(state, "ratingList");
    }
    override fun save(target: T, state : Bundle) {
        HELPER.putParcelableArrayList(state, "ratingList", target.ratingList);
    }
    companion object {
        @JvmField
        val BUNDLERS = HashMap<String, Bundler<*>>();
        @JvmField
        val HELPER = InjectionHelper("com.rentedex.app.dialog.MyRatingListDialog\$\$StateSaver", BUNDLERS);
    }
}
