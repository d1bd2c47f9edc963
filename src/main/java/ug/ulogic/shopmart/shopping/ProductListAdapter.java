/*
 * Binds product rows in one of two layouts, chosen once per adapter by showAsList: a list row with
 * an HTML description, or a compact grid cell. Switching modes therefore means building a new
 * adapter. Prices are shown with the currency value taken from the second tax row. Tapping a row
 * replaces the R.id.container fragment with ProductDetailActivity for that product and adds it to
 * the back stack.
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
import ug.ulogic.shopmart.shopping.productListResponse.LData;
import ug.ulogic.shopmart.shopping.productListResponse.TData;

public class ProductListAdapter extends RecyclerView.Adapter<ProductListAdapter.ViewHolder> {

    /**
     * Both are read from data2 in the constructor: row 0 gives tax, row 1 gives currency.
     */
    String tax, currency;

    private List<LData> data;
    private List<TData> data2;

    boolean showAsList = false;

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
            // The holder is an inner class, so it reads the adapter's mode; in grid mode
            // description stays null because the grid layout is not searched for it.
            if (showAsList == true) {
                this.description = itemView.findViewById(R.id.brief);
            }
        }
    }

    /**
     * data2 must hold at least two rows, or the lookups below throw; both lists are kept by
     * reference.
     */
    public ProductListAdapter(List<LData> data, List<TData> data2, Boolean showAsList) {
        this.data = data;
        this.data2 = data2;
        this.tax = data2.get(0).getTaxNCurrency().getValue();
        this.currency = data2.get(1).getTaxNCurrency().getValue();
        this.showAsList = showAsList;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        if (showAsList == true) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.menu_list_item_alt, parent, false);
            return new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.menu_list_item, parent, false);
            return new ViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int i) {

        // The listener captures the position i given at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Fragment fragment = ProductDetailActivity.newInstance(data.get(i).getMenu().getMenuID(), currency);

                ((FragmentActivity) v.getContext()).getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container, fragment).addToBackStack("fragBack").commit();

            }
        });

        // With a price of 2500 and a currency value of "EUR", the text reads "2500 EUR".
        holder.txtSubText.setText(data.get(i).getMenu().getPrice() + " " + currency);
        // The image URL is Constant.AdminPageURL with the product's image path appended.
        Picasso.with(holder.imgThumb.getContext()).load(Constant.AdminPageURL + data.get(i).getMenu().getMenuImage()).into(holder.imgThumb);
        holder.txtText.setText(data.get(i).getMenu().getMenuName());
        // The description view exists only in list mode, so this check keeps grid cells from
        // touching a null field.
        if (showAsList == true) {
            holder.description.setText(Utilities.fromHtml(data.get(i).getMenu().getDescription()));
        }

    }

    @Override
    public int getItemCount() {
        // The count follows the list this adapter was built with; later loads in the fragment
        // build a new adapter instead.
        return data.size();
    }


}
