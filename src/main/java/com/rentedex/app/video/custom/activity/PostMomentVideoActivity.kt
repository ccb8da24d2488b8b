/*
 * Publishes a video moment: onCreate reads the video path held by VideoEditerSDK, decodes a scaled
 * GIF preview from it and creates the TXUGCPublish uploader, then builds the title, content,
 * image-grid and two topic-list views. Picking a topic in either list inserts its label into the
 * content as a TopicLogSpan and mirrors the selected flag into that list's adapter. Posting needs
 * a non-blank title, and an upload signature is fetched first whenever signKey is null. The upload
 * then goes through uploadVideo with listener objects that are handed this activity. Back opens a
 * dialog whose agree path returns to the editor; navBack deletes the working files and goes to
 * MainActivity.
 */
package com.rentedex.app.video.custom.activity

import app.moment.publish.ContentLengthWatcher
import app.moment.publish.CoverSelectClickListener
import app.moment.publish.GifEncodeCallback
import app.moment.publish.MediaItemClickListener
import app.moment.publish.PostKeyListener
import app.moment.publish.PostMomentResponseObserver
import app.moment.publish.PostVideoFailureRunnable
import app.moment.publish.PostVideoPublishListener
import app.moment.publish.PreviewCallback
import app.moment.publish.TitleLengthWatcher
import app.moment.publish.TopicItemClickListener
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Environment
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evvator.android.radui.mvp.MvpTitleBarActivity
import com.evvator.android.radwidget.image.RoundCornerImageView
import app.ui.adapter.BaseRecyclerAdapter
import com.evvator.android.radwidget.recyclerview.decoration.DividerItemDecoration as DividerDecoration
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.lchad.gifflen.Gifflen
import com.rentedex.app.R
import com.rentedex.app.bean.ImageInfo
import com.rentedex.app.bean.LocationInfo
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.bean.topic.TopicInfo
import app.chat.message.TaskExecutor
import app.dialog.PostMonmentDialog
import app.gif.encoder.VideoDecoder
import app.http.RetrofitClient
import app.http.api.TopicApi
import app.http.autoDisposeSubscribe
import com.rentedex.app.pages.MainActivity
import com.rentedex.app.pages.image.PostImage
import app.post.image.PostImageAdapter
import com.rentedex.app.pages.location.SelectMapAddressActivity
import com.rentedex.app.pages.moments.PostMomentActivity
import app.moments.ui.PostMomentContract
import com.rentedex.app.pages.moments.PostMomentPresenter
import app.moments.render.SpanArrayEditableFactory
import com.rentedex.app.pages.moments.render.ObjectSpanFactory
import app.moments.render.TopicLogSpan
import com.rentedex.app.pages.topic.SelectMomentTopicActivity
import app.common.util.DateUtils
import app.common.util.DisplayUtils
import app.common.util.JsonRequestBody
import com.rentedex.app.video.videoeditor.TCVideoEditerActivity
import app.util.ToastUtil2
import com.widget.recycler.decoration.GridSpacingDecoration
import com.tencent.qcloud.ugckit.UGCKit
import com.tencent.qcloud.ugckit.UGCKitImpl
import com.tencent.qcloud.ugckit.module.effect.VideoEditerSDK
import com.tencent.qcloud.ugckit.module.upload.TCUserMgr
import com.tencent.qcloud.ugckit.module.upload.TXUGCPublish
import com.tencent.qcloud.ugckit.module.upload.TXUGCPublishTypeDef
import com.tencent.ugc.TXVideoEditer
import com.tencent.ugc.TXVideoInfoReader
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import java.io.File
import java.io.FileInputStream
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.CountDownLatch
import kotlin.math.roundToInt
import org.json.JSONObject

/**
 * 发布视频动态
 */
class PostMomentVideoActivity : MvpTitleBarActivity<PostMomentContract.View, PostMomentContract.Presenter>(),
        PostMomentContract.View,
        PostMonmentDialog.OnLaunchAgreementListener{

    /**
     * SCALE_* tiers are divided by 10 in onCreate to size the GIF preview, and SIGN_VALID_DURATION
     * (24 * 3600 = 86400) is both sent with the signature request and passed to the presenter's
     * setLastSignTime.
     */
    companion object {

        /**
         * 最多可选图片数量
         */
        const val MAX_IMAGE_COUNT = 5

        /**
         * 发布动态内容最大长度
         */
        const val MAX_CONTENT_LENGTH = 99

        /**
         * 跳转发布动态界面的时候，携带的话题信息
         */
        const val TOPIC_INFO_KEY = "topic_info"
        /**
         * 视频编辑缩放比例
         */
        const val SCALE_LOW = 6.0f
        /**
         * Example: a 1080x1920 video takes SCALE_LOW, 6.0 / 10 = 0.6, so its preview frames are
         * 648x1152.
         */
        const val SCALE_MID = 7.0f
        const val SCALE_HIGH = 8.0f
        const val SCALE_MAX = 10.0f
        /**
         * When this request returns, onActivityResult re-reads the cover bitmap from converPath
         * into preview_img, whatever the result code.
         */
        const val REQUEST_VIDEO_PREVIEW = 0x13
        const val SIGN_VALID_DURATION = 24 * 3600L
    }

    /**
     * Topic passed in through the TOPIC_INFO_KEY extra; showHotTopics and showTopicResults each
     * re-read it, and setPostTopic can replace it.
     */
    private var postTopic: TopicInfo? = null

    /**
     * The two adapters here are assigned in initViews, and newTopicAdapter after it in onCreate,
     * so touching them earlier throws UninitializedPropertyAccessException.
     */
    lateinit var imageAdapter: PostImageAdapter
    lateinit var topicAdapter: PostMomentVideoActivity.TopicAdapter
    lateinit var newTopicAdapter: PostMomentActivity.NewTopicAdapter

    /**
     * Upload signature. Null makes post() request one first; once stored by showToast or
     * setSignKey it is reused for every later upload.
     */
    private var signKey:String? = null

    private var mTXVideoEditer: TXVideoEditer? = null
    /**
     * Built in onCreate with a GifEncodeCallback and handed to decodeFrames as the encoder.
     */
    private var gifflen: Gifflen? = null
    var countDownLatch: CountDownLatch? = null
    /**
     * GIF preview output in the external storage root; both navBack and onAgree delete it.
     */
    private var mStorePath: String = ""

    /**
     * Wrapped in synchronizedList so single adds and removes from different threads are
     * serialized; iterating still needs a lock on the list.
     */
    var gifPathList: MutableList<ImageInfo> = Collections.synchronizedList(ArrayList<ImageInfo>())

    @Volatile
    var location: LocationInfo? = null // 位置

    override fun getLayout(): Int {
        return R.layout.activity_post_video_moment
    }


    /**
     * A null location leaves the label as it is.
     */
    private fun updateLocationView() {
        location?.let {
            val tvLocation = findViewById<TextView>(R.id.tvLocation)
            tvLocation.text = it.name
        }
    }

    /**
     * Cell width for a three-column grid: screen width minus two horizontal margins and two grid
     * gaps, then divided by 3. Example: 1080 - 2*48 - 2*12 = 960, giving 320 px cells.
     */
    private fun getImageSize(): Int {
        var width = DisplayUtils.getScreenWidth(this)
        width -= resources.getDimensionPixelSize(R.dimen.horizontal_margin) * 2
        width -= resources.getDimensionPixelSize(R.dimen.post_image_grid_space) * 2

        return width / 3
    }

    /**
     * The SpanArrayEditableFactory set below governs Editables made by later text sets, such as
     * the one in addTopic, so TopicLogSpans there can be found again with getSpans.
     */
    private fun initViews() {
        val titleEdt = findViewById<EditText>(R.id.edtTitle)
        titleEdt.addTextChangedListener(TitleLengthWatcher(this))
        val contentEdt = findViewById<EditText>(R.id.edtContent)
        contentEdt.addTextChangedListener(ContentLengthWatcher(this))
        /**
         * 添加图片的GridView
         */
        imageAdapter = PostImageAdapter(getImageSize(), MAX_IMAGE_COUNT)
        // The item listener is given both this activity and the image RecyclerView.
        imageAdapter.onItemClickListener = MediaItemClickListener(this, findViewById(R.id.rcvImages))
        val postImagesRv = findViewById<RecyclerView>(R.id.rcvImages)
        postImagesRv.adapter = imageAdapter

        // 图片间距
        val dividerSpace = resources.getDimensionPixelSize(R.dimen.post_image_grid_space)
        val imageDecoration = GridSpacingDecoration(dividerSpace, dividerSpace)
        findViewById<RecyclerView>(R.id.rcvImages).addItemDecoration(imageDecoration)
        // The location row and the topic title route to this activity's onClick, while the post
        // button has its own PostClickListener.
        findViewById<LinearLayout>(R.id.llLocation).setOnClickListener(this)
        findViewById<Button>(R.id.btnPost).setOnClickListener(PostClickListener(this))
        findViewById<TextView>(R.id.tvTopicTitle).setOnClickListener(this)

        // One transparent divider of dp_8 size is shared by both topic lists.
        val topicDecoration = DividerDecoration(this, 0, R.color.transparent)
        topicDecoration.setSize(resources.getDimensionPixelSize(R.dimen.dp_8))
        findViewById<RecyclerView>(R.id.rcvTopics).addItemDecoration(topicDecoration)
        findViewById<RecyclerView>(R.id.rcvNewTopics).addItemDecoration(topicDecoration)
        topicAdapter = PostMomentVideoActivity.TopicAdapter()
        topicAdapter.onItemClickListener = TopicItemClickListener(this, findViewById(R.id.rcvTopics))
        val topicsRv = findViewById<RecyclerView>(R.id.rcvTopics)
        topicsRv.adapter = topicAdapter
        findViewById<EditText>(R.id.edtContent).setEditableFactory(SpanArrayEditableFactory(
                ObjectSpanFactory(TopicLogSpan::class)))
        val etContent = findViewById<EditText>(R.id.edtContent)
        etContent.setOnKeyListener(PostKeyListener(this))
    }


    /**
     * Copies the hot topics into an ArrayList for the "hot_topics" extra; the chosen topic comes
     * back under request code 1013.
     */
    fun navToSelectTopic() {
        val allSelectedTopic = ArrayList<TopicInfo>()
        topicAdapter.dataSet.let {
            allSelectedTopic.addAll(it)
        }
        val postDynamicIntent = Intent(this, SelectMomentTopicActivity::class.java)
        postDynamicIntent.putExtra("hot_topics", allSelectedTopic)
        startActivityForResult(postDynamicIntent, 1013)
    }

    /**
     * A blank title shows a toast and returns before the loading indicator appears. Content is
     * passed on as a plain String, so only the label text of topic spans is sent.
     */
    fun post() {
        val title = findViewById<EditText>(R.id.edtTitle).text.toString()
        if(title.isNullOrBlank()){
            ToastUtil2.show("标题不能为空")
            return
        }
        val content: Editable = findViewById<EditText>(R.id.edtContent).text
        showLoading()

        // Without a signature, a JSON body with currentTime and signValidDuration goes to
        // getVideoSignature. PostMomentResponseObserver receives the title and content for the
        // upload, and the subscription is disposed with the view lifecycle.
        if (signKey==null) {
            val json = JSONObject()
            json.put("currentTime", DateUtils.nowMillis())
            json.put("signValidDuration", SIGN_VALID_DURATION)
            val requestBody = JsonRequestBody.createJsonBody(json.toString())

            RetrofitClient.service(TopicApi::class.java)
                    .getVideoSignature(requestBody)
                    .autoDisposeSubscribe(AndroidLifecycleScopeProvider.from(viewLifecycle),
                            PostMomentResponseObserver(this,title,content.toString()))

        } else {
            uploadVideo(title,content.toString())
        }
    }

    /**
     * The generate listener is detached before release so the editer sends no more callbacks to
     * this screen; only navBack calls this.
     */
    private fun release() {
        VideoEditerSDK.getInstance().clearThumbnails()
        VideoEditerSDK.getInstance().editer?.also {
            it.setVideoGenerateListener(null)
            it.release()
        }
        VideoEditerSDK.getInstance().clear()
    }

    /**
     * 保存视频上传签名
     */
    override fun showToast(videoSigne: String) {
      // Whatever is stored here is what uploadVideo puts in param.signature.
      signKey = videoSigne
    }



    /**
     * Request codes: 1 adds picked photos, 1002 sets location, 1007 replaces images, 1013 toggles
     * a topic and REQUEST_VIDEO_PREVIEW reloads the cover.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1 -> {
                // 选择图片
                if (resultCode == Activity.RESULT_OK) {
                    // Each returned Photo is appended as a PostImage by its uri, followed by one
                    // full refresh.
                    val selectedImages = data?.getParcelableArrayListExtra<Photo>("keyOfEasyPhotosResult")
                    selectedImages?.also {
                        for (photo in selectedImages) {
                            imageAdapter.add(PostImage(photo.uri))
                        }
                        imageAdapter.notifyDataSetChanged()
                    }
                }
            }
            1002 -> {
                if (Activity.RESULT_OK == resultCode) {
                    // Null data leaves location null, and updateLocationView then changes nothing.
                    location = data?.getParcelableExtra("location")
                    updateLocationView()
                }
            }
            1007 -> {
                // 替换已选图片
                val images = data?.getParcelableArrayListExtra<PostImage>("images")
                images?.also {
                    imageAdapter.images.clear()
                    imageAdapter.images.addAll(it)
                    imageAdapter.notifyDataSetChanged()
                }
            }
            1013 -> {
                if (Activity.RESULT_OK == resultCode) {
                    // 选择最近使用话题
                    val selectTopic = SelectMomentTopicActivity.parseResultTopic(data)
                    selectTopic?.also {
                        val selected = !existsTopic(it)
                        checkTopic(it, !existsTopic(it))

                        // 选择新话题
                        for (postTopicItem in newTopicAdapter.dataSet) {
                            if (postTopicItem.id == selectTopic.id) {
                                newTopicAdapter.updateSelected(selectTopic.id, selected)
                                break
                            }
                        }
                    }
                }
            }
            REQUEST_VIDEO_PREVIEW -> {
                val preview = findViewById<RoundCornerImageView>(R.id.preview_img)
                // use closes the stream even if decoding throws.
                val bitmap =  FileInputStream(VideoEditerSDK.getInstance().converPath).use { BitmapFactory.decodeStream(it) }
                preview.setImageBitmap(bitmap)
            }
        }
    }

    /**
     * Back never finishes directly; the dialog's onAgree or onDisagree decides.
     */
    override fun onBackPressed() {
        val dialog = PostMonmentDialog()
        dialog.show(supportFragmentManager, "PostMomentActivity")
    }

    /**
     * Ids not handled here fall through to the base class onClick.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.llLocation -> {
                startActivityForResult(Intent(this, SelectMapAddressActivity::class.java),
                        1002)
            }
            R.id.tvTopicTitle, R.id.tvNewTopicTitle1 -> {
                // 热门话题
                navToSelectTopic()
            }

            else -> {
                super.onClick(v)
            }
        }
    }

    @SuppressLint("AutoDispose")
    override fun onCreate(savedInstanceState: Bundle?) {
        countDownLatch = CountDownLatch(1)
        val appContext = UGCKitImpl.getAppContext()
        mVideoPublish = TXUGCPublish(appContext, TCUserMgr.getInstance().getUserId())
        val videoPath = VideoEditerSDK.getInstance().getmVideoPath()
        val decodeFrames = VideoDecoder(this, videoPath)

        val videoInfo = TXVideoInfoReader.getInstance(UGCKit.getAppContext())
                .getVideoFileInfo(VideoEditerSDK.getInstance().getmVideoPath())

        mStorePath = Environment.getExternalStorageDirectory().absolutePath + File.separator + "gifflen--sapmle.gif"
        gifflen = Gifflen.Builder().listener(GifEncodeCallback(this)).build()


        val width = videoInfo.width
        val height = videoInfo.height
        var scale: Float
        // Because each test uses ||, either dimension alone selects the tier. Example: 720x1280
        // takes SCALE_MID, giving 0.7 and 504x896, and 600x800 meets only width >= 540, giving 0.8
        // and 480x640.
        scale = if (width >= 1080 || height >= 1920) {
            SCALE_LOW
        } else if (width >= 720 || height >= 1280) {
            SCALE_MID
        } else if (width >= 540 || height >= 960) {
            SCALE_HIGH
        } else {
            SCALE_MAX
        }
        scale /= 10
        var preWidth = 0.0f
        var preHeight = 0.0f
        preWidth = videoInfo.width * scale
        preHeight = videoInfo.height * scale
        Log.i("huoying", "size:$scale")
        // Frames are decoded from videoPath into mStorePath at the rounded scaled size, with
        // gifflen encoding and a PreviewCallback given this activity.
        decodeFrames.decodeFrames(
                mStorePath, 0, 1200, 16, 15,
                preWidth.roundToInt(), preHeight.roundToInt(), gifflen, PreviewCallback(this))



        // setLastSignTime records now plus SIGN_VALID_DURATION on the presenter before any topic
        // loading starts.
        super.onCreate(savedInstanceState)
        (presenter as PostMomentPresenter).setLastSignTime(DateUtils.nowMillis(), SIGN_VALID_DURATION)


        title = ""
        val cancelBtn = titleBarHelper.leftBarButton
        cancelBtn.text = "取消"
        // initViews must run before newTopicAdapter is wired, because it creates topicAdapter and
        // the shared decoration.
        initViews()

        newTopicAdapter = PostMomentActivity.NewTopicAdapter()
        newTopicAdapter.onItemClickListener = NewTopicItemClickListener(this, findViewById(R.id.rcvNewTopics))
        findViewById<RecyclerView>(R.id.rcvNewTopics).adapter = newTopicAdapter
        findViewById<TextView>(R.id.tvNewTopicTitle1).setOnClickListener(this)
        presenter.loadTopics()
        presenter.cancel()
        findViewById<TextView>(R.id.go_seleteFre).setOnClickListener(CoverSelectClickListener(this))

    }

    /**
     * 数据加载成功后的回调
     */
    override fun showTopicResults(topics: List<TopicInfo>?) {
        newTopicAdapter.clear()
        topics?.let {
            newTopicAdapter.addAll(it)
        }
        newTopicAdapter.notifyDataSetChanged()
        postTopic = intent.getSerializableExtra(TOPIC_INFO_KEY) as? TopicInfo
        postTopic?.let {
            checkNewTopic(it, true)
        }
    }

    /**
     * Created in onCreate for the current user id; uploadVideo attaches a fresh listener on every
     * call.
     */
    private var mVideoPublish: TXUGCPublish? = null

    /**
     * Returns the path of thumbnail.jpg inside a txrtmp folder under the app's external files
     * directory, creating the folder but not the file. It returns an empty string when that
     * directory is unavailable.
     */
    fun getCorPath(): String {
        val appContext = UGCKit.getAppContext()
        val appDir = appContext.getExternalFilesDir(null)
        return if (appDir != null) {
            val dir = appDir.absolutePath + File.separator + "txrtmp"
            val dirFile = File(dir)
            if (!dirFile.exists()) {
                dirFile.mkdirs()
            }
            File(dirFile, "thumbnail.jpg").absolutePath
        } else ""
    }
    /**
     * 获取创建的话题对象
     */
    fun getPostTopic(): TopicInfo? {
        return postTopic
    }

    /**
     * Holds the name TextView so binds skip the lookup.
     */
    class TopicViewHolder : RecyclerView.ViewHolder {
        val nameView: TextView

        constructor(itemView: View) : super(itemView) {
            nameView = itemView.findViewById<View>(R.id.name) as TextView
        }
    }

    /**
     * A selected topic renders white text on the selected background and an unselected one dark
     * text on the normal background. Every bind re-attaches the adapter's click listener to the
     * name view.
     */
    class TopicAdapter : BaseRecyclerAdapter<TopicInfo>() {
        override fun onCreateViewHolder(itemView: View, viewType: Int): RecyclerView.ViewHolder {
            return TopicViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val topicViewHolder = holder as TopicViewHolder
            val topic = getItem(position)

            if (topic.isSelected) {
                topicViewHolder.nameView.text = topic.label
                topicViewHolder.nameView.setTextColor(0xFFFFFFFF.toInt())
                topicViewHolder.nameView.setBackgroundResource(R.drawable.bg_item_post_topic_selected)
            } else {
                topicViewHolder.nameView.text = topic.label
                topicViewHolder.nameView.setTextColor(0xFF333333.toInt())
                topicViewHolder.nameView.setBackgroundResource(R.drawable.bg_item_post_topic_normal)
            }
            topicViewHolder.nameView.setOnClickListener(onItemClickListener)
        }

        /**
         * Every item with a matching id is updated, and each change is notified with the topic as
         * payload.
         */
        fun setTopicSelected(topicId: String, selected: Boolean) {
            dataSet.forEachIndexed { index, topic ->
                if (topic.id == topicId) {
                    topic.isSelected = selected
                    notifyItemChanged(index, topic)
                }
            }
        }

        override fun getItemLayoutId(viewType: Int): Int {
            return R.layout.item_post_topic
        }

    }

    /**
     * An already-inserted topic counts as success without changes. The insertion is refused when
     * it would push content past MAX_CONTENT_LENGTH: 95 chars plus a 5-char label is 100 > 99.
     */
    private fun addTopic(topic: TopicInfo): Boolean {

        if (existsTopic(topic)) {
            return true
        }

        val contentEdt = findViewById<EditText>(R.id.edtContent)
        var content = contentEdt.text
        if (content.length + topic.label.length > MAX_CONTENT_LENGTH) {
            ToastUtil2.show("内容最长${MAX_CONTENT_LENGTH}个字")
            return false
        }

        val contentBuilder = SpannableStringBuilder(content)
        // selectionStart is -1 when the field has no selection, so it is clamped to 0 and the
        // label goes at the start.
        var insertAt = findViewById<EditText>(R.id.edtContent).selectionStart
        if (insertAt < 0) {
            insertAt = 0
        }
        val end = insertAt + topic.label.length
        contentBuilder.insert(insertAt, topic.label)
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed right at either edge out of the topic span;
        // the whole text is then replaced and the cursor moved past the label.
        contentBuilder.setSpan(TopicLogSpan(topic), insertAt, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<EditText>(R.id.edtContent).text = contentBuilder
        findViewById<EditText>(R.id.edtContent).setSelection(end)

        return true

    }

    /**
     * Matches by topic id across all TopicLogSpans in the content; text that is not Spannable
     * yields false.
     */
    private fun existsTopic(topic: TopicInfo): Boolean {
        var exists = false
        var content = findViewById<EditText>(R.id.edtContent).text
        if (content is Spannable) {
            val topicSpans = content.getSpans<TopicLogSpan>(0, content.length, TopicLogSpan::class.java)
            topicSpans?.also {
                for (span in it) {
                    if (span.topic.id == topic.id) {
                        exists = true
                        break
                    }
                }
            }
        }
        return exists
    }

    /**
     * For each span with this id, the span is removed and its start..end text deleted, taking out
     * the label together with its marker.
     */
    private fun removeTopic(topic: TopicInfo) {
        var content = findViewById<EditText>(R.id.edtContent).text
        if (content is Spannable) {
            val topicSpans = content.getSpans<TopicLogSpan>(0, content.length, TopicLogSpan::class.java)
            topicSpans?.also {
                for (span in it) {
                    if (span.topic.id == topic.id) {
                        val start = content.getSpanStart(span)
                        val end = content.getSpanEnd(span)
                        content.removeSpan(span)
                        content = content.delete(start, end)
                    }
                }
            }
        }
    }

    /**
     * These expose the private check methods that insert or remove a topic and sync the matching
     * adapter.
     */
    fun setHotTopicSelected(topic: TopicInfo, selected: Boolean) = checkTopic(topic, selected)

    fun setNewTopicSelected(topic: TopicInfo, selected: Boolean) = checkNewTopic(topic, selected)

    fun setSignKey(key: String) {
        signKey = key
    }

    /**
     * The upload failed: the loading dialog goes away so the post can be tried again.
     */
    fun onPublishFailed() {
        dismissLoadingDialog()
    }

    fun setPostTopic(topic: TopicInfo?) {
        postTopic = topic
    }

    /**
     * 数据加载成功后的回调
     */
    override fun showHotTopics(topics: List<TopicInfo>?) {
        topicAdapter.clear()
        topics?.let {
            topicAdapter.addAll(it)
        }
        topicAdapter.notifyDataSetChanged()
        postTopic = intent.getSerializableExtra(TOPIC_INFO_KEY) as? TopicInfo
        postTopic?.let {
            checkTopic(it, true)
        }
    }

    override fun createPresenter(): PostMomentPresenter {
        return PostMomentPresenter()
    }

    /**
     * Selecting marks the topic only if addTopic succeeded, so a rejected over-length insert stays
     * unselected. Deselecting always removes the text and clears the flag.
     */
    private fun checkTopic(topic: TopicInfo, selected: Boolean) {
        if (selected) {
            if (addTopic(topic)) {
                topic.isSelected = selected
                topicAdapter.setTopicSelected(topic.id, selected)
            }
        } else {
            removeTopic(topic)
            topic.isSelected = selected
            topicAdapter.setTopicSelected(topic.id, selected)
        }
    }
    /**
     * The upload uses signKey, the video path and the cover at converPath over HTTPS. Any
     * exception is logged and PostVideoFailureRunnable is posted to the UI thread.
     */
    fun uploadVideo(title:String,content:String) {
        try {
            val converPath = VideoEditerSDK.getInstance().getConverPath()
            val file = File(converPath)
            val param = TXUGCPublishTypeDef.TXPublishParam()
            param.signature = signKey
            param.videoPath = VideoEditerSDK.getInstance().getmVideoPath()
            param.coverPath = file.absolutePath
            param.enableHttps = true
            mVideoPublish?.setListener(PostVideoPublishListener(this,title,content))
            mVideoPublish?.publishVideo(param)
        } catch (e: Exception) {
            Log.i("PostMomentVideo", "messge:" + e.message)
            TaskExecutor.getInstance().runOnUiThread(PostVideoFailureRunnable(this))
        }
    }

    /**
     * Same rules as checkTopic, but synced through newTopicAdapter.updateSelected.
     */
    private fun checkNewTopic(topic: TopicInfo, selected: Boolean) {
        if (selected) {
            if (addTopic(topic)) {
                topic.isSelected = selected
                newTopicAdapter.updateSelected(topic.id, selected)
            }
        } else {
            removeTopic(topic)
            topic.isSelected = selected
            newTopicAdapter.updateSelected(topic.id, selected)
        }
    }

    /**
     * After release, the source video, cover and GIF are deleted, and any deletion error is
     * ignored. The app then returns to MainActivity with type 0, and this screen finishes.
     */
    fun navBack() {
        UserInfoManager.get().checker?.updateRemainingCount(0x01)
        release()
        try {
            val srcFile = File(VideoEditerSDK.getInstance().getmVideoPath())
            if (srcFile.exists()) {
                srcFile.delete()
            }
            val destFile = File(VideoEditerSDK.getInstance().converPath)
            if (destFile.exists()) {
                destFile.delete()
            }
            val gifFile = File(mStorePath)
            if(gifFile.exists()){
                gifFile.delete()
            }
        } catch (e: Exception) {

        }
        val intent = Intent(this, MainActivity::class.java)
        intent.putExtra("type", 0)
        startActivity(intent)
        finish()
    }


    /**
     * The incoming intent is reused, retargeted to TCVideoEditerActivity with the video path, so
     * its extras carry over. Only the GIF is deleted here, which leaves the video and cover for
     * the editor.
     */
    override fun onAgree(dialog: PostMonmentDialog?) {
        dialog?.dismissAllowingStateLoss()
        val intent = getIntent()
        intent.setClass(this@PostMomentVideoActivity , TCVideoEditerActivity::class.java)
        intent.putExtra("key_video_editer_path",VideoEditerSDK.getInstance().getmVideoPath())
        startActivity(intent)
        try {
            val gifFile = File(mStorePath)
            if(gifFile.exists()){
                gifFile.delete()
            }
        } catch (e: Exception) {

        }
        finish()
    }

    /**
     * Disagree just dismisses the dialog and stays on this screen.
     */
    override fun onDisagree(dialog: PostMonmentDialog?) {
      dialog?.dismissAllowingStateLoss()
    }


    /**
     * RESULT_OK is set before finish so the caller sees the publish succeeded.
     */
    override fun finishPublish() {
        setResult(RESULT_OK)
        finish()
    }
}
