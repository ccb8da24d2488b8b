package com.rentedex.app.im.message

/**
 * Asks the main shell to refresh the unread fans badge.
 */
class FansRefreshEvent
