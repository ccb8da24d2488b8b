/*
 * Handles the list of truth topics fetched by TruthPlugin.onClick. It picks one at random,
 * steering away from ids already in the plugin's truthCache, records it there, and sends it to the
 * extension's conversation as a TrueWordsMessage. Because the cache lives on the plugin, repeats
 * are avoided across clicks until the cache fills and is reset. Errors are shown through
 * showError, and completion does nothing.
 */
package app.chat.plugin

import app.http.showError
import com.rentedex.app.bean.Messge_TruthBean
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.im.message.TrueWordsMessage
import io.rong.imkit.RongExtension
import io.rong.imkit.RongIM
import io.rong.imlib.model.Message
import kotlin.random.Random

class ClassicTruthObserver(val plugin: TruthPlugin, val extension: RongExtension) : ApiResponseObserver<List<Messge_TruthBean>>(){

    override fun onError(e: ResponseException) {
        showError(e)
    }

    override fun onResponse(list: List<Messge_TruthBean>?) {
        // A null list counts as zero topics, so a null or empty response sends nothing.
        val nTotal = list?.size ?: 0
        if(nTotal > 0){
            //获取随机数
            var index = Random.nextInt(nTotal)
            var nRandomNum = list!![index]
            //如果当前的缓存数大于等于现有的数据，则清除缓存数据
            if(plugin.truthCache.size >= nTotal){
                // Resets the history once it is at least as large as the topic list, so an unused
                // topic can be found again; for example, 3 topics with 3 cached ids clears the
                // map.
                plugin.truthCache.clear()
            }

            //判断是否重复
            while (plugin.truthCache.containsKey(nRandomNum.id)){

                //移除掉之前的数据
                (list as ArrayList<Messge_TruthBean>).remove(nRandomNum)

                //剩余最大值
                val nNewValue = list.size - 1
                //如果新的值大于0，则获取新的随机数,并判断是否重复
                if(nNewValue > 0){
                    // nNewValue + 1 equals the list's current size, so any remaining topic can be
                    // drawn; the removal above shrinks the list that was passed in.
                    index = Random.nextInt(nNewValue + 1)
                    nRandomNum = list[index]
                }else{
                    //找不到了，直接返回第一条数据
                    nRandomNum = list[0]
                    // With one topic left, that topic is used even if it is cached. Example: ids
                    // 1,2,3 with cache {1,2}: 1 is drawn, cached and removed; then 2 is drawn,
                    // cached and removed; only 3 remains, so 3 is sent.
                    break
                }
            }

            // The put is skipped when the fallback pick is already cached, so the stored entry
            // stays as it is.
            if(!plugin.truthCache.containsKey(nRandomNum.id)){
                plugin.truthCache[nRandomNum.id] = nRandomNum
            }

            //根据随机数，获取真心话
            val msgContent = TrueWordsMessage.obtain(1, nRandomNum.option, false,"我们一起玩经典真心话吧：${nRandomNum.topic} 我先回答")
            // Addressed to the conversation of the extension given to onClick. The obtain argument
            // 1 matches the value TruthPlugin passes to getTruthWords, and the invitation text
            // embeds the topic.
            val msg = Message.obtain(extension.targetId, extension.conversationType, msgContent)
            RongIM.getInstance().sendMessage(msg, null, null, null, ClassicSendCallback())

        }

    }

    override fun onComplete() {

    }

}
