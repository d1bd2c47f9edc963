/*
 * Shows new products as cards in a RecyclerView, each with a name, a price followed by the
 * currency, and a thumbnail, and opens the product's detail screen on tap. The currency comes from
 * the tax list passed with the products and is read once in the constructor.
 */
package ug.ulogic.shopmart.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import ug.ulogic.shopmart.R;
import ug.ulogic.shopmart.db.Constant;
import ug.ulogic.shopmart.home.newProducts.Datum;
import ug.ulogic.shopmart.shopping.ProductDetailActivity;
import ug.ulogic.shopmart.shopping.productListResponse.TData;

public class NewProductsAdapter extends RecyclerView.Adapter<NewProductsAdapter.ViewHolder> {
    private List<Datum> data;
    String tax, currency;
    private List<TData> data2;


    public NewProductsAdapter(List<Datum> data, List<TData> data2) {
        this.data = data;
        this.data2 = data2;
        // Reads index 0 as tax and index 1 as currency, so data2 needs at least two entries. Fewer
        // entries throw IndexOutOfBoundsException, and a null list throws NullPointerException.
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
    public NewProductsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // inflate the layout
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.home_list_item, parent, false);

        return new NewProductsAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NewProductsAdapter.ViewHolder holder, final int i) {

        //set  on clicklistener
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the menu ID at the bound position and the currency to the detail
                // fragment, which replaces the activity's container and is added to the back
                // stack. The cast requires the item view's context to be a FragmentActivity.
                Fragment fragment = ProductDetailActivity.newInstance(data.get(i).getMenuID(), currency);
                ((FragmentActivity) v.getContext()).getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container, fragment).addToBackStack("fragBack").commit();

            }
        });
        // set the TextView's values
        holder.txtSubText.setText(data.get(i).getPrice() + " " + currency);
        // The image path is appended to Constant.AdminPageURL and scaled to 350 by 350 before
        // display. The same URL is written to the debug log.
        Picasso.with(holder.imgThumb.getContext()).load(Constant.AdminPageURL + data.get(i).getMenuImage()).resize(350, 350).into(holder.imgThumb);
        Log.d("image url", Constant.AdminPageURL + data.get(i).getMenuImage());
        holder.txtText.setText(data.get(i).getMenuName());
    }

    // return count of the list
    @Override
    public int getItemCount() {
        // The row count follows the list given to the constructor, which is held by reference
        // rather than copied.
        return data.size();
    }


}
