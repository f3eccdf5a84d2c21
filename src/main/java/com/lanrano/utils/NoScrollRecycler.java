/*
 * A RecyclerView that blocks drag scrolling by swallowing move events, while other touch events
 * pass through.
 */
package com.lanrano.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollRecycler extends RecyclerView {

    public NoScrollRecycler(Context context) {
        super(context);
    }

    public NoScrollRecycler(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollRecycler(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
  
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true without calling super keeps the drag from scrolling and from child views,
        // while taps still reach children.
        if (ev.getAction() == MotionEvent.ACTION_MOVE)
            return true;
       
        return super.dispatchTouchEvent(ev);
    }
 
}
