/*
 * Screen for composing and publishing a moment with a title, a text body, a grid of images, an
 * optional location and topics. Picking a topic from the hot or new topic lists, or from the topic
 * picker, inserts its label into the body as a TopicLogSpan. post() later reads those spans back
 * to collect the topic list sent to the presenter. The presenter fills both topic lists through
 * showHotTopics and showTopicResults and ends a successful publish with finishPublish. Image,
 * location and topic pickers report back through onActivityResult, keyed by the request codes used
 * when they are launched.
 */
package com.rentedex.app.pages.moments

import app.moments.ui.PostMomentContract
import app.moments.ui.PostImageClickListener
import app.moments.ui.PostMomentActionClickListener
import app.moments.ui.PostMomentCloseListener
import app.moments.ui.PostMomentContentLengthWatcher
import app.moments.ui.PostMomentHotTopicClickListener
import app.moments.ui.PostMomentKeyListener
import app.moments.ui.PostMomentTitleLengthWatcher
import app.moments.ui.PostMomentTopicSelectListener
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evvator.android.radui.mvp.MvpTitleBarActivity
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.rentedex.app.R
import com.rentedex.app.bean.LocationInfo
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.bean.topic.TopicInfo
import app.dialog.PostMonmentDialog
import com.rentedex.app.pages.MainActivity
import com.rentedex.app.pages.image.PostImage
import app.post.image.PostImageAdapter
import com.rentedex.app.pages.location.SelectMapAddressActivity
import app.moments.render.HighlightTopicSpan
import com.rentedex.app.pages.moments.render.ObjectSpanFactory
import app.moments.render.SpanArrayEditableFactory
import app.moments.render.TopicLogSpan
import com.rentedex.app.pages.topic.SelectMomentTopicActivity
import app.common.util.DisplayUtils
import app.util.ToastUtil2
import com.widget.recycler.decoration.GridSpacingDecoration
import app.ui.adapter.BaseRecyclerAdapter
import com.evvator.android.radwidget.recyclerview.decoration.DividerItemDecoration
import kotlinx.android.synthetic.main.activity_post_moment.*

class PostMomentActivity: MvpTitleBarActivity<PostMomentContract.View, PostMomentContract.Presenter>(),
    PostMomentContract.View, PostMonmentDialog.OnLaunchAgreementListener {

    // Shared constants: SPAN_COUNT is passed to the image adapter, MAX_CONTENT_LENGTH caps the
    // body length in characters when a topic label is inserted, and the two EXTRA keys are the
    // intent extras read in onCreate, showHotTopics and showTopicResults.
    companion object{
        const val SPAN_COUNT = 5
        const val MAX_CONTENT_LENGTH = 99
        const val EXTRA_TOPIC_INFO = "topic_info"
        const val EXTRA_POST_IMAGES = "POSTIMAGELIST"

        /**
         * Opens the post screen with the topic already put into the content.
         */
        fun startFromTopic(activity: Activity, topic: TopicInfo) {
            // The topic travels as a serializable extra; showHotTopics and showTopicResults read
            // it back and mark it selected once each list has loaded.
            activity.startActivity(Intent(activity, PostMomentActivity::class.java).putExtra(EXTRA_TOPIC_INFO, topic))
        }
    }

    // Adapters are assigned in initViews, which onCreate calls, so they must not be touched before
    // onCreate has run.
    lateinit var imageAdapter: PostImageAdapter
    lateinit var topicAdapter: TopicAdapter
    lateinit var newTopicAdapter: NewTopicAdapter
    // Set from the launching intent every time either topic list loads, so it holds the
    // preselected topic, or null when none was passed.
    var postTopic: TopicInfo ? = null
    // Stays null until the location picker returns with RESULT_OK; it is passed to publish as is.
    private var location: LocationInfo ? = null

    override fun createPresenter(): PostMomentPresenter = PostMomentPresenter()

    override fun getLayout(): Int = R.layout.activity_post_moment

    // Matches by topic id only, looking at TopicLogSpan spans in the body; HighlightTopicSpan
    // spans are not counted. Returns false when the body has no such span.
    private fun existsTopic(info : TopicInfo) : Boolean{
        val text = edtContent.text
        if (text is Spannable) {
            text.getSpans(0, text.length, TopicLogSpan::class.java)?.run {
                forEach {
                    if (it.topic.id == info.id) {
                        return true
                    }
                }
            }
        }
        return false
    }

    // Removes both the span and the label text it covers for every TopicLogSpan whose topic id
    // matches. The span array is fetched once, so each range is read before its own delete.
    private fun removeTopic(info : TopicInfo){
        var text = edtContent.text
        if (text is Spannable) {
            text.getSpans(0, text.length, TopicLogSpan::class.java)?.run {
                forEach {
                    if (it.topic.id == info.id) {
                        val start = text.getSpanStart(it)
                        val end = text.getSpanEnd(it)
                        text.removeSpan(it)
                        text = text.delete(start, end)
                    }
                }
            }
        }
    }

    // Width of one grid cell for three columns: screen width minus both horizontal margins and two
    // grid gaps, divided by 3. For example, 1080 px wide with 48 px margins and 12 px gaps gives
    // (1080 - 96 - 24) / 3 = 320 px.
    private fun getImageSize() : Int {
        return (DisplayUtils.getScreenWidth(this) - resources.getDimensionPixelSize(R.dimen.horizontal_margin) * 2 -
                resources.getDimensionPixelSize(R.dimen.post_image_grid_space) * 2 ) / 3
    }

    // Wires every view once; onCreate must call this before any adapter is used.
    private fun initViews(){
        edtTitle.addTextChangedListener(PostMomentTitleLengthWatcher(this))
        edtContent.addTextChangedListener(PostMomentContentLengthWatcher(this))
        imageAdapter = PostImageAdapter(getImageSize(), SPAN_COUNT)
        imageAdapter.setOnItemClickListener(PostImageClickListener(this, rcvImages))
        rcvImages.adapter = imageAdapter
        // The same pixel value is used for both arguments of the grid decoration.
        resources.getDimensionPixelSize(R.dimen.post_image_grid_space).run {
            rcvImages.addItemDecoration(GridSpacingDecoration(this, this))
        }
        llLocation.setOnClickListener(this)
        btnPost.setOnClickListener(PostMomentActionClickListener(this))
        tvTopicTitle.setOnClickListener(this)
        tvNewTopicTitle.setOnClickListener(this)
        // Zero is passed as the second constructor argument with a transparent colour and an 8dp
        // size; both topic lists share this single decoration instance.
        val divider = DividerItemDecoration(this, 0, R.color.transparent).apply {
            setSize(resources.getDimensionPixelSize(R.dimen.dp_8))
        }
        rcvTopics.addItemDecoration(divider)
        rcvNewTopics.addItemDecoration(divider)
        topicAdapter = TopicAdapter()
        newTopicAdapter = NewTopicAdapter()
        newTopicAdapter.setOnItemClickListener(PostMomentTopicSelectListener(this, rcvNewTopics))
        topicAdapter.setOnItemClickListener(PostMomentHotTopicClickListener(this, rcvTopics))
        rcvTopics.adapter = topicAdapter
        rcvNewTopics.adapter = newTopicAdapter
        // The content editor builds its Editable through this factory, which is configured with
        // the TopicLogSpan class.
        edtContent.setEditableFactory(SpanArrayEditableFactory(
            ObjectSpanFactory(TopicLogSpan::class)))
        edtContent.setOnKeyListener(PostMomentKeyListener(this))
    }

    // 打开话题选择页
    fun navToSelectTopic(){
        // Copies the hot topics into an ArrayList so they can go into the intent as an extra. The
        // picker's answer comes back under request code 1013.
        val list = ArrayList<TopicInfo>()
        topicAdapter.dataSet.let { list.addAll(it) }
        startActivityForResult(Intent(this, SelectMomentTopicActivity::class.java).putExtra("hot_topics", list),
            1013)
    }

    // 发布动态
    fun post(){
        // Checks run in order: a blank title stops first, then an empty image list; each shows a
        // toast and returns without publishing.
        val title = edtTitle.text.toString()
        if (title.isBlank()) {
            ToastUtil2.show("标题不能为空")
            return
        }
        // The description is the plain body text, so any inserted topic labels stay in it as
        // ordinary characters.
        val desp = edtContent.text.toString()
        if (imageAdapter.images.size == 0) {
            ToastUtil2.show("请添加照片")
            return
        }
        val content = edtContent.text
        // Topics are taken from the TopicLogSpan spans still in the body, so a label the user
        // deleted by hand is no longer sent.
        val topicSpans = content.getSpans(0, content.length,
            TopicLogSpan::class.java)
        presenter.publish(
            title,
            desp,
            Array(topicSpans.size) { topicSpans[it].topic },
            imageAdapter.images,
            location
        )
    }

    // Does nothing while no location is set, so the view keeps whatever it showed before.
    private fun updateLocationView(){
        location?.let {
            tvLocation.text = it.name
        }
    }

    // Replaces the hot list with the result; a null list just empties it. Then the topic passed at
    // launch, if any, is inserted and marked. addNewTopic's duplicate check keeps its label from
    // being inserted a second time when showTopicResults also runs.
    override fun showHotTopics(topics: List<TopicInfo>?) {
        topicAdapter.run {
            clear()
            topics?.run { addAll(this) }
            notifyDataSetChanged()
        }
        postTopic = intent.getSerializableExtra(EXTRA_TOPIC_INFO) as? TopicInfo
        postTopic?.let { checkTopic(it, true) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request codes: 1 is the photo picker, 1002 the location picker, 1007 edited images and
        // 1013 the topic picker.
        when(requestCode){
            1 ->
                when(resultCode){
                    RESULT_OK -> {
                        // Photos selected in the picker arrive under this key, and each one is
                        // appended to the grid as a PostImage built from its uri.
                        data?.getParcelableArrayListExtra<Photo>("keyOfEasyPhotosResult")?.run {
                            forEach {
                                imageAdapter.add(PostImage(it.uri))
                            }
                            imageAdapter.notifyDataSetChanged()
                        }
                    }
                }
            // 选择地点返回
            1002 ->{
                when(resultCode){
                    RESULT_OK -> {
                        location = data?.getParcelableExtra("location")
                        updateLocationView()
                    }
                }
            }
            1007 ->{
                // No resultCode check here; if the images extra is missing, the method returns and
                // the grid is left unchanged. Otherwise the returned list replaces all current
                // images.
                val it = data?.getParcelableArrayListExtra<PostImage>("images")?:return
                imageAdapter.images.clear()
                imageAdapter.images.addAll(it)
                imageAdapter.notifyDataSetChanged()
            }
            // 选择话题返回
            1013 ->{
                when(resultCode){
                    RESULT_OK -> {
                        // Acts as a toggle. A topic already present in the body is removed, and
                        // any other topic is inserted. The loop then mirrors the new state in the
                        // new-topic list; its return ends onActivityResult at the first id match.
                        SelectMomentTopicActivity.parseResultTopic(data)?.let { topic ->
                            val toSelected = !existsTopic(topic)
                            checkTopic(topic, toSelected)
                            for (topicInfo in newTopicAdapter.dataSet) {
                                if (topicInfo.id == topic.id) {
                                    newTopicAdapter.updateSelected(topic.id, toSelected)
                                    return
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    // Back does not finish directly, so the system back action always goes through the
    // confirmation dialog.
    override fun onBackPressed() {
        // Back only opens the confirmation dialog; the screen finishes in onAgree.
        PostMonmentDialog().show(supportFragmentManager, PostMomentActivity::class.java.simpleName)
    }

    // The title-bar cancel button gets its own listener in onCreate; any other id goes to the base
    // class.
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.llLocation -> {
                startActivityForResult(Intent(this, SelectMapAddressActivity::class.java),
                    1002)
            }
            R.id.tvTopicTitle, R.id.tvNewTopicTitle -> {
                navToSelectTopic()
            }
            else -> { super.onClick(v) }
        }
    }

    // initViews must run before the intent images are added, because it creates imageAdapter. The
    // left button listener is set last, replacing any listener the base class attached.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = ""
        titleBarHelper.leftBarButton.text = "取消"
        initViews()
        intent.getParcelableArrayListExtra<PostImage>(EXTRA_POST_IMAGES)?.let {
            imageAdapter.addAll(it)
        }
        presenter.loadTopics()
        presenter.cancel()
        titleBarHelper.leftBarButton.setOnClickListener(PostMomentCloseListener(this))
    }

    // Mirrors showHotTopics for the new-topic list and marks the topic passed at launch there
    // through checkNewTopic.
    override fun showTopicResults(topics: List<TopicInfo>?) {
        newTopicAdapter.run {
            clear()
            topics?.also {
                addAll(it)
            }
            notifyDataSetChanged()
        }
        postTopic = intent.getSerializableExtra(EXTRA_TOPIC_INFO) as? TopicInfo
        postTopic?.let { checkNewTopic(it, true) }
    }

    // Returns true without changes when the topic is already present, so callers still mark it
    // selected. The length check runs before inserting: a 95-character body plus a 6-character
    // label gives 101, which is over 99, so it shows a toast and returns false.
    private fun addNewTopic(info : TopicInfo) : Boolean{
        if (existsTopic(info)) {
            return true
        }
        val text = edtContent.text
        if (text.length + info.label.length > MAX_CONTENT_LENGTH){
            ToastUtil2.show("内容最长99个字")
            return false
        }
        val editable = SpannableStringBuilder(text)
        // selectionStart is negative when the editor has no cursor, so the label is inserted at
        // the start instead.
        val startIndex = if (edtContent.selectionStart < 0) { 0 } else { edtContent.selectionStart }
        val newIndex = startIndex + info.label.length
        editable.insert(startIndex, info.label)
        // With SPAN_EXCLUSIVE_EXCLUSIVE, text typed at either edge of the label stays outside the
        // span. With the cursor at 4 and a 5-character label, the span covers 4 to 9 and the
        // cursor moves to 9.
        editable.setSpan(
            TopicLogSpan(info),
            startIndex, newIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        edtContent.text = editable
        edtContent.setSelection(newIndex)
        return true
    }

    private fun addTopic(info: TopicInfo) : Boolean {
        val text = edtContent.text
        if (text.length + info.label.length > MAX_CONTENT_LENGTH){
            ToastUtil2.show("内容最长99个字")
            return false
        }
        val editable = SpannableStringBuilder(text)
        val startIndex = if (edtContent.selectionStart < 0) { 0 } else { edtContent.selectionStart }
        val newIndex = startIndex + info.label.length
        editable.insert(startIndex, info.label)
        editable.setSpan(
            HighlightTopicSpan(info),
            startIndex, newIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        edtContent.text = editable
        edtContent.setSelection(newIndex)
        return true
    }

    private fun removeNewTopic(info : TopicInfo){
        var text = edtContent.text
        if (text is Spannable) {
            text.getSpans(0, text.length, HighlightTopicSpan::class.java)?.run {
                forEach {
                    if (it.topic.id == info.id) {
                        val start = text.getSpanStart(it)
                        val end = text.getSpanEnd(it)
                        text.removeSpan(it)
                        text = text.delete(start, end)
                    }
                }
            }
        }
    }

    // Keeps the body text and the hot-list highlight in step. On select, the state changes only if
    // the label was inserted (takeIf yields null on false). On deselect, the label is removed and
    // the state is cleared without any checks. isSelected is set on the passed object and on every
    // list item with the same id.
    fun checkTopic(info: TopicInfo, toSelected : Boolean){
        if (toSelected) {
            addNewTopic(info).takeIf {
                it
            }?.run {
                info.isSelected = toSelected
                topicAdapter.updateSelected(info.id, toSelected)
            }
        }else{
            removeTopic(info)
            info.isSelected = toSelected
            topicAdapter.updateSelected(info.id, toSelected)
        }
    }

    // Same flow as checkTopic but updates the new-topic list; both insert and remove through the
    // TopicLogSpan helpers.
    fun checkNewTopic(info: TopicInfo, toSelected: Boolean){
        if (toSelected){
            addNewTopic(info).takeIf {
                it
            }?.run {
                info.isSelected = toSelected
                newTopicAdapter.updateSelected(info.id, toSelected)
            }
        }else{
            removeTopic(info)
            info.isSelected = toSelected
            newTopicAdapter.updateSelected(info.id, toSelected)
        }
    }

    // Confirming in the back dialog closes the screen without publishing.
    override fun onAgree(dialog: PostMonmentDialog?) {
        dialog?.dismissAllowingStateLoss()
        finish()
    }

    // Resets the remaining count on the user checker, if one exists, to 0, opens MainActivity with
    // type 0 and finishes this screen.
    fun navBack(){
        UserInfoManager.get().checker?.updateRemainingCount(0)
        startActivity(Intent(this, MainActivity::class.java).putExtra("type",0))
        finish()
    }

    // Declining just closes the dialog and keeps the draft.
    override fun onDisagree(dialog: PostMonmentDialog?) {
        dialog?.dismissAllowingStateLoss()
    }

    override fun showToast(videoSigne: String) {
    }

    // Holds the single text view used as the topic chip in both topic lists.
    class TopicViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val name : TextView = itemView.findViewById(R.id.name)

    }

    // Draws hot topics as chips: selected ones in white on the selected background, others in dark
    // grey on the normal background.
    class TopicAdapter : BaseRecyclerAdapter<TopicInfo>() {
        override fun getItemLayoutId(viewType: Int): Int = R.layout.item_post_topic

        override fun onCreateViewHolder(itemView: View, viewType: Int): RecyclerView.ViewHolder {
            return TopicViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val h = holder as TopicViewHolder
            val item = getItem(position)
            if (item.isSelected) {
                h.name.text = item.label
                h.name.setTextColor(0xFFFFFFFF.toInt())
                h.name.setBackgroundResource(R.drawable.bg_item_post_topic_selected)
            } else {
                h.name.text = item.label
                h.name.setTextColor(0xFF333333.toInt())
                h.name.setBackgroundResource(R.drawable.bg_item_post_topic_normal)
            }
            // The click listener is attached to the chip's text view, not to the whole item view.
            h.name.setOnClickListener(onItemClickListener)
        }

        /**
         * Sets the flag on every entry with a matching id and refreshes only those rows, passing
         * the entry as payload. No matching id means no change.
         */
        fun updateSelected(topicId : String, toSelected: Boolean){
            dataSet.forEachIndexed { index, info ->
                if (info.id == topicId) {
                    info.isSelected = toSelected
                    notifyItemChanged(index, info)
                }
            }
        }

    }

    // Same chip layout as TopicAdapter, but with its own backgrounds and an orange text colour
    // when not selected.
    class NewTopicAdapter : BaseRecyclerAdapter<TopicInfo>(){
        override fun getItemLayoutId(viewType: Int): Int = R.layout.item_post_topic

        override fun onCreateViewHolder(itemView: View, viewType: Int): RecyclerView.ViewHolder {
            return TopicViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val h = holder as TopicViewHolder
            val item = getItem(position)
            if (item.isSelected) {
                h.name.text = item.label
                h.name.setTextColor(0xFFFFFFFF.toInt())
                h.name.setBackgroundResource(R.drawable.bg_item_post_new_topic_selected)
            } else {
                h.name.text = item.label
                h.name.setTextColor(0xFFF38525.toInt())
                h.name.setBackgroundResource(R.drawable.bg_item_post_new_topic_normal)
            }
            h.name.setOnClickListener(onItemClickListener)
        }

        /**
         * Same id-matching refresh as TopicAdapter.updateSelected, applied to the new-topic list.
         */
        fun updateSelected(topicId : String, toSelected: Boolean){
            dataSet.forEachIndexed { index, info ->
                if (info.id == topicId) {
                    info.isSelected = toSelected
                    notifyItemChanged(index, info)
                }
            }
        }

    }

    // Called by the presenter after a successful publish; RESULT_OK is set before finishing so the
    // caller receives it.
    override fun finishPublish() {
        setResult(RESULT_OK)
        finish()
    }
}
