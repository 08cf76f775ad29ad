/*
 * Snackbar callback that carries a view and a position; it overrides no callback method.
 */
package app.ui.toast;

import android.view.View;

import com.google.android.material.snackbar.BaseTransientBottomBar;

public final class ViewItem extends BaseTransientBottomBar.BaseCallback {
   public final int position;
   public final View view;

   public ViewItem(View view, int position) {
      this.position = position;
      this.view = view;
   }
}
