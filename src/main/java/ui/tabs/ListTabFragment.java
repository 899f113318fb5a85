/*
 * Builds a page for one team: it reads a position and a listview code from its arguments, picks
 * that team, and has an ItemViewHolder fetch its data by teamId.
 */
package ui.tabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.model.Team;
import app.races.ui.ItemViewHolder;
import app.alraria.RaceApp;

import kotlin.jvm.internal.Intrinsics;

public final class ListTabFragment extends Fragment {
    @Override public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        LayoutInflater li = getLayoutInflater();
        Intrinsics.checkNotNullExpressionValue(li, "getLayoutInflater(...)");
        ItemViewHolder holder = new ItemViewHolder(1, li, container);
        // getArguments must be non-null; TabPagerAdapter sets both index and listview when it
        // creates this fragment.
        int index = getArguments().getInt("index");
        int listView = getArguments().getInt("listview");
        // Listview 9 reads the champ teams, while 8 and every other code read the general team
        // list. The index must lie within the chosen array.
        Team team = (listView == 8 ? RaceApp.Companion.getTeams().getItems()[index] :
                (listView == 9 ? RaceApp.Companion.getChampTeams().getItems()[index] :
                        RaceApp.Companion.getTeams().getItems()[index]));
        holder.fetchData(listView, team.teamId);
        return holder.getRoot();
    }
}
