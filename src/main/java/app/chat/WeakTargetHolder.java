/*
 * Keeps the activity strongly and a view target weakly. getRef returns null before setRef, after
 * clearRef, or once the target is collected, so subclasses must check it.
 */
package app.chat;

import android.app.Activity;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public abstract class WeakTargetHolder {
   protected Reference ref;
   public Activity activity;

   public WeakTargetHolder(Activity activity) {
      this.activity = activity;
   }

   public void clearRef() {
      Reference current = this.ref;
      if(current != null) {
         current.clear();
         this.ref = null;
      }

   }

   public void setRef(Object target) {
      this.ref = new WeakReference(target);
   }

   public Object getRef() {
      Reference current = this.ref;
      return current != null?current.get():null;
   }
}
