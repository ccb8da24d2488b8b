/*
 * Shows a titled conversation list in a swipeable RecyclerView, backed by an MsgPresenter. In
 * onActivityCreated the adapter is built and given two collaborators. SwipeMenuCreator adds a
 * right-side item to each row, and SwipeMenuClickListener only closes the menu on tap. The adapter
 * is then attached to rcvConversations from the synthetic layout import.
 */
package app.date.list

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.core.widget.swipe.SwipeMenuAdapter
import app.ui.base.fragment.BaseMvpTitleFragment
import com.rentedex.app.R
import com.rentedex.app.pages.main.MsgPresenter
import kotlinx.android.synthetic.main.fragment_msg.*

class MsgFragment : BaseMvpTitleFragment<MsgContract.View, MsgContract.Presenter>(), MsgContract.View {

    // Assigned in onActivityCreated, so reading it earlier throws.
    lateinit var conversationAdapter: ConversationAdapter

    override fun getLayoutRes() = R.layout.fragment_msg

    // This runs after the view exists, so the synthetic rcvConversations reference resolves when
    // the adapter is attached.
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The title is set before the list is wired, using fixed text rather than a resource.
        setTitleText("消息")
        val context = requireContext()
        conversationAdapter = ConversationAdapter(context)
        // Both handlers must be set before the adapter is attached to the list.
        conversationAdapter.setSwipeMenuCreator(SwipeMenuCreator(this))
        conversationAdapter.setSwipeMenuItemClickListener(SwipeMenuClickListener())
        rcvConversations.adapter = conversationAdapter
    }

    override fun onViewReady() {

    }

    // The base class calls this to obtain the presenter bound to this view.
    override fun createPresenter(): MsgPresenter = MsgPresenter()

    override fun onDestroyView() {
        super.onDestroyView()
    }

    class ConversationAdapter(private val context: Context) : SwipeMenuAdapter<MsgViewHolder>() {

        val conversations = ArrayList<ConversationItem>()

        override fun getItemCount(): Int = 10

        override fun onCreateContentView(parent: ViewGroup, viewType: Int): View {
            // The row is inflated against parent without attaching, so it takes layout params from
            // the list.
            return LayoutInflater.from(context).inflate(R.layout.item_user_conversation, parent, false)
        }

        override fun onCompatCreateViewHolder(realContentView: View, viewType: Int): MsgViewHolder {
            return MsgViewHolder(realContentView)
        }

        override fun onBindViewHolder(holder: MsgViewHolder, position: Int) {

        }
    }

    class ConversationItem

    class MsgViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }
}
