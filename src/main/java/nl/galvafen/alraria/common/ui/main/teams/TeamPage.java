/*
 * Page activity for the teams string. Its onCreate builds an ItemViewHolder with 1 and the
 * activity's inflater into the inherited binding.
 */
package nl.galvafen.alraria.common.ui.main.teams;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import android.view.LayoutInflater;

import app.races.ui.ItemViewHolder;

import nl.galvafen.alraria.common.R;

import base.BasePageActivity;

public final class TeamPage extends BasePageActivity {
    public static final int ORIGIN = 0;

    public TeamPage() {
        super(R.string.teams);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = getLayoutInflater();
        Intrinsics.checkNotNullExpressionValue(layoutInflater, "getLayoutInflater(...)");
        // Assigned before super.onCreate, so the base setup already finds it.
        binding = new ItemViewHolder(1, layoutInflater, null);
        super.onCreate(savedInstanceState);
    }
}
