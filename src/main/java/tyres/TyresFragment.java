package tyres;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import nl.galvafen.alraria.common.R;

/**
 * One page of the tyre pager: the tyre at its "index" argument set by RacePagerAdapter.
 */
public final class TyresFragment extends Fragment {
    @Override public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = (TextView) inflater.inflate(R.layout.simple_layout_textview, container, false);
        // index must lie within the tyres string array. A missing arguments bundle throws before
        // the lookup.
        view.setText(getResources().getStringArray(R.array.tyres)[getArguments().getInt("index")]);
        return view;
    }
}
