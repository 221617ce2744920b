/*
 * Watches touches passing to a RecyclerView and reports a tap on a row, with the row's view and
 * adapter position, to an ItemClickListener. It never consumes the touch, so scrolling still
 * works.
 */
package unnamed;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

// Turns a tap on a row of a RecyclerView into onItemClick with that row's position.
public class RecyclerClickListener implements RecyclerView.OnItemTouchListener {

    public final ItemClickListener listener;
    public final GestureDetector gestureDetector;

    public RecyclerClickListener(Context context, ItemClickListener listener) {
        this.listener = listener;
        // Only onSingleTapUp returns true, so the detector reports true just for the lift of a
        // tap. A drag or a long press produces no click.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        // Finds the row under the finger; a touch on empty space gives null and no click.
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (child != null && gestureDetector.onTouchEvent(e)) {
            // The position can be RecyclerView.NO_POSITION (-1) while the row is being removed or
            // before layout, and the listener receives it unchanged.
            listener.onItemClick(child, recyclerView.getChildAdapterPosition(child));
        }
        // Returning false leaves every event to the RecyclerView, so this listener's onTouchEvent
        // is never called.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
