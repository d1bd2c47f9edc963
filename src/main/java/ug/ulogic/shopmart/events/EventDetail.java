/*
 * Shows one event handed over as a serialized topEvents Menu. The event's name and venue go into
 * text views, and its image is loaded from Constant.Base plus the event's relative image path. The
 * toolbar's two-part title is reset to "Event" and a blank second line.
 */
package ug.ulogic.shopmart.events;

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
import ug.ulogic.shopmart.db.Constant;
import ug.ulogic.shopmart.home.topEvents.Menu;

/**
 * One event: its image, name and venue.
 */
public class EventDetail extends Fragment {

    /**
     * Set only from the arguments in onCreate; onCreateView reads it and needs newInstance to have
     * been used.
     */
    Menu event;

    public static EventDetail newInstance(Menu event) {
        EventDetail fragment = new EventDetail();
        Bundle args = new Bundle();
        // Menu is Serializable, so the whole event travels in the arguments and survives
        // recreation of the fragment.
        args.putSerializable("event", event);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            event = (Menu) getArguments().getSerializable("event");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.event_detail, container, false);
        // The title views belong to the host's toolbar, so the host must be MainActivity or
        // another activity with tit1 and tit2.
        Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
        ((TextView) toolbar.findViewById(R.id.tit1)).setText("Event");
        ((TextView) toolbar.findViewById(R.id.tit2)).setText("");
        ((TextView) view.findViewById(R.id.eventName)).setText(event.getEvent());
        ((TextView) view.findViewById(R.id.eventVenue)).setText(event.getVenue());
        // Event image paths are relative; prefixing Constant.Base turns them into full URLs.
        Picasso.with(getActivity()).load(Constant.Base + event.getImageUrl()).into((ImageView) view.findViewById(R.id.eventImage));
        return view;
    }
}
