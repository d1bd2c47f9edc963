/*
 * Binds best-seller entries to home-list rows in a RecyclerView, showing the name, the price with
 * currency and a resized thumbnail. The second list supplies settings: in the constructor, its
 * first entry's value is read as tax and its second entry's value as currency. Tapping a row
 * replaces the container fragment with a detail fragment built from that entry's name, price,
 * detail and image, and adds the change to the back stack so Back returns to the list.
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
import ug.ulogic.shopmart.home.bestsellers.Datum;
import ug.ulogic.shopmart.services.DetailActivity;
import ug.ulogic.shopmart.shopping.productListResponse.TData;

public class BestSellersAdapter extends RecyclerView.Adapter<BestSellersAdapter.ViewHolder>{

    String tax;
    String currency;
    private List<Datum> data;
    private List<TData> data2;

    /**
     * data2 needs at least two entries, because indices 0 and 1 are read here.
     */
    public BestSellersAdapter(List<Datum> data,List<TData> data2) {
        this.data = data;
        this.data2=data2;
        tax = data2.get(0).getTaxNCurrency().getValue();
        currency = data2.get(1).getTaxNCurrency().getValue();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.home_list_item, viewGroup, false);

        return new ViewHolder(v);

    }

    @Override
    public void onBindViewHolder(BestSellersAdapter.ViewHolder viewHolder, final int i) {

        // The listener captures the bound position i and reads data at that index when the row is
        // tapped.
        viewHolder.itemView.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment fragment=DetailActivity.newInstance(data.get(i).getServiceName(),data.get(i).getPrice(),data.get(i).getServiceDetail(),data.get(i).getImageUrl());
                ((FragmentActivity)view.getContext()).getSupportFragmentManager().beginTransaction().replace(R.id.container,fragment).addToBackStack("fragBack").commit();
            }
        });

        // A price of "varies" or "Varies" is shown as it is; any other price gets the currency
        // appended, so price 1500 with currency X shows "1500 X".
        if (data.get(i).getPrice().equals("varies") || data.get(i).getPrice().equals("Varies")) {
            viewHolder.txtSubText.setText(data.get(i).getPrice());
        }else{
            viewHolder.txtSubText.setText(data.get(i).getPrice()+" "+currency);
        }
        // Image paths are relative, so the store host is prefixed to each one; Picasso resizes the
        // image to 350 by 350 before it is shown.
        Picasso.with(viewHolder.imgThumb.getContext())
                .load("http://store.example/"+data.get(i).getImageUrl())
                .resize(350, 350)
                .into(viewHolder.imgThumb);
        viewHolder.txtText.setText(data.get(i).getServiceName());

    }

    @Override
    public int getItemCount() {
        // The row count follows data only; data2 does not set the number of rows.
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtText;
        TextView txtSubText;
        ImageView imgThumb;

        public ViewHolder(View itemView) {
            super(itemView);
            txtText =  itemView.findViewById(R.id.txtText);
            txtSubText = itemView.findViewById(R.id.txtSubText);
            imgThumb = itemView.findViewById(R.id.imgThumb);
        }
    }
}
