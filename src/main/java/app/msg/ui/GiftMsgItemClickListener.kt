/*
 * Handles taps on rows of the gift message list. It reads the gift at the tapped position from the
 * activity's adapter and either opens the sender's profile or starts a chat with the sender.
 */
package app.msg.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.launch.Navigator
import app.ui.adapter.BaseRecyclerAdapter
import com.rentedex.app.pages.msg.GiftMsgActivity
import com.tencent.qcloud.ugckit.R
import io.rong.imkit.RongIM
import io.rong.imlib.model.Conversation

class GiftMsgItemClickListener(private val activity: GiftMsgActivity, view: RecyclerView) : BaseRecyclerAdapter.ClickableHolder(view) {
    override fun onItemClick(view: View?, position: Int) {
        // The position can be NO_POSITION while the list is changing, so the tap is ignored.
        if(position==RecyclerView.NO_POSITION){
            return
        }
        // Returns quietly if the adapter has no item at that position.
        val msg = activity.msgAdapter.getItem(position) ?: return
        when(view?.id){
            R.id.avatar->{
                Navigator.openUserProfile(activity, msg.user.id, msg.user.gender)
            }
            else->{
                // Any other view id, including a null view, starts a private RongIM conversation
                // with msg.user.id.
                RongIM.getInstance().startConversation(activity.context,Conversation.ConversationType.PRIVATE,msg.user.id,"-1001")
            }
        }

    }
}
