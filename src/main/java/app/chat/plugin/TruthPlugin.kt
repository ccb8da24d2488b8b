/*
 * Adds a classic truth entry to the chat extension, with its icon and title coming from
 * obtainDrawable and obtainTitle. Each click requests topics with getTruthWords(1) and hands them
 * to a new ClassicTruthObserver, which picks and sends one. truthCache belongs to the plugin
 * instance and remembers sent topic ids across clicks. Requests are submitted under tag, and that
 * tag is cancelled when the view is destroyed.
 */
package app.chat.plugin

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.util.ArrayMap
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.http.RequestManager
import app.http.RetrofitClient
import app.http.api.GiftService
import app.http.submitRequest
import com.rentedex.app.R
import com.rentedex.app.bean.Messge_TruthBean
import io.rong.imkit.RongExtension
import io.rong.imkit.plugin.IPluginModule
import io.rong.imlib.model.Conversation

/**
 * 经典真心话插件
 */
class TruthPlugin : IPluginModule {

    var extension : RongExtension? = null
    var conversationType: Conversation.ConversationType? = null
    var targetId: String? = null

    /**获取事务标识*/
    val tag:String = "truth"

    /**
     * 缓存数据
     */
    var truthCache : ArrayMap<Int, Messge_TruthBean> = ArrayMap()

    override fun obtainDrawable(context: Context): Drawable {
        return ContextCompat.getDrawable(context, R.mipmap.classic_truth)!!
    }

    override fun obtainTitle(context: Context): String {
        return "经典真心话"
    }

    /**
     * Each click starts a fresh request; the observer receives this plugin so it can read and
     * update truthCache.
     */
    override fun onClick(currentFragment: Fragment, extension: RongExtension) {
        val nService = RetrofitClient.service(GiftService::class.java)
        val nRequest = nService.getTruthWords(1)
        nRequest.submitRequest(tag, ClassicTruthObserver(this@TruthPlugin, extension))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

    }

    override fun onViewDestroy() {
        // Asks RequestManager to cancel work under the same tag that onClick submits with;
        // TruthStartTask submits under a different tag.
        RequestManager.getInstance().cancel(tag)
    }
}
