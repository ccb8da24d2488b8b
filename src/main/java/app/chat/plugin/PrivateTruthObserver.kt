/*
 * Handles the topic list fetched by TruthStartTask when a private room record exists. It picks a
 * random topic whose id is not yet in starter.host's truthCache, records it there, and sends it to
 * the extension's conversation as a TrueWordsMessage. The selection steps match
 * ClassicTruthObserver, except that the cache is read and written through the host rather than a
 * plugin. Errors go to showError, and onComplete does nothing.
 */
package app.chat.plugin

import app.http.showError
import com.rentedex.app.bean.Messge_TruthBean
import com.rentedex.app.bean.Private_TrueRoomBean
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.im.message.TrueWordsMessage
import io.rong.imkit.RongIM
import io.rong.imlib.model.Message
import kotlin.jvm.internal.Ref
import kotlin.random.Random

class PrivateTruthObserver(val starter: TruthStartTask, val roomHolder: Ref.ObjectRef<Private_TrueRoomBean>) : ApiResponseObserver<List<Messge_TruthBean>>(){

    override fun onError(e: ResponseException) {
        showError(e)
    }

    override fun onResponse(list: List<Messge_TruthBean>?) {
        // A null or empty list sends nothing.
        val nTotal = list?.size ?: 0
        if(nTotal > 0){
            //获取随机数
            var index = Random.nextInt(nTotal)
            var nRandomNum = list!![index]
            //如果当前的缓存数大于等于现有的数据，则清除缓存数据
            if(starter.host.truthCache.size >= nTotal){
                // Resets the history once its size reaches the topic count, so an unused topic can
                // be found again; for example, 4 cached ids against 4 topics clears the map.
                starter.host.truthCache.clear()
            }

            //判断是否重复
            while (starter.host.truthCache.containsKey(nRandomNum.id)){

                //移除掉之前的数据
                (list as ArrayList<Messge_TruthBean>).remove(nRandomNum)

                //剩余最大值
                val nNewValue = list.size - 1
                //如果新的值大于0，则获取新的随机数,并判断是否重复
                if(nNewValue > 0){
                    // Random.nextInt(list.size) draws from every topic still left after the
                    // removal above, which shrinks the list the response handed in.
                    index = Random.nextInt(list.size)
                    nRandomNum = list[index]
                }else{
                    //找不到了，直接返回第一条数据
                    nRandomNum = list[0]
                    // The last remaining topic is taken even if it is cached. Example: ids 5,6
                    // with cache {5}: drawing 5 removes it, one topic is left, so 6 is sent.
                    break
                }
            }

            // Only new ids are stored, so a cached fallback pick does not replace the existing
            // entry.
            if(!starter.host.truthCache.containsKey(nRandomNum.id)){
                starter.host.truthCache[nRandomNum.id] = nRandomNum
            }

            //根据随机数，获取真心话
            val msgContent = TrueWordsMessage.obtain(2, nRandomNum.option, false,"我们一起玩私密真心话吧：${nRandomNum.topic} 我先回答")
            // Sent to the conversation of the extension held by TruthStartTask. The obtain
            // argument 2 is the same value TruthStartTask passes to getTruthWords, and the
            // invitation text embeds the topic.
            val msg = Message.obtain(starter.extension.targetId, starter.extension.conversationType, msgContent)
            RongIM.getInstance().sendMessage(msg, null, null, null, PrivateSendCallback())

        }

    }

    override fun onComplete() {

    }

}
