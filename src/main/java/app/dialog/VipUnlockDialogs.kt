package app.dialog

/**
 * The VIP unlock dialog is built as VipUnlockDialogs.create(...) by some callers.
 */
typealias VipUnlockDialogs = AlbumUnlockHolder
