/*
 * onLayoutChild hands layout to layoutChild, which by default lets the parent lay out the child
 * normally. Returning true tells CoordinatorLayout that the behavior has placed the child. The
 * (Context, AttributeSet) constructor lets the behavior be named in a layout file.
 */
package unnamed;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

/**
 * A behavior that lays its child out through layoutChild, which subclasses can override.
 */
public class ViewOffsetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

    public ViewOffsetBehavior() {
    }

    public ViewOffsetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        layoutChild(parent, child, layoutDirection);
        return true;
    }

    protected void layoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        parent.onLayoutChild(child, layoutDirection);
    }
}
