/*
 * Page-change callbacks for ViewPager2 whose behaviour is chosen by the type field, with target as
 * the object each behaviour updates. Type 3, built by the no-argument constructor, is a composite
 * that forwards every scroll-state, scroll and selection event to the callbacks in its list, in
 * list order. Types 0, 1, 4 and any other value react only to page selection: setting the race
 * title, syncing the bottom navigation and the shared tab title, or checking and scrolling list
 * rows. The selection handlers write static state in RacesPager and RaceApp that other screens
 * read.
 */
package app.races.ui;

import nl.galvafen.alraria.common.R;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import databinding.ActivityBinding;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;

import base.BaseListFragment;
import base.BasePagerActivity;
import nl.galvafen.alraria.common.MainActivity;
import nl.galvafen.alraria.common.ui.main.races.RacesPager;
import app.alraria.AppGlobals;
import app.alraria.RaceApp;
import kotlin.jvm.internal.Intrinsics;

public final class PagerCallbacks extends OnPageChangeCallback {

    /**
     * Only onPageSelected acts on values other than 3; both scroll callbacks ignore every type
     * except 3.
     */
    public final int type;
    public final Object target;

    public PagerCallbacks(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    /**
     * Composite form: target starts as an empty list with initial capacity 3, and dispatch
     * forwards to whatever it holds.
     */
    public PagerCallbacks() {
        this.type = 3;
        this.target = new ArrayList<>(3);
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        switch (this.type) {
            case 3:
                // A for-each iterator can throw ConcurrentModificationException if the list is
                // changed during dispatch; it is rethrown as an IllegalStateException with a
                // clearer message.
                try {
                    for (OnPageChangeCallback callback : (ArrayList<OnPageChangeCallback>) this.target) {
                        callback.onPageScrollStateChanged(i);
                    }
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
        }
    }

    @Override
    public void onPageScrolled(int i, float f, int i3) {
        switch (this.type) {
            case 3:
                try {
                    for (OnPageChangeCallback callback : (ArrayList<OnPageChangeCallback>) this.target) {
                        callback.onPageScrolled(i, f, i3);
                    }
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
        }
    }

    @Override
    public final void onPageSelected(int i) {
        switch (this.type) {
            case 0:
                // The position is stored statically before the title is built, and the title is
                // one-based: position 0 gives the race string followed by 1.
                RacesPager.currentRaceIndex = i;
                ActionBar activityActionBarL = ((RacesPager) this.target).getSupportActionBar();
                // Without an action bar the index is still recorded but no title is set.
                if (activityActionBarL != null) {
                    RaceApp.lifecycleHelper.getClass();
                    String string = AppGlobals.getAppResources().getString(R.string.race) + " " + (RacesPager.currentRaceIndex + 1);
                    activityActionBarL.setTitle(string);
                }
                break;
            case 1:
                MainActivity mainActivity = (MainActivity) this.target;
                ActivityBinding activityBinding = mainActivity.binding;
                if (activityBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The page position indexes the main tabs array, so the array needs at least i + 1
                // entries or the lookup throws.
                RaceApp.lifecycleHelper.getClass();
                ((BottomNavigationView) activityBinding.bottomNavigation).setSelectedItemId(AppGlobals.getMainTabs()[i].menuItemId);
                // RaceDatesFragment.onPrepareOptionsMenu compares against this value to decide whether its toggle is
                // visible.
                RaceApp.currentTabTitle = mainActivity.getResources().getString(AppGlobals.getMainTabs()[i].titleRes);
                break;
            case 3:
                try {
                    for (OnPageChangeCallback callback : (ArrayList<OnPageChangeCallback>) this.target) {
                        callback.onPageSelected(i);
                    }
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
                break;
            case 4:
                // Checks and scrolls to the list row at the same position as the page, then lets
                // the fragment react through selectItem.
                BaseListFragment baseListFragment = (BaseListFragment) this.target;
                ((ListView) baseListFragment.requireBinding().listView).setItemChecked(i, true);
                ((ListView) baseListFragment.requireBinding().listView).smoothScrollToPosition(i);
                baseListFragment.selectItem(i);
                break;
            default:
                // Any other type: the pager activity's listMode picks which shared tab ListView
                // mirrors the page, and each step skips a null slot; the scroll target is i + 1,
                // one row past the selected one.
                RaceApp.lifecycleHelper.getClass();
                ListView[] listViewArr = RaceApp.tabListViews;
                BasePagerActivity generalPagerFragment = (BasePagerActivity) this.target;
                AbsListView absListView = listViewArr[generalPagerFragment.listMode];
                if (absListView != null) {
                    absListView.setItemChecked(i, true);
                }
                AbsListView absListView2 = listViewArr[generalPagerFragment.listMode];
                if (absListView2 != null) {
                    absListView2.invalidateViews();
                }
                ListView listView = listViewArr[generalPagerFragment.listMode];
                if (listView != null) {
                    listView.smoothScrollToPosition(i + 1);
                }
                break;
        }
    }
}
