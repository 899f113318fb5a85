/*
 * Supplies the edge-specific geometry of a side sheet, with side 0 for a sheet on the left edge
 * and any other value for the right edge. It covers the hidden and expanded offsets, the drag
 * bounds, which velocity direction expands the sheet, the release, swipe and hide decisions, the
 * slide fraction and the margin of a coplanar sibling. Values are recomputed on each call from the
 * behavior's parent width, child width and inner margin, so nothing is cached here.
 */
package com.google.android.material.sidesheet;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SheetDragCallback extends SheetDelegate {
  // 0: sheet attached to the left edge; any other value: right edge
  public final int side;
  public final SideSheetBehavior behavior;

  public SheetDragCallback(SideSheetBehavior behavior, int side) {
    this.side = side;
    this.behavior = behavior;
  }

  @Override
  public int getHiddenOffset() {
    switch (side) {
      case 0:
        SideSheetBehavior behavior1 = this.behavior;
        // The sheet sits fully off the left edge, margin included. Example: child width 300 and
        // inner margin 16 give -316.
        return (-behavior1.getChildWidth()) - behavior1.getInnerMargin();
      default:
        // A right sheet hides with its left edge at the parent width.
        return this.behavior.getParentWidth();
    }
  }

  @Override
  public int getMaxViewPositionHorizontal() {
    switch (side) {
      case 0:
        return behavior.getInnerMargin();
      default:
        return behavior.getParentWidth();
    }
  }

  @Override
  public int getMinViewPositionHorizontal() {
    switch (side) {
      case 0:
        return -behavior.getChildWidth();
      default:
        // The right sheet's leftmost drag position is its expanded offset, so it cannot be pulled
        // past fully open.
        return getExpandedOffset();
    }
  }

  @Override
  public int getOuterEdge(View child) {
    switch (side) {
      case 0:
        // This is the sheet edge facing the parent's interior, pushed out by the inner margin.
        return child.getRight() + behavior.getInnerMargin();
      default:
        return child.getLeft() - behavior.getInnerMargin();
    }
  }

  @Override
  public int getParentInnerEdge(CoordinatorLayout parent) {
    switch (side) {
      case 0:
        return parent.getLeft();
      default:
        return parent.getRight();
    }
  }

  @Override
  public int getSheetEdge() {
    switch (side) {
      case 0:
        return 1;
      default:
        return 0;
    }
  }

  @Override
  public boolean isExpandingOutwards(float xVel) {
    switch (side) {
      case 0:
        // A positive x velocity moves right, which opens a left sheet; a right sheet opens with a
        // negative velocity.
        return xVel > 0f;
      default:
        return xVel < 0f;
    }
  }

  /**
   * Left sheet: true once the right edge lies left of (getExpandedOffset() - getHiddenOffset()) / 2.
   * Right sheet: true once the left edge lies past the midpoint of the parent width and
   * getExpandedOffset().
   */
  @Override
  public boolean isReleasedCloseToInnerEdge(View releasedChild) {
    switch (side) {
      case 0:
        // Example with parent inner edge 0, child width 300 and margin 16: expanded is 16 and
        // hidden is -316, so a right edge under 166 counts as close.
        return releasedChild.getRight()
            < (getExpandedOffset() - getHiddenOffset()) / 2;
      default:
        return releasedChild.getLeft()
            > (behavior.getParentWidth() + getExpandedOffset()) / 2;
    }
  }

  @Override
  public boolean isSwipeSignificant(float xVel, float yVel) {
    switch (side) {
      case 0:
        // Needs a mostly horizontal fling faster than 500. Example: xVel 800 with yVel 300 is
        // significant, but xVel 400 is not.
        if (Math.abs(xVel) > Math.abs(yVel)) {
          float threshold = Math.abs(xVel);
          behavior.getClass();
          if (threshold > 500) {
            return true;
          }
        }
        return false;
      default:
        if (Math.abs(xVel) > Math.abs(yVel)) {
          float threshold = Math.abs(xVel);
          behavior.getClass();
          if (threshold > 500) {
            return true;
          }
        }
        return false;
    }
  }

  /**
   * Projects the child's edge by xVel times the hide friction and compares the absolute value with 0.5.
   */
  @Override
  public boolean shouldHide(View child, float xVel) {
    switch (side) {
      case 0:
        float newLeft = Math.abs(child.getLeft() + xVel * behavior.getHideFriction());
        behavior.getClass();
        return newLeft > 0.5f;
      default:
        float newRight = Math.abs(child.getRight() + xVel * behavior.getHideFriction());
        behavior.getClass();
        return newRight > 0.5f;
    }
  }

  /**
   * The margin is written only when sheetEdge is at most the parent width; otherwise it keeps its old
   * value. On the right side the margin is the parent width - sheetEdge.
   */
  @Override
  public void updateCoplanarSiblingLayoutParams(ViewGroup.MarginLayoutParams marginParams, int sheetEdge, int expandedMargin) {
    switch (side) {
      case 0:
        if (sheetEdge <= behavior.getParentWidth()) {
          // The left margin takes expandedMargin as given, while the right side below derives its
          // margin from sheetEdge.
          marginParams.leftMargin = expandedMargin;
        }
        break;
      default:
        if (sheetEdge <= behavior.getParentWidth()) {
          // Example: parent width 1080 and sheet edge 780 give a right margin of 300.
          marginParams.rightMargin = behavior.getParentWidth() - sheetEdge;
        }
    }
  }

  @Override
  public int calculateInnerMargin(ViewGroup.MarginLayoutParams marginParams) {
    switch (side) {
      case 0:
        return marginParams.leftMargin;
      default:
        return marginParams.rightMargin;
    }
  }

  @Override
  int getCoplanarSiblingAdjacentMargin(ViewGroup.MarginLayoutParams marginParams) {
    // On this side, the sibling's adjacent margin is the same margin field as the sheet's inner
    // margin.
    return calculateInnerMargin(marginParams);
  }

  @Override
  void updateCoplanarSiblingAdjacentMargin(ViewGroup.MarginLayoutParams marginParams, int margin) {
    switch (side) {
      case 0:
        marginParams.leftMargin = margin;
        break;
      default:
        marginParams.rightMargin = margin;
    }
  }

  /**
   * Fraction of the way from the getHiddenOffset() edge to getExpandedOffset(). Right-side example:
   * parent width 1080, getExpandedOffset() 780 and edge 930 give 150 / 300 = 0.5.
   */
  @Override
  public float calculateSlideOffset(int sheetEdge) {
    switch (side) {
      case 0:
        float hidden = getHiddenOffset();
        // Left example with the numbers above: hidden -316, expanded 16 and edge -150 give 166 /
        // 332 = 0.5.
        return (sheetEdge - hidden)
            / (getExpandedOffset() - hidden);
      default:
        float hiddenEdge = behavior.getParentWidth();
        return (hiddenEdge - sheetEdge)
            / (hiddenEdge - getExpandedOffset());
    }
  }

  @Override
  public int getExpandedOffset() {
    switch (side) {
      case 0:
        // Clamped at 0, so the expanded position is never negative. Example: the right side with
        // parent 1080, child 300 and margin 16 gives 764.
        return Math.max(0, behavior.getParentInnerEdge() + behavior.getInnerMargin());
      default:
        return Math.max(0, behavior.getParentWidth() - behavior.getChildWidth() - behavior.getInnerMargin());
    }
  }
}
