/*
 * Handles taps on a row's toggle button and finds the item by the position tag that
 * ProcessAdapter.getView sets. Divider rows are ignored. Priority 777 opens the enable dialog and
 * priority 888 opens the remove-protection dialog. Other non-ad items flip their selection, update
 * the button icon at once and notify MainActivity.
 */
package com.evveza.boosterpro.process;

import android.view.View;
import android.widget.ImageButton;

import com.evveza.boosterpro.MainActivity;
import com.evveza.boosterpro.R;

class RowClickListener implements View.OnClickListener {
    final ProcessAdapter processAdapter;

    RowClickListener(ProcessAdapter processAdapter) {
        this.processAdapter = processAdapter;
    }

    @Override
    public void onClick(View v) {
        final int position = (Integer) v.getTag();
        if (processAdapter.getItem(position).getDescription().startsWith("my_divider")) return;

        if(processAdapter.getItem(position).getPriority() == 777) {
            ProcessAdapter.showEnableDialog(processAdapter.getItem(position));
        } else if(processAdapter.getItem(position).getPriority() == 888) {
            ProcessAdapter.showRemoveProtectionDialog(processAdapter.getItem(position));
        } else if(processAdapter.getItem(position).getAd()==null){
            Boolean actualSelected = processAdapter.getItem(position).getSelected();
            processAdapter.getItem(position).setSelected(!actualSelected);
            // Updates the icon in place instead of redrawing the row; on_boost marks a selected
            // item that is also boosted.
            if (actualSelected) {
                ((ImageButton) v).setImageResource(R.drawable.off);
            } else {
                if (processAdapter.getItem(position).getBoosted()) {
                    ((ImageButton) v).setImageResource(R.drawable.on_boost);
                } else {
                    ((ImageButton) v).setImageResource(R.drawable.on);
                }
            }
            // Called after every toggle, passing the adapter's context and appsList flag as they
            // are.
            MainActivity.refreshSelection(processAdapter.context, processAdapter.appsList);
        }
    }
}
