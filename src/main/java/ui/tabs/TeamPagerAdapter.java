/*
 * Creates one list tab per position from the global team tab table, handing each tab's id to
 * ListTabFactory.
 */
package ui.tabs;

import androidx.fragment.app.Fragment;

import app.alraria.RaceApp;

import kotlin.jvm.internal.Intrinsics;

import menu.MenuTab;
import pager.PageAdapter;
import teams.ListTabFactory;

public final class TeamPagerAdapter extends PageAdapter {
    public TeamPagerAdapter(Fragment pagerHost, MenuTab[] menuTabs) {
        super(pagerHost, menuTabs);
    }

    @Override
    public final Fragment createFragment(int position) {
        // Pages come from RaceApp.TEAM_TAB, not from the tabs passed to the constructor. If
        // TEAM_TAB is still unset, access fails with an uninitialized-property exception.
        MenuTab[] teamTabs = RaceApp.TEAM_TAB;
        if (teamTabs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("TEAM_TAB");
            throw null;
        }
        return ListTabFactory.newInstance(teamTabs[position].tabId);
    }
}
