/*
 * Passes the command strings to its superclass. In its override of a, it starts a fresh
 * AppLoadTask on MainActivity.appContext and ignores both int arguments.
 */
package com.evveza.boosterpro.process;

import com.evveza.boosterpro.MainActivity;

class EnableCommandCallback extends b.f.a.b.c_2 {

    final EnableClickListener enableClickListener;

    EnableCommandCallback(EnableClickListener enableClickListener, int i, String ... strings) {
        super(i, strings);
        this.enableClickListener = enableClickListener;
    }

    @Override
    public void a(int i, int i1) {
        new AppLoadTask(MainActivity.appContext).execute(new String[]{""});
    }
}
