/*
 * newInstance stores both button labels in the arguments, onCreateView builds a vertical pair of
 * buttons from them in code, and onAttach works out where taps go. onStart then pins the window
 * full-width to the bottom of the screen. Taps reach the handler through PrimaryActionListener and
 * SecondaryActionListener.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout

/**
 * Bottom panel with a primary and a secondary action for an album; the taps go to the
 * [actionHandler] (the parent fragment or the host activity unless set), which closes the panel.
 */
class AlbumActionPanel : BaseDialog() {

    /**
     * A caller can set this before showing to skip the lookup in onAttach. It is not kept in the
     * arguments, so a recreated panel falls back to that lookup.
     */
    var actionHandler: ActionHandler? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val parent = parentFragment
        if (actionHandler == null) {
            actionHandler = when {
                // When both implement ActionHandler, the parent fragment wins over the host
                // activity.
                parent is ActionHandler -> parent
                context is ActionHandler -> context
                else -> null
            }
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let {
            val params = it.attributes
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.BOTTOM
            it.attributes = params
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val context = inflater.context
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.addView(Button(context).apply {
            // If the panel was built without newInstance, this is null and the button is empty.
            text = arguments?.getString(PRIMARY_KEY)
            setOnClickListener(PrimaryActionListener(this@AlbumActionPanel))
        })
        root.addView(Button(context).apply {
            text = arguments?.getString(SECONDARY_KEY)
            setOnClickListener(SecondaryActionListener(this@AlbumActionPanel))
        })
        return root
    }

    interface ActionHandler {
        fun onPrimaryAction(panel: AlbumActionPanel)
        fun onSecondaryAction(panel: AlbumActionPanel)
    }

    companion object {
        private const val PRIMARY_KEY = "primary"
        private const val SECONDARY_KEY = "secondary"

        /**
         * The labels travel in the arguments so they survive the system recreating the fragment.
         */
        fun newInstance(primary: String, secondary: String): AlbumActionPanel {
            return AlbumActionPanel().apply {
                arguments = Bundle().apply {
                    putString(PRIMARY_KEY, primary)
                    putString(SECONDARY_KEY, secondary)
                }
            }
        }
    }
}
