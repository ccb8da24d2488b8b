package app.chat.plugin

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import androidx.collection.ArrayMap
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.rentedex.app.R
import com.rentedex.app.bean.Messge_TruthBean
import io.rong.imkit.RongExtension
import io.rong.imkit.plugin.IPluginModule

/**
 * 私密真心话插件: starts the private truth-or-dare of this chat (TruthStartTask reads the saved room off the main
 * thread, then asks for consent or sends a topic).
 */
class TruthRoomHost : IPluginModule {

    /**
     * Topics already sent from this plugin, so a topic is not sent twice until all were used.
     */
    var truthCache: ArrayMap<Int, Messge_TruthBean> = ArrayMap()

    override fun obtainDrawable(context: Context): Drawable {
        return ContextCompat.getDrawable(context, R.mipmap.classic_truth)!!
    }

    override fun obtainTitle(context: Context): String {
        return "私密真心话"
    }

    override fun onClick(currentFragment: Fragment, extension: RongExtension) {
        Thread(TruthStartTask(this, extension)).start()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }
}
