package com.rentedex.app.invite.event

/**
 * Posted when the user's common invitations changed, so their list reloads.
 */
class InviteRefreshComEvent
