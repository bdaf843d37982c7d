/*
 * Opens the password-setup dialog on click, using the stored activity as the dialog's context.
 */
package com.evveza.boosterpro.process;

import android.app.Activity;
import android.view.View;

final class PasswordSetupClickListener implements View.OnClickListener{

	final Activity activity;
	
	PasswordSetupClickListener(Activity activity) {
		this.activity = activity;
    }
	
	@Override
	public void onClick(View view) {
		PasswordDialog.showPasswordDialog(activity);
	} 
	
}
