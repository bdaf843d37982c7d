package com.evveza.boosterpro.process;

import android.view.View;

    /**
     * Slides out the settings panel. The owner must be attached, since getActivity() is passed on.
     */
    class HideSettingsListener implements View.OnClickListener
    {
        final BoostFragment owner;

        HideSettingsListener(BoostFragment owner)
        {
            this.owner = owner;
        }

        @Override
        public void onClick(View view)
        {
            BoostFragment.slideOutSettings(owner.getActivity());
        }
    }
