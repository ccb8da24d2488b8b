package com.rentedex.app.pages.gift

import app.gift.flower.ItemSelectListener

/**
 * A gift picker screen: told the gift type picked in one of its gift tabs.
 */
interface GiftReceive : ItemSelectListener {

    fun onGiftSelected(giftType: Int)

    /**
     * The tabs report a pick through onGiftSelected; the bare position is not used.
     */
    override fun onPositionSelected(position: Int) {
    }
}
