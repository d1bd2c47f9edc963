package ug.ulogic.shopmart.services;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import ug.ulogic.shopmart.R;
import ug.ulogic.shopmart.Utilities;
import ug.ulogic.shopmart.db.Constant;

/**
 * One service: its name, price, detail and image, as the list that opened it holds them.
 */
public class DetailActivity extends Fragment {

    /**
     * Filled only from the arguments in onCreate; each is null if its key was not passed.
     */
    String name, price, detail, imageUrl;

    /**
     * Takes plain strings rather than a model object, so any list can open it with its own fields.
     */
    public static DetailActivity newInstance(String name, String price, String detail, String imageUrl) {
        DetailActivity fragment = new DetailActivity();
        Bundle args = new Bundle();
        args.putString("name", name);
        args.putString("price", price);
        args.putString("detail", detail);
        args.putString("imageUrl", imageUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every field stays null, and the screen shows empty text and loads just
        // the base URL.
        if (getArguments() != null) {
            name = getArguments().getString("name");
            price = getArguments().getString("price");
            detail = getArguments().getString("detail");
            imageUrl = getArguments().getString("imageUrl");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.service_detail, container, false);
        // Sets the host's toolbar title to "Service" and clears the second line; the host must
        // have tit1 and tit2.
        Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
        ((TextView) toolbar.findViewById(R.id.tit1)).setText("Service");
        ((TextView) toolbar.findViewById(R.id.tit2)).setText("");
        ((TextView) view.findViewById(R.id.srvName)).setText(name);
        ((TextView) view.findViewById(R.id.srvPrice)).setText(price);
        ((TextView) view.findViewById(R.id.srvDetail)).setText(Utilities.fromHtml(detail));
        // Service image paths are relative to the store host.
        Picasso.with(getActivity()).load(Constant.Base + imageUrl).into((ImageView) view.findViewById(R.id.srvImage));
        return view;
    }
}
