/*
 * Binds a list of AppItem rows to a ListView with two row layouts: a divider row for items whose
 * description starts with "my_divider", and a full app row for everything else. getView reuses
 * recycled views through a ViewHolder tag and sets every colour and icon on each bind. Each toggle
 * button carries its row position as a tag and a RowClickListener. That listener flips the
 * selection or opens the static enable and remove-protection dialogs declared here. The summary
 * methods walk the same list that was given to the superclass, so they see any selection change
 * the listener makes.
 */
package com.evveza.boosterpro.process;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.AlertDialogWrapper;
import com.evveza.boosterpro.MainActivity;
import com.evveza.boosterpro.R;

import java.util.ArrayList;

public class ProcessAdapter extends ArrayAdapter<AppItem> {

    /**
     * Same list instance given to the ArrayAdapter superclass, so getItem(position) and
     * items.get(position) return the same object.
     */
    private ArrayList<AppItem> items;
    Context context;
    /**
     * Passed unchanged to MainActivity.refreshSelection by RowClickListener.
     */
    Boolean appsList;

    public ProcessAdapter(Context context, int textViewResourceId,
                          ArrayList<AppItem> items, Boolean appsList) {
        super(context, textViewResourceId, items);
        this.items = items;
        this.context = context;
        this.appsList = appsList;
    }

    /**
     * Cached in the view tag. Divider rows fill only toggleButton and nameText, so the other
     * fields stay null for them.
     */
    static class ViewHolder {
        private ImageButton toggleButton;
        private TextView memText;
        private TextView sysText;
        private TextView timeText;
        private TextView nameText;
        private ImageView icon;
    }

    /**
     * Adds each selected size to an int, so the running sum is truncated after every addition,
     * e.g. 12.9 then 3.5 gives 12, then 15.
     */
    public int getBoostedMemoryMb() {
        int ret = 0;
        for (AppItem item : items) {
            if (item.getSelected())
                ret += item.getSizeMb();
        }
        return ret;
    }

    /**
     * Returns a new list of items that are not system apps, not foreground processes, not divider
     * rows and not ads; selection state is not checked.
     */
    public ArrayList<AppItem> getKillableItems() {
        ArrayList<AppItem> ret = new ArrayList<>();
        for (AppItem item : items) {
            if (!item.isSystem() && item.getImportance() != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && !item.getDescription().startsWith("my_divider") && item.getAd()==null) {
                ret.add(item);
            }
        }
        return ret;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Must cover the values returned by getItemViewType (0 and 1), so the list only recycles a
     * view into a row with the same layout.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (getItem(position).getDescription().startsWith("my_divider"))
            return 0;
        else return 1;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View v = view;
        AppItem appItem;
        ViewHolder holder;

        // A layout is inflated only when no view is recycled. The view type picks the layout and
        // decides which holder fields are looked up.
        if (view == null) {
            holder = new ViewHolder();
            if (getItemViewType(position) == 0)
                v = LayoutInflater.from(getContext()).inflate(R.layout.main_item_divider, null);
            else {
                v = LayoutInflater.from(getContext()).inflate(R.layout.main_item, null);
                holder.icon = (ImageView) v
                        .findViewById(R.id.imageView);
                holder.memText = (TextView) v
                        .findViewById(R.id.mem_text);
                holder.sysText = (TextView) v
                        .findViewById(R.id.sys_text);
                holder.timeText = (TextView) v
                        .findViewById(R.id.time_text);
            }
            holder.toggleButton = (ImageButton) v
                    .findViewById(R.id.button);
            holder.nameText = (TextView) v
                    .findViewById(R.id.text);
            v.setTag(holder);
        } else
            holder = (ViewHolder) v.getTag();
        appItem = getItem(position);
        // Divider rows only set underlined name text, e.g. "my_dividerSERVICES" is shown as an
        // underlined "SERVICES".
        if (appItem.getDescription().startsWith("my_divider")) {
            String text = appItem.getDescription().replace("my_divider", "");
            holder.nameText.setText(Html.fromHtml("<u>" + text + "</u>"));
        } else {
            // Formats with the default locale, so 12.345 becomes "12.35 MB", and a boosted item
            // shows "BOOSTED: 12.35 MB".
            String item = String.format("%.2f MB", appItem.getSizeMb());
            if (appItem.getBoosted()) item = "BOOSTED: " + item;
            holder.nameText.setText(appItem.getDescription());
            holder.memText.setText(item);
            holder.icon.setImageDrawable(appItem.getIcon());
            // Ad items and items with importance 777 get an empty SYSTEM/USER label.
            if (appItem.getAd() != null || appItem.getImportance()==777) {
                holder.sysText.setText("");
            } else {
                // isSystem decides the label: true shows SYSTEM, false shows USER; boosted items
                // use grey text.
                if (appItem.isSystem()) {
                    if (appItem.getBoosted()) {
                        holder.sysText.setTextColor(0xFF9F9F9F);
                    } else {
                        holder.sysText.setTextColor(context.getResources().getColor(R.color.pink));
                    }
                    holder.sysText.setText("SYSTEM ");
                } else {
                    if (appItem.getBoosted()) {
                        holder.sysText.setTextColor(0xFF9F9F9F);
                    } else {
                        holder.sysText.setTextColor(context.getResources().getColor(R.color.green_light));
                    }
                    holder.sysText.setText("USER ");
                }
            }
            // Selected and boosted shows on_boost, selected alone shows on, and any unselected
            // item shows off.
            if (appItem.getSelected() && appItem.getBoosted())
                holder.toggleButton.setImageResource(R.drawable.on_boost);
            else if (appItem.getSelected())
                holder.toggleButton.setImageResource(R.drawable.on);
            else
                holder.toggleButton.setImageResource(R.drawable.off);

            // Both branches set the name colour, button background, size colour and typeface, so a
            // recycled view never keeps another row's style.
            if (appItem.getBoosted()) {
                holder.nameText.setTextColor(Color.parseColor("#ff565656"));
                holder.toggleButton.setBackgroundColor(0xEFF7E7E7);
                holder.memText.setTextColor(context.getResources().getColor(R.color.green_light));
                holder.nameText.setTypeface(null, Typeface.BOLD);
            } else {
                holder.nameText.setTextColor(Color.parseColor("#90000000"));
                holder.toggleButton.setBackgroundColor(Color.parseColor("#00FFFFFF"));
                holder.memText.setTextColor(context.getResources().getColor(R.color.best_blue));
                holder.nameText.setTypeface(null, Typeface.NORMAL);
            }
            // This runs after the selection icon is set, so it overrides that icon. Taps on these
            // rows still reach RowClickListener, which opens the enable or remove-protection
            // dialog.
            if (appItem.getPriority() == 777 || appItem.getPriority() == 888) { // protected or disabled app
                holder.toggleButton.setImageDrawable(null);
            }
        }
        // RowClickListener finds the item through this position tag. It is reset on every bind
        // because recycled views move between positions.
        holder.toggleButton.setTag(position);
        holder.toggleButton.setOnClickListener(new RowClickListener(this));
        return v;
    }

    /**
     * Builds the dialog on MainActivity.appContext; Yes hands the item to
     * RemoveProtectionListener, and No only dismisses.
     */
    public static void showRemoveProtectionDialog(AppItem item) {
        AlertDialogWrapper.Builder dialog = new AlertDialogWrapper.Builder(MainActivity.appContext);
        dialog.setTitle("Remove protection?");
        dialog.setMessage(item.getDescription() + "\n" + item.getName());
        dialog.setPositiveButton("Yes", new RemoveProtectionListener(item));
        dialog.setNegativeButton("No", new DismissListener());
        dialog.show();
    }

    /**
     * Wraps the description and package name in a grey font tag and parses them with
     * Html.fromHtml; Yes passes the item to EnableClickListener.
     */
    public static void showEnableDialog(AppItem item) {
        String message = "<font color=#454545>" + item.getDescription() + "\n"
                + item.getName() + "</font>";
        AlertDialogWrapper.Builder dialog = new AlertDialogWrapper.Builder(MainActivity.appContext);
        dialog.setTitle("Enable?");
        dialog.setMessage(Html.fromHtml(message));
        dialog.setPositiveButton("Yes", new EnableClickListener(item));
        dialog.setNegativeButton("No", new DismissEnableListener());
        dialog.show();
    }

    /**
     * Returns the adapter's own list, not a copy, so changes to it change what the adapter shows.
     */
    public ArrayList<AppItem> getItems() {
        return items;
    }

    /**
     * Counts selected entries across the whole list, including ad and protected items, unlike
     * getKillableItems.
     */
    public int countSelected() {
        int ret = 0;
        for (AppItem item : items) {
            if (item.getSelected()) ret++;
        }
        return ret;
    }
}
