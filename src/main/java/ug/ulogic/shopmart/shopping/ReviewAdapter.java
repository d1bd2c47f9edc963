/*
 * Binds a product's reviews into review_item rows with three text views: the reviewer's name, the
 * rating out of five, and the review text. The list is given at construction and is never changed
 * here.
 */
package ug.ulogic.shopmart.shopping;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import ug.ulogic.shopmart.R;
import ug.ulogic.shopmart.shopping.productDetailReviews.DatumReview;

/**
 * A product's reviews: who wrote each, its rating and its text.
 */
public class ReviewAdapter extends RecyclerView.Adapter<ReviewAdapter.ViewHolder> {

    /**
     * The list passed in is used as given; the item count follows its size.
     */
    private List<DatumReview> data;

    public ReviewAdapter(List<DatumReview> data) {
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.review_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        holder.revName.setText(data.get(i).getUserName());
        // Appends " / 5" to the rating, so a rating of 4 shows as "4 / 5".
        holder.revRating.setText(data.get(i).getRating() + " / 5");
        holder.revText.setText(data.get(i).getReview());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView revName, revRating, revText;

        public ViewHolder(View itemView) {
            super(itemView);
            revName = itemView.findViewById(R.id.revName);
            revRating = itemView.findViewById(R.id.revRating);
            revText = itemView.findViewById(R.id.revText);
        }
    }
}
