/*
 * Shows the home list. onCreateView only inflates the layout. Once the view exists, onViewCreated
 * gives its RecyclerView a one-column grid, which lays items out as a vertical list, and fills it
 * with an ItemAdapter built for "Home".
 */
package ui.fragment;

import android.support.v4.app.Fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.adapter.ItemAdapter;

import com.bramerel.crop.compressor.picture.resizer.editing.R;

import java.util.Objects;

public class HomeFragment extends Fragment {

    public RecyclerView recyclerView;

    public HomeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_one, container,
                false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        recyclerView = view.findViewById(R.id.ll_main);
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(mLayoutManager);
        // The adapter gets the application context, and requireNonNull throws if the fragment is
        // no longer attached to an activity.
        ItemAdapter adapter = new ItemAdapter(Objects.requireNonNull(getActivity())
                .getApplicationContext(), "Home");
        recyclerView.setAdapter(adapter);
        recyclerView.setVisibility(View.VISIBLE);
    }


    public void onSelect(String id) {
    }
}
