/*
 * Starts a private truth game in the extension's conversation. run looks up a stored private room
 * record for the target id in the local Rong database. If a record exists, it fetches topics with
 * getTruthWords(2) and lets PrivateTruthObserver pick and send one; if not, it sends a consent
 * request TrueWordsMessage instead.
 */
package app.chat.plugin

import androidx.viewpager.widget.ViewPager
import com.rentedex.app.im.db.PxRongDatabase
import app.http.RetrofitClient
import app.http.api.GiftService
import app.http.submitRequest
import com.rentedex.app.MyApp
import com.rentedex.app.R
import com.rentedex.app.bean.Private_TrueRoomBean
import com.rentedex.app.im.message.TrueWordsMessage
import io.rong.imkit.RongExtension
import io.rong.imkit.RongIM
import io.rong.imlib.model.Message
import kotlin.jvm.internal.Ref

/*******
 *  开启真心话任务
 */
class TruthStartTask(val host: TruthRoomHost, val extension: RongExtension) : Runnable{

    override fun run() {

        var roomHolder = Ref.ObjectRef<Private_TrueRoomBean>()

        //获取本地保存的真心话证据
        val nDatabase = PxRongDatabase.getInstance(MyApp.getContext())
        // The database lookup runs on whatever thread calls run.
        roomHolder.element = nDatabase.privateTrueDao().getPrivateTrue(extension.targetId)

        //根据私密房发起真心话游戏
        val vpgHomePager = extension.findViewById<androidx.viewpager.widget.ViewPager>(R.id.vpgHome)
        // A non-null record leads straight to a topic; a null record sends the consent request
        // below instead.
        if(roomHolder.element != null){
            val nService = RetrofitClient.service(GiftService::class.java)
            val nRequest = nService.getTruthWords(2)
            // Submitted under "tag_truth", not TruthPlugin's "truth" tag.
            nRequest.submitRequest("tag_truth", PrivateTruthObserver(this@TruthStartTask, roomHolder))
        }else{
            // The third argument true is set only on this consent message, while topic messages
            // pass false; the options text offers agree or disagree.
            val msgContent = TrueWordsMessage.obtain(2, "同意/不同意", true,"想和你玩私密真心话，但一些问题会比较隐私和大尺度，请问你同意吗？")
            val msg = Message.obtain(extension.targetId, extension.conversationType, msgContent)
            RongIM.getInstance().sendMessage(msg, null, null, null, ConsentSendCallback())
        }

    }
}
