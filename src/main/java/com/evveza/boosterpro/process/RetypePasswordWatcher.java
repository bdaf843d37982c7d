/*
 * Mirror of NewPasswordWatcher for the confirm field: any edit here re-derives passwordsMatch from
 * both fields and refreshes the OK button.
 */
package com.evveza.boosterpro.process;

import android.text.Editable;
import android.text.TextWatcher;

final class RetypePasswordWatcher implements TextWatcher{
	
	@Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {       		
		
			// The blank check looks only at the edited confirm text; since both fields must be
			// equal, a blank new password fails as well.
			if (PasswordDialog.newPassword.getText().toString().equals(PasswordDialog.confirmPassword.getText().toString()) && s.toString().trim().length() > 0) {
				PasswordDialog.passwordsMatch = true;
				PasswordDialog.newPasswordInfo.setText("");
			} else {
				PasswordDialog.passwordsMatch = false;
				PasswordDialog.newPasswordInfo.setText("Password does not match");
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
