package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import b.b.H;
import b.b.I;

import com.rentedex.app.R;

public class RealPersonTipsDialog extends BaseDialog {
    public TipsListener listener;

    public RealPersonTipsDialog() {
        super();
        setStyle(1,
                R.style.AppDialog_NoFrame);
        setCancelable(true);
    }

    @Override
    public void onAttach(@H Context context) {
        super.onAttach(context);
        // Only a host that implements TipsListener is wired up; otherwise the confirm button has
        // no effect.
        if (context instanceof TipsListener) {
            listener = (TipsListener) context;
        }
    }

    @I
    @Override
    public View onCreateView(@H LayoutInflater inflater, @I ViewGroup container, @I Bundle savedInstanceState) {
        return inflater.inflate(
                R.layout.dialog_real_person_tips,
                container,
                false);
    }

    @Override
    public void onViewCreated(@H View view, @I Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View view) {
        // The layout must contain confirm_button, or findViewById returns null and this throws.
        Button btnOK = view.findViewById(R.id.confirm_button);
        btnOK.setOnClickListener(new DialogClickListener(this));
    }

    /**
     * Static accessor used by DialogClickListener; may return null.
     */
    public static TipsListener getListener(RealPersonTipsDialog dialog) {
        return dialog.listener;
    }

    public interface TipsListener {
        void onConfirm(RealPersonTipsDialog dialog);
    }
}
