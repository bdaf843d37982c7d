/*
 * Handles the password dialog's buttons: OK stores the new-password text under myPassword in the
 * shared prefs and shows a confirmation toast, while Cancel changes nothing. OK is only reachable
 * once updateOkButton has enabled it.
 */
package com.evveza.boosterpro.process;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;

final class PasswordSaveCallback extends MaterialDialog.ButtonCallback{
	
	final Context context;
	
	PasswordSaveCallback(Context context) {
		this.context = context;
    }

 	@Override
 	public void onPositive(MaterialDialog dialog){	
 		final SharedPreferences.Editor editor = PasswordDialog.prefs.edit();
 		editor.putString("myPassword", PasswordDialog.newPassword.getText().toString());
 		editor.commit();
 		Toast.makeText(context, "Password successfully created", Toast.LENGTH_LONG).show();
		}
	
 	@Override
  	public void onNegative(MaterialDialog dialog){
        //Do nothing
		}
}
