package app.sidesheet;

import android.view.View;
import android.view.ViewParent;

import com.google.android.material.sidesheet.SideSheetBehavior;

import commands.ViewCommand;

import java.util.WeakHashMap;

import tasks.DeferredTask;

import util.StringConcat;

import views.ViewTitleHelper;

public final class StateSetter implements ViewCommand {
  public final SideSheetBehavior behavior;
  public final int state;

  public StateSetter(SideSheetBehavior behavior, int state) {
    this.behavior = behavior;
    this.state = state;
  }

  /**
   * If the sheet view exists, is attached, and its parent has a layout pending, the change is
   * posted to run after that layout; otherwise it runs at once. Without a view, the state goes
   * straight to behavior.s. Always returns true.
   */
  @Override
  public boolean settleTo(View view) {
    behavior.getClass();
    int state = this.state;
    // 1 is the dragging state and 2 the settling state; neither may be requested from outside
    if (state == 1 || state == 2) {
      throw new IllegalArgumentException(
          StringConcat.join(
              new StringBuilder("STATE_"),
              (state == 1) ? "DRAGGING" : "SETTLING",
              " should not be set externally."));
    }
    if (behavior.p != null && behavior.p.get() != null) {
      View sheet = (View) behavior.p.get();
      DeferredTask settleRunnable = new DeferredTask(state, 1, behavior);
      ViewParent parent = sheet.getParent();
      if (parent != null && parent.isLayoutRequested()) {
        WeakHashMap viewMap = ViewTitleHelper.viewMap;
        if (sheet.isAttachedToWindow()) {
          sheet.post(settleRunnable);
          return true;
        }
      }
      settleRunnable.run();
    } else {
      behavior.s(state);
    }
    return true;
  }
}
