package unnamed;

import android.view.accessibility.AccessibilityManager;

import com.google.android.material.snackbar.BaseTransientBottomBar$SnackbarBaseLayout;
import com.google.android.material.snackbar.BaseTransientBottomBar$SnackbarBaseLayout$a;

public class TouchExplorationListener implements AccessibilityManager.TouchExplorationStateChangeListener {
    public final SnackbarCallback callback;

    public TouchExplorationListener(SnackbarCallback snackbarCallback) {
        this.callback = snackbarCallback;
    }

    @Override
    public void onTouchExplorationStateChanged(boolean z) {
        BaseTransientBottomBar$SnackbarBaseLayout.a(((BaseTransientBottomBar$SnackbarBaseLayout$a) this.callback).this$0, z);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o != null) {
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
