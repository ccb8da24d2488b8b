package com.rentedex.app.pages

import android.Manifest
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import app.permission.PermissionHelper
import com.evvator.android.radui.mvp.MvpActivity
import app.ui.adapter.BaseRecyclerAdapter
import com.rentedex.app.R

class AppGuideActivity : MvpActivity<AppGuideContract.View, AppGuideContract.Presenter>(),
    AppGuideContract.View, PermissionHelper.OnGrantPermissionListener {
    companion object {
        val requiredPermissions: Array<String> = arrayOf(
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_SETTINGS
        )
    }
    lateinit var imageAdapter: ImageAdapter
    private var lastCounter = 0
    lateinit var permissionHelper: PermissionHelper

    override fun getLayout(): Int = R.layout.activity_app_guide

    override fun createPresenter(): AppGuidePresenter = AppGuidePresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        // On API 21+ the bars become transparent and content is laid out beneath them. On 19–20, a
        // translucent status bar and immersive hidden navigation are used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            window.statusBarColor = Color.TRANSPARENT
            window.navigationBarColor = Color.TRANSPARENT
            // Translucent flags must be cleared, and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set, for
            // the transparent bar colors above to take effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }else  if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // ORs into the existing flags so that visibility bits already set are kept.
            window.decorView.systemUiVisibility =
                window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_IMMERSIVE
        }

        super.onCreate(savedInstanceState)
        imageAdapter = ImageAdapter()
        imageAdapter.add(GuideImage(R.drawable.app_guide1))
        imageAdapter.add(GuideImage(R.drawable.app_guide2))
        imageAdapter.add(GuideImage(R.drawable.app_guide3))
        findViewById<ViewPager2>(R.id.vpgImages).adapter = imageAdapter
        // With three pages and a limit of 2, every page stays attached whichever page is current.
        findViewById<ViewPager2>(R.id.vpgImages).offscreenPageLimit = 2
        findViewById<ViewPager2>(R.id.vpgImages).registerOnPageChangeCallback(
            AppGuidePageChangeListener(this)
        )
        // Must be set in onCreate because the permission callback below dereferences this lateinit
        // field.
        permissionHelper = PermissionHelper(this);
    }

    override fun onGrant(requestCode: Int, result: Int, deniedPermissions: Array<String>?) {
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results are forwarded so the helper can report them through OnGrantPermissionListener.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ImageView = itemView.findViewById(io.rong.imlib.R.id.image)
        val image_go: ImageView = itemView.findViewById(R.id.image_go)
    }

    inner class ImageAdapter : BaseRecyclerAdapter<GuideImage>() {
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Safe only because createViewHolder always returns an ImageViewHolder.
            holder as ImageViewHolder
            val image = getItem(position) as GuideImage
            val options: RequestOptions = RequestOptions()
                .f()
                .dontTransform()
            // the last page shows the button that leaves the guide
            if (position == items.size - 1) {
                holder.image_go.visibility = View.VISIBLE
                // Inside this inner adapter, "this" is the ImageAdapter, not the activity.
                holder.image_go.setOnClickListener(AppGuideFinishListener(this))
            } else {
                holder.image_go.visibility = View.GONE
            }
            Glide.with(holder.image)
                .load(image.drawableRes)
                .apply(options)
                .into(holder.image)
        }

        override fun getItemLayoutId(position: Int): Int {
            return R.layout.item_app_guide
        }

        override fun onCreateViewHolder(itemView: View, viewType: Int): RecyclerView.ViewHolder {
            return ImageViewHolder(itemView)
        }
    }


    /**
     * Holds only a drawable resource id, which Glide loads for each page.
     */
    class GuideImage(@DrawableRes val drawableRes: Int)
}
