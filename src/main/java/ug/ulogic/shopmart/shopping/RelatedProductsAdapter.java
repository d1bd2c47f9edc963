/*
 * Shows related products, always in the list layout with an HTML description, and labels every
 * price with the fixed currency "UGX". Tapping a row replaces the R.id.container fragment with
 * ProductDetailActivity for that item, passing "UGX" as the currency, and adds it to the back
 * stack.
 */
package ug.ulogic.shopmart.shopping;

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
import ug.ulogic.shopmart.Utilities;
import ug.ulogic.shopmart.db.Constant;
import ug.ulogic.shopmart.shopping.productDetailRelated.DatumRelated;

public class RelatedProductsAdapter extends RecyclerView.Adapter<RelatedProductsAdapter.ViewHolder> {

    private List<DatumRelated> data;

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtText;
        TextView txtSubText;
        ImageView imgThumb;
        TextView description;

        public ViewHolder(View itemView) {
            super(itemView);
            this.txtText = itemView.findViewById(R.id.txtText);
            this.txtSubText = itemView.findViewById(R.id.txtSubText);
            this.imgThumb = itemView.findViewById(R.id.imgThumb);
            // Always found, because every holder is inflated from menu_list_item_alt.
            this.description = itemView.findViewById(R.id.brief);
        }
    }

    public RelatedProductsAdapter(List<DatumRelated> data) {
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.menu_list_item_alt, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int i) {

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The currency passed here is fixed as "UGX", unlike ProductListAdapter, which
                // passes the value read from the tax rows.
                Fragment fragment = ProductDetailActivity.newInstance(data.get(i).getItem().getMenuID(), "UGX");

                ((FragmentActivity) v.getContext()).getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container, fragment).addToBackStack("fragBack").commit();

            }
        });

        // A price of 12000 gives "12000 UGX".
        holder.txtSubText.setText(data.get(i).getItem().getPrice() + " " + "UGX");
        // The image URL is Constant.AdminPageURL with the item's image path appended.
        Picasso.with(holder.imgThumb.getContext()).load(Constant.AdminPageURL + data.get(i).getItem().getMenuImage()).into(holder.imgThumb);
        holder.txtText.setText(data.get(i).getItem().getMenuName());
        holder.description.setText(Utilities.fromHtml(data.get(i).getItem().getDescription()));

    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor must not be null, since its size is read here.
        return data.size();
    }


}
