/*
 * Asks the user how to unlock another user's album, showing the owner's nickname in the title and
 * the price on the pay button. The user id, name and price arrive through arguments built by
 * newInstance and are carried across recreation through saved state. Tapping pay or VIP reports
 * ACTION_PAY or ACTION_VIP, together with this dialog, to a listener taken from the host context
 * on attach. onClick does nothing beyond that callback.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.rentedex.app.R

class UnlockAlbumDialog : BaseDialog(), View.OnClickListener {
    /**
     * Not displayed; it is kept so the listener can read it from the dialog instance it receives.
     */
    lateinit var userId: String
    lateinit var nickname: String
    var albumPrice: Int = 0
    var listener: OnUnlockAlbumListener? = null

    init {
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AppDialog_Round)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnUnlockAlbumListener) {
            listener = context
        }
    }

    /**
     * A null view or any other id is ignored, and with no listener attached both buttons do
     * nothing.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btnPay -> listener?.onUnlockAlbumAction(this, ACTION_PAY)
            R.id.btnVip -> listener?.onUnlockAlbumAction(this, ACTION_VIP)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing strings become empty and a missing price becomes 0; both branches assign every
        // lateinit field before onViewCreated reads them.
        if (savedInstanceState == null) {
            this.userId = arguments?.getString(USER_ID_KEY) ?: ""
            this.nickname = arguments?.getString(NAME_KEY) ?: ""
            this.albumPrice = arguments?.getInt(PRICE_KEY, 0) ?: 0
        } else {
            this.userId = savedInstanceState.getString(USER_ID_KEY) ?: ""
            this.nickname = savedInstanceState.getString(NAME_KEY) ?: ""
            this.albumPrice = savedInstanceState.getInt(PRICE_KEY)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_unlock_album, container, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(USER_ID_KEY, userId)
        outState.putString(NAME_KEY, nickname)
        outState.putInt(PRICE_KEY, albumPrice)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.tvTitle).text = resources.getString(R.string.album_pxb_unlock_title, nickname)
        // The price is a format argument of the string resource, so a price of 30 is inserted into
        // the pay button label.
        requireView().findViewById<Button>(R.id.btnPay).text = resources.getString(R.string.album_pxb_unlock_price, albumPrice)
        requireView().findViewById<Button>(R.id.btnVip).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.btnPay).setOnClickListener(this)
    }

    interface OnUnlockAlbumListener {
        fun onUnlockAlbumAction(dialog: UnlockAlbumDialog, action: Int)
    }

    companion object {
        const val USER_ID_KEY = "userId"
        const val NAME_KEY = "name"
        const val PRICE_KEY = "price"
        /**
         * Passed to OnUnlockAlbumListener to tell which button was tapped.
         */
        const val ACTION_VIP = 0
        const val ACTION_PAY = 1

        fun newInstance(userId: String, name: String, price: Int): UnlockAlbumDialog {
            return UnlockAlbumDialog().apply {
                arguments = Bundle().apply {
                    putString(USER_ID_KEY, userId)
                    putString(NAME_KEY, name)
                    putInt(PRICE_KEY, price)
                }
            }
        }
    }
}
