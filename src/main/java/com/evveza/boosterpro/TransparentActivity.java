/*
 * Activity whose only content is a dialog for one drawer mode. onCreate reads the "mode" string
 * from the intent or from saved state and parses it into a position. The dialog is titled with
 * that entry of the navigation drawer array. Its positive button goes to ModeClickListener with
 * the position, and its negative button goes to TransparentDismissListener.
 */
package com.evveza.boosterpro;

import android.app.Activity;
import android.os.Bundle;

import me.drakeet.materialdialog.MaterialDialog;

public class TransparentActivity extends Activity{
	MaterialDialog dialog;
	private String[] navItems;
	  
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		String position;
		if(savedInstanceState == null) {
		   Bundle extras = getIntent().getExtras();
		   if(extras == null) {
			  position= null;
		   }
		   else {
			  position= extras.getString("mode");
		   }
		}
		else {
		   position= (String) savedInstanceState.getSerializable("mode");
		}
		// Integer.parseInt throws NumberFormatException when mode is absent or not numeric. The
		// result must also be a valid index into navigation_drawer_items_array.
		showModeDialog(Integer.parseInt(position));
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("mode", getIntent().getStringExtra("mode"));
	}
	private void showModeDialog(Integer position){
		        navItems = getResources().getStringArray(R.array.navigation_drawer_items_array);
				MaterialDialog builder = new MaterialDialog(this);

				builder.setTitle(navItems[position]);
				builder.setMessage(getResources()
						.getString(R.string.setting));

				builder.setPositiveButton(getResources().getString(
						R.string.activate), new ModeClickListener(this, position));
				builder.setNegativeButton(
						getResources().getString(R.string.cancel),
						new TransparentDismissListener(this));
				// Kept in a field so the button listeners, which receive this activity, can reach
				// the dialog.
				dialog = builder;
				dialog.show();

	}
}
