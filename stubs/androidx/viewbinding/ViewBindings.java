// Replacement for androidx.viewbinding, which no registry here serves: only what the app's
// binding classes call.
package androidx.viewbinding;

import android.view.View;

public final class ViewBindings {
    private ViewBindings() {}

    /** The view with this id below rootView, or null when the layout has none. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findChildViewById(View rootView, int id) {
        return (T) rootView.findViewById(id);
    }
}
