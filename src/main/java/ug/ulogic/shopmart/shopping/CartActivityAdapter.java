/*
 * RecyclerView adapter that shows cart rows loaded from storage, each with its name, quantity,
 * whole-number price with currency, and image. It also serves as the touch helper's adapter:
 * remove deletes a row from the list and from storage, then has CartActivity recompute its total
 * and calls CartItem.updateBadgeCounts. The row list is read once when the adapter is built, so
 * changes made elsewhere appear only after a new adapter is made.
 */
package ug.ulogic.shopmart.shopping;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.util.List;

import ug.ulogic.shopmart.R;
import ug.ulogic.shopmart.db.CartItem;
import ug.ulogic.shopmart.shopping.ItemTouchHelperAdapter.ItemTouchHelperAdapter;

public class CartActivityAdapter extends
        RecyclerView.Adapter<CartActivityAdapter.ViewHolder> implements ItemTouchHelperAdapter {

    /**
     * Loaded at construction; rows stored after this are not shown by this instance.
     */
    List<CartItem> cartItems = CartItem.listAll(CartItem.class);
    CartItem cart;
    Context context;

    public CartActivityAdapter(Context context) {
        this.context = context;
    }


    @Override
    public CartActivityAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activity_cart_item, viewGroup, false);

        return new CartActivityAdapter.ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final CartActivityAdapter.ViewHolder viewHolder, final int i) {

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        viewHolder.title.setText(cartItems.get(i).itemName);
        viewHolder.qty.setText(String.valueOf(cartItems.get(i).quantity));
        // intValue drops the fraction, so 12.75 shows as 12.
        viewHolder.price.setText(String.valueOf(cartItems.get(i).totalPrice.intValue())+ " " + cartItems.get(i).currency);

        Picasso.with(viewHolder.img.getContext()).load(cartItems.get(i).imageUrl).into(viewHolder.img);
    }

    @Override
    public int getItemCount() {

        return cartItems.size();
    }

    /**
     * Deletes the stored row and the list's row, then recalculates the total and the badge counts.
     * The toast reflects whether the delete succeeded.
     */
    @Override
    public void remove(int position) {
        // List removal and notifyItemRemoved come first so the row disappears, and the storage
        // delete runs before calcTotal so the recomputed total no longer counts this item.
        cart = cartItems.remove(position);
        notifyItemRemoved(position);
        boolean result = cart.delete();
        // calcTotal writes CartActivity's static views, so this relies on that screen having been
        // created.
        CartActivity.calcTotal();

        //update badge counts
        CartItem.updateBadgeCounts();


        if (result) {
            Toast.makeText(context, "Order Deleted", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, "error", Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * Only animates the move; the list order and storage stay as they were.
     */
    @Override
    public void swap(int firstPosition, int secondPosition) {

        notifyItemMoved(firstPosition, secondPosition);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView qty;
        private TextView price;
        private ImageView img;

        public ViewHolder(View itemView) {
            super(itemView);

            img = itemView.findViewById(R.id.imageView2);
            title = itemView.findViewById(R.id.textView5);
            qty = itemView.findViewById(R.id.textView7);
            price = itemView.findViewById(R.id.price);

        }

    }
}
