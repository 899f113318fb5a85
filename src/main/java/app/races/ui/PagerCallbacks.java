package app.races.ui;

import android.widget.AbsListView;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.adapter.b_2;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import databinding.ActivityBinding;
import host.ActivityActionBar;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;

import lists.BaseListFragment;
import lists.GeneralPagerFragment;
import nl.galvafen.alraria.common.MainActivity;
import nl.galvafen.alraria.common.ui.main.races.RacesPager;
import pager.PageChangeCallback;
import app.alraria.AppGlobals;
import app.alraria.RaceApp;
import runtime.Intrinsics;
import viewcompat.ViewTitleHelper;
import widget.ToolbarActionBar;

/**
 * Type picks the behaviour. Type 3 fans every event out to a list of child callbacks.
 */
public final class PagerCallbacks extends PageChangeCallback {

    public final int type;
    public final Object target;

    public PagerCallbacks(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    /**
     * The no-argument form always builds the fan-out dispatcher with an empty list of initial
     * capacity 3.
     */
    public PagerCallbacks() {
        this.type = 3;
        this.target = new ArrayList<>(3);
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        switch (this.type) {
            case 2:
                ((b_2) this.target).c(false);
                return;
            case 3:
                try {
                    // Callbacks must not be added or removed while events are being dispatched;
                    // such a change surfaces as IllegalStateException.
                    for (PageChangeCallback callback : (ArrayList<PageChangeCallback>) this.target) {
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
                    for (PageChangeCallback callback : (ArrayList<PageChangeCallback>) this.target) {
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
                RacesPager.currentPage = i;
                ActivityActionBar activityActionBarL = ((RacesPager) this.target).supportActionBar();
                if (activityActionBarL != null) {
                    RaceApp.lifecycleHelper.getClass();
                    // The title is the resource string followed by a one-based page number, so
                    // page 0 reads as " 1".
                    String string = AppGlobals.getAppResources().getString(2131820891) + " " + (RacesPager.currentPage + 1);
                    ToolbarActionBar toolbarActionBar = (ToolbarActionBar) activityActionBarL.decorToolbar;
                    toolbarActionBar.titleSet = true;
                    toolbarActionBar.title = string;
                    // Bit 8 is the show-title display option; without it the title is stored but
                    // the toolbar is left unchanged.
                    if ((toolbarActionBar.displayOptions & 8) != 0) {
                        Toolbar toolbar = toolbarActionBar.toolbar;
                        toolbar.setTitle(string);
                        // titleSet was just set to true, so the pane title is always updated here.
                        if (toolbarActionBar.titleSet) {
                            ViewTitleHelper.setPaneTitle(toolbar.getRootView(), string);
                        }
                    }
                }
                break;
            case 1:
                MainActivity mainActivity = (MainActivity) this.target;
                ActivityBinding activityBinding = mainActivity.binding;
                if (activityBinding == null) {
                    Intrinsics.g("binding");
                    throw null;
                }
                RaceApp.lifecycleHelper.getClass();
                ((BottomNavigationView) activityBinding.bottomNavigation).setSelectedItemId(AppGlobals.getMainTabs()[i].menuItemId);
                // RaceDatesFragment.B compares against this value to decide whether its toggle is
                // visible.
                RaceApp.countryCode = mainActivity.getResources().getString(AppGlobals.getMainTabs()[i].titleRes);
                break;
            case 2:
                ((b_2) this.target).c(false);
                break;
            case 3:
                try {
                    for (PageChangeCallback callback : (ArrayList<PageChangeCallback>) this.target) {
                        callback.onPageSelected(i);
                    }
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
                break;
            case 4:
                BaseListFragment baseListFragment = (BaseListFragment) this.target;
                ((ListView) baseListFragment.requireBinding().listView).setItemChecked(i, true);
                ((ListView) baseListFragment.requireBinding().listView).smoothScrollToPosition(i);
                baseListFragment.selectItem(i);
                break;
            default:
                RaceApp.lifecycleHelper.getClass();
                ListView[] listViewArr = RaceApp.tabListViews;
                GeneralPagerFragment generalPagerFragment = (GeneralPagerFragment) this.target;
                AbsListView absListView = listViewArr[generalPagerFragment.tabIndex];
                if (absListView != null) {
                    absListView.setItemChecked(i, true);
                }
                AbsListView absListView2 = listViewArr[generalPagerFragment.tabIndex];
                if (absListView2 != null) {
                    absListView2.invalidateViews();
                }
                ListView listView = listViewArr[generalPagerFragment.tabIndex];
                if (listView != null) {
                    // Scrolls to i + 1 while the checked item is i, one row further down the list.
                    listView.smoothScrollToPosition(i + 1);
                }
                break;
        }
    }
}
