package com.rentedex.app.pages.moments

/**
 * Posted when a moment's gift ranking has changed; the open detail and player screens reload it.
 */
class ChartEvent
