/*
 * Lists the user's guardians in a RecyclerView and fills it from the presenter. onCreate sets up
 * the adapter before asking the presenter to load, so a result always has an adapter to fill. The
 * presenter answers through showMyWatchList, which replaces the whole list, or through onError,
 * which keeps the current rows and only redraws them. Each row binds its avatar, name and two
 * click listeners to its MyWatchListBean.
 */
package com.rentedex.app.watchlist.activity

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.util.ImageLoader
import app.watchlist.listener.GuardianChatClickListener
import app.watchlist.listener.GuardianWatchClickListener
import app.watchlist.mvp.MyGuardContract
import app.watchlist.mvp.MyGuardPresenter
import com.evvator.android.radui.mvp.MvpTitleBarActivity
import com.rentedex.app.R
import com.rentedex.app.watchlist.bean.MyWatchListBean

/**
 * The users who guard me: tap the avatar for the profile, the row for that user's watch list.
 */
class MyGuardianActivity : MvpTitleBarActivity<MyGuardContract.View, MyGuardContract.Presenter>(), MyGuardContract.View {

    private lateinit var adapter: GuardianAdapter

    override fun createPresenter(): MyGuardPresenter = MyGuardPresenter()

    override fun getLayout(): Int = R.layout.activity_my_guardian

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle("我的守护")
        adapter = GuardianAdapter(this)
        findViewById<RecyclerView>(R.id.rcvGuardians).adapter = adapter
        presenter.loadMyGuards(true)
    }

    override fun showMyWatchList(list: List<MyWatchListBean>) {
        // Clearing before adding makes each load replace the list. notifyDataSetChanged redraws
        // every row, since no finer change is worked out.
        adapter.items.clear()
        adapter.items.addAll(list)
        adapter.notifyDataSetChanged()
    }

    override fun onError() {
        adapter.notifyDataSetChanged()
    }

    class GuardianAdapter(val context: Context) : RecyclerView.Adapter<GuardianAdapter.GuardianHolder>() {

        val items = ArrayList<MyWatchListBean>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GuardianHolder =
            GuardianHolder(LayoutInflater.from(context).inflate(R.layout.item_my_guardian, parent, false))

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: GuardianHolder, position: Int) {
            val bean = items[position]
            ImageLoader.loadMediumThumbnail(holder.avatar, bean.headUrl, bean.gender)
            holder.name.text = bean.nickName
            // Both listeners get the adapter and the row's bean. They are set again on every bind,
            // so a recycled holder never keeps the previous user's listeners.
            holder.avatar.setOnClickListener(GuardianChatClickListener(this, bean))
            holder.itemView.setOnClickListener(GuardianWatchClickListener(this, bean))
        }

        class GuardianHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val avatar: ImageView = itemView.findViewById(R.id.avatar)
            val name: TextView = itemView.findViewById(R.id.name)
        }
    }
}
