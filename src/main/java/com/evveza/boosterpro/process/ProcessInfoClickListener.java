package com.evveza.boosterpro.process;

import android.view.View;

/**
 * Opens settings through BoostFragment.showSettings with the owner's activity.
 */
class ProcessInfoClickListener implements View.OnClickListener
{
    final BoostFragment owner;

    ProcessInfoClickListener(BoostFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View view)
    {
        BoostFragment.showSettings(owner.getActivity());
    }
}
