package com.evveza.boosterpro.process;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import b.a.a.k;

final class PasswordSaveCallback extends k.b_2{
	
	final Context context;
	
	PasswordSaveCallback(Context context) {
		this.context = context;
    }

 	@Override
 	public void c(k dialog){	
 		final SharedPreferences.Editor editor = PasswordDialog.prefs.edit();
 		editor.putString("myPassword", PasswordDialog.newPassword.getText().toString());
 		editor.commit();
 		Toast.makeText(context, "Password successfully created", Toast.LENGTH_LONG).show();
		}
	
 	@Override
  	public void a(k dialog){
        //Do nothing
		}
}
