/*
 * Feeds a grid with shop categories, one cell per categoryResp.Datum showing its image and name.
 * Cells come from service_category_item and are reused by the grid, so each call rebinds both
 * views. Image paths are prefixed with Constant.AdminPageURL.
 */
package ug.ulogic.shopmart.shopping;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import ug.ulogic.shopmart.R;
import ug.ulogic.shopmart.db.Constant;
import ug.ulogic.shopmart.shopping.categoryResp.Datum;

/**
 * Cells of the shop's category grid: each category's image and name.
 */
public class AdapterCategory extends BaseAdapter {
    private List<Datum> data;
    Activity activity;

    public AdapterCategory(List<Datum> data, Activity activity) {
        this.data = data;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // No stable ids exist, so the position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when the grid has no recycled cell to offer; recycled cells are rebound
        // below.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.service_category_item, parent, false);
        }
        // Looked up on every call rather than cached in a holder, so each bind pays two lookups.
        TextView txtText = convertView.findViewById(R.id.txtText);
        ImageView imgThumb = convertView.findViewById(R.id.imgThumb);
        txtText.setText(data.get(position).getCategory().getCategoryName());
        // Shop category images live under Constant.AdminPageURL, not Constant.Base as events and
        // services use.
        Picasso.with(activity).load(Constant.AdminPageURL + data.get(position).getCategory().getCategoryImage()).into(imgThumb);
        return convertView;
    }
}
