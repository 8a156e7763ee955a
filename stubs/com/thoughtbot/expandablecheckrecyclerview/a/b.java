// Stand-in for thoughtbot expandable-check-recycler-view's listeners.OnChildCheckChangedListener
// (obfuscated name "a.b"; the library is not served).
package com.thoughtbot.expandablecheckrecyclerview.a;

import android.view.View;

public interface b {

    /** onChildCheckChanged(view, checked, flatPos). */
    void a(View view, boolean checked, int flatPos);
}
