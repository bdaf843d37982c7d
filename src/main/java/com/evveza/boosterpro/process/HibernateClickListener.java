/*
 * Hibernate button: while BoostFragment.running is true it shows the "hibernate" confirmation and
 * sets displayMode to 2, which ActionClickListener gates behind the "pro" preference.
 */
package com.evveza.boosterpro.process;

import android.view.View;

    class HibernateClickListener implements View.OnClickListener
    {
        final BoostFragment owner;

        HibernateClickListener(BoostFragment owner)
        {
            this.owner = owner;
        }

        @Override
        public void onClick(View view)
        {
            if (BoostFragment.running)
            {
                BoostFragment.showConfirmation("hibernate", owner.getActivity());
                BoostFragment.displayMode = 2;
            }
        }
    }
