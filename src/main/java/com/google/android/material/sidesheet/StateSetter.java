package com.google.android.material.sidesheet;

import android.view.View;
import android.view.ViewParent;

import androidx.core.view.accessibility.AccessibilityViewCommand;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class StateSetter implements AccessibilityViewCommand {
  public final SideSheetBehavior behavior;
  public final int state;

  public StateSetter(SideSheetBehavior behavior, int state) {
    this.behavior = behavior;
    this.state = state;
  }

  /**
   * If the sheet view exists, is attached, and its parent has a layout pending, the change is
   * posted to run after that layout; otherwise it runs at once. Without a view, the state goes
   * straight to behavior.setStateInternal. Always returns true.
   */
  @Override
  public boolean perform(View view, CommandArguments arguments) {
    behavior.getClass();
    int state = this.state;
    // 1 is the dragging state and 2 the settling state; neither may be requested from outside
    if (state == 1 || state == 2) {
      throw new IllegalArgumentException(
          "STATE_"
              + ((state == 1) ? "DRAGGING" : "SETTLING")
              + " should not be set externally.");
    }
    if (view != null) {
      View sheet = view;
      Runnable settleRunnable = () -> behavior.setState(state);
      ViewParent parent = sheet.getParent();
      if (parent != null && parent.isLayoutRequested()) {
        if (sheet.isAttachedToWindow()) {
          sheet.post(settleRunnable);
          return true;
        }
      }
      settleRunnable.run();
    } else {
      behavior.setStateInternal(state);
    }
    return true;
  }
}
