/*
 * Dialog fragment whose show and dismiss variants swallow IllegalStateException. The fragment
 * framework throws that exception when, for example, a transaction is committed after the host
 * saved its state. A failed show or dismiss then passes silently.
 */
package app.ui.base.dialog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class SafeDialogFragment extends DialogFragment {

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (IllegalStateException e) {
            // ignored
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        try {
            super.dismissAllowingStateLoss();
        } catch (IllegalStateException e) {
            // ignored
        }
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            // ignored
        }
    }

    @Override
    public int show(@NonNull FragmentTransaction transaction, @Nullable String tag) {
        try {
            return super.show(transaction, tag);
        } catch (IllegalStateException e) {
            // ignored
        }
        // Returned only when showing threw. A normal commit can also return a negative number, so
        // -1 alone does not mark a failure.
        return -1;
    }
}
