package com.rentedex.app.invite.event

/**
 * Posted when the user's invitation counts changed, so the invitations hub reloads.
 */
class PerSalEvent
