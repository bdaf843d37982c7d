package com.evveza.boosterpro;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Rows whose title starts with "divider" use the divider layout and show the title without that
 * prefix. For example, "dividerTools" shows "Tools".
 */
public class DrawerListAdapter extends ArrayAdapter<DrawerItem> {
    private ArrayList<DrawerItem> items;
    private Context context;

    /**
     * Here we must override the constructor for ArrayAdapter
     * the only variable we care about now is ArrayList<Item> objects,
     * because it is the list of objects we want to display.
     */
    public DrawerListAdapter(Context context, int textViewResourceId, ArrayList<DrawerItem> objects) {
        super(context, textViewResourceId, objects);
        this.items = objects;
        this.context = context;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    // Dividers are type 1, so a list recycles a row only for a row of the same kind.
    @Override
    public int getItemViewType(int position) {
        return items.get(position).getTitle().toString().startsWith("divider") ? 1 : 0;
    }

    /**
     * we are overriding the getView method here - this is what defines how each
     * list item will look.
     */
    public View getView(int position, View convertView, ViewGroup parent){
        // The holder is created only when inflating. Recycled views return it from the tag set at
        // the end of this method.
        DrawerViewHolder holder=null;
        // assign the view we are converting to a local variable
        View v = convertView;

        // first check to see if the view is null. if so, we have to inflate it.
        // to inflate it basically means to render, or show, the view.
        if (v == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // select the correct layout for the divider or not (to avoid clicking dividers)
            if (items.get(position).getTitle().toString().startsWith("divider")){
                // The layout is chosen only at inflation, so a recycled view keeps the layout it
                // was first inflated with.
                v = inflater.inflate(R.layout.fragment_list_item_divider, null);
            } else {
                v = inflater.inflate(R.layout.fragment_list_item, null);
            }
            RelativeLayout text_wrap = (RelativeLayout) v.findViewById(R.id.text_wrap);
            TextView text= (TextView) v.findViewById(R.id.text);
            holder=new DrawerViewHolder(text);
            holder.a(text_wrap);

        }else{
            // This relies on every returned view carrying a DrawerViewHolder tag.
            holder = (DrawerViewHolder) v.getTag();
        }

        DrawerItem i = items.get(position);
        // The row spans the parent's width and uses i.b() as its height.
        holder.a().setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, i.b()));
        if (!i.getTitle().toString().startsWith("divider")) {
            holder.getTitleView().setText(i.getTitle());
            holder.getTitleView().setCompoundDrawablesWithIntrinsicBounds(i.getIconRes(), 0, 0, 0);
        }else {
            // Divider rows get no icon. Only the "divider" text is removed from the title.
            holder.getTitleView().setText(i.getTitle().toString().replace("divider", ""));
        }
        v.setTag(holder);
        i.a(holder);
        return v;

    }

}
