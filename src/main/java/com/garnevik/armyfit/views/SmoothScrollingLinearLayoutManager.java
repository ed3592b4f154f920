/*
 * Makes smoothScrollToPosition on a RecyclerView scroll until the target item is aligned with the
 * top of the list, instead of stopping as soon as it becomes visible. The override creates a
 * TopSnappedSmoothScroller for each call and starts it. That scroller asks the enclosing manager
 * which direction the target lies in and prefers start-aligned vertical snapping.
 */
package com.garnevik.armyfit.views;

import android.content.Context;
import android.graphics.PointF;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class SmoothScrollingLinearLayoutManager extends LinearLayoutManager {
    public SmoothScrollingLinearLayoutManager(Context context) {
        // Vertical, not reversed, by default.
        super(context, VERTICAL, false);
    }

    public SmoothScrollingLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * Non-static so it can delegate to the enclosing layout manager.
     */
    public class TopSnappedSmoothScroller extends LinearSmoothScroller {
        public TopSnappedSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            // The layout manager knows the current first item and reverse setting, so it supplies
            // the direction toward the target.
            return SmoothScrollingLinearLayoutManager.this
                    .computeScrollVectorForPosition(targetPosition);
        }

        @Override
        public int getVerticalSnapPreference() {
            // Snap the target item to the start of the list
            return -1;
        }
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       int position) {
        // A new scroller is made for each call, since a smooth scroller is started for one target.
        RecyclerView.SmoothScroller smoothScroller = new TopSnappedSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
