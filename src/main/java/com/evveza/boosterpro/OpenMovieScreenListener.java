package com.evveza.boosterpro;

import android.content.Intent;
import android.view.View;

class OpenMovieScreenListener  implements View.OnClickListener{
    final ActivateClickListener owner;
    OpenMovieScreenListener(ActivateClickListener listener) {
        this.owner = listener;
    }
    /**
     * Starts MovieScreen with the page's drawer position as its mode; then closes the stored
     * dialog.
     */
    public void onClick(View view) {
        Intent intent = new Intent(this.owner.owner.getActivity(), MovieScreen.class);
        intent.putExtra("mode", MainActivity.currentPosition + "");
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        this.owner.owner.getActivity().startActivity(intent);
        this.owner.owner.dialog.dismiss();
    }
}
