/*
 * Kill button: while BoostFragment.running is true it shows the "kill" confirmation and sets
 * displayMode to 3, which handleAction treats as kill.
 */
package com.evveza.boosterpro.process;

import android.view.View;

    class KillClickListener implements View.OnClickListener
    {
        final BoostFragment owner;

        KillClickListener(BoostFragment owner)
        {
            this.owner = owner;
        }

        @Override
        public void onClick(View view)
        {
            if (BoostFragment.running)
            {
                BoostFragment.showConfirmation("kill", owner.getActivity());
                BoostFragment.displayMode = 3;
            }
        }
    }
