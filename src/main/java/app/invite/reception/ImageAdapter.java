/*
 * Shows a list of image URLs as square cells of a fixed pixel size. onCreateViewHolder sizes each
 * newly created row to imageSize by imageSize. convert then loads the row's URL into its image
 * view with Glide, using shared options. Recycled rows keep the size they were given at creation.
 */
package app.invite.reception;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.rentedex.app.R;

import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.CommonAdapter;

import java.util.List;

public class ImageAdapter extends CommonAdapter<String> {

    /**
     * Skips the disk cache and shows the error drawable when a load fails.
     */
    public final RequestOptions imageOptions = new RequestOptions()
            .error(R.drawable.ic_image_error)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .format(DecodeFormat.PREFER_ARGB_8888)
            .dontAnimate()
            .dontTransform();

    /**
     * Pixel length used for both sides of every cell; for example, 200 gives 200 by 200 cells.
     */
    public final int imageSize;

    public ImageAdapter(Context context, int layoutResId, List<String> data, int imageSize) {
        super(context, layoutResId, data);
        this.imageSize = imageSize;
    }

    @Override
    public void convert(ViewHolder helper, String item, int position) {
        ImageView imageView = helper.getView(R.id.image);
        Glide.with(mContext)
                .load(item)
                .apply(imageOptions)
                .into(imageView);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder helper = super.onCreateViewHolder(parent, viewType);

        // 条目宽高均设为传入的图片尺寸
        ViewGroup.LayoutParams layoutParams = helper.itemView.getLayoutParams();
        layoutParams.width = layoutParams.height = imageSize;
        // Setting the params back is what makes the view take on the new size.
        helper.itemView.setLayoutParams(layoutParams);

        return helper;
    }
}
