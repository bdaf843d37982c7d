package com.evveza.boosterpro;

import android.content.Intent;
import android.view.View;

class OpenMovieScreenListener  implements View.OnClickListener{
    final ActivateClickListener owner;
    OpenMovieScreenListener(ActivateClickListener listener) {
        this.owner = listener;
    }
    /**
     * Starts MovieScreen with no extras, so its mode falls back to 0; then acts on the stored
     * dialog.
     */
    public void onClick(View view) {
        Intent intent = new Intent(this.owner.owner.d(), MovieScreen.class);
        intent.setFlags(65536);
        this.owner.owner.d().startActivity(intent);
        this.owner.owner.dialog.a();
    }
}
