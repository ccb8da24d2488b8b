package app.pages.settings.ui

import androidx.annotation.IdRes

/**
 * 设置项数据模型
 */

class SettingsItem(
    @IdRes
    val id: Int,
    val name: String,
    var value: String? = null,
     val checked: Boolean = true,
    val type: Int = 0
)
