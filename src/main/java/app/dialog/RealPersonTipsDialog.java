/*
 * Shows a cancelable, title-less dialog built from the real-person tips layout, and reports
 * confirm clicks to a TipsListener. onAttach takes the listener from the attached context.
 * onViewCreated then binds the confirm button to a DialogClickListener, which reads the listener
 * back through getListener when the button is clicked.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rentedex.app.R;

public class RealPersonTipsDialog extends BaseDialog {
    public TipsListener listener;

    public RealPersonTipsDialog() {
        super();
        setStyle(STYLE_NO_TITLE,
                R.style.AppDialog_NoFrame);
        setCancelable(true);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A context that does not implement TipsListener leaves listener unchanged, which is null
        // unless it was set directly, so confirm clicks are ignored.
        if (context instanceof TipsListener) {
            listener = (TipsListener) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the dialog adds the returned view itself.
        return inflater.inflate(
                R.layout.dialog_real_person_tips,
                container,
                false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View view) {
        Button btnOK = view.findViewById(R.id.confirm_button);
        btnOK.setOnClickListener(new DialogClickListener(this));
    }

    public static TipsListener getListener(RealPersonTipsDialog dialog) {
        return dialog.listener;
    }

    public interface TipsListener {
        void onConfirm(RealPersonTipsDialog dialog);
    }
}
