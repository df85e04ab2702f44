// Replacement for androidx.viewbinding, which no registry here serves: only what the app's
// binding classes call.
package androidx.viewbinding;

import android.view.View;

/** A class that holds typed references to the views of one layout. */
public interface ViewBinding {
    View getRoot();
}
