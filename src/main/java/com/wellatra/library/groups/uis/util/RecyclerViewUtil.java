/*
 * Finds the first and last visible adapter positions for a RecyclerView with a linear, grid or
 * staggered layout manager. It returns NO_POSITION for any other manager. A staggered manager
 * reports one position per span, and these are folded into one answer: the smallest for first, the
 * largest for last.
 */
package com.wellatra.library.groups.uis.util;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * 按 RecyclerView 的 LayoutManager (Linear/Grid/Staggered) 取可见项的位置，取不到时为 {@link RecyclerView#NO_POSITION}
 */
public class RecyclerViewUtil {

    public static int findFirstVisibleItemPosition(RecyclerView recyclerView) {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so grids take this branch too.
        if (lm instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) lm).findFirstVisibleItemPosition();
        }
        if (lm instanceof StaggeredGridLayoutManager) {
            return min(((StaggeredGridLayoutManager) lm).findFirstVisibleItemPositions(null));
        }
        return RecyclerView.NO_POSITION;
    }

    public static int findFirstCompletelyVisibleItemPosition(RecyclerView recyclerView) {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) lm).findFirstCompletelyVisibleItemPosition();
        }
        if (lm instanceof StaggeredGridLayoutManager) {
            return min(((StaggeredGridLayoutManager) lm).findFirstCompletelyVisibleItemPositions(null));
        }
        return RecyclerView.NO_POSITION;
    }

    public static int findLastVisibleItemPosition(RecyclerView recyclerView) {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        }
        if (lm instanceof StaggeredGridLayoutManager) {
            int[] positions = ((StaggeredGridLayoutManager) lm).findLastVisibleItemPositions(null);
            // NO_POSITION is -1, below any real position, so it never wins the max. For example,
            // spans {7, -1, 9} give 9, and all -1 gives -1.
            int max = RecyclerView.NO_POSITION;
            for (int p : positions) max = Math.max(max, p);
            return max;
        }
        return RecyclerView.NO_POSITION;
    }

    private static int min(int[] positions) {
        int min = RecyclerView.NO_POSITION;
        for (int p : positions) {
            // Skips spans that report NO_POSITION and keeps the smallest of the rest. For example,
            // {-1, 5, 3} gives 3, and an array that is all -1 gives -1.
            if (p != RecyclerView.NO_POSITION && (min == RecyclerView.NO_POSITION || p < min)) min = p;
        }
        return min;
    }
}
