// Stand-in for the RongCloud IM SDK (not served by any registry): the conversation screen: the stored messages of one
// conversation in a list (each drawn by the item provider registered for its type) above the input bar (RongExtension).
package io.rong.imkit.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import io.rong.imkit.IExtensionClickListener;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The conversation comes from the argument "uri" (rong://{package}/conversation/{type}?targetId=..),
 * else from the hosting activity's intent data. The list view has the id rc_list inside a container
 * with the id rc_layout_msg_list, and the input bar the id rc_extension, each looked up by name in
 * the app's resources. While the screen is resumed its conversation has no unread messages; a
 * received message with a destruct time is deleted that many seconds after it is first shown.
 */
public class ConversationFragment extends Fragment implements IExtensionClickListener {
    public static final String TAG = "ConversationFragment";

    private Uri uri;
    private String targetId;
    private Conversation.ConversationType conversationType;
    private RongExtension extension;
    private ListView listView;
    private final MessageAdapter adapter = new MessageAdapter();
    private final Set<Integer> burning = new HashSet<>();
    private final Runnable storeObserver = this::refresh;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        uri = getArguments() == null ? null : getArguments().getParcelable("uri");
        if (uri == null && getActivity() != null) {
            uri = getActivity().getIntent().getData();
        }
        if (uri != null) {
            targetId = uri.getQueryParameter("targetId");
            String type = uri.getLastPathSegment();
            conversationType = type == null ? Conversation.ConversationType.PRIVATE
                    : Conversation.ConversationType.valueOf(type.toUpperCase(Locale.US));
        }

        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout messageContainer = new FrameLayout(inflater.getContext());
        messageContainer.setId(resourceId("rc_layout_msg_list"));
        listView = new ListView(inflater.getContext());
        listView.setId(resourceId("rc_list"));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> adapter.click(view, position, false));
        listView.setOnItemLongClickListener((parent, view, position, id) -> adapter.click(view, position, true));
        messageContainer.addView(listView);
        extension = new RongExtension(inflater.getContext());
        extension.setId(resourceId("rc_extension"));
        extension.setConversation(this, conversationType, targetId, this);
        root.addView(messageContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        root.addView(extension, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RongIMClient.getInstance().addStoreObserver(storeObserver);
        RongUserInfoManager.getInstance().addObserver(storeObserver);
        refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onDestroyView() {
        RongIMClient.getInstance().removeStoreObserver(storeObserver);
        RongUserInfoManager.getInstance().removeObserver(storeObserver);
        extension.onDestroy();
        super.onDestroyView();
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        extension.onActivityPluginResult(requestCode, resultCode, data);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        extension.onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    private void refresh() {
        if (targetId == null || getView() == null) {
            return;
        }
        if (isResumed()) {
            RongIMClient.getInstance().clearMessagesUnreadStatus(conversationType, targetId, null);
        }
        RongIMClient.getInstance().getHistoryMessages(conversationType, targetId, -1, Integer.MAX_VALUE,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        if (getView() == null) {
                            return;
                        }
                        List<UIMessage> items = new ArrayList<>();
                        for (Message message : messages) {
                            items.add(UIMessage.obtain(message));
                        }
                        Collections.reverse(items);
                        boolean grew = items.size() > adapter.getCount();
                        adapter.setItems(items);
                        if (grew) {
                            listView.setSelection(adapter.getCount() - 1);
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                    }
                });
    }

    private int resourceId(String name) {
        int id = getResources().getIdentifier(name, "id", requireContext().getPackageName());
        return id != 0 ? id : View.generateViewId();
    }

    private void burnWhenShown(Message message) {
        MessageContent content = message.getContent();
        if (message.getMessageDirection() != Message.MessageDirection.RECEIVE || content == null
                || content.getDestructTime() <= 0 || !burning.add(message.getMessageId())) {
            return;
        }
        listView.postDelayed(() -> RongIMClient.getInstance().deleteMessages(new int[]{message.getMessageId()}, null),
                content.getDestructTime() * 1000);
    }

    // ---------------------------------------------------------------- input bar

    /** Sends the text as a text message, with the mentions collected for it. */
    @Override
    public void onSendToggleClick(View v, String text) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
            return;
        }
        TextMessage content = TextMessage.obtain(text);
        content.setMentionedInfo(io.rong.imkit.mention.RongMentionManager.getInstance().onSendButtonClick());
        RongIM.getInstance().sendMessage(Message.obtain(targetId, conversationType, content), null, null, null);
    }

    /** Sends each picked image as an image message. */
    @Override
    public void onImageResult(LinkedHashMap<String, Integer> selectedMedias, boolean origin) {
        for (Map.Entry<String, Integer> entry : selectedMedias.entrySet()) {
            ImageMessage content = ImageMessage.obtain(Uri.parse(entry.getKey()), origin);
            if (extension.isFireStatus()) {
                content.setDestructTime(10);
            }
            RongIM.getInstance().sendMediaMessage(Message.obtain(targetId, conversationType, content), null, null, null);
        }
    }

    @Override
    public void onPluginToggleClick(View v, ViewGroup extensionBoard) {
    }

    @Override
    public void onEmoticonToggleClick(View v, ViewGroup extensionBoard) {
    }

    @Override
    public void onExtensionCollapsed() {
    }

    @Override
    public void onExtensionExpanded(int h) {
    }

    // ---------------------------------------------------------------- hooks for subclasses

    public void onReadReceiptStateClick(Message message) {
    }

    public void onShowStarAndTabletDialog(String dialogId) {
    }

    public void onShowAnnounceView(String announceMsg, String announceUrl) {
    }

    public void onWarningDialog(String msg) {
        new AlertDialog.Builder(requireContext()).setMessage(msg).setPositiveButton(android.R.string.ok, null).show();
    }

    public Intent getSelectIntentForForward() {
        return null;
    }

    public boolean showMoreClickItem() {
        return false;
    }

    /** Collapses the plugin board when it is open; true when that used the back press. */
    public boolean onBackPressed() {
        if (extension != null && extension.isExtensionExpanded()) {
            extension.collapseExtension();
            return true;
        }
        return false;
    }

    /** There is no real-time location sharing in this stand-in. */
    public boolean isLocationSharing() {
        return false;
    }

    public void showQuitLocationSharingDialog(Activity activity) {
        new AlertDialog.Builder(activity).setMessage("退出位置共享？")
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> activity.finish())
                .show();
    }

    public <T extends View> T findViewById(View view, int id) {
        return view.findViewById(id);
    }

    public String getTargetId() {
        return targetId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public Uri getUri() {
        return uri;
    }

    // ---------------------------------------------------------------- message list

    private final class MessageAdapter extends BaseAdapter {
        private List<UIMessage> items = new ArrayList<>();

        void setItems(List<UIMessage> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public UIMessage getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return items.get(position).getMessageId();
        }

        /** Rows differ by provider, so they are not recycled. */
        @Override
        public int getItemViewType(int position) {
            return IGNORE_ITEM_VIEW_TYPE;
        }

        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public View getView(int position, View convertView, ViewGroup parent) {
            UIMessage item = items.get(position);
            MessageContent content = item.getContent();
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setGravity(item.getMessageDirection() == Message.MessageDirection.SEND ? Gravity.END : Gravity.START);
            row.setPadding(16, 8, 16, 8);
            IContainerItemProvider.MessageProvider provider = content == null ? null : RongContext.getMessageTemplate(content.getClass());
            View body;
            if (provider != null) {
                body = provider.newView(parent.getContext(), row);
                provider.bindView(body, position, content, item);
            } else {
                TextView text = new TextView(parent.getContext());
                text.setText(RongContext.getContentSummary(content));
                body = text;
            }
            row.addView(body);
            row.setTag(body);
            burnWhenShown(item.getMessage());
            return row;
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        boolean click(View row, int position, boolean longClick) {
            UIMessage item = items.get(position);
            MessageContent content = item.getContent();
            IContainerItemProvider.MessageProvider provider = content == null ? null : RongContext.getMessageTemplate(content.getClass());
            if (provider == null) {
                return false;
            }
            if (longClick) {
                provider.onItemLongClick((View) row.getTag(), position, content, item);
            } else {
                provider.onItemClick((View) row.getTag(), position, content, item);
            }
            return true;
        }
    }
}
