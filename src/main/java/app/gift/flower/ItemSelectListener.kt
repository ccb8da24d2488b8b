/*
 * Callback an activity implements to be told which item position was chosen.
 */
package app.gift.flower

/**
 * 选中条目
 */
interface ItemSelectListener {

    fun onPositionSelected(position: Int)

}
