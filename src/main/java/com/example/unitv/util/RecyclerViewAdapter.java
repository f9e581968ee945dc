/*
 * Wraps either a RecyclerView or a leanback VerticalGridView, whichever constructor was used, and
 * routes layout setup, item count, selection reads and scrolling to it according to
 * DeviceUtils.isMobile(). Because isMobile() is always false, only the VerticalGridView paths take
 * effect. An instance built with a RecyclerView does nothing in setupLayout or scrolling and
 * reports 0 for both count and position.
 */
package com.example.unitv.util;

import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewAdapter {
    private RecyclerView recyclerView;
    private VerticalGridView verticalGridView;
    
    public RecyclerViewAdapter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }
    
    public RecyclerViewAdapter(VerticalGridView verticalGridView) {
        this.verticalGridView = verticalGridView;
    }
    
    public void setupLayout() {
        if (DeviceUtils.isMobile() && recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        } else if (!DeviceUtils.isMobile() && verticalGridView != null) {
            verticalGridView.setNumColumns(1);
        }
    }
    
    public int getItemCount() {
        if (DeviceUtils.isMobile() && recyclerView != null && recyclerView.getAdapter() != null) {
            return recyclerView.getAdapter().getItemCount();
        } else if (!DeviceUtils.isMobile() && verticalGridView != null && verticalGridView.getAdapter() != null) {
            return verticalGridView.getAdapter().getItemCount();
        }
        return 0;
    }
    
    /**
     * On the RecyclerView side the position is the first visible item, while the grid reports its
     * focused selection. Both return 0 when their view is not set.
     */
    public int getSelectedPosition() {
        if (DeviceUtils.isMobile() && recyclerView != null) {
            if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                return ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            }
            return 0;
        } else if (!DeviceUtils.isMobile() && verticalGridView != null) {
            return verticalGridView.getSelectedPosition();
        }
        return 0;
    }
    
    public void setSelectedPositionSmooth(int position) {
        if (DeviceUtils.isMobile() && recyclerView != null) {
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPosition(position);
        } else if (!DeviceUtils.isMobile() && verticalGridView != null) {
            try {
                // Any Throwable from the smooth call, errors included, triggers a fallback jump to
                // the position without animation.
                verticalGridView.setSelectedPositionSmooth(position);
            } catch (Throwable t) {
                verticalGridView.setSelectedPosition(position);
            }
        }
    }
}
