package app.sidesheet;

import android.support.v4.media.session.a_2;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.sidesheet.SideSheetBehavior;

/**
 * Edge geometry for a side sheet. Every method branches on side: 0 for a left sheet, any other
 * value for a right one.
 */
public final class SheetDragCallback extends a_2 {
  // 0: sheet attached to the left edge; any other value: right edge
  public final int side;
  public final SideSheetBehavior behavior;

  public SheetDragCallback(SideSheetBehavior behavior, int side) {
    this.side = side;
    this.behavior = behavior;
  }

  @Override
  public int A() {
    switch (side) {
      case 0:
        SideSheetBehavior behavior1 = this.behavior;
        return (-behavior1.l) - behavior1.o;
      default:
        return this.behavior.m;
    }
  }

  @Override
  public int B() {
    switch (side) {
      case 0:
        return behavior.o;
      default:
        return behavior.m;
    }
  }

  @Override
  public int C() {
    switch (side) {
      case 0:
        return -behavior.l;
      default:
        return y();
    }
  }

  @Override
  public int D(View child) {
    switch (side) {
      case 0:
        return child.getRight() + behavior.o;
      default:
        return child.getLeft() - behavior.o;
    }
  }

  @Override
  public int E(CoordinatorLayout parent) {
    switch (side) {
      case 0:
        return parent.getLeft();
      default:
        return parent.getRight();
    }
  }

  /**
   * Returns 1 for a left sheet and 0 for a right one.
   */
  @Override
  public int F() {
    switch (side) {
      case 0:
        return 1;
      default:
        return 0;
    }
  }

  /**
   * True for rightward velocity on a left sheet and for leftward velocity on a right sheet.
   */
  @Override
  public boolean H(float xVel) {
    switch (side) {
      case 0:
        return xVel > 0f;
      default:
        return xVel < 0f;
    }
  }

  /**
   * Left sheet: true once the right edge lies left of (y() - A()) / 2. Right sheet: true once the
   * left edge lies past the midpoint of behavior.m and y().
   */
  @Override
  public boolean I(View releasedChild) {
    switch (side) {
      case 0:
        return releasedChild.getRight()
            < (y() - A()) / 2;
      default:
        return releasedChild.getLeft()
            > (behavior.m + y()) / 2;
    }
  }

  /**
   * Only flings that are mostly horizontal and faster than 500 count. Equal speeds on both axes
   * return false. Both sides use the same test.
   */
  @Override
  public boolean J(float xVel, float yVel) {
    switch (side) {
      case 0:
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
   * Projects the child's edge by xVel times behavior.k and compares the absolute value with 0.5.
   */
  @Override
  public boolean U(View child, float xVel) {
    switch (side) {
      case 0:
        float toExpanded = Math.abs(child.getLeft() + xVel * behavior.k);
        behavior.getClass();
        return toExpanded > 0.5f;
      default:
        float toExpanded2 = Math.abs(child.getRight() + xVel * behavior.k);
        behavior.getClass();
        return toExpanded2 > 0.5f;
    }
  }

  /**
   * The margin is written only when sheetEdge is at most behavior.m; otherwise it keeps its old
   * value. On the right side the margin is behavior.m - sheetEdge.
   */
  @Override
  public void W(ViewGroup.MarginLayoutParams marginParams, int sheetEdge, int expandedMargin) {
    switch (side) {
      case 0:
        if (sheetEdge <= behavior.m) {
          marginParams.leftMargin = expandedMargin;
        }
        break;
      default:
        if (sheetEdge <= behavior.m) {
          marginParams.rightMargin = behavior.m - sheetEdge;
        }
    }
  }

  @Override
  public int l(ViewGroup.MarginLayoutParams marginParams) {
    switch (side) {
      case 0:
        return marginParams.leftMargin;
      default:
        return marginParams.rightMargin;
    }
  }

  /**
   * Fraction of the way from the A() edge to y(). Right-side example: m 1080, y() 780 and edge 930
   * give 150 / 300 = 0.5.
   */
  @Override
  public float m(int sheetEdge) {
    switch (side) {
      case 0:
        float hidden = A();
        return (sheetEdge - hidden)
            / (y() - hidden);
      default:
        float hiddenEdge = behavior.m;
        return (hiddenEdge - sheetEdge)
            / (hiddenEdge - y());
    }
  }

  /**
   * Clamped with Math.max so it is never negative.
   */
  @Override
  public int y() {
    switch (side) {
      case 0:
        return Math.max(0, behavior.n + behavior.o);
      default:
        return Math.max(0, behavior.m - behavior.l - behavior.o);
    }
  }
}
