/*
 * Lets the user pick a moment topic, either from hot topics passed in the launching intent or from
 * search results that the presenter delivers through showTopics. onCreate must set hotTopics
 * before initViews, because initViews reads that list and creates both lateinit adapters that the
 * view callbacks use. showNoTopics and showDefaultTopics switch between the hot-topic section and
 * the search list. A chosen topic returns through showTopic, which sets RESULT_OK with the
 * TopicInfo and finishes, and callers read it back with parseResultTopic.
 */
package com.rentedex.app.pages.topic

import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager
import com.evernote.android.state.State
import com.evvator.android.radui.mvp.MvpActivity
import com.rentedex.app.R
import com.rentedex.app.bean.topic.TopicInfo

import app.topic.ui.SelectMomentTopicClickListener
import app.topic.ui.SelectMomentTopicCloseListener
import app.topic.ui.SelectMomentTopicContract
import app.topic.ui.SelectMomentTopicItemClickListener
import app.topic.ui.SelectMomentTopicSearchRunnable
import app.topic.ui.SelectMomentTopicSearchWatcher
import app.topic.ui.TopicNameInputFilter

import com.evvator.android.radwidget.statusbar.StatusBarHelper
import com.evvator.android.radwidget.recyclerview.RecyclerAdapter
import com.evvator.android.radwidget.recyclerview.decoration.DividerItemDecoration
import com.evvator.android.radwidget.util.StatusBarUtil

import kotlinx.android.synthetic.main.activity_select_moment_topic.*

class SelectMomentTopicActivity : MvpActivity<SelectMomentTopicContract.View, SelectMomentTopicContract.Presenter>(), SelectMomentTopicContract.View {
    // onDestroy removes this runnable from edtTopSearch's callbacks, so a run still queued on that
    // view is dropped.
    val searchRunnable: Runnable = SelectMomentTopicSearchRunnable(this)

    // Assigns both lateinit adapters, so calling showTopics before this point would throw
    // UninitializedPropertyAccessException.
    private fun initViews() {
        findViewById<View>(R.id.btnCancel).setOnClickListener(SelectMomentTopicCloseListener(this))
        //搜索watcher
        edtTopSearch.addTextChangedListener(SelectMomentTopicSearchWatcher(this))
        // Replaces any existing filters with this single filter.
        edtTopSearch.filters = arrayOf<InputFilter>(TopicNameInputFilter())

        //热门话题列表
        hotTopicAdapter = HotTopicAdapter()
        hotTopicAdapter.setOnItemClickListener(SelectMomentTopicClickListener(this, rcvHotTopics))
        // State restored from a bundle can still hold null here.
        if (hotTopics != null)
            hotTopicAdapter.addAll(hotTopics)
        // Wraps the hot-topic chips into centred horizontal rows of at most three.
        val manager = ChipsLayoutManager.newBuilder(context)
                .setOrientation(ChipsLayoutManager.HORIZONTAL)
                .setRowStrategy(1)
                .setMaxViewsInRow(3)
                .setChildGravity(Gravity.CENTER)
                .build()
        rcvHotTopics.layoutManager = manager
        rcvHotTopics.adapter = hotTopicAdapter

        // The adapter reads the search box text to decide whether to add a create-topic row.
        topicAdapter = TopicAdapter(edtTopSearch)
        topicAdapter.setOnItemClickListener(SelectMomentTopicItemClickListener(this, rcvSearchTopics))
        rcvSearchTopics.adapter = topicAdapter

        //设置分割
        val itemDecoration = DividerItemDecoration(this, 1, R.drawable.divider_search_topic)
        itemDecoration.setDividerHeight(resources.getDimensionPixelSize(R.dimen.dp_0_5))
        rcvSearchTopics.addItemDecoration(itemDecoration)
    }

    // Hides the hot section and shows the search list; showTopics ends with this after every load,
    // whether or not any results came back.
    override fun showNoTopics() {
        tvHotTitle.visibility = View.GONE
        rcvHotTopics.visibility = View.GONE
        rcvSearchTopics.visibility = View.VISIBLE
    }

    override fun showDefaultTopics() {
        tvHotTitle.visibility = View.VISIBLE
        rcvHotTopics.visibility = View.VISIBLE
        rcvSearchTopics.visibility = View.GONE
    }

    // With pullDown true, the list replaces the old results and setting the adapter again rebinds
    // everything; with false, the list is appended. checkCreateTopic runs after the data changes
    // in both branches, so the create row reflects the new contents.
    override fun showTopics(list: List<TopicInfo>?, pullDown: Boolean) {
        if (pullDown) {
            topicAdapter.clear()
            if (list != null)
                topicAdapter.addAll(list)
            topicAdapter.checkCreateTopic()
            rcvSearchTopics.adapter = topicAdapter
        } else {
            if (list != null)
                topicAdapter.addAll(list)
            topicAdapter.checkCreateTopic()
            topicAdapter.notifyDataSetChanged()
        }
        showNoTopics()
    }

    lateinit var hotTopicAdapter: HotTopicAdapter
    lateinit var topicAdapter: TopicAdapter

    // Saved and restored by the generated StateSaver, so a recreated activity keeps the list
    // without reading the intent again.
    @State
    var hotTopics: ArrayList<TopicInfo>? = null

    override fun getLayout() = R.layout.activity_select_moment_topic

    override fun onCreate(savedInstanceState: Bundle?) {
        StatusBarHelper.setLightMode(this, true)
        StatusBarUtil.setTranslucent(this, true)
        super.onCreate(savedInstanceState)

        // Reads the intent only on first creation; otherwise the restored state supplies
        // hotTopics. The as? cast gives null when the extra is missing or of another type, and
        // that null becomes an empty list.
        if (savedInstanceState == null) {
            hotTopics = intent.getSerializableExtra(HOT_TOPICS_KEY) as? ArrayList<TopicInfo>
            if (hotTopics == null) {
                hotTopics = ArrayList()
            }
        }
        initViews()
    }

    companion object {
        const val HOT_TOPICS_KEY = "hot_topics"

        const val RESULT_TOPIC_KEY = "result_topic"

        /**
         * 解析话题
         * @param data data
         * @return result
         */
        fun parseResultTopic(data: Intent?): TopicInfo? {
            // Returns null when data is null or when the extra is missing or not a TopicInfo.
            return data?.getSerializableExtra(RESULT_TOPIC_KEY) as? TopicInfo
        }
    }

    override fun onDestroy() {
        edtTopSearch.removeCallbacks(searchRunnable)
        super.onDestroy()
    }

    // A null item finishes without calling setResult, so the caller gets the activity's default
    // result code and no topic.
    override fun showTopic(item: TopicInfo?) {
        val intent = Intent()
        if (item != null) {
            intent.putExtra(RESULT_TOPIC_KEY, item)
            setResult(RESULT_OK, intent)
        }
        finish()
    }

    override fun createPresenter(): SelectMomentTopicPresenter {
        return SelectMomentTopicPresenter()
    }

    class HotTopicAdapter : RecyclerAdapter<TopicInfo>() {

        override fun newViewHolder(root: View, viewType: Int): TopicHolder {
            return TopicHolder(root)
        }

        override fun getItemLayoutId(viewType: Int): Int {
            return R.layout.item_search_hot_topic
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val viewHolder = holder as TopicHolder
            viewHolder.nameView.text = getItem(position)?.label ?: ""
            viewHolder.nameView.setOnClickListener(onItemClickListener)
        }
    }

    class TopicAdapter(private val edtSearch: EditText) : RecyclerAdapter<TopicInfo>() {
        var createTopic: Boolean = false

        /**
         * Stops at the first label equal to the search text wrapped in '#'. For example, text
         * "cat" and a list holding "#cat#" give false; otherwise the result is true and an extra
         * row appears.
         */
        fun checkCreateTopic() {
            dataSet.forEach {
                if (it?.label == ("#" + edtSearch.text + "#")) {
                    createTopic = false
                    return
                }
            }
            createTopic = true
        }

        override fun getItemCount(): Int {
            // With n results and createTopic true, the count is n + 1, because the create row
            // takes position 0.
            return if (createTopic) super.getItemCount() + 1 else super.getItemCount()
        }

        override fun getItemViewType(position: Int): Int {
            return if (createTopic && position == 0) TYPE_CREATE_TOPIC else TYPE_SEARCH_TOPIC
        }

        override fun newViewHolder(root: View, viewType: Int): RecyclerView.ViewHolder {
            return TopicHolder(root)
        }

        override fun getItemLayoutId(viewType: Int): Int {
            return if (viewType == TYPE_SEARCH_TOPIC) R.layout.item_search_topic else R.layout.item_search_new_topic
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val topicHolder = holder as TopicHolder
            // When the create row is present, result positions shift by one, so position 3 shows
            // getItem(2).
            if (createTopic) {
                if (position == 0) {
                    topicHolder.nameView.text = "#${edtSearch.text.trim()}#"
                } else {
                    topicHolder.nameView.text = getItem(position - 1).label
                }
            } else {
                topicHolder.nameView.text = getItem(position).label
            }

            // Every row shares the adapter's one click listener.
            holder.itemView.setOnClickListener(onItemClickListener)
        }

        companion object {
            const val TYPE_SEARCH_TOPIC = 0
            const val TYPE_CREATE_TOPIC = 1
        }
    }

    // Both adapters' item layouts must contain a view with id name, or findViewById returns null
    // and this non-null property fails.
    class TopicHolder(root: View) : RecyclerView.ViewHolder(root) {
        val nameView: TextView = root.findViewById(R.id.name)
    }

}
