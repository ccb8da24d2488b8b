/*
 * Opens a gift-selection screen from the chat panel and turns its result into an EventBus event.
 * onClick records the conversation's target id and type in fields, launches the selector with the
 * target id and collapses the panel. onActivityResult later reads the chosen gift type and posts
 * it together with those recorded fields. A result is therefore only meaningful after an earlier
 * onClick on the same instance.
 */
package app.chat.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;

import androidx.annotation.Nullable;

import com.rentedex.app.Constants;
import com.rentedex.app.R;
import com.rentedex.app.pages.gift.SelectFlowerGiftNewActivity;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import app.chat.model.ConversationInfo;

public class GiftPlugin implements IPluginModule {

    /**
     * Set on each click and kept, because the later result callback receives no extension.
     */
    public RongExtension extension;

    /**
     * Captured at click time so the event posted on result names the conversation the gift was
     * chosen in.
     */
    public String targetId;
    public Conversation.ConversationType conversationType;

    @Override
    public Drawable obtainDrawable(Context context) {
        return androidx.core.content.ContextCompat.getDrawable(context, R.mipmap.ic_panel_item_gift);
    }

    @Override
    public String obtainTitle(Context context) {
        return "礼物";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        this.extension = extension;
        this.conversationType = extension.getConversationType();
        this.targetId = extension.getTargetId();
        Intent intent = new Intent(currentFragment.requireActivity(), SelectFlowerGiftNewActivity.class);
        intent.putExtra("target_id", targetId);
        // Passing this plugin routes the result back to onActivityResult below under
        // REQUEST_SELECT_GIFT.
        extension.startActivityForPluginResult(intent, Constants.REQUEST_SELECT_GIFT, this);
        if (this.extension != null) {
            this.extension.collapseExtension();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Results with any other request code, or a cancelled selection, are ignored.
        if (requestCode == Constants.REQUEST_SELECT_GIFT &&
                resultCode == Activity.RESULT_OK) {
            // -1 marks "no gift". It stays -1 when data is null or has no giftType extra, and then
            // nothing is posted.
            int giftType = -1;
            if (data != null) {
                giftType = data.getIntExtra("giftType", -1);
            }
            if (giftType == -1) return;

            // Subscribers receive the target and type from the last onClick, together with the
            // selected gift type.
            org.greenrobot.eventbus.EventBus.getDefault()
                    .post(new ConversationInfo(targetId, conversationType, giftType));
        }
    }

    @Override
    public void onViewDestroy() {
        IPluginModule.super.onViewDestroy();
    }
}
