// Stand-in for the FlycoTabLayout library class com.flyco.tablayout.CommonTabLayout (own implementation).
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * A horizontal row of equally wide text tabs. The current tab is drawn bold in the selected colour
 * with an underline below its title; the others use the unselected colour. Tapping another tab
 * makes it current and calls {@link OnTabSelectListener#onTabSelect(int)}; tapping the current tab
 * calls {@link OnTabSelectListener#onTabReselect(int)}. The current tab is kept across
 * {@link #setTabData(ArrayList)} calls. Icons are shown above the title only when the entity gives
 * non-zero icon resources.
 */
public class CommonTabLayout extends FrameLayout {

    private static final int DEFAULT_SELECT_COLOR = 0xFFFF8A00;
    private static final int DEFAULT_UNSELECT_COLOR = 0xFF666666;

    private final LinearLayout mTabsContainer;
    private final ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int mCurrentTab;
    private OnTabSelectListener mListener;

    /**
     * The colours here are fixed and the AttributeSet is never read, unlike the library's
     * CommonTabLayout, which takes its text, indicator and other styling from the XML attributes.
     */
    private final int mTextSelectColor = DEFAULT_SELECT_COLOR;
    private final int mTextUnselectColor = DEFAULT_UNSELECT_COLOR;
    private final float mIndicatorHeight;
    private final int mTabVerticalPadding;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        mIndicatorHeight = 2 * density;
        mTabVerticalPadding = Math.round(12 * density);
        mIndicatorPaint.setColor(mTextSelectColor);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setWillNotDraw(false);
    }

    /** Replaces the tabs (the list is copied). */
    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        if (tabEntities == null || tabEntities.isEmpty()) {
            throw new IllegalStateException("Tab entities can not be null or empty");
        }
        mTabEntities.clear();
        mTabEntities.addAll(tabEntities);
        if (mCurrentTab >= mTabEntities.size()) {
            mCurrentTab = mTabEntities.size() - 1;
        }
        rebuildTabs();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    /** Makes this tab current without calling the listener. */
    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        updateTabSelection();
    }

    public int getTabCount() {
        return mTabEntities.size();
    }

    /** The title view of the tab at this position. */
    public TextView getTitleView(int tab) {
        return (TextView) mTabsContainer.getChildAt(tab);
    }

    private void rebuildTabs() {
        mTabsContainer.removeAllViews();
        for (int i = 0; i < mTabEntities.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setPadding(0, mTabVerticalPadding, 0, mTabVerticalPadding);
            tab.setText(mTabEntities.get(i).getTabTitle());
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClicked(position);
                }
            });
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
        updateTabSelection();
    }

    private void onTabClicked(int position) {
        if (position != mCurrentTab) {
            setCurrentTab(position);
            if (mListener != null) {
                mListener.onTabSelect(position);
            }
        } else if (mListener != null) {
            mListener.onTabReselect(position);
        }
    }

    private void updateTabSelection() {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            boolean selected = i == mCurrentTab;
            tab.setSelected(selected);
            tab.setTextColor(selected ? mTextSelectColor : mTextUnselectColor);
            tab.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
            CustomTabEntity entity = mTabEntities.get(i);
            int icon = selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
            tab.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mCurrentTab < 0 || mCurrentTab >= mTabsContainer.getChildCount()) {
            return;
        }
        TextView tab = (TextView) mTabsContainer.getChildAt(mCurrentTab);
        float tabLeft = mTabsContainer.getLeft() + tab.getLeft();
        float tabWidth = tab.getWidth();
        CharSequence text = tab.getText();
        float textWidth = text == null ? tabWidth : tab.getPaint().measureText(text.toString());
        float width = Math.min(tabWidth, textWidth);
        float left = tabLeft + (tabWidth - width) / 2f;
        float bottom = mTabsContainer.getTop() + tab.getBottom();
        canvas.drawRect(left, bottom - mIndicatorHeight, left + width, bottom, mIndicatorPaint);
    }
}
