/*
 * Renders the signed-in user's profile page and routes its taps to other screens or to presenter
 * calls. On each resume it first paints the cached UserInfo from UserInfoManager, then asks the
 * presenter for fresh data. That data comes back through updateUserView, which fills the counters,
 * the album lock text, the burn-recovery state and the visitor avatar strip. Every registered view
 * shares the single onClick, which either navigates, copies the invite code or calls the
 * presenter; the avatar picker returns through onActivityResult with request code 1. loginUserInfo
 * is set only by updateUserView, so the invite-code copy and the album photo-count check see
 * nothing until the first fetch returns.
 */
package com.rentedex.app.pages.main

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.evvator.android.radui.mvp.MvpFragment
import com.evvator.android.radwidget.recyclerview.RecyclerAdapter
import com.hjq.toast.ToastUtils
import com.huantansheng.easyphotos.EasyPhotos
import com.rentedex.app.R
import com.rentedex.app.bean.LoginUserInfo
import com.rentedex.app.bean.RatingItem
import com.rentedex.app.bean.UserInfo
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.dialog.MyRatingListDialog
import app.image.ImageLoader as GlideEngine
import com.rentedex.app.pages.PageNavUtils
import com.rentedex.app.pages.VipViewHandler
import com.rentedex.app.pages.fans.MyFansActivity
import com.rentedex.app.pages.fans.MyFollowsActivity
import com.rentedex.app.pages.image.PostImageHandler
import com.rentedex.app.pages.invite.InviteHomeActivity
import com.rentedex.app.pages.settings.SettingsActivity
import com.rentedex.app.pages.user.EditUserInfoActivity
import com.rentedex.app.pages.user.MyInviteQrCodeActivity
import com.rentedex.app.pages.user.VisitorRecordsActivity
import com.rentedex.app.pages.user.album.MyAlbumActivity
import com.rentedex.app.pages.wallet.MyWalletActivity
import com.rentedex.app.util.GlideUtil

/**
 * Implements the AlbumLockDialog listener so that the dialog opened by showLockDialog reports the
 * chosen price index back through onAlbumPriceSelected.
 */
class MeFragment : MvpFragment<MeContract.View, MeContract.Presenter>(), MeContract.View, AlbumLockDialog.OnAlbumLockPriceSelectListener {
    lateinit var visitorAdapter: VisitorAdapter
    /**
     * Latest full result from the presenter; stays null until updateUserView runs for the first
     * time.
     */
    private var loginUserInfo: LoginUserInfo?=null
    
    /**
     * The lock dialog most recently shown, kept so that showing a new one can dismiss the old one
     * first.
     */
    private var albumDialog: AlbumLockDialog? = null
    class PriceHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val price: TextView = itemView.findViewById(R.id.price)
    }
    /**
     * Marks as selected only the row whose position equals selected; a negative or out-of-range
     * value marks none. Changing selected does not rebind rows by itself.
     */
    class PriceAdapter(var selected: Int) : RecyclerAdapter<String?>() {
        override fun getItemLayoutId(viewType: Int): Int {
            return R.layout.item_album_price
        }

        override fun newViewHolder(itemView: View, viewType: Int): RecyclerView.ViewHolder {
            return PriceHolder(itemView)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val mHolder = holder as PriceHolder
            val item = getItem(position)
            mHolder.price.isSelected = selected == position
            mHolder.price.text = item ?: ""
            // Row clicks are handed to the adapter's shared onItemClickListener, which is set from
            // outside.
            mHolder.price.setOnClickListener(onItemClickListener)
        }
    }


    /**
     * Sends the presenter a price, not an index: 0 becomes 80, 1 becomes 180, 2 becomes 280, and
     * any other position becomes 0. For example, picking the second row sends 180. A 0 is shown as
     * "no lock" by updateAlbumLockView.
     */
    override fun onAlbumPriceSelected(position: Int){
            presenter?.updateAlbumPrice(when(position){
                0-> 80
                1-> 180
                2-> 280
                else-> 0
            })
    }

    override fun createPresenter(): MePresenter? = MePresenter()

    override fun getLayout(): Int = R.layout.fragment_me

    class UserAvatarHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatar: ImageView = itemView.findViewById(R.id.avatar)
    }

    /**
     * Every avatar click goes through the one listener set in onActivityCreated, which ignores the
     * position.
     */
    class VisitorAdapter : RecyclerAdapter<String?>() {
        override fun newViewHolder(itemView: View, viewType: Int): RecyclerView.ViewHolder {
            return UserAvatarHolder(itemView)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val mHolder = holder as UserAvatarHolder
            val item = getItem(position)
            holder.itemView.setOnClickListener(onItemClickListener)
            GlideUtil.loadAvatar(mHolder.avatar, item)
        }

        override fun getItemCount(): Int {
            // Shows at most three avatars whatever the list size: 7 visitors give 3 rows, and 2
            // visitors give 2 rows.
            return super.getItemCount().coerceAtMost(3)
        }

        override fun getItemLayoutId(viewType: Int): Int {
            return R.layout.item_see_me_user
        }
    }

    /**
     * Relies on the fragment's view already existing, because every lookup here goes through
     * requireView.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        visitorAdapter = VisitorAdapter()
        visitorAdapter.setOnItemClickListener(object : RecyclerAdapter.OnItemClickListener(requireView().findViewById<RecyclerView>(R.id.rcvVisitors)) {

            override fun onItemClick(v: View, position: Int) {
                PageNavUtils.navToActivity(requireActivity(), VisitorRecordsActivity::class.java)
            }
        })
        requireView().findViewById<RecyclerView>(R.id.rcvVisitors).adapter = visitorAdapter
        // Gives each avatar a negative right offset of dp_2 so it overlaps the next one. The last
        // visible item gets 0. With 3 items, positions 0 and 1 get -dp_2 and position 2 gets 0;
        // the check uses the capped itemCount.
        requireView().findViewById<RecyclerView>(R.id.rcvVisitors).addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                if (parent.getChildLayoutPosition(view) == visitorAdapter.itemCount - 1) {
                    outRect.right = 0
                } else {
                    outRect.right = -requireContext().resources.getDimensionPixelSize(R.dimen.dp_2)
                }
            }
        })

        // All of these views share onClick. A new clickable view must be registered here and also
        // given a branch in onClick, or it falls through to super.onClick.
        requireView().findViewById<RecyclerView>(R.id.rcvVisitors).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.ivAvatar).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.llFollow).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.llFans).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.llMoments).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.llDates).setOnClickListener(this)
        requireView().findViewById<ImageButton>(R.id.btnEdit).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.clVisitors).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.clVip).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.clWallet).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.clAlbum).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.clInvite).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.clInviteCode).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.clSettings).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.clBurn).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.clReal).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.clAlbumLock).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.btnRecoverBurn).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.clRating).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.clQrCode).setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
        // show the cached user first, then fetch the latest from the presenter
        val userInfo = UserInfoManager.get().userInfo
        if (userInfo != null) {
            updateUserViews(userInfo)
        }
        // Runs on every resume, so the page is refetched each time the fragment comes back to the
        // front.
        presenter!!.fetchUserInfo()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.clInvite -> {
                PageNavUtils.navToActivity(requireContext(), InviteHomeActivity::class.java)
            }
            R.id.clInviteCode -> {
                copyInviteCodeToClipboard()
            }
            // The request code 1 passed to start must match the check in onActivityResult, or the
            // picked photo is ignored.
            R.id.ivAvatar -> EasyPhotos.createAlbum(this, true, GlideEngine.getInstance()).setFileProviderAuthority("com.rentedex.app.fileprovider").start(1)
            R.id.btnEdit -> startActivity(Intent(requireContext(), EditUserInfoActivity::class.java))
            R.id.clAlbum -> PageNavUtils.navToActivity(requireActivity(), MyAlbumActivity::class.java)
            R.id.clVisitors -> PageNavUtils.navToActivity(requireActivity(), VisitorRecordsActivity::class.java)
            R.id.clVip -> PageNavUtils.navToVip(requireActivity())
            R.id.clSettings -> PageNavUtils.navToActivity(requireActivity(), SettingsActivity::class.java)
            R.id.llFollow -> PageNavUtils.navToActivity(requireContext(), MyFollowsActivity::class.java)
            R.id.llFans -> PageNavUtils.navToActivity(requireContext(), MyFansActivity::class.java)
            R.id.llMoments -> PageNavUtils.navToUserMoments(requireContext(), null)
            R.id.llDates -> PageNavUtils.navToUserDates(requireContext(), null)
            R.id.clWallet -> PageNavUtils.navToActivity(requireActivity(), MyWalletActivity::class.java)
            R.id.clQrCode -> PageNavUtils.navToActivity(requireContext(), MyInviteQrCodeActivity::class.java)
            // Acts only when the cached user exists and isReal is 0; a verified user or a missing
            // cache makes the tap do nothing.
            R.id.clReal -> {
                val userInfo = UserInfoManager.get().userInfo
                if (userInfo != null && userInfo.isReal == 0) {
                    PageNavUtils.navToReal(requireActivity())
                }
            }
            R.id.btnRecoverBurn -> {
                presenter?.recoveryPhoto()
            }
            R.id.clRating -> {
                presenter?.fetchUserRating()
            }
            // The first check blocks only when gender is 0 and isReal is 0, so a null cached user
            // passes it. The photo count comes from loginUserInfo and is 0 before the first fetch.
            // The dialog needs more than 5 photos: 5 shows the toast, while 6 opens the dialog.
            R.id.clAlbumLock -> {
                val userInfo = UserInfoManager.get().userInfo
                if(userInfo != null && userInfo.gender == 0 && userInfo.isReal == 0){
                    ToastUtils.show("实人认证后才能加密相册")
                    return
                }
                val photoCount = loginUserInfo?.photoCount ?: 0
                if(photoCount > 5 ){
                    showLockDialog()
                }else{
                    ToastUtils.show("加密相册需至少6张图片")
                }
            }
            else -> super.onClick(v)
        }
    }

    /**
     * Handles only the avatar picker's result. Null data or an empty list changes nothing, and
     * only the first picked photo is uploaded.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            val photos = PostImageHandler.getPhotos(data)
            val photo = photos?.getOrNull(0)
            if(photo != null)
                presenter?.updateAvatar(photo.uri)
        }
    }

    /**
     * Reads the code from the last fetched LoginUserInfo rather than from the cached UserInfo, so
     * nothing is copied before the first fetch returns.
     */
    private fun copyInviteCodeToClipboard() {
        val inviteCode = loginUserInfo?.user?.inviteCode
        if(!inviteCode.isNullOrBlank()){
            val clipboardManager = context?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
            clipboardManager?.setPrimaryClip(ClipData.newPlainText("邀请码",inviteCode))
        }
        // The toast is shown whether or not a code was copied.
        ToastUtils.show("已复制邀请码")
    }

    private fun showLockDialog()  {
        // Dismissing with state loss allowed lets repeated taps replace the old dialog instead of
        // stacking a second one under the "album_lock" tag.
        albumDialog?.dismissAllowingStateLoss()
        albumDialog = AlbumLockDialog().also {
            it.show(childFragmentManager, "album_lock")
        }
    }
    /**
     * Called by the presenter after fetchUserRating in the clRating branch delivers the list.
     */
    override fun showRatingListDialog(list: ArrayList<RatingItem>) {
        MyRatingListDialog.newInstance(list).show(childFragmentManager, "rating")
    }

    /**
     * A price of 0 shows the no-lock text; any other value is formatted into the amount string.
     * This text is overwritten with the profile_album strings on the next updateUserView.
     */
    override fun updateAlbumLockView(price: Int){
        if(price == 0){
            requireView().findViewById<TextView>(R.id.tvAlbumLock).setText(R.string.album_lock_tip_no)
        }else{
            requireView().findViewById<TextView>(R.id.tvAlbumLock).setText(getString(R.string.album_lock_tip_amount,price))
        }
    }


    override fun updateAvatarView(imgUrl: String?) {
        GlideUtil.loadAvatar(requireContext(),requireView().findViewById<ImageView>(R.id.ivAvatar),imgUrl)
    }

    /**
     * Stores info before anything else so that later clicks see the fresh photo count and invite
     * code. It then repaints the basic fields through updateUserViews.
     */
    override fun updateUserView(info: LoginUserInfo) {
        this.loginUserInfo = info
        updateUserViews(info.user)
        requireView().findViewById<TextView>(R.id.tvFollowCount).text = info.fllow.toString()
        requireView().findViewById<TextView>(R.id.tvFansCount).text = info.fans.toString()
        requireView().findViewById<TextView>(R.id.tvMomentsCount).text = info.activity.toString()
        requireView().findViewById<TextView>(R.id.tvDatesCount).text = info.partyCount.toString()
        requireView().findViewById<TextView>(R.id.tvPhotoCount).text  = resources.getString(R.string.profile_album_photo_count, info.photoCount)
        if(info.user.albumPrice == 0){
            requireView().findViewById<TextView>(R.id.tvAlbumLock).setText(R.string.profile_album_no_lock)
        }else{
            requireView().findViewById<TextView>(R.id.tvAlbumLock).text = resources.getString(R.string.profile_album_price, info.user.albumPrice)
        }
        // The recovery button is enabled only when burnCount is positive; otherwise the hint text
        // is cleared.
        if (info.burnCount > 0) {
            requireView().findViewById<Button>(R.id.btnRecoverBurn).isEnabled = true
            requireView().findViewById<TextView>(R.id.tvBurnInfo).text = resources.getString(R.string.burn_image_count_hint, info.burnCount)
        }else {
            requireView().findViewById<Button>(R.id.btnRecoverBurn).isEnabled = false
            requireView().findViewById<TextView>(R.id.tvBurnInfo).text = ""
        }
        // Replaces the whole visitor list and then redraws it. A null visitors field leaves the
        // strip empty.
        visitorAdapter.clear()
        if (info.visitors != null) {
            visitorAdapter.addCollection(info.visitors)
        }
        visitorAdapter.notifyDataSetChanged()
    }

    /**
     * Shared by the cached path in onResume and the fresh path in updateUserView, so both paint
     * the same fields the same way.
     */
    private fun updateUserViews(userInfo: UserInfo) {

        updateAvatarView(userInfo.headUrl)
        requireView().findViewById<TextView>(R.id.tvNickname).text = userInfo.nickName
        requireView().findViewById<TextView>(R.id.tvSelfSign).text = userInfo.description
        requireView().findViewById<TextView>(R.id.tvInviteCode).text = userInfo.inviteCode ?: ""
        requireView().findViewById<TextView>(R.id.tvReal).text = if(userInfo.isReal == 1)"已认证" else "未认证"
        // Any gender other than 1, including 0, shows the album lock and real-name rows and hides
        // VIP. Gender 1 gets the reverse.
        if (userInfo.gender != 1) {
            requireView().findViewById<ConstraintLayout>(R.id.clAlbumLock).visibility = View.VISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.clVip).visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.clReal).visibility = View.VISIBLE
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.clAlbumLock).visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.clVip).visibility = View.VISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.clReal).visibility = View.GONE
        }
        // The VIP badge is drawn by VipViewHandler from the same UserInfo.
        VipViewHandler.setVipView(requireView().findViewById<TextView>(R.id.tvSvip),userInfo)
    }
}
