package com.evveza.boosterpro.process.protector;

import android.content.Intent;
import android.view.View;

/**
 * Leaves the locked app for the home screen and takes the lock overlay away.
 */
class BackButtonListener implements View.OnClickListener {


    final LockOverlay overlay;

    BackButtonListener(LockOverlay overlay){
        this.overlay = overlay;
    }

    @Override
    public void onClick(View view) {

        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        // Started from a service's context, so the activity needs a task of its own.
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        overlay.context.startActivity(home);
        overlay.hide();

    }

}
