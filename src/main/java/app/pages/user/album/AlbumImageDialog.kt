/*
 * Bottom sheet dialog that lets the user choose how a photo goes into the album: normal, paid or
 * burn, or cancel. A click goes through onClick, which dismisses the dialog and then reports a
 * type constant to the listener. The listener is set only when the attached Context implements
 * OnSelectImageListener. showPaidOptions comes from the newInstance arguments, or from the saved
 * state after recreation, and onViewCreated reads it to show or hide the paid option.
 */
package app.pages.user.album

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.DialogFragment
import app.core.GlobalInfo
import com.rentedex.app.R

/**
 * 相册内选择照片类型的弹出
 *
 */
class AlbumImageDialog : DialogFragment(), View.OnClickListener {

    /**
     * Defaults to true when neither the arguments nor the saved state hold ARG_RP.
     */
    private var showPaidOptions: Boolean = true
    /**
     * All views are assigned in onViewCreated; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var btnImage: Button
    private lateinit var btnCancel: Button
    private lateinit var btnPaidImage: Button
    private lateinit var dvPaidImage: View
    private lateinit var btnBurnImage: Button

    init {
        // Called in the initializer so the style is set before the dialog is built.
        setStyle(STYLE_NO_FRAME, R.style.AppDialog)
    }

    /**
     * Stays null when the Context does not implement the interface; clicks then only dismiss.
     */
    private var listener: OnSelectImageListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnSelectImageListener) {
            listener = context
        }
    }

    override fun onClick(v: View?) {
        // The reported types are TYPE_NORMAL (0), TYPE_BURN (1) and TYPE_PAID (2), as the album viewers read them.
        when (v?.id) {
            R.id.btnImage -> {
                // Dismissing with state loss allowed does not throw if the host state is already
                // saved.
                dismissAllowingStateLoss()
                listener?.onImageTypeSelected(TYPE_NORMAL)
            }
            R.id.btnPaidImage -> {
                dismissAllowingStateLoss()
                listener?.onImageTypeSelected(TYPE_PAID)
            }
            R.id.btnBurnImage -> {
                dismissAllowingStateLoss()
                listener?.onImageTypeSelected(TYPE_BURN)
            }
            // No type is reported for cancel.
            com.evvator.android.radui.R.id.btnCancel -> dismissAllowingStateLoss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the saved value wins over the arguments; for example,
        // newInstance(false) followed by a rotation still gives false.
        showPaidOptions = if (savedInstanceState == null) {
            arguments?.getBoolean(ARG_RP, true) ?: true
        } else {
            savedInstanceState.getBoolean(ARG_RP, true)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_image_type, container, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // showPaidOptions is put into outState before the super call saves it.
        super.onSaveInstanceState(outState.apply {
            putBoolean(ARG_RP, showPaidOptions)
        })
    }

    override fun onStart() {
        super.onStart()
        // The window exists by onStart, so the sheet is pinned to the bottom at full width here.
        dialog?.window?.apply {
            attributes = attributes.apply {
                gravity = Gravity.BOTTOM
                width = ViewGroup.LayoutParams.MATCH_PARENT
                alpha = 1.0f
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        btnImage = view.findViewById(R.id.btnImage)
        btnImage.setOnClickListener(this)

        btnPaidImage = view.findViewById(R.id.btnPaidImage)
        btnPaidImage.setOnClickListener(this)
        dvPaidImage = view.findViewById(R.id.dvPaidImage)
        btnCancel = view.findViewById(com.evvator.android.radui.R.id.btnCancel)
        btnCancel.setOnClickListener(this)

        btnBurnImage = view.findViewById(R.id.btnBurnImage)
        btnBurnImage.setOnClickListener(this)

        val globalInfo = GlobalInfo.get()
        // When isReady is true, the burn button is hidden.
        if (globalInfo.isReady) {
            dvPaidImage.visibility = View.GONE
            btnBurnImage.visibility = View.GONE
        } else {
            dvPaidImage.visibility = View.VISIBLE
            btnBurnImage.visibility = View.VISIBLE
        }
        // Runs after the isReady check, so showPaidOptions alone decides the paid divider's final
        // visibility; isReady still decides the burn option.
        if (showPaidOptions) {
            btnPaidImage.visibility = View.VISIBLE
            dvPaidImage.visibility = View.VISIBLE
        } else {
            btnPaidImage.visibility = View.GONE
            dvPaidImage.visibility = View.GONE
        }
    }

    companion object {

        const val TYPE_NORMAL = 0
        const val TYPE_PAID = 2
        const val TYPE_BURN = 1

        const val ARG_RP = "rp"

        /**
         * Putting the flag in arguments lets it survive recreation.
         */
        fun newInstance(showPaidOptions: Boolean) = AlbumImageDialog().apply {
            this.arguments = Bundle().apply {
                this.putBoolean(ARG_RP, showPaidOptions)
            }
        }
    }

    /**
     * type is one of the TYPE_ constants.
     */
    interface OnSelectImageListener {
        fun onImageTypeSelected(type: Int)
    }
}
