/*
 * Bottom picker dialog. onStart stretches the dialog window to full width and pins it to the
 * bottom. onViewCreated copies the "key" string list from the arguments into dataList and shows it
 * in a WheelView. The confirm and cancel buttons get listeners built with this dialog.
 */
package app.invite.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.contrarywind.adapter.WheelAdapter
import com.contrarywind.view.WheelView
import com.rentedex.app.R

/**
 * 底部滚轮选择框:选项来自参数 "key" 的字符串列表,确定后把选中项交给 listener
 */
class WheelPickerDialog : DialogFragment() {

    var listener: WheelPickerListener? = null

    val dataList = ArrayList<String>()

    interface WheelPickerListener {
        fun onCountSelected(selected: String)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_wheel_picker, container, false)
    }

    /**
     * Window attributes are set here because the dialog and its window exist by onStart. Assigning
     * the changed params back to the window is what applies them.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.let {
            val params = it.attributes
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.BOTTOM
            it.attributes = params
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Cleared first so that a recreated view does not append the arguments twice. Missing
        // arguments or a missing key leave the wheel empty.
        dataList.clear()
        arguments?.getStringArrayList("key")?.let { dataList.addAll(it) }
        view.findViewById<WheelView>(R.id.ivData).setAdapter(object : WheelAdapter<String> {
            override fun getItemsCount(): Int = dataList.size

            // The adapter reads dataList live; an index outside 0 until size throws.
            override fun getItem(index: Int): String = dataList[index]
        })
        view.findViewById<View>(R.id.btnConfirm).setOnClickListener(WheelConfirmClickListener(this))
        view.findViewById<View>(R.id.btnCancel).setOnClickListener(DismissClickListener(this))
    }
}
