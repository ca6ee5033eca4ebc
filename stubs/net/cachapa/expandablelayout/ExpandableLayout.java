// Stand-in for the ExpandableLayout library class net.cachapa.expandablelayout.ExpandableLayout (own implementation).
package net.cachapa.expandablelayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

/**
 * A FrameLayout that shows its children at full height when expanded and is GONE (height 0) when
 * collapsed. It starts collapsed. With animation, the visible height moves between 0 and the
 * children's full height; {@link #isExpanded()} reports the target state at once.
 */
public class ExpandableLayout extends FrameLayout {

    private static final int DURATION_MS = 300;

    private boolean mExpanded;
    /** Visible fraction of the full height, 0 (collapsed) to 1 (expanded). */
    private float mExpansion;
    private ValueAnimator mAnimator;

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attrs argument only goes to FrameLayout, so XML settings such as el_expanded and
     * el_duration have no effect in this stub, unlike the library, which reads them.
     */
    public ExpandableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mExpanded = false;
        mExpansion = 0f;
        setVisibility(GONE);
    }

    /** Whether the layout is expanded, or expanding. */
    public boolean isExpanded() {
        return mExpanded;
    }

    public void expand() {
        expand(true);
    }

    public void expand(boolean animate) {
        setExpanded(true, animate);
    }

    public void collapse() {
        collapse(true);
    }

    public void collapse(boolean animate) {
        setExpanded(false, animate);
    }

    public void toggle() {
        toggle(true);
    }

    public void toggle(boolean animate) {
        setExpanded(!mExpanded, animate);
    }

    public void setExpanded(boolean expanded, boolean animate) {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        mExpanded = expanded;
        float target = expanded ? 1f : 0f;
        if (!animate || mExpansion == target) {
            setExpansion(target);
            return;
        }
        final ValueAnimator animator = ValueAnimator.ofFloat(mExpansion, target);
        animator.setDuration(DURATION_MS);
        // The stub always eases with DecelerateInterpolator, unlike the library, whose default is
        // FastOutSlowInInterpolator.
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setExpansion((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    setExpansion(mExpanded ? 1f : 0f);
                }
                if (mAnimator == animator) {
                    mAnimator = null;
                }
            }
        });
        mAnimator = animator;
        // Make the layout visible before the height starts to grow.
        if (expanded && getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }
        animator.start();
    }

    private void setExpansion(float expansion) {
        mExpansion = expansion;
        boolean animating = mAnimator != null && mAnimator.isRunning();
        int visibility = expansion == 0f && !animating ? GONE : VISIBLE;
        if (expansion == 0f && !mExpanded) {
            visibility = GONE;
        }
        if (getVisibility() != visibility) {
            setVisibility(visibility);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mExpansion >= 1f) {
            return;
        }
        // Only the height is scaled here; the library can also collapse horizontally through
        // android:orientation.
        int height = Math.round(getMeasuredHeight() * mExpansion);
        setMeasuredDimension(getMeasuredWidth(), height);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
            setExpansion(mExpanded ? 1f : 0f);
        }
        super.onDetachedFromWindow();
    }
}
