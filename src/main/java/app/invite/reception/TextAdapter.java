/*
 * String list adapter whose convert binds nothing, so each list item shows the inflated layout
 * unchanged.
 */
package app.invite.reception;

import android.content.Context;

import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.CommonAdapter;

import java.util.List;

public class TextAdapter extends CommonAdapter<String> {

    public TextAdapter(Context context, int layoutResId, List<String> data) {
        super(context, layoutResId, data);
    }

    @Override
    public void convert(ViewHolder helper, String item, int position) {

    }
}
