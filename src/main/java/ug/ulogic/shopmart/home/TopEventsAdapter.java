/*
 * Shows events as cards in a RecyclerView, each with an image, the venue as title and the event
 * name as subtitle, and opens the event's detail screen on tap. The tax list is used only to read
 * tax and currency in the constructor, and neither value appears on the cards.
 */
package ug.ulogic.shopmart.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import ug.ulogic.shopmart.R;
import ug.ulogic.shopmart.db.Constant;
import ug.ulogic.shopmart.events.EventDetail;
import ug.ulogic.shopmart.home.topEvents.Menu;
import ug.ulogic.shopmart.shopping.productListResponse.TData;

public class TopEventsAdapter extends RecyclerView.Adapter<TopEventsAdapter.ViewHolder> {
    private List<Menu> data;
    String tax, currency;
    private List<TData> data2;


    public TopEventsAdapter(List<Menu> data, List<TData> data2) {
        this.data = data;
        this.data2 = data2;
        // Index 0 is read as tax and index 1 as currency, so data2 needs at least two entries or
        // the constructor throws.
        tax = data2.get(0).getTaxNCurrency().getValue();
        currency = data2.get(1).getTaxNCurrency().getValue();
    }

    // define a view holder
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtText;
        TextView txtSubText;
        ImageView imgThumb;

        // constructor for the view holder
        public ViewHolder(View itemView) {
            super(itemView);
            txtText = itemView.findViewById(R.id.txtText);
            txtSubText = itemView.findViewById(R.id.txtSubText);
            imgThumb = itemView.findViewById(R.id.imgThumb);
        }

    }

    @Override
    public TopEventsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // inflate the layout
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.home_event_item, parent, false);

        return new TopEventsAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TopEventsAdapter.ViewHolder holder, final int i) {

        //set  on clicklistener
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the whole event object at the bound position to the detail fragment and
                // swaps that fragment into the activity's container on the back stack. The cast
                // needs a FragmentActivity context.
                Fragment fragment = EventDetail.newInstance(data.get(i));
                ((FragmentActivity) v.getContext()).getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container, fragment).addToBackStack("fragBack").commit();
            }
        });
        // set the image and TextView's values
        Picasso.with(holder.imgThumb.getContext()).load(Constant.Base + data.get(i).getImageUrl()).resize(350, 350).into(holder.imgThumb);
        // The image above is loaded from Constant.Base plus the event's image path, a different
        // base from the product adapter's, and scaled to 350 by 350.
        holder.txtText.setText(data.get(i).getVenue());
        holder.txtSubText.setText(data.get(i).getEvent());
    }

    // return count of the list
    @Override
    public int getItemCount() {
        // The row count follows the event list given to the constructor.
        return data.size();
    }


}
