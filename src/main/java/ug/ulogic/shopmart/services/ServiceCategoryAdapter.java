/*
 * RecyclerView adapter that shows service categories as tiles with a name and a blue FontAwesome
 * icon, and opens a category's services when a tile is tapped. Each bind turns the category's "fa
 * fa-..." icon class into a "faw-..." key and picks the matching icon in a switch. A tap looks up
 * the entry at the bound position and replaces the host's container fragment with
 * ServicesActivity, built from that category's id and name. The host Activity is held only to get
 * the application context for the icon drawables.
 */
package ug.ulogic.shopmart.services;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import com.mikepenz.iconics.IconicsDrawable;

import java.util.List;

import ug.ulogic.shopmart.R;
import ug.ulogic.shopmart.services.catResponse.Response;

public class ServiceCategoryAdapter extends
RecyclerView.Adapter<ServiceCategoryAdapter.ViewHolder> {
    /**
     * Held by reference as passed in, so getItemCount and every bind and tap read the caller's
     * list directly.
     */
    private List<Response> data;
    Activity activity;

    public ServiceCategoryAdapter(List<Response> data, Activity activity) {
        this.data = data;
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.service_category_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The listener captures the bind-time position and reads the entry only when the tile is
        // tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Response myData = data.get(position);
                Fragment fragment = ServicesActivity.newInstance(myData.getCategory().getCatID(),myData.getCategory().getCatname());
                // The cast requires the list to sit inside a FragmentActivity whose layout has
                // R.id.container; any other context throws ClassCastException here.
                FragmentManager fragmentManager = ((FragmentActivity) v.getContext()).getSupportFragmentManager();
                // Adding the transaction to the back stack lets Back pop the services list and
                // return to this category grid.
                fragmentManager.beginTransaction().replace(R.id.container, fragment).addToBackStack("fragBack").commit();
            }
        });
        // Example: "fa fa-wrench" becomes "faw-wrench", which matches a case below; a null image
        // value from the category throws here before anything is drawn.
        holder.fontIcon = data.get(position).getCategory().getImageUrl().replace("fa fa","faw");
        holder.txtText.setText(data.get(position).getCategory().getCatname());
        // Twelve icon keys are matched; any other key, including an unknown FontAwesome name,
        // falls to the default branch.
        switch (holder.fontIcon)
        {
            case "faw-birthday-cake":
                // Drawables are built from the application context, not the Activity, and every
                // case uses the same blue tint.
                holder.imgThumb.setImageDrawable(new IconicsDrawable(activity.getApplication())
                        .icon(FontAwesome.Icon.faw_birthday_cake).color(Color.BLUE));
                break;
            case "faw-wrench":
                holder.imgThumb.setImageDrawable(new IconicsDrawable(activity.getApplication())
                        .icon(FontAwesome.Icon.faw_wrench).color(Color.BLUE));
                break;
            case "faw-leaf":
                holder.imgThumb.setImageDrawable(new IconicsDrawable(activity.getApplication())
                        .icon(FontAwesome.Icon.faw_leaf).color(Color.BLUE));
                break;
                case "faw-trash":
                holder.imgThumb.setImageDrawable(new IconicsDrawable(activity.getApplication())
                        .icon(FontAwesome.Icon.faw_trash).color(Color.BLUE));
                break;
            case "faw-shield":
                holder.imgThumb.setImageDrawable(new IconicsDrawable(activity.getApplication())
                        .icon(FontAwesome.Icon.faw_shield).color(Color.BLUE));
                break;
            case "faw-stethoscope":
                holder.imgThumb.setImageDrawable(new IconicsDrawable(activity.getApplication())
                        .icon(FontAwesome.Icon.faw_stethoscope).color(Color.BLUE));
                break;
            case "faw-desktop":
                holder.imgThumb.setImageDrawable(new IconicsDrawable(activity.getApplication())
                        .icon(FontAwesome.Icon.faw_desktop).color(Color.BLUE));
                break;
            case "faw-plane":
                holder.imgThumb.setImageDrawable(new IconicsDrawable(activity.getApplication())
                        .icon(FontAwesome.Icon.faw_plane).color(Color.BLUE));
                break;
            case "faw-female":
                holder.imgThumb.setImageDrawable(new IconicsDrawable(activity.getApplication())
                        .icon(FontAwesome.Icon.faw_female).color(Color.BLUE));
                break;
            case "faw-heartbeat":
                holder.imgThumb.setImageDrawable(new IconicsDrawable(activity.getApplication())
                        .icon(FontAwesome.Icon.faw_heartbeat).color(Color.BLUE));
                break;
            case "faw-camera":
                holder.imgThumb.setImageDrawable(new IconicsDrawable(activity.getApplication())
                        .icon(FontAwesome.Icon.faw_camera).color(Color.BLUE));
                break;
            case "faw-truck":
                holder.imgThumb.setImageDrawable(new IconicsDrawable(activity.getApplication())
                        .icon(FontAwesome.Icon.faw_truck).color(Color.BLUE));
                break;
            // Unmatched keys get the same truck icon as the "faw-truck" case, so every tile shows
            // some icon.
            default:
                holder.imgThumb.setImageDrawable(new IconicsDrawable(activity.getApplication())
                        .icon(FontAwesome.Icon.faw_truck).color(Color.BLUE));
                break;
        }
    }

    /**
     * Caches the two view lookups; fontIcon only holds the converted key from the latest bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder
    {
        TextView txtText;
        String fontIcon;
        ImageView imgThumb;

        public ViewHolder(View view) {
            super(view);
            txtText = view.findViewById(R.id.txtText);
            imgThumb = view.findViewById(R.id.imgThumb);
        }
    }
}
