/*
 * Gift button for the chat extension panel. onClick remembers the current conversation, opens
 * SelectFlowerGiftActivity and collapses the panel. onActivityResult turns an OK result that
 * carries a giftType extra into a ConversationInfo event, posted on the default EventBus for its
 * subscribers.
 */
package com.rentedex.app.im.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.rentedex.app.R;
import app.chat.model.ConversationInfo;
import com.rentedex.app.pages.gift.SelectFlowerGiftActivity;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import org.greenrobot.eventbus.EventBus;

public class GiftPluginModule implements IPluginModule {

    /**
     * Request code 100 lets onActivityResult ignore results from other launches.
     */
    private static final int REQUEST_CODE = 100;
    private Conversation.ConversationType conversationType;
    private String targetId;
    private RongExtension extension;

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.mipmap.ic_panel_item_gift);
    }

    @Override
    public String obtainTitle(Context context) {
        return "礼物";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        // Conversation type and target are captured here because onActivityResult receives only
        // the Intent and still must know where the gift goes.
        this.extension = extension;
        conversationType = extension.getConversationType();
        targetId = extension.getTargetId();
        extension.startActivityForPluginResult(new Intent(currentFragment.requireActivity(), SelectFlowerGiftActivity.class), REQUEST_CODE, this);
        if (this.extension != null) {
            this.extension.collapseExtension();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // -1 marks no choice: a null Intent and a missing giftType extra both leave -1, and
            // then nothing is posted.
            int giftType = -1;
            if (data != null) {
                giftType = data.getIntExtra("giftType", -1);
            }

            if (giftType == -1) {
                return;
            }

            EventBus.getDefault().post(new ConversationInfo(targetId, conversationType, giftType));
        }
    }
}
