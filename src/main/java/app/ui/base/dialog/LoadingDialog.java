/*
 * Loading dialog fragment. The factory applies the loading dialog theme, onCreateView inflates the
 * loading layout, and onStart sizes the window to a square whose width and height both come from
 * one dimension resource. Show and dismiss calls swallow IllegalStateException through
 * SafeDialogFragment.
 */
package app.ui.base.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.evvator.android.radui.R;

public class LoadingDialog extends SafeDialogFragment {

    public static LoadingDialog newInstance() {
        LoadingDialog fragment = new LoadingDialog();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        // setStyle only takes effect if it runs before the dialog is created, so the factory
        // applies it right after construction.
        fragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme_Dialog_LoadingDialog);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_loading, container, false);
        prepareView();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs once the dialog window exists. Either null check skips sizing, for example
        // when the fragment is not shown as a dialog.
        if (getDialog() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        if (null == window) {
            return;
        }
        int dialogW = getResources().getDimensionPixelSize(R.dimen.rad_loading_dialog_size);
        int dialogH = getResources().getDimensionPixelSize(R.dimen.rad_loading_dialog_size);
        window.setLayout(dialogW, dialogH);
    }

    private void prepareView() {

    }
}
