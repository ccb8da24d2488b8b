package app.invite.reception;

import android.content.Context;

import f.I.a.a.a.c_2;
import f.I.a.a.b_2;

import java.util.List;

/**
 * Adapter over a string list; the layout and data go straight to the base constructor.
 */
public class TextAdapter extends b_2<String> {

    public TextAdapter(Context context, int layoutResId, List<String> data) {
        super(context, layoutResId, data);
    }

    @Override
    public void a(c_2 helper, String item, int position) {

    }
}
