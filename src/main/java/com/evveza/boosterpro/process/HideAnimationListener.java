/*
 * Hides BoostFragment.settingsLayout with GONE, so it takes no space, once the animation ends;
 * start and repeat events are ignored.
 */
package com.evveza.boosterpro.process;

import android.view.View;
import android.view.animation.Animation;

final class HideAnimationListener implements Animation.AnimationListener
{
    @Override
    public void onAnimationEnd(Animation animation)
    {
        BoostFragment.settingsLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
    }
}
