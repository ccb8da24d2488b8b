/*
 * Forwards a click to the dialog's TipsListener as onConfirm. It looks the listener up at click
 * time, so clicks do nothing while the listener is null.
 */
package app.dialog;

import android.view.View;

public class DialogClickListener implements View.OnClickListener {
    public final RealPersonTipsDialog dialog;

    public DialogClickListener(RealPersonTipsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        RealPersonTipsDialog.TipsListener listener = RealPersonTipsDialog.getListener(dialog);
        if (listener != null) {
            listener.onConfirm(dialog);
        }
    }
}
