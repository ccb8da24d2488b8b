/*
 * Lists my album photos and runs the upload flow. The upload button opens the type dialog;
 * onImageTypeSelected records the type and, for a paid photo, asks for a price through EditDialog
 * before pickImage opens the system picker. The picked image comes back in onActivityResult and
 * goes to the presenter with the recorded type and price. onImagesUploaded and an OK return from
 * the album editor both refetch the album. uploadType and uploadPrice carry the choice across
 * these steps.
 */
package com.rentedex.app.pages.user.album

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.util.ImageLoader
import app.dialog.EditDialog
import app.pages.user.album.AlbumImageDialog
import app.pages.user.album.AlbumPhotoClickListener
import app.pages.user.album.MyAlbumContract
import app.ui.adapter.BaseRecyclerAdapter
import app.util.ToastUtil2
import com.evvator.android.radui.mvp.MvpTitleBarActivity
import com.rentedex.app.R
import com.rentedex.app.bean.AlbumInfo
import com.rentedex.app.bean.AlbumPhoto

/**
 * My album: the photos I uploaded, and upload of a new one as a normal (0), paid (1, with a price)
 * or burn-after-reading (2) photo. Tapping a photo opens the album editor.
 */
class MyAlbumActivity : MvpTitleBarActivity<MyAlbumContract.View, MyAlbumContract.Presenter>(), MyAlbumContract.View,
    AlbumImageDialog.OnSelectImageListener, EditDialog.OnAlertEditListener {

    companion object {
        const val REQUEST_PICK_IMAGE = 1001
        /**
         * A result for this code triggers a refetch only when it comes back RESULT_OK.
         */
        const val REQUEST_EDIT_ALBUM = 1003
        const val TAG_PRICE = "price"
    }

    lateinit var imageAdapter: AlbumPhotoAdapter

    // The upload waiting for its image (and, for a paid photo, its price).
    private var uploadType = AlbumImageDialog.TYPE_NORMAL
    private var uploadPrice = 0

    override fun createPresenter(): MyAlbumPresenter = MyAlbumPresenter()

    override fun getLayout(): Int = R.layout.activity_my_album

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle("我的相册")
        val rcvPhotos = findViewById<RecyclerView>(R.id.rcvPhotos)
        imageAdapter = AlbumPhotoAdapter()
        imageAdapter.setOnItemClickListener(AlbumPhotoClickListener(this, rcvPhotos))
        rcvPhotos.adapter = imageAdapter
        findViewById<View>(R.id.btnUpload).setOnClickListener {
            AlbumImageDialog.newInstance(true).show(supportFragmentManager, "imageType")
        }
        presenter.fetchAlbumInfo()
    }

    override fun onImageTypeSelected(type: Int) {
        uploadType = type
        // Reset on every new choice, so a normal or burn photo is uploaded with price 0 even after
        // an earlier paid one.
        uploadPrice = 0
        if (type == AlbumImageDialog.TYPE_PAID) {
            EditDialog.newInstance("设置价格", "请输入价格", "价格不能为空").show(supportFragmentManager, TAG_PRICE)
        } else {
            pickImage()
        }
    }

    override fun onEditConfirm(dialog: EditDialog, content: String) {
        // "12" becomes 12. Empty, non-numeric, 0 or negative text shows a toast and keeps the
        // dialog open for another try.
        val price = content.toIntOrNull()
        if (price == null || price <= 0) {
            ToastUtil2.show("请输入正确的价格")
            return
        }
        dialog.dismissAllowingStateLoss()
        uploadPrice = price
        pickImage()
    }

    private fun pickImage() {
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        startActivityForResult(intent, REQUEST_PICK_IMAGE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick or editor return stops here, so nothing is uploaded and the list is not
        // refetched.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            REQUEST_PICK_IMAGE -> data?.data?.let { addImage(it, uploadType, uploadPrice) }
            REQUEST_EDIT_ALBUM -> presenter.fetchAlbumInfo()
        }
    }

    override fun showAlbumInfo(result: AlbumInfo) {
        imageAdapter.clear()
        result.album?.let { imageAdapter.addAll(it) }
        imageAdapter.notifyDataSetChanged()
        // The empty label follows the adapter's count after the refill, so a null album also shows
        // it.
        findViewById<View>(R.id.tvEmpty).visibility = if (imageAdapter.itemCount == 0) View.VISIBLE else View.GONE
    }

    override fun addImage(uri: Uri, type: Int, price: Int) {
        presenter.uploadImage(uri, type, price)
    }

    override fun onImagesUploaded() {
        presenter.fetchAlbumInfo()
    }

    /**
     * The album grid; a photo's type shows under it.
     */
    class AlbumPhotoAdapter : BaseRecyclerAdapter<AlbumPhoto>() {

        fun getItems(): List<AlbumPhoto> = dataSet

        override fun getItemLayoutId(viewType: Int): Int = R.layout.item_my_album_photo

        override fun onCreateViewHolder(itemView: View, viewType: Int): RecyclerView.ViewHolder = object : RecyclerView.ViewHolder(itemView) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val photo = getItem(position) ?: return
            ImageLoader.loadImage(holder.itemView.findViewById<ImageView>(R.id.image), photo.imgUrl)
            // Normal photos get an empty label, so only paid and burn photos show a tag.
            holder.itemView.findViewById<TextView>(R.id.tvType).text = when (photo.type) {
                AlbumImageDialog.TYPE_PAID -> "红包"
                AlbumImageDialog.TYPE_BURN -> "阅后即焚"
                else -> ""
            }
            // Clicks are set on the image, not the whole row, and go to the adapter's item click
            // listener.
            holder.itemView.findViewById<ImageView>(R.id.image).setOnClickListener(onItemClickListener)
        }
    }
}
