/*
 * Adapts an AndroidX compat touch-exploration listener to the platform AccessibilityManager
 * interface and forwards each state change. Equality and hash code follow the wrapped callback, so
 * two wrappers around the same callback compare equal, and a new wrapper can match one registered
 * earlier.
 */
package unnamed;

import android.view.accessibility.AccessibilityManager;

import androidx.core.view.accessibility.AccessibilityManagerCompat.TouchExplorationStateChangeListener;

public class TouchExplorationListener implements AccessibilityManager.TouchExplorationStateChangeListener {
    public final TouchExplorationStateChangeListener callback;

    public TouchExplorationListener(TouchExplorationStateChangeListener callback) {
        this.callback = callback;
    }

    @Override
    public void onTouchExplorationStateChanged(boolean enabled) {
        callback.onTouchExplorationStateChanged(enabled);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o != null) {
            // Comparing exact classes instead of using instanceof keeps equals symmetric if a
            // subclass exists.
            if (TouchExplorationListener.class == o.getClass()) {
                return this.callback.equals(((TouchExplorationListener) o).callback);
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.callback.hashCode();
    }
}
