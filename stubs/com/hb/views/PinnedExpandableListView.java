// Stand-in for the outside view library com.hb.views (not served by any registry): an
// ExpandableListView that keeps the header of the group being scrolled through pinned at its top.
// Only the members the app calls: the XML constructor, setHeaderView(View) and a(int, int).
package com.hb.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

public class PinnedExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {
	private View headerView;
	private boolean headerVisible;

	public PinnedExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(this);
	}

	/** The view pinned at the top; the adapter's getGroupView binds it (as its convertView). */
	public void setHeaderView(View view) {
		headerView = view;
		requestLayout();
	}

	/**
	 * Binds the pinned header to the group at the top (groupPosition; childPosition is the child
	 * there, -1 for the group's own row) and shows it while one of that group's children is at the
	 * top, pushed up by the next group's row.
	 */
	public void a(int groupPosition, int childPosition) {
		ExpandableListAdapter adapter = getExpandableListAdapter();
		headerVisible = headerView != null && adapter != null && groupPosition >= 0
				&& groupPosition < adapter.getGroupCount() && childPosition >= 0 && isGroupExpanded(groupPosition);
		if (!headerVisible) {
			invalidate();
			return;
		}
		adapter.getGroupView(groupPosition, true, headerView, this);
		measureHeader();
		int height = headerView.getMeasuredHeight();
		int top = 0;
		if (groupPosition + 1 < adapter.getGroupCount()) {
			int next = getFlatListPosition(getPackedPositionForGroup(groupPosition + 1)) - getFirstVisiblePosition();
			if (next >= 0 && next < getChildCount() && getChildAt(next).getTop() < height) {
				top = getChildAt(next).getTop() - height;
			}
		}
		headerView.layout(0, top, headerView.getMeasuredWidth(), top + height);
		invalidate();
	}

	private void measureHeader() {
		headerView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		long packed = getExpandableListPosition(firstVisibleItem);
		a(getPackedPositionGroup(packed), getPackedPositionChild(packed));
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (headerVisible) {
			drawChild(canvas, headerView, getDrawingTime());
		}
	}
}
