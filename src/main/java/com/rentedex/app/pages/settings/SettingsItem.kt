package com.rentedex.app.pages.settings

/**
 * 配置项
 */
class SettingsItem(val id: Int, val name: String, var content: String? = null,
                   val arrow: Boolean = true)
