/*
 * A view holder whose whole item view is clickable and shows a checkable state. a(int, boolean)
 * asks the subclass for its Checkable and sets the state. A click toggles that widget only when it
 * is a CheckedTextView. If a listener is set, the click reports the new state and the adapter
 * position to it.
 */
package com.thoughtbot.expandablecheckrecyclerview.b;

import android.view.View;
import android.widget.Checkable;
import android.widget.CheckedTextView;

import com.thoughtbot.expandablecheckrecyclerview.a.b;

public abstract class a extends com.thoughtbot.expandablerecyclerview.b.a implements View.OnClickListener {
   private Checkable b;
   private b a;

   public a(View view) {
      super(view);
      view.setOnClickListener(this);
   }

   public void a(int position, boolean checked) {
      // Caches the subclass's Checkable; onClick reads it, so this must run before any click.
      this.b = this.a();
      this.b.setChecked(checked);
   }

   @Override
   public void onClick(View view) {
      if(this.b instanceof CheckedTextView) {
         this.b.toggle();
      }

      if(this.a != null) {
         this.a.a(view, this.b.isChecked(), this.getAdapterPosition());
      }

   }

   public abstract Checkable a();

   public void a(b listener) {
      this.a = listener;
   }
}
