/*
 * RecyclerView adapter that shows each service as a card with its name, its price and an image
 * that Picasso loads from a fixed host plus the entry's image path. Tapping a card builds a
 * DetailActivity fragment from that entry's name, price, detail and image path. It then replaces
 * the host's container with that fragment and adds it to the back stack.
 */
package ug.ulogic.shopmart.services;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import ug.ulogic.shopmart.R;
import ug.ulogic.shopmart.services.servicesResponse.Response;

public class ServicesActivityAdapter extends
RecyclerView.Adapter<ServicesActivityAdapter.ViewHolder> {
    private List<Response> data;
    public ServicesActivityAdapter(List<Response> data) {
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.menu_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The values are passed in the order name, price, detail, image path, and
                // DetailActivity.newInstance reads them by that position.
                Fragment fragment = DetailActivity.newInstance
                        (data.get(position).getMenu().getServiceName(),
                                data.get(position).getMenu().getPrice(),
                                data.get(position).getMenu().getServiceDetail(),
                                data.get(position).getMenu().getImageUrl());
                // Requires a FragmentActivity host with R.id.container, the same as the category
                // grid uses.
                FragmentManager fragmentManager = ((FragmentActivity) v.getContext()).getSupportFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.container, fragment).addToBackStack("fragBack").commit();
            }
        });
        holder.txtSubText.setText(data.get(position).getMenu().getPrice());
        // The image path is appended to the host string as is. For example, "img/a.png" follows
        // the trailing slash directly, and a path that starts with "/" yields a double slash.
        // Picasso loads it asynchronously into the recycled ImageView.
        Picasso.with(holder.imgThumb.getContext())
                .load("http://storefront.example/"+data.get(position).getMenu().getImageUrl())
                .into(holder.imgThumb);
        holder.txtText.setText(data.get(position).getMenu().getServiceName());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Looks up the name, price and image views once per created holder so that binds reuse them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder
    {
        TextView txtText,txtSubText;
        ImageView imgThumb;
        public ViewHolder(View view) {
            super(view);
            txtText = view.findViewById(R.id.txtText);
            txtSubText = view.findViewById(R.id.txtSubText);
            imgThumb = view.findViewById(R.id.imgThumb);
        }
    }
}
