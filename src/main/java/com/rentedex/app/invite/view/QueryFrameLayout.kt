/*
 * A drawer panel where the user picks invite filters and then sends them as one event. Call
 * setInviteType first: it starts a fresh InviteDetailBean and loads the option list, either from a
 * cache or by parsing a JSON string resource. Each option reported through onQuery writes or
 * clears one field of that bean. The ok button posts the bean on the default EventBus, and both
 * buttons close the drawer if the direct parent is a DrawerLayout.
 */
package com.rentedex.app.invite.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.ArrayMap
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.drawerlayout.widget.DrawerLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.rentedex.app.R
import com.rentedex.app.invite.bean.SeleteAreaItemBean
import app.invite.bean.InviteDetailBean
import org.greenrobot.eventbus.EventBus

class QueryFrameLayout : FrameLayout, QueryI {
    private var searchType = 0
    private var inviteType = 0
    /**
     * The posted event is this instance itself, and onQuery keeps changing it until setInviteType
     * swaps in a new one.
     */
    var inviteSearchEvent = InviteDetailBean()
    /**
     * The outer key is searchType and the inner key is inviteType.
     */
    private var arrayMap: ArrayMap<Int, ArrayMap<Int, ArrayList<SeleteAreaItemBean>>?> = ArrayMap<Int, ArrayMap<Int, ArrayList<SeleteAreaItemBean>>?>()

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    @SuppressLint("RtlHardcoded")
    private fun initView() {
        inflate(getContext(), R.layout.query_invite, this)
        findViewById<ImageView>(R.id.cancel_button).setOnClickListener {
            (parent as? DrawerLayout)?.closeDrawer(Gravity.RIGHT)
        }
        findViewById<ImageView>(R.id.ok_button).setOnClickListener {
            EventBus.getDefault().post(inviteSearchEvent)
            (parent as? DrawerLayout)?.closeDrawer(Gravity.RIGHT)
        }
    }

    // Filter options are read from JSON string resources and cached per search type and invite type.
    private fun parseJson(searchType: Int, inviteType: Int) {
        var name = ""
        // searchType 0 and 1 use fixed lists. Any other searchType chooses by inviteType: 4 gives
        // offline_screen, 1 or 7 gives game_screen, and 0, 2, 3, 5 or 6 give other_screen. Any
        // other inviteType leaves name unchanged.
        when (searchType) {
            0 -> {
                name = resources.getString(R.string.intelligent)
            }
            1 -> {
                name = resources.getString(R.string.gender_order)
            }
            else -> {
                when (inviteType) {
                    TYPE_ONLINE -> {
                        name = resources.getString(R.string.offline_screen)
                    }
                    1, 7 -> {
                        name = resources.getString(R.string.game_screen)
                    }
                    TYPE_OTHER, TYPE_INTELLIGENT, TYPE_AGE, TYPE_REGION, TYPE_LEVEL -> {
                        name = resources.getString(R.string.other_screen)
                    }
                }
            }
        }
        // The anonymous TypeToken keeps the element type, so Gson builds SeleteAreaItemBean
        // objects instead of untyped maps.
        val data = Gson().fromJson<ArrayList<SeleteAreaItemBean>>(name, object : TypeToken<ArrayList<SeleteAreaItemBean>>() {}.type)
        findViewById<QueryRecyclerView>(R.id.queryRecyclerView).setSerchData(data)
        // The new inner map replaces the old one, so only the latest inviteType is cached per
        // searchType. For example, after setInviteType(2, 5) and then setInviteType(3, 5), the
        // list for invite type 2 must be parsed again.
        val map = ArrayMap<Int, ArrayList<SeleteAreaItemBean>>()
        map.put(inviteType, data)
        arrayMap.put(searchType, map)
    }

    /**
     * code names the filter group. Unchecking sets that group's field to null, a child code with
     * no branch leaves the field unchanged, and TYPE_OTHER is ignored.
     */
    override fun onQuery(code: Int, childrenBean: SeleteAreaItemBean.ChildrenBean, isChecked: Boolean) {
        when (code) {
            TYPE_INTELLIGENT -> {
                if (isChecked) {
                    when (childrenBean.code) {
                        0 -> inviteSearchEvent.minimum = null
                        1 -> inviteSearchEvent.minimum = 1
                        2 -> inviteSearchEvent.minimum = 2
                    }
                } else {
                    inviteSearchEvent.minimum = null
                }
            }
            TYPE_GENDER -> {
                if (isChecked) {
                    when (childrenBean.code) {
                        0 -> inviteSearchEvent.maximum = null
                        // Gender codes shift down by one: option 1 stores 0, option 2 stores 1,
                        // and option 0 clears the filter.
                        1 -> inviteSearchEvent.maximum = 0
                        2 -> inviteSearchEvent.maximum = 1
                    }
                } else {
                    inviteSearchEvent.maximum = null
                }
            }
            TYPE_LEVEL -> {
                if (isChecked) {
                    when (childrenBean.code) {
                        0 -> inviteSearchEvent.active = true
                        1 -> inviteSearchEvent.active = false
                    }
                } else {
                    inviteSearchEvent.active = null
                }
            }
            TYPE_AGE -> {
                if (isChecked) {
                    // The age and region groups store the option's name, while the online group
                    // stores its code.
                    inviteSearchEvent.label = childrenBean.name
                } else {
                    inviteSearchEvent.label = null
                }
            }
            TYPE_ONLINE -> {
                if (isChecked) {
                    inviteSearchEvent.limit = childrenBean.code
                } else {
                    inviteSearchEvent.limit = null
                }
            }
            TYPE_REGION -> {
                if (isChecked) {
                    inviteSearchEvent.remark = childrenBean.name
                } else {
                    inviteSearchEvent.remark = null
                }
            }
        }
    }

    fun setInviteType(inviteType: Int, searchType: Int) {
        this.searchType = searchType
        this.inviteType = inviteType
        // A new bean on every call drops all earlier selections. total holds the invite type and
        // quantity holds the search type.
        inviteSearchEvent = InviteDetailBean()
        inviteSearchEvent.total = inviteType
        inviteSearchEvent.quantity = searchType
        // The arguments arrive as (inviteType, searchType), but parseJson takes (searchType,
        // inviteType). A miss at either level falls back to parsing, which also fills the cache.
        val cache = arrayMap[searchType]
        if (cache != null) {
            val searchData = cache[inviteType]
            if (searchData != null) {
                val queryRecyclerView = findViewById<QueryRecyclerView>(R.id.queryRecyclerView)
                queryRecyclerView.setSerchData(searchData)
            } else {
                parseJson(searchType, inviteType)
            }
        } else {
            parseJson(searchType, inviteType)
        }
    }

    companion object {
        const val TYPE_INTELLIGENT: Int = 0
        const val TYPE_GENDER: Int = 1
        const val TYPE_LEVEL: Int = 2
        const val TYPE_AGE: Int = 3
        const val TYPE_ONLINE: Int = 4

        const val TYPE_REGION: Int = 5
        const val TYPE_OTHER: Int = 6
    }
}
