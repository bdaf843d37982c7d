/*
 * Boost button: while BoostFragment.running is true it shows the "boost" confirmation and sets
 * displayMode to 1, which handleAction treats as boost. Otherwise the click does nothing.
 */
package com.evveza.boosterpro.process;

import android.view.View;

    class BoostClickListener implements View.OnClickListener
    {
        final BoostFragment owner;

        BoostClickListener(BoostFragment owner)
        {
            this.owner = owner;
        }

        @Override
        public void onClick(View view)
        {
             if (BoostFragment.running)
             {
                 BoostFragment.showConfirmation("boost", owner.getActivity());
                 BoostFragment.displayMode = 1;
             }
        }
    }
