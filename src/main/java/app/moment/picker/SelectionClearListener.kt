/*
 * Clears the whole selection: resets each selected file's flag, empties the fragment's shared list
 * and redraws the picker list; an empty selection changes nothing.
 */
package app.moment.picker

import android.view.View
import com.rentedex.app.R
import com.tencent.qcloud.ugckit.module.picker.view.PickerListLayout

class SelectionClearListener(private val picker: PhotoPickerFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        if (picker.selectedFiles.size > 0) {
            for (selectedFile in picker.selectedFiles) {
                // Flags are reset before clear(), which drops the list's references to these
                // files.
                selectedFile.isSelected = false
            }
            picker.selectedFiles.clear()
            val packerList = picker.requireView().findViewById<PickerListLayout>(R.id.pickerListLayout)
            packerList.notifyDataSetChanged()
        }
    }
}
