/*
 * Wires swipe and drag gestures on the cart list to an ItemTouchHelperAdapter. Drags call swap
 * with the from and to positions, and swipes call remove with the row's position. The adapter
 * decides what swapping or removing means for the data.
 */
package ug.ulogic.shopmart.shopping;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import ug.ulogic.shopmart.shopping.ItemTouchHelperAdapter.ItemTouchHelperAdapter;

/**
 * Swiping a cart row either way removes it; dragging it up or down moves it on screen.
 */
public class CartHelper extends ItemTouchHelper.Callback {

    private final ItemTouchHelperAdapter adapter;

    public CartHelper(ItemTouchHelperAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Drags move only vertically, and swipes go either horizontal direction, both meaning
        // remove.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN,
                ItemTouchHelper.START | ItemTouchHelper.END);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Returning true tells ItemTouchHelper the move happened, so dragging continues row by
        // row. A drag across two rows calls swap twice.
        adapter.swap(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // Uses the holder's current adapter position, so the row removed is the one swiped even
        // after earlier moves.
        adapter.remove(viewHolder.getAdapterPosition());
    }
}
