/*
 * Handles the action button. In mode 2 it requires the "pro" preference; otherwise it passes a
 * loaded, non-empty app list to ProcessCommands.handleAction with the current displayMode, or
 * shows a toast saying why nothing ran.
 */
package com.evveza.boosterpro.process;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.evveza.boosterpro.MainActivity;

    class ActionClickListener implements View.OnClickListener
    {
        final BoostFragment owner;

        ActionClickListener(BoostFragment owner)
        {
            this.owner = owner;
        }

        @Override
        public void onClick(View view)
        {
            SharedPreferences prefs = owner.getActivity().getSharedPreferences("prefs", Context.MODE_PRIVATE);
            // When displayMode is 2 and "pro" is missing or false, the unlock dialog replaces the
            // action, whatever the app list holds.
            if (BoostFragment.displayMode == 2 && !prefs.getBoolean("pro", false))
            {
                MainActivity.showUnlockDialog();
            }
            else
            {
                if (BoostFragment.apps != null && BoostFragment.apps.size() > 0 && BoostFragment.running)
                {
                    ProcessCommands.handleAction(owner.getActivity(), BoostFragment.displayMode, BoostFragment.apps);
                }
                else
                {
                    // The loading message takes priority over the empty-list message because
                    // running is tested first.
                    if (!BoostFragment.running)
                        Toast.makeText(owner.getActivity(), "Loading...", Toast.LENGTH_SHORT).show();
                    else
                        if (BoostFragment.apps.size() == 0)
                            Toast.makeText(owner.getActivity(), "No user tasks running...", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
