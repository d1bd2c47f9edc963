/*
 * Contract for reordering items by swapping two positions and for removing the item at one
 * position.
 */
package ug.ulogic.shopmart.shopping.ItemTouchHelperAdapter;

public interface ItemTouchHelperAdapter {

    //Defines the abstract method for the ItemTouchHelper Adapter class
    void swap(int fromPosition, int toPosition);
    void remove(int position);

}
