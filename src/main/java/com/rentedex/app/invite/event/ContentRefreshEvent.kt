package com.rentedex.app.invite.event

/**
 * Posted when a category list has refreshed its content.
 */
class ContentRefreshEvent
