/*
 * Wires the process screen's list and buttons and builds the password-setup dialog, keeping its
 * widgets and validation flags in static fields that the watcher and callback classes read and
 * write directly. setupButtons must run first, because it loads prefs and listView, which
 * populateList and showPasswordDialog depend on. Each showPasswordDialog call replaces the static
 * view references with the new dialog's views and resets both flags, so the watchers then act on
 * the latest dialog.
 */
package com.evveza.boosterpro.process;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.evveza.boosterpro.R;

import java.util.ArrayList;

public class PasswordDialog{
	
	/**
	 * Replaced by a new adapter on every populateList call.
	 */
	public static ProcessAdapter adapter;
	
	private static ListView listView;
	
	private static Button pwSetupButton;
	private static Button likeButton;
	private static Button dislikeButton;	
	
	static EditText currentPassword;
	static EditText newPassword;
	static EditText confirmPassword;
	private static View okButton;
	
	/**
	 * Boxed flags: both must be assigned before updateOkButton runs, which showPasswordDialog does
	 * before any watcher can fire.
	 */
	static Boolean currentPasswordValid;
	static Boolean passwordsMatch;
	
	static TextView newPasswordInfo;
	static TextView currentPasswordInfo;
	
	static SharedPreferences prefs;    	
	  
	//Set OK button state
  	static void updateOkButton() {
		if (currentPasswordValid && passwordsMatch) {
			okButton.setEnabled(true);
		} else {
			okButton.setEnabled(false);
		}
	}
  	
  	public static void setupButtons(Activity activity, View rootView) {
  		// The same prefs store that PasswordSaveCallback writes myPassword into and that the
  		// watchers and showPasswordDialog read from.
  		prefs = activity.getSharedPreferences("prefs", 0);
  		listView = (ListView) rootView.findViewById(R.id.list);
  		//Add a small footer below the last line
  		TextView v = new TextView(activity);
  		v.setLines(1);
  		v.setTextSize(5);
  		listView.addFooterView(v, null, true);
  		
  		pwSetupButton = (Button) rootView.findViewById(R.id.pwSetup);
  		likeButton = (Button) rootView.findViewById(R.id.like);
  		dislikeButton = (Button) rootView.findViewById(R.id.dislike);
  		
  		pwSetupButton.setOnClickListener(new PasswordSetupClickListener(activity));
  		likeButton.setOnClickListener(new LikeClickListener(activity));
  		dislikeButton.setOnClickListener(new EmailClickListener(activity));   			
  	}
  	
  	public static void populateList(Context context, ArrayList<AppItem> apps) {
  		adapter = new ProcessAdapter(context, R.layout.main_item, apps, true);
  		listView.setAdapter(adapter);  		
  	}
  	
	public static void showPasswordDialog(Context context){
		// Both flags start false, so OK stays off until the watchers see valid input.
		currentPasswordValid = passwordsMatch = false;		
		MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
	    builder.title("Password setup");
	    builder.customView(R.layout.pw_setup, true);
	    builder.positiveText("OK");
		builder.negativeText("Cancel");
		// Assign callbacks for positive and negative click
		builder.callback(new PasswordSaveCallback(context));
		MaterialDialog dialog = builder.build();	
		//If the user hasn't set a current password we automatically enter and don't show the current pw section
		if (prefs.getString("myPassword", "").equals("")){
			// Treats the current password as already satisfied, since the hidden field cannot be
			// typed into and its watcher would not set the flag.
			currentPasswordValid = true;
			((TextView)dialog.getCustomView().findViewById(R.id.pwText0)).setVisibility(View.GONE);
			((EditText)dialog.getCustomView().findViewById(R.id.password0)).setVisibility(View.GONE);
		}
		currentPasswordInfo = ((TextView)dialog.getCustomView().findViewById(R.id.pwInfo0));
		currentPassword = ((EditText)dialog.getCustomView().findViewById(R.id.password0));
		currentPassword.addTextChangedListener(new CurrentPasswordWatcher());	
		// Fetched before show so it can be disabled right after; the watchers then toggle it
		// through updateOkButton.
		okButton = dialog.getActionButton(DialogAction.POSITIVE);		
		newPasswordInfo = ((TextView)dialog.getCustomView().findViewById(R.id.pwInfo));	
		newPassword = ((EditText)dialog.getCustomView().findViewById(R.id.password1));
		confirmPassword = ((EditText)dialog.getCustomView().findViewById(R.id.password2));
		
		// The new and confirm fields each get their own watcher, so editing either one
		// re-evaluates passwordsMatch against both.
		newPassword.addTextChangedListener(new NewPasswordWatcher());
		confirmPassword.addTextChangedListener(new RetypePasswordWatcher());
		
 	   	dialog.show();
 	   	//Disable OK button by default
		okButton.setEnabled(false);
	}

}
