/*
 * Shows a titled message screen whose list rows get a right-side swipe menu holding one delete
 * button; tapping any menu button only closes that row's open menu. Setup happens in
 * onActivityCreated, which needs the fragment's view to exist because the list is found through
 * requireView. The swipe menu creator and click listener are set on the adapter before it is
 * attached to the RecyclerView. ConversationAdapter inflates each row from the conversation item
 * layout and wraps it in a plain MsgViewHolder.
 */
package com.rentedex.app.pages.main

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.evvator.android.radui.mvp.MvpTitleBarFragment
import com.rentedex.app.R
import com.rentedex.app.view.swipe.Closeable
import com.rentedex.app.view.swipe.OnSwipeMenuItemClickListener
import com.rentedex.app.view.swipe.SwipeMenu
import com.rentedex.app.view.swipe.SwipeMenuAdapter
import com.rentedex.app.view.swipe.SwipeMenuCreator
import com.rentedex.app.view.swipe.SwipeMenuItem

class MsgFragment : MvpTitleBarFragment<MsgContract.View, MsgContract.Presenter>(), MsgContract.View {

    override fun createPresenter(): MsgPresenter = MsgPresenter()

    override fun getLayout(): Int = R.layout.fragment_msg

    override fun initViews() {
    }

    private lateinit var conversationAdapter: ConversationAdapter

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // title
        setTitle("消息")

        // Created here and not at declaration because requireContext needs an attached fragment;
        // the lateinit field must not be read before this line runs.
        conversationAdapter = ConversationAdapter(requireContext())
        conversationAdapter.setSwipeMenuCreator(object : SwipeMenuCreator {
            override fun onCreateMenu(leftSwipeMenu: SwipeMenu, rightSwipeMenu: SwipeMenu?, viewType: Int) {

                // Read as a pixel size from a dimension resource, so the delete button keeps the
                // same physical width on every screen density.
                val width = resources.getDimensionPixelSize(R.dimen.conversation_swipe_menu_width)

                val deleteItem = SwipeMenuItem(requireContext())
                    .setBackgroundColor(Color.parseColor("#fe1f1f"))
                    .setText("删除")
                    .setTextSize(14)
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)

                // rightSwipeMenu is nullable; when it is null the delete item is not added
                // anywhere, and the left menu is never given items.
                rightSwipeMenu?.addMenuItem(deleteItem)

            }
        })

        conversationAdapter.setSwipeMenuItemClickListener(object: OnSwipeMenuItemClickListener{
            override fun onItemClick(closeable: Closeable?, adapterPosition: Int, menuPosition: Int, direction: Int) {
                // adapterPosition, menuPosition and direction are ignored, so a tap only closes
                // the menu and leaves the row in place.
                closeable?.smoothCloseMenu()
            }

        })

        requireView().findViewById<RecyclerView>(R.id.rcvConversations).adapter = conversationAdapter
    }

    class MsgViewHolder(itemView: View): RecyclerView.ViewHolder(itemView)

    class ConversationAdapter(private val context: Context): SwipeMenuAdapter<MsgViewHolder>() {

        val conversations = ArrayList<ConversationItem>()

        override fun onCreateContentView(parent: ViewGroup, viewType: Int): View {
            // attachToRoot is false, so parent supplies only the layout params and the swipe
            // adapter decides where the view is added.
            return LayoutInflater.from(context).inflate(R.layout.item_user_conversation, parent, false)
        }

        override fun onCompatCreateViewHolder(realContentView: View, viewType: Int): MsgViewHolder {
            return MsgViewHolder(realContentView)
        }

        override fun getItemCount(): Int {
            // Reports ten rows whatever the conversations list holds, and onBindViewHolder leaves
            // every row as inflated.
            return 10
        }

        override fun onBindViewHolder(holder: MsgViewHolder, position: Int) {

        }
    }

    class ConversationItem {

    }
}
