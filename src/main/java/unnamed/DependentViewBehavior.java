/*
 * CoordinatorLayout behavior that places a child directly beneath a view it depends on, chosen by
 * the subclass's findDependency. During measure, a MATCH_PARENT or WRAP_CONTENT child gets the
 * parent height minus the dependency's measured height plus getChildHeight. During layout, the
 * child is positioned from the dependency's bottom and shifted up by getOffset. Without a
 * dependency it falls back to the base layout. Subclasses tune the overlap through getRatio and
 * getChildHeight, and callers cap it with setMaxOffset.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.math.MathUtils;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.WindowInsetsCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class DependentViewBehavior extends ViewOffsetBehavior<View> {
    public final Rect childRect = new Rect();
    private int lastOffset = 0;
    private int maxOffset;
    final Rect tempRect = new Rect();

    public DependentViewBehavior() {
    }

    public DependentViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onMeasureChild(CoordinatorLayout parent, View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        View findDependency;
        int childHeight = child.getLayoutParams().height;
        // Fixed-height children and children with no dependency keep default measuring, which
        // returning false tells the parent.
        if ((childHeight != ViewGroup.LayoutParams.MATCH_PARENT && childHeight != ViewGroup.LayoutParams.WRAP_CONTENT) || (findDependency = findDependency(parent.getDependencies(child))) == null) {
            return false;
        }
        // Copies fitsSystemWindows from the dependency to the child and requests a fresh layout
        // instead of measuring now, because insets change the child's size; if the flag does not
        // stick, measuring continues.
        if (ViewCompat.getFitsSystemWindows(findDependency) && !ViewCompat.getFitsSystemWindows(child)) {
            ViewCompat.setFitsSystemWindows(child, true);
            if (ViewCompat.getFitsSystemWindows(child)) {
                child.requestLayout();
                return true;
            }
        }
        int size = View.MeasureSpec.getSize(parentHeightMeasureSpec);
        // An unspecified spec can carry size 0, so the parent's current height is used instead.
        if (size == 0) {
            size = parent.getHeight();
        }
        // With the default getChildHeight the two dependency terms cancel, so a 1920px parent
        // gives the child 1920px: it can reach past the bottom by the dependency's height and be
        // scrolled up into view. MATCH_PARENT measures exactly, WRAP_CONTENT at most.
        parent.onMeasureChild(child, parentWidthMeasureSpec, widthUsed, View.MeasureSpec.makeMeasureSpec(size - findDependency.getMeasuredHeight() + getChildHeight(findDependency), childHeight == ViewGroup.LayoutParams.MATCH_PARENT ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST), heightUsed);
        return true;
    }

    @Override
    protected void layoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        View findDependency = findDependency(parent.getDependencies(child));
        if (findDependency != null) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
            Rect rect = this.childRect;
            // The area starts at the dependency's bottom and spans the parent's padded height, so
            // its bottom lies below the parent's by the dependency's bottom.
            rect.set(parent.getPaddingLeft() + layoutParams.leftMargin, layoutParams.topMargin + findDependency.getBottom(), (parent.getWidth() - parent.getPaddingRight()) - layoutParams.rightMargin, ((parent.getHeight() + findDependency.getBottom()) - parent.getPaddingBottom()) - layoutParams.bottomMargin);
            WindowInsetsCompat lastWindowInsets = parent.getLastWindowInsets();
            // When the parent fits system windows but the child does not, the child is kept clear
            // of left and right system bars.
            if (lastWindowInsets != null && ViewCompat.getFitsSystemWindows(parent) && !ViewCompat.getFitsSystemWindows(child)) {
                rect.left += lastWindowInsets.getSystemWindowInsetLeft();
                rect.right -= lastWindowInsets.getSystemWindowInsetRight();
            }
            Rect rect2 = this.tempRect;
            GravityCompat.apply(resolveGravity(layoutParams.gravity), child.getMeasuredWidth(), child.getMeasuredHeight(), rect, rect2, layoutDirection);
            int offset = getOffset(findDependency);
            // Lifts the child by the offset; with maxOffset 100 and ratio 0.5 it moves up 50px.
            child.layout(rect2.left, rect2.top - offset, rect2.right, rect2.bottom - offset);
            // Gap between the child's top before the offset and the dependency's bottom; with top
            // gravity and topMargin 8 this is 8.
            this.lastOffset = rect2.top - findDependency.getBottom();
            return;
        }
        super.layoutChild(parent, child, layoutDirection);
        this.lastOffset = 0;
    }

    /**
     * The default ratio of 1 makes getOffset return the whole maxOffset.
     */
    public float getRatio(View v) {
        return 1.0f;
    }

    public abstract View findDependency(List<View> list);

    public final int getOffset(View v) {
        // Clamped to 0..maxOffset: ratio 1.5 with maxOffset 100 gives 100, and a negative ratio
        // gives 0.
        if (this.maxOffset != 0) {
            return MathUtils.clamp((int) (getRatio(v) * this.maxOffset), 0, this.maxOffset);
        }
        return 0;
    }

    private static int resolveGravity(int gravity) {
        // Gravity 0 means none was set, so top-start is used.
        if (gravity == 0) {
            return Gravity.TOP | Gravity.START;
        }
        return gravity;
    }

    public int getChildHeight(View dependency) {
        return dependency.getMeasuredHeight();
    }

    public final int getLastOffset() {
        return this.lastOffset;
    }

    public final void setMaxOffset(int offset) {
        this.maxOffset = offset;
    }

    public final int getMaxOffset() {
        return this.maxOffset;
    }
}
