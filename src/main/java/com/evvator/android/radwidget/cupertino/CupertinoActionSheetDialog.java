/*
 * Builds the sheet's views in code from its arguments bundle: title and message rows, one tappable
 * row per action, and a cancel row. newInstance stores everything as arguments so the fragment can
 * be recreated. The listener is not part of those arguments, so unless one was set directly,
 * onAttach looks for it again on the parent fragment or the activity. onStart stretches the dialog
 * window to full width at the bottom of the screen.
 */
package com.evvator.android.radwidget.cupertino;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;

/**
 * Bottom action sheet: an optional title and message, one row per action and a cancel row. A tap on
 * an action row reports its position to the {@link OnActionClickListener} (the parent fragment or the
 * host activity); the cancel row only closes the sheet.
 */
public class CupertinoActionSheetDialog extends DialogFragment {

    private static final String ARG_TITLE = "title";
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_ACTIONS = "actions";
    private static final String ARG_CANCEL = "cancel";

    public interface OnActionClickListener {
        void onActionClick(CupertinoActionSheetDialog dialog, int position);
    }

    /**
     * Comes from the setter, or on attach from the parent fragment or host activity. While it is
     * null, taps on action rows do nothing.
     */
    private OnActionClickListener listener;

    public void setOnActionClickListener(OnActionClickListener listener) {
        this.listener = listener;
    }

    public static CupertinoActionSheetDialog newInstance(@Nullable String title, @Nullable String message,
                                                         ArrayList<CupertinoActionSheetAction> actions,
                                                         @Nullable CupertinoActionSheetAction cancel) {
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        // The list and the cancel action go in as Serializable values, so they survive fragment
        // recreation.
        args.putSerializable(ARG_ACTIONS, actions);
        args.putSerializable(ARG_CANCEL, cancel);
        CupertinoActionSheetDialog dialog = new CupertinoActionSheetDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A listener set before attach takes precedence over the parent fragment and the activity.
        if (listener != null) {
            return;
        }
        // The parent fragment is checked before the activity.
        if (getParentFragment() instanceof OnActionClickListener) {
            listener = (OnActionClickListener) getParentFragment();
        } else if (context instanceof OnActionClickListener) {
            listener = (OnActionClickListener) context;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Without a dialog or window the default layout is left as it is.
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
        }
    }

    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        // With no arguments an empty bundle is used, which gives a sheet with no rows.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        // A null or empty title or message adds no row.
        addText(root, args.getString(ARG_TITLE), null);
        addText(root, args.getString(ARG_MESSAGE), null);
        ArrayList<CupertinoActionSheetAction> actions = (ArrayList<CupertinoActionSheetAction>) args.getSerializable(ARG_ACTIONS);
        if (actions != null) {
            for (int i = 0; i < actions.size(); i++) {
                // Copied into a final local so each row's click reports its own index.
                final int position = i;
                // The position reported is the index in the actions list, not the row's place
                // among the views, which may include title and message.
                TextView row = addText(root, actions.get(i).title, v -> {
                    if (listener != null) {
                        listener.onActionClick(this, position);
                    }
                });
                // An action with an empty title gets no row, so paintDestructive receives null and
                // skips it. Later rows still report their list index.
                paintDestructive(row, actions.get(i));
            }
        }
        CupertinoActionSheetAction cancel = (CupertinoActionSheetAction) args.getSerializable(ARG_CANCEL);
        if (cancel != null) {
            // Cancel only dismisses and never calls the listener. Allowing state loss lets it
            // close even after the state has been saved.
            paintDestructive(addText(root, cancel.title, v -> dismissAllowingStateLoss()), cancel);
        }
        return root;
    }

    private static void paintDestructive(@Nullable TextView row, CupertinoActionSheetAction action) {
        if (row != null && action.destructive) {
            row.setTextColor(Color.RED);
        }
    }

    @Nullable
    private TextView addText(LinearLayout root, @Nullable String text, @Nullable View.OnClickListener click) {
        // Returns null when there is nothing to show, so callers must allow for it.
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        TextView view = new TextView(root.getContext());
        // 16 dp in px: at density 2.0 this is 32 px on each side.
        int padding = (int) (16 * root.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        if (click != null) {
            view.setOnClickListener(click);
        }
        root.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }
}
