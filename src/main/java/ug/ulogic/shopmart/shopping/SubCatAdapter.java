/*
 * Lists subcategory groups in a RecyclerView, one row per group, each labelled with the subcat
 * name of the group's first entry. Tapping a row replaces the container with ProductListActivity
 * for that first entry's ID and name and pushes a back stack entry, so Back returns to this list.
 */
package ug.ulogic.shopmart.shopping;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import ug.ulogic.shopmart.R;
import ug.ulogic.shopmart.shopping.subCatResponse.Response;

public class SubCatAdapter extends RecyclerView.Adapter<SubCatAdapter.ViewHolder>  {
    /**
     * Each inner list is one group; only element 0 is read, so every inner list must be non-empty.
     */
    private List<List<Response>> data;

    public SubCatAdapter(List<List<Response>> data) {
        super();
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.product_subcat_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // A new listener is set on each bind and captures this bind's position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Fragment fragment;

                // Example: a tap on row 2 uses data.get(2).get(0) for both ID and name. The cast
                // below requires the row's context to be a FragmentActivity.
                fragment = ProductListActivity.newInstance(data.get(position).get(0).getID(), data.get(position).get(0).getSubcat(), "");

                ((FragmentActivity) v.getContext()).getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container, fragment)
                        .addToBackStack("fragBack")
                        .commit();
            }
        });

        holder.txtText.setText(data.get(position).get(0).getSubcat());

    }

    @Override
    public int getItemCount() {
        // One row per group, not per entry.
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView txtText;

        public ViewHolder(View view) {
            super(view);
            txtText = view.findViewById(R.id.name);

        }
    }
}
