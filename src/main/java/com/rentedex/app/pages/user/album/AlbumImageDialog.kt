/*
 * Shows a full-width dialog at the bottom of the screen with image options, and reports the chosen
 * option to the host as an integer code. newInstance stores the rp flag in the arguments. onCreate
 * reads it back from the arguments or from saved state, and onSaveInstanceState writes it again.
 * onViewCreated uses the flag to show or hide the paid option. onClick dismisses the dialog, then
 * passes the code to the listener that onAttach took from the host.
 */
package com.rentedex.app.pages.user.album

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.DialogFragment
import com.rentedex.app.R

class AlbumImageDialog: DialogFragment(),
        View.OnClickListener {

    /**
     * Decides whether the paid button and its divider are shown; init sets it to true and onCreate
     * replaces it.
     */
    private var rp: Boolean

    private lateinit var btnImage: Button
    private lateinit var btnPaidImage: Button
    private lateinit var btnCancel: Button
    private lateinit var btnBurnImage: Button
    private lateinit var dvPaidImage: View

    private var listener: OnSelectImageListener? = null

    init {
        setStyle(STYLE_NO_FRAME, R.style.AppDialog)
        rp = true
    }

    /**
     * Create instance
     */
    companion object {

        const val ARG_RED_PACKAGE = "rp"

        /**
         * The flag travels in the arguments so that it is still there when the framework rebuilds
         * the fragment with the no-argument constructor.
         */
        fun newInstance(rp: Boolean) = AlbumImageDialog().apply {
            arguments = Bundle().apply {
                putBoolean(ARG_RED_PACKAGE, rp)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A new dialog reads the argument and a recreated one reads saved state; a missing key or
        // null arguments both give true.
        rp = if (savedInstanceState == null) {
            arguments?.getBoolean(ARG_RED_PACKAGE, true) ?: true
        } else {
            savedInstanceState.getBoolean(ARG_RED_PACKAGE, true)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(ARG_RED_PACKAGE, rp)
        super.onSaveInstanceState(outState)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the host does not implement the interface, listener stays null and the option buttons
        // only close the dialog.
        if (context is OnSelectImageListener) {
            listener = context
        }
    }

    override fun onStart() {
        super.onStart()
        // Set in onStart, once the dialog window exists, so the dialog sits at the bottom and
        // spans the full width.
        dialog?.window?.run {
            attributes = attributes.apply {
                gravity = Gravity.BOTTOM
                width = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_image_type, container, false)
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

        if (rp) {
            btnPaidImage.visibility = View.VISIBLE
            dvPaidImage.visibility = View.VISIBLE
        } else {
            btnPaidImage.visibility = View.GONE
            dvPaidImage.visibility = View.GONE
        }
    }

    /**
     * Each option dismisses first and then reports 0 for btnImage, 1 for btnPaidImage and 2 for
     * btnBurnImage; cancel only dismisses, and a null view is ignored.
     */
    override fun onClick(v: View?) {
        val id = v?.id ?: return

        when (id) {
            R.id.btnImage -> {
                dismissAllowingStateLoss()
                listener?.onImageSelected(0)
            }

            R.id.btnPaidImage -> {
                dismissAllowingStateLoss()
                listener?.onImageSelected(1)
            }

            R.id.btnBurnImage -> {
                dismissAllowingStateLoss()
                listener?.onImageSelected(2)
            }

            com.evvator.android.radui.R.id.btnCancel -> {
                dismissAllowingStateLoss()
            }
        }
    }

    interface OnSelectImageListener {
        fun onImageSelected(type: Int)
    }
}
