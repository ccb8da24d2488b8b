package app.view.decoration;

import com.widget.recycler.decoration.GridSpacingDecoration;

/**
 * Gaps between the items of a list or grid: {@code horizontalSpace} between columns,
 * {@code verticalSpace} between rows.
 */
public class SpaceItemDecoration extends GridSpacingDecoration {

    public SpaceItemDecoration(int horizontalSpace, int verticalSpace) {
        super(horizontalSpace, verticalSpace);
    }
}
