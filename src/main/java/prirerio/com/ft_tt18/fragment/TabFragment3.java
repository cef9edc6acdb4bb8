/*
 * Shows readings in a ListView inside the tab_fragment_3 layout through a TabAdapter. onCreateView
 * attaches an empty adapter, and updateListView later swaps in a new one filled from the given
 * list.
 */
package prirerio.com.ft_tt18.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import prirerio.com.ft_tt18.R;
import prirerio.com.ft_tt18.adapter.TabAdapter;
import prirerio.com.ft_tt18.data.Lettura;

import java.util.ArrayList;

public class TabFragment3 extends Fragment {
    private ArrayList<Lettura> letture = new ArrayList<>();
    private ListView listView;
    private TabAdapter adapter;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View rootView = inflater
                .inflate(R.layout.tab_fragment_3, container, false);
        listView = rootView.findViewById(R.id.list);
        adapter = new TabAdapter(getActivity());
        listView.setAdapter(adapter);
        return rootView;
    }

    /**
     * Must run after onCreateView, because listView is only assigned there; the new adapter copies
     * the list, so later edits to the argument need another call.
     */
    public void updateListView(ArrayList<Lettura> letture) {
        this.letture = letture;
        adapter = new TabAdapter(getActivity());
        adapter.setLetture(letture);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }
}
