/*
 * Shows the items for one id taken from the fragment's arguments. onCreateView inflates the
 * layout, reads the id, and sets up a one-column RecyclerView with an ItemAdapter for that id
 * before returning the view.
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

public class ItemListFragment extends Fragment {

    public String itemId;
    public RecyclerView recyclerView;

    public ItemListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_one, container,
                false);

        // The fragment must be created with an arguments Bundle; without one, getArguments returns
        // null and this line throws. A missing "id" entry passes a null id to the adapter.
        itemId = getArguments().getString("id");
        recyclerView = rootView.findViewById(R.id.ll_main);
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(mLayoutManager);
        ItemAdapter adapter = new ItemAdapter(Objects.requireNonNull(getActivity())
                .getApplicationContext(), itemId);
        recyclerView.setAdapter(adapter);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    public void onSelect(String id) {
    }
}
