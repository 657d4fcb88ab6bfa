/*
 * Feeds every intercepted touch event to a GestureDetector, which decides when a single tap has
 * ended or a long press has fired. The touch point is then mapped to a child view and its adapter
 * position. The listener never claims the touch stream, so the RecyclerView still scrolls and
 * child views still get their own events.
 */
package com.beldetia.eeds.listener;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Turns touches on a RecyclerView's rows into row clicks: a single tap calls onClick and a long
 * press calls onLongClick, each with the touched child view and its adapter position. Touches
 * outside any row are ignored.
 */
public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

    private final GestureDetector gestureDetector;
    private final ClickListener clickListener;

    public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ClickListener clickListener) {
        this.clickListener = clickListener;
        // The detector is created once and kept for the listener's life, since it tracks a gesture
        // across many events.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // The detector delivers the long press from its own timer, not from an event
                // passed in here, so the child is found again from the press coordinates.
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && clickListener != null) {
                    int position = recyclerView.getChildAdapterPosition(child);
                    // Touches on a view that has no adapter position, such as one being removed,
                    // are dropped.
                    if (position != RecyclerView.NO_POSITION) {
                        clickListener.onLongClick(child, position);
                    }
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        // The detector must see every event, including down and move, so it is called first and
        // without condition.
        boolean singleTap = gestureDetector.onTouchEvent(e);
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        if (singleTap && child != null && clickListener != null) {
            int position = rv.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION) {
                clickListener.onClick(child, position);
            }
        }
        // Returning false leaves the gesture with the RecyclerView and its children. Taps are only
        // observed, so a child's own click listener also fires.
        return false;
    }

    /**
     * Because onInterceptTouchEvent never returns true, the RecyclerView never routes events here,
     * and both methods stay empty.
     */
    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }
}
