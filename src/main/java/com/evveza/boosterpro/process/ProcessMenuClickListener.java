package com.evveza.boosterpro.process;

import android.view.View;

    /**
     * Slides in the settings panel. The owner must be attached, since getActivity() is passed on.
     */
    class ProcessMenuClickListener implements View.OnClickListener
    {
        final BoostFragment owner;

        ProcessMenuClickListener(BoostFragment owner)
        {
            this.owner = owner;
        }

        @Override
        public void onClick(View view)
        {
            BoostFragment.slideInSettings(owner.getActivity());
        }
    }
