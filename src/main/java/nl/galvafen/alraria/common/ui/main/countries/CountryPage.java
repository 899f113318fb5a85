/*
 * Page activity for the countries string. Its onCreate builds an ItemViewHolder with 2 and the
 * activity's inflater and stores it in the inherited binding.
 */
package nl.galvafen.alraria.common.ui.main.countries;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import android.view.LayoutInflater;

import app.races.ui.ItemViewHolder;

import nl.galvafen.alraria.common.R;

import base.BasePageActivity;

public final class CountryPage extends BasePageActivity {
    public static final int ORIGIN = 0;

    public CountryPage() {
        super(R.string.countries);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = getLayoutInflater();
        Intrinsics.checkNotNullExpressionValue(layoutInflater, "getLayoutInflater(...)");
        // Set before super.onCreate so the binding is already in place when the base setup runs.
        binding = new ItemViewHolder(2, layoutInflater, null);
        super.onCreate(savedInstanceState);
    }
}
