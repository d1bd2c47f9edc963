/*
 * Shows the subcategories of one shop category in a vertical list. The category name and the
 * subcategory feed come in through the arguments. onCreate unpacks them and onCreateView hands the
 * feed to SubCatAdapter. The category name becomes the toolbar title.
 */
package ug.ulogic.shopmart.shopping;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.Serializable;
import java.util.List;

import ug.ulogic.shopmart.R;
import ug.ulogic.shopmart.shopping.subCatResponse.Response;

/**
 * The subcategories of one shop category. Tapping one opens its product list.
 */
public class ProductSubCats extends Fragment {

    String categoryName;
    /**
     * Each inner list is handed, along with the rest, to SubCatAdapter; this fragment does not
     * look inside.
     */
    List<List<Response>> feed;

    public static ProductSubCats newInstance(String categoryName, List<List<Response>> feed) {
        ProductSubCats fragment = new ProductSubCats();
        Bundle args = new Bundle();
        args.putString("name", categoryName);
        // The feed must be a Serializable list, such as an ArrayList, or this cast throws before
        // the fragment is made.
        args.putSerializable("feed", (Serializable) feed);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            categoryName = getArguments().getString("name");
            // An unchecked cast. It holds because newInstance is the only place shown that stores
            // the "feed" key.
            feed = (List<List<Response>>) getArguments().getSerializable("feed");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_subcats, container, false);
        Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
        ((TextView) toolbar.findViewById(R.id.tit1)).setText(categoryName);
        ((TextView) toolbar.findViewById(R.id.tit2)).setText("");
        RecyclerView subcatList = view.findViewById(R.id.subcatList);
        subcatList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // With no arguments the feed is null, and how that is handled is up to SubCatAdapter.
        subcatList.setAdapter(new SubCatAdapter(feed));
        return view;
    }
}
