/*
 * Forwards each tap on the view it is set on to the static BoostFragment.showSettings, reading the
 * owner's activity only when the click arrives.
 */
package com.evveza.boosterpro.process;

import android.view.View;

/**
 * Opens settings through BoostFragment.showSettings with the owner's activity.
 */
class ShowSettingsListener implements View.OnClickListener
{
    final BoostFragment owner;

    ShowSettingsListener(BoostFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View view)
    {
        BoostFragment.showSettings(owner.getActivity());
    }
}
