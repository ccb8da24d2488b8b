/*
 * Collects a date theme, a start time, a province and city, an expectation and at most one image,
 * with PostDatePresenter behind it. Dialogs and pickers write their results into the fields
 * through the selection callbacks and the picker listeners. PostDateSubmitListener reads the
 * fields back through the public getters. Districts are fetched on the first location tap, and
 * showDistricts then opens the picker. finishPublish returns RESULT_OK to the caller.
 */
package com.rentedex.app.pages.date

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.date.comment.DatePickerListener
import app.date.comment.DistrictPickerListener
import app.date.comment.PostDateContract
import app.date.comment.PostDateImageClickListener
import app.date.comment.PostDateSubmitListener
import app.dialog.DateExpectationDialog
import app.dialog.DateThemeDialog
import app.post.image.AddImageViewHolder
import app.post.image.ImagePostViewHolder
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bumptech.glide.Glide
import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.evvator.android.radui.mvp.MvpTitleBarActivity
import com.rentedex.app.R
import com.rentedex.app.bean.District
import com.rentedex.app.bean.DistrictInfo
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.pages.image.PostImage
import java.util.Calendar
import java.util.Date

/**
 * Post a date: theme (DateThemeDialog), time, city (province/city picker), expectation
 * (DateExpectationDialog) and one optional image; PostDateSubmitListener checks the fields.
 */
class PostDateActivity : MvpTitleBarActivity<PostDateContract.View, PostDateContract.Presenter>(),
    PostDateContract.View, DateThemeDialog.OnDateThemeSelectedListener,
    DateExpectationDialog.OnDateExpectationSelectedListener {

    /**
     * The two choices stay null until a dialog returns a selection.
     */
    private var dateTheme: String? = null
    private var dateType: String? = null

    /**
     * The renamed JVM getter avoids a clash with the explicit getStartDate() below, which would
     * otherwise share its signature.
     */
    @get:JvmName("startDateValue")
    var startDate: Date? = null

    /**
     * Renamed for the same reason as startDate, because getDistrictInfo() is declared explicitly.
     */
    @get:JvmName("districtInfoValue")
    var districtInfo: DistrictInfo? = null

    /**
     * Stays empty until showDistricts fills it, and the location tap uses that to choose between
     * fetching and showing the picker.
     */
    var cityData: List<District> = ArrayList()
    private lateinit var imageAdapter: DateImageAdapter

    override fun getLayout(): Int = R.layout.activity_post_date

    override fun createPresenter(): PostDatePresenter = PostDatePresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle("发布约会")
        // The text of the back button is removed and the back icon is drawn in its place.
        titleBarHelper.leftBarButton.text = ""
        titleBarHelper.leftBarButton.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_title_nav_back, 0, 0, 0)

        val rcvImages = findViewById<RecyclerView>(R.id.rcvImages)
        imageAdapter = DateImageAdapter(resources.getDimensionPixelSize(R.dimen.dp_86))
        // One listener serves every tile. It also gets the RecyclerView, so it can relate a
        // clicked view to its tile.
        imageAdapter.onItemClickListener = PostDateImageClickListener(this, rcvImages)
        rcvImages.adapter = imageAdapter

        findViewById<View>(R.id.tvTheme).setOnClickListener {
            DateThemeDialog.newInstance(1).show(supportFragmentManager, "theme")
        }
        // The view with id tvDateTheme opens the time picker.
        findViewById<View>(R.id.tvDateTheme).setOnClickListener { showTimePicker() }
        findViewById<View>(R.id.tvLocation).setOnClickListener {
            // The first tap only fetches. showDistricts opens the picker once data arrives.
            if (cityData.isEmpty()) (presenter as PostDatePresenter).fetchDistricts() else showCityPicker()
        }
        findViewById<View>(R.id.tvDateType).setOnClickListener {
            val dialog = DateExpectationDialog()
            val args = Bundle()
            // Gender falls back to 0 when there is no user info.
            args.putInt("gender", UserInfoManager.get().userInfo?.gender ?: 0)
            args.putInt("count", 1)
            dialog.arguments = args
            dialog.show(supportFragmentManager, "expectation")
        }
        findViewById<View>(R.id.btnPost).setOnClickListener(PostDateSubmitListener(this))
    }

    override fun onDestroy() {
        // Pending uploads are cancelled while the activity can still reach its presenter.
        presenter.cancelUpload()
        super.onDestroy()
    }

    private fun showTimePicker() {
        // Times can be picked from now up to three months ahead. The type array shows year, month,
        // day, hour and minute, but not seconds.
        val start = Calendar.getInstance()
        val end = Calendar.getInstance()
        end.add(Calendar.MONTH, 3)
        TimePickerBuilder(this, DatePickerListener(this))
            .setType(booleanArrayOf(true, true, true, true, true, false))
            .setTitleText("约会时间")
            .setCancelText("取消")
            .setSubmitText("确定")
            .setRangeDate(start, end)
            .build()
            .show()
    }

    private fun showCityPicker() {
        val picker = OptionsPickerBuilder(this, DistrictPickerListener(this))
            .setTitleText("约会地点")
            .setCancelText("取消")
            .setSubmitText("确定")
            .build<String>()
        // Two linked columns: the second list holds one city list per province, in the same order
        // as the province names.
        picker.setPicker(cityData.map { it.name }, cityData.map { p -> p.children.map { it.name } })
        picker.show()
    }

    /**
     * These getters let the submit and picker listeners read and fill the form.
     */
    fun getDateTheme(): String? = dateTheme

    fun getDateType(): String? = dateType

    fun getStartDate(): Date? = startDate

    fun getDistrictInfo(): DistrictInfo? = districtInfo

    fun getImageAdapter(): DateImageAdapter = imageAdapter

    fun getPresenter(): PostDateContract.Presenter = presenter

    override fun onThemesSelected(themes: List<String>) {
        // Only the first selection is kept. An empty list clears the field and its label.
        dateTheme = themes.firstOrNull()
        findViewById<TextView>(R.id.tvTheme).text = dateTheme ?: ""
    }

    override fun onExpectationsSelected(expectations: List<String>) {
        dateType = expectations.firstOrNull()
        findViewById<TextView>(R.id.tvDateType).text = dateType ?: ""
    }

    override fun showDistricts(data: List<District>) {
        cityData = data
        // With empty data no picker opens, and cityData stays empty, so the next tap fetches
        // again.
        if (data.isNotEmpty()) showCityPicker()
    }

    /**
     * These map presenter states onto the base activity's empty, network-error and content views.
     */
    override fun showEmptyState() {
        showEmptyView()
    }

    override fun showDistrictError() {
        showNetworkErrorView()
    }

    override fun showRefreshDone() {
        showContentView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The picked photo (request 1, see PostDateImageClickListener) takes the image slot.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // A missing result or a missing photo list leaves the current image unchanged.
            val photos = data?.getParcelableArrayListExtra<Photo>(EasyPhotos.RESULT_PHOTOS) ?: return
            imageAdapter.setImages(photos.map { PostImage(it.uri) })
        }
    }

    /**
     * The caller learns through RESULT_OK that the date was posted.
     */
    override fun finishPublish() {
        setResult(RESULT_OK)
        finish()
    }

    /**
     * One image at most: the add tile shows while there is none.
     */
    class DateImageAdapter(private val itemSize: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val images = ArrayList<PostImage>()
        var onItemClickListener: View.OnClickListener? = null

        /**
         * This returns the live list, so changes to it change the adapter. getSelectedImages
         * returns a copy.
         */
        fun getImages(): ArrayList<PostImage> = images

        fun getSelectedImages(): ArrayList<PostImage> = ArrayList(images)

        fun setImages(list: List<PostImage>) {
            images.clear()
            // Extra photos past MAX_COUNT are dropped: picking three keeps only the first.
            images.addAll(list.take(MAX_COUNT))
            notifyDataSetChanged()
        }

        fun removeImage(position: Int) {
            // An out-of-range position is ignored.
            if (position !in images.indices) return
            images.removeAt(position)
            notifyDataSetChanged()
        }

        /**
         * With MAX_COUNT 1, no image gives 1 item, the add tile. One image also gives 1 item, the
         * image, so the add tile is gone.
         */
        override fun getItemCount(): Int = if (images.size < MAX_COUNT) images.size + 1 else images.size

        /**
         * Every position past the images is the add tile.
         */
        override fun getItemViewType(position: Int): Int = if (position >= images.size) TYPE_ADD else TYPE_IMAGE

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val layout = if (viewType == TYPE_ADD) R.layout.item_add_moment_image else R.layout.item_post_moment_image
            val view = LayoutInflater.from(parent.context).inflate(layout, parent, false)
            // Every tile is forced to the same square size, whatever its layout declares.
            view.layoutParams = view.layoutParams.apply {
                width = itemSize
                height = itemSize
            }
            return if (viewType == TYPE_ADD) AddImageViewHolder(view) else ImagePostViewHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is ImagePostViewHolder) {
                Glide.with(holder.itemView).load(images[position].uri).into(holder.image)
                // The image, the delete button and the add tile all share one listener.
                holder.image.setOnClickListener(onItemClickListener)
                holder.deleteButton.setOnClickListener(onItemClickListener)
            } else if (holder is AddImageViewHolder) {
                holder.addImage.setOnClickListener(onItemClickListener)
            }
        }

        companion object {
            const val MAX_COUNT = 1
            const val TYPE_IMAGE = 0
            const val TYPE_ADD = 1
        }
    }
}
