/*
 * Draws a row of dot images, one per page, and gives the dot at the current page the active
 * drawable while every other dot gets the inactive one. setPageCount rebuilds the dots and
 * restarts at the first page, and setCurrentPage moves the highlight. Both end in refreshDots,
 * which restyles each child by its index.
 */
package com.example.unitv.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.eaigo.tv.site.R;

import androidx.core.content.ContextCompat;

public class PageIndicator extends LinearLayout {
    public int pageCount = 0;
    public int currentPage = 0;
    
    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }
    
    /**
     * Counts of 0 or 1 only hide the indicator and return before any dot is rebuilt. Larger counts
     * replace all child dots and restart at page 0.
     */
    public void setPageCount(int count) {
        if (count <= 1) {
            setVisibility(GONE);
            return;
        }
        
        setVisibility(VISIBLE);
        this.pageCount = count;
        this.currentPage = 0;
        removeAllViews();
        
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            
            // Four density-independent pixels converted to pixels and used as each dot's left and
            // right margin. At density 2.0 this is 8 px per side, so neighbouring dots sit 16 px
            // apart.
            int size = (int) (4 * getContext().getResources().getDisplayMetrics().density);
            LayoutParams params = new LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            params.setMargins(size, 0, size, 0);
            
            dot.setLayoutParams(params);
            addView(dot);
        }
        
        refreshDots();
    }
    
    public void setCurrentPage(int page) {
        // Out-of-range pages and the page already shown are ignored. With pageCount 3, a page of 3
        // or -1 changes nothing.
        if (page >= 0 && page < pageCount && page != currentPage) {
            currentPage = page;
            refreshDots();
        }
    }
    
    public final void refreshDots() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ImageView) {
                ImageView dot = (ImageView) child;
                
                if (i == currentPage) {
                    // If the drawable cannot be loaded, the dot is given a solid background colour
                    // instead.
                    try {
                        dot.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.page_indicator_dot_active));
                    } catch (Exception e) {
                        dot.setBackgroundColor(0xFFFF0000); 
                    }
                } else {
                    try {
                        dot.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.page_indicator_dot_inactive));
                    } catch (Exception e) {
                        dot.setBackgroundColor(0xFFFFFFFF); 
                    }
                }
            }
        }
    }
}
