package ui.tabs;

import androidx.fragment.app.Fragment;

import app.alraria.RaceApp;

import kotlin.jvm.internal.Intrinsics;

import menu.MenuItem2;
import pager.PageAdapter;
import teams.TeamFragment;

/**
 * Pages built from RaceApp.TEAM_TAB rather than the menu items given to the constructor.
 */
public final class TeamPagerAdapter extends PageAdapter {
    public TeamPagerAdapter(Fragment pagerHost, MenuItem2[] menuItem2s) {
        super(pagerHost, menuItem2s);
    }

    @Override
    public final Fragment createFragment(int position) {
        MenuItem2[] teamTabs = RaceApp.TEAM_TAB;
        // TEAM_TAB is a late-initialized field; reading it before it is set throws instead of
        // returning null.
        if (teamTabs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("TEAM_TAB");
            throw null;
        }
        // Position must be within TEAM_TAB.
        return TeamFragment.newInstance(teamTabs[position].tabId);
    }
}
