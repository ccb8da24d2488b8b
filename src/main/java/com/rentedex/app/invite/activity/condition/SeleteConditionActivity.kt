/*
 * Lets the user pick a sort order and a gender filter, then sends both as two separate EventBus
 * events of InviteDetailBean, each tagged with the category from the inviteType extra.
 * radioButton1 and radioButton2 are filled by the radio group listeners. confirm reads their ids,
 * posts the sort event with quantity 0 and the gender event with quantity 1, and then closes the
 * screen.
 */
package com.rentedex.app.invite.activity.condition

import android.os.Bundle
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatActivity
import app.invite.bean.InviteDetailBean
import app.invite.condition.listener.ConditionRadioAListener
import app.invite.condition.listener.ConditionRadioBListener
import com.rentedex.app.R
import org.greenrobot.eventbus.EventBus

/**
 * 条件筛选:排序和性别,确定后把两项条件发给当前类别的列表(extra inviteType)
 */
class SeleteConditionActivity : AppCompatActivity() {

    /**
     * 选中的排序
     */
    var radioButton1: RadioButton? = null

    /**
     * 选中的性别
     */
    var radioButton2: RadioButton? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_selete_condition)
        findViewById<RadioGroup>(R.id.radio_group_sort).setOnCheckedChangeListener(ConditionRadioAListener(this))
        findViewById<RadioGroup>(R.id.radio_group_gender).setOnCheckedChangeListener(ConditionRadioBListener(this))
        findViewById<android.view.View>(R.id.btnConfirm).setOnClickListener { confirm() }
    }

    private fun confirm() {
        // Defaults to category 1 when the extra is missing.
        val inviteType = intent.getIntExtra("inviteType", 1)
        // Sort: 1 newest, 2 highest reward, none for the default order.
        EventBus.getDefault().post(InviteDetailBean().apply {
            total = inviteType
            quantity = 0
            // Example: with the newest button chosen and inviteType 4, the event carries total 4,
            // quantity 0 and minimum 1. With no button chosen, minimum is null.
            minimum = when (radioButton1?.id) {
                R.id.sort_newest -> 1
                R.id.sort_reward -> 2
                else -> null
            }
        })
        // Gender: 0 female, 1 male, none for either.
        EventBus.getDefault().post(InviteDetailBean().apply {
            total = inviteType
            quantity = 1
            maximum = when (radioButton2?.id) {
                R.id.gender_female -> 0
                R.id.gender_male -> 1
                else -> null
            }
        })
        finish()
    }
}
