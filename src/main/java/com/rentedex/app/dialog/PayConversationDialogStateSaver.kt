/*
 * Saves and restores PayConversationDialog's four @State fields to and from a Bundle for
 * StateSaver. Each field has its own key here, such as "Title" for title. restore reads exactly
 * the keys that save writes, so the two lists must change together. These keys are separate from
 * the argument keys the dialog reads on first creation.
 */
package com.rentedex.app.dialog

import android.os.Bundle
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector
import com.rentedex.app.bean.NavConversation

// StateSaver finds this class by the dialog's class name plus "$$StateSaver".
class `PayConversationDialog$$StateSaver`<T : PayConversationDialog> : Injector.Object<T>()
{
    override fun restore(target: T, state : Bundle){
        target.action = HELPER.getString(state, "Action");
        target.content = HELPER.getString(state, "Content");
        target.navConversation = HELPER.getParcelable<NavConversation>(state, "NavConversation");
        target.title = HELPER.getString(state, "Title");
    }
    override fun save(target: T, state : Bundle) {
        HELPER.putString(state, "Action", target.action);
        HELPER.putString(state, "Content", target.content);
        HELPER.putParcelable(state, "NavConversation", target.navConversation);
        HELPER.putString(state, "Title", target.title);
    }
    companion object {
        @JvmField
        val BUNDLERS = HashMap<String, Bundler<*>>();
        @JvmField
        val HELPER = InjectionHelper("com.rentedex.app.dialog.PayConversationDialog\$\$StateSaver", BUNDLERS);
    }
}
