/*
 * Binds the locally stored viewed products to cards showing name, price with currency, and a
 * 350×350 thumbnail. The rows are read from the ViewedItem table once, when the adapter is built.
 * Tapping a card pushes a ProductDetailActivity fragment into the host's R.id.container with a
 * back-stack entry. That only works in an activity with that container, such as MainActivity.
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
import ug.ulogic.shopmart.db.ViewedItem;
import ug.ulogic.shopmart.shopping.ProductDetailActivity;

/**
 * Horizontal list of the products viewed before, latest first, read from the viewed-item table.
 * Tapping one opens its detail screen again.
 */
public class ViewedProductsAdapter extends RecyclerView.Adapter<ViewedProductsAdapter.ViewHolder> {
    /**
     * Read once, newest id first. Items viewed later appear only when a new adapter is created.
     */
    private List<ViewedItem> data = ViewedItem.listAll(ViewedItem.class, "id DESC");

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtText;
        TextView txtSubText;
        ImageView imgThumb;

        public ViewHolder(View itemView) {
            super(itemView);
            txtText = itemView.findViewById(R.id.txtText);
            txtSubText = itemView.findViewById(R.id.txtSubText);
            imgThumb = itemView.findViewById(R.id.imgThumb);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int i) {
        // The listener is set on every bind. It captures the position bound at that time, so it
        // opens the item that was shown.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // item_id is passed as a String; the stored currency goes along so the detail
                // screen can show prices in the same unit.
                Fragment fragment = ProductDetailActivity.newInstance(String.valueOf(data.get(i).item_id), data.get(i).currency);
                ((FragmentActivity) v.getContext()).getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container, fragment).addToBackStack("fragBack").commit();
            }
        });
        holder.txtText.setText(data.get(i).itemName);
        // Joins price and currency with a space; a price of 2000 and currency "UGX" show as "2000
        // UGX".
        holder.txtSubText.setText(data.get(i).price + " " + data.get(i).currency);
        // The stored image URL is already complete.
        Picasso.with(holder.imgThumb.getContext()).load(data.get(i).imageUrl).resize(350, 350).into(holder.imgThumb);
    }

    @Override
    public int getItemCount() {
        // Fixed at construction, because the list is never reloaded.
        return data.size();
    }
}
