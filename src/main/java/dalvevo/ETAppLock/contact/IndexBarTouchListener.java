/*
 * Maps each touch on the bar to a letter view by its stored vertical centre and tells the bar's
 * listeners about it, updating the bar's lastIndex when the choice changes.
 */
package dalvevo.ETAppLock.contact;

import android.view.MotionEvent;
import android.view.View;

final class IndexBarTouchListener
        implements View.OnTouchListener {

    final IndexBar bar;

    IndexBarTouchListener(IndexBar bar) {
        this.bar = bar;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        int touchX = (int) event.getX();
        int touchY = (int) event.getY();
        IndexView indexView = null;
        for (IndexView index : bar.indexViews) {
            // A view owns the half-open band from its centre minus half its height to its centre
            // plus half: centre 30 with height 20 covers y from 20 up to 39.
            if (index.getIndex() - (index.getHeight() / 2) <= touchY &&
                    touchY < index.getIndex() + (index.getHeight() / 2)) {
                indexView = index;
                break;
            }
        }
        // A touch outside every band, such as above or below the letters, falls back to the
        // previously chosen view; before any choice lastIndex is 0 and matches only a view whose
        // centre is 0.
        if (indexView == null) {
            for (IndexView index : bar.indexViews) {
                if (index.getIndex() == bar.lastIndex) {
                    indexView = index;
                    break;
                }
            }
        }
        if (indexView != null) {
            if (bar.listeners != null) {
                for (int i = 0, count = bar.listeners.size(); i < count; ++i) {
                    ((IndexBarListener) bar.listeners.get(i)).onIndexTouched(indexView, event);
                }
            }
            int index = indexView.getIndex();
            // onIndexTouched fires for every event that finds a view, onIndexChanged only when the
            // centre differs from the last one.
            if (index != bar.lastIndex) {
                if (bar.listeners != null) {
                    for (int i = 0, count = bar.listeners.size(); i < count; ++i) {
                        ((IndexBarListener) bar.listeners.get(i)).onIndexChanged(indexView);
                    }
                }
                bar.lastIndex = index;
            }
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
            default:
                break;
            }
        }
        // Returns true even when no view is found, so the bar keeps receiving the rest of the
        // gesture.
        return true;
    }
}
