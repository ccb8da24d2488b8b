/*
 * Toggles a tapped file in the fragment's shared selectedFiles list, keeps each selected file's
 * count as its 1-based pick order, then redraws the list. A tap on a selected file removes it; a
 * tap on a new file adds it unless the picture limit is reached.
 */
package app.moment.picker

import com.rentedex.app.R
import com.tencent.qcloud.ugckit.module.picker.data.ItemView
import com.tencent.qcloud.ugckit.module.picker.data.TCVideoFileInfo
import com.tencent.qcloud.ugckit.module.picker.view.PickerListLayout
import app.util.ToastUtil2

class SelectionItemAddListener(private val picker: PhotoPickerFragment) : ItemView.OnAddListener {
    override fun onAdd(info: TCVideoFileInfo?) {
        // First pick: the list is empty, so the file gets count 1; info must be non-null, as !!
        // throws otherwise.
        if (picker.selectedFiles.size <= 0) {
            picker.selectedFiles.add(info!!)
            info.isSelected = true
            info.count = picker.selectedFiles.size
        } else if (picker.selectedFiles.contains(info)) {
            picker.selectedFiles.remove(info)
            // Renumbers later picks to close the gap: with A=1, B=2, C=3, removing B turns C into
            // 2 while A stays 1.
            for (selectedFile in picker.selectedFiles) {
                if (selectedFile.count > info!!.count) {
                    selectedFile.count = selectedFile.count - 1
                }
            }
            info?.count = 0
            info?.isSelected = false
        } else {
            // file type 1: pictures, limited to 5 per selection
            if (picker.selectedFiles[0].fileType == 1) {
                if (picker.selectedFiles.size >= 5) {
                    ToastUtil2.show("最多只能选择5张图片")
                } else {
                    picker.selectedFiles.add(info!!)
                    picker.selectedFiles[picker.selectedFiles.size - 1].isSelected = true
                    // count equals the new size, so a fourth pick gets count 4.
                    picker.selectedFiles[picker.selectedFiles.size - 1].count = picker.selectedFiles.size
                }
            } else {
                picker.selectedFiles.add(info!!)
                picker.selectedFiles[picker.selectedFiles.size - 1].isSelected = true
                picker.selectedFiles[picker.selectedFiles.size - 1].count = picker.selectedFiles.size
            }
        }
        val packerList = picker.requireView().findViewById<PickerListLayout>(R.id.pickerListLayout)
        // Redraw runs on every branch, including the rejected add, so badges always match the
        // list.
        packerList.notifyDataSetChanged()
    }
}
