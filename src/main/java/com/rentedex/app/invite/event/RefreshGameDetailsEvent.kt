package com.rentedex.app.invite.event

/**
 * Posted when a game offer changed, so game lists and the player page reload.
 */
class RefreshGameDetailsEvent
