/*
 * Holds the conversation view weakly and turns gift-bubble clicks into server requests.
 * setPresenter must come before any reply is shown, since getView only reaches a view that was
 * set. After detachPresenter, getView returns null and isAttached is false. Each of receiveGift,
 * requestRefund and confirmRefund builds a fresh GiftService, submits one call through
 * RequestExtKt.submitRequest with this presenter, and hands the clicked event to a matching
 * observer. The static onGiftReceived and onGiftRefunded only hide the view's loading indicator,
 * and do nothing once the view is gone.
 */
package com.rentedex.app.im.conversation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.conversation.gift.ConversationExContract;
import app.conversation.gift.GiftStateObserver;
import app.conversation.gift.ReceiveGiftObserver;
import app.conversation.gift.RefundGiftObserver;
import app.http.RequestExtKt;
import app.http.RetrofitClient;
import app.http.api.GiftService;

import com.rentedex.app.bean.event.ReceiveGiftClickEvent;
import com.rentedex.app.bean.event.RefundGiftClickEvent;

import java.lang.ref.WeakReference;

/**
 * Receives and refunds the gifts of a conversation's gift bubbles: GET rewards/get/gift, rewards/getGiftInfo and
 * rewards/send/back for the order, with the result shown on the conversation view.
 */
public class ConversationExPresenter implements ConversationExContract.Presenter {

    /**
     * Weak, so the presenter does not keep a closed conversation screen alive; it is null before
     * setPresenter and after detachPresenter.
     */
    private WeakReference<ConversationExContract.View> viewRef;

    @Override
    public void setPresenter(@NonNull ConversationExContract.View view) {
        viewRef = new WeakReference<>(view);
    }

    @Override
    public void detachPresenter() {
        // Guarded because detach may come before any setPresenter or come twice; clearing and then
        // nulling makes getView return null either way.
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }

    @Override
    public boolean isAttached() {
        // True only when a view was set, has not been detached and has not been collected.
        return viewRef != null && viewRef.get() != null;
    }

    @Override
    public boolean isDetached() {
        return !isAttached();
    }

    @NonNull
    @Override
    public ConversationExContract.View getPresenter() {
        return viewRef.get();
    }

    @Override
    public WeakReference<ConversationExContract.View> getPresenterRef() {
        return viewRef;
    }

    @Nullable
    @Override
    public ConversationExContract.View getView() {
        // Null-safe read used by the callbacks below: null when no view was ever set, after
        // detach, or once the view was collected.
        return viewRef == null ? null : viewRef.get();
    }

    private GiftService giftService() {
        // A new service instance on every request; the presenter caches nothing.
        return RetrofitClient.create(GiftService.class);
    }

    @Override
    public void receiveGift(@NonNull ReceiveGiftClickEvent receiveGiftEvent) {
        // Only the order id of the clicked bubble goes into the request; the whole event is kept
        // by the observer for the reply.
        RequestExtKt.submitRequest(giftService().getGift(receiveGiftEvent.orderId), this,
                new ReceiveGiftObserver(this, receiveGiftEvent));
    }

    /** Asks for the order's state first; the view offers the refund only for a gift still waiting. */
    @Override
    public void requestRefund(@NonNull RefundGiftClickEvent refundGiftEvent) {
        RequestExtKt.submitRequest(giftService().getGiftInfo(refundGiftEvent.orderId), this,
                new GiftStateObserver(this, refundGiftEvent));
    }

    @Override
    public void confirmRefund(@NonNull RefundGiftClickEvent event) {
        // Sends the refund for the order at once, without the state check that requestRefund
        // makes.
        RequestExtKt.submitRequest(giftService().sendBack(event.orderId), this,
                new RefundGiftObserver(this, event));
    }

    /** The conversation sends its gifts itself (ConversationFragmentEx.sendGift), so there is nothing to do here. */
    @Override
    public void sendGift(@NonNull String targetId, @NonNull String nickname, @NonNull String avatar) {
    }

    public static void onGiftReceived(ConversationExPresenter presenter, ReceiveGiftClickEvent event) {
        ConversationExContract.View view = presenter.getView();
        // Skipped when the view is gone, so a reply that arrives after the screen closed changes
        // nothing.
        if (view != null) {
            view.hideLoading();
        }
    }

    public static void onGiftRefunded(ConversationExPresenter presenter, RefundGiftClickEvent event) {
        ConversationExContract.View view = presenter.getView();
        if (view != null) {
            view.hideLoading();
        }
    }
}
