package com.rentedex.app.vip

/**
 * A false result means the conversation must not be started.
 */
interface OnRequestConversationListener {
    /**
     * @param result 是否授予权限
     * */
    fun onGrantConversation(result: Boolean)
}
