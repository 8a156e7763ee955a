// Stand-in for thoughtbot expandable-recycler-view's viewholders.ChildViewHolder (obfuscated name
// "b.a"; the library is not served): a plain RecyclerView view holder for child rows.
package com.thoughtbot.expandablerecyclerview.b;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class a extends RecyclerView.ViewHolder {

    public a(View itemView) {
        super(itemView);
    }
}
