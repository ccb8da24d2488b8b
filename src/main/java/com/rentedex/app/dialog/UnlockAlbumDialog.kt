/*
 * Offers two ways to unlock a user's album: paying a price or going through VIP. newInstance puts
 * the user id, nickname and price into arguments. onCreate reads them from the arguments, or from
 * saved state after recreation, and onSaveInstanceState writes them back. onViewCreated formats
 * the title with the nickname and the pay button with the price. Each button click reports
 * TYPE_PAY or TYPE_VIP to the listener along with the dialog itself, and the dialog never
 * dismisses itself.
 */
package com.rentedex.app.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.rentedex.app.R

class UnlockAlbumDialog : DialogFragment(), View.OnClickListener {
    interface OnUnlockAlbumListener {
        fun onUnlockAlbum(dialog: UnlockAlbumDialog, type: Int)
    }

    /**
     * Assigned in both onCreate branches, so onSaveInstanceState can read it without an
     * uninitialized-property error.
     */
    private lateinit var userId: String
    private lateinit var nickname: String
    private var albumPrice: Int = 0
    /**
     * Public so a caller can set it; onAttach replaces it only when the host activity implements
     * the interface.
     */
    var listener: OnUnlockAlbumListener? = null

    init {
        setStyle(STYLE_NO_FRAME, R.style.AppDialog_Round)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On first creation, missing arguments fall back to an empty string or 0; on recreation,
        // the saved bundle is read instead.
        if (savedInstanceState == null) {
            userId = arguments?.getString(EXTRA_USER_ID) ?: ""
            nickname = arguments?.getString(EXTRA_USER_NAME) ?: ""
            albumPrice = arguments?.getInt(EXTRA_ALBUM_PRICE, 0) ?: 0
        } else {
            userId = savedInstanceState.getString(EXTRA_USER_ID) ?: ""
            nickname = savedInstanceState.getString(EXTRA_USER_NAME) ?: ""
            albumPrice = savedInstanceState.getInt(EXTRA_ALBUM_PRICE)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(EXTRA_USER_ID, userId)
        outState.putString(EXTRA_USER_NAME, nickname)
        outState.putInt(EXTRA_ALBUM_PRICE, albumPrice)
        super.onSaveInstanceState(outState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_unlock_album, container, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnUnlockAlbumListener) {
            listener = context
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.tvTitle).text = resources.getString(R.string.album_pxb_unlock_title, nickname)
        // The price is passed as a format argument, so a price of 30 fills the string's
        // placeholder with 30.
        requireView().findViewById<Button>(R.id.btnPay).text = resources.getString(R.string.album_pxb_unlock_price, albumPrice)
        requireView().findViewById<Button>(R.id.btnVip).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.btnPay).setOnClickListener(this)
    }

    /**
     * A null view or any other id does nothing; the listener decides whether to dismiss the dialog
     * passed to it.
     */
    override fun onClick(v: View?) {
        val id = v?.id
        when (id) {
            R.id.btnPay -> {
                listener?.onUnlockAlbum(this, TYPE_PAY)
            }

            R.id.btnVip -> {
                listener?.onUnlockAlbum(this, TYPE_VIP)
            }
        }
    }

    companion object {
        /**
         * Codes sent as the type argument of onUnlockAlbum.
         */
        const val TYPE_VIP = 0
        const val TYPE_PAY = 1
        private const val EXTRA_USER_ID = "userId"
        private const val EXTRA_USER_NAME = "name"
        private const val EXTRA_ALBUM_PRICE = "price"

        fun newInstance(userId: String, name: String, price: Int): UnlockAlbumDialog {
            val fragment = UnlockAlbumDialog()
            val args = Bundle()
            args.putString(EXTRA_USER_ID, userId)
            args.putString(EXTRA_USER_NAME, name)
            args.putInt(EXTRA_ALBUM_PRICE, price)
            fragment.arguments = args
            return fragment
        }
    }

}
