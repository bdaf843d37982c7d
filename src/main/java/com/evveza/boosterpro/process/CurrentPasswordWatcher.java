/*
 * Re-checks the current-password field of the setup dialog on each edit, stores the result in
 * PasswordDialog's shared flag, then lets PasswordDialog decide whether OK is enabled.
 */
package com.evveza.boosterpro.process;

import android.text.Editable;
import android.text.TextWatcher;

final class CurrentPasswordWatcher implements TextWatcher{
	
	@Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {       		
				// With no stored password any input passes; otherwise the text must equal it
				// exactly, e.g. with abc stored, ab fails and abc passes.
				if (!PasswordDialog.prefs.getString("myPassword", "").equals("") && !PasswordDialog.prefs.getString("myPassword", "").equals(PasswordDialog.currentPassword.getText().toString())) {
					PasswordDialog.currentPasswordValid = false;
					PasswordDialog.currentPasswordInfo.setText("Wrong current password");
				} else {
					PasswordDialog.currentPasswordValid = true;
					PasswordDialog.currentPasswordInfo.setText("");
				}
		//Update OK button state
		PasswordDialog.updateOkButton();
	}
	
 	@Override
	   public void afterTextChanged(Editable s) {}

	@Override
	   public void beforeTextChanged(CharSequence s, int start, int count,
			   int after) {}

}
