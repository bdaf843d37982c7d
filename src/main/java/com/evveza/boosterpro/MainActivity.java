/*
 * Hosts the drawer navigation and the shared bottom-bar and info-panel controls, keeping much of
 * its state in static fields so that fragments and listeners elsewhere can reach it. onCreate
 * reads the saved active mode, builds the drawer rows, wires each button to a listener holding
 * this activity, adds the Boost, process-list and Apps fragments once, then shows position 0.
 * displayView switches pages by toggling container visibility and replaces only the page
 * container's fragment. showInfoPanel fills the panel from a string resource and from the current
 * list's selection; hideInfoPanel closes it and resets the bottom-bar images. A purchase writes a
 * boolean flag into the "prefs" file and rebuilds the current mode page.
 */
package com.evveza.boosterpro;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.text.SpannableString;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.AlertDialogWrapper;
import com.evveza.boosterpro.process.AppsFragment;
import com.evveza.boosterpro.process.BoostFragment;
import com.evveza.boosterpro.process.ProcessAdapter;
import com.evveza.boosterpro.process.ProcessListFragment;
import com.facebook.ads.InterstitialAd;

import java.util.ArrayList;

import billing.BillingProcessor;

/**
 * The start: a drawer of pages over the Boost screen (BoostFragment over ProcessListFragment), the Apps
 * screen (AppsFragment), the mode pages (MainFragment) and About, with the bottom bar and the
 * info panel that pick and confirm an action on the selected rows.
 */
public class MainActivity extends FragmentActivity implements AdapterView.OnItemClickListener, BillingProcessor.Handler {

	/**
	 * Set in onCreate and cleared in onDestroy only while it still points to this instance, so an
	 * older activity's destroy does not wipe a newer one's reference; it is null in between.
	 */
	public static MainActivity appContext;
	/**
	 * Drawer position last passed to displayView; onProductPurchased reuses it to rebuild the
	 * page.
	 */
	public static int currentPosition = 0;
	/**
	 * Drawer position of the active mode, loaded in onCreate from the "active" key of "prefs";
	 * UpdateRunnable passes it to displayView.
	 */
	public static int activeMode = 4;
	/**
	 * True only while position 1 (Apps) is shown; it decides whether the panel shows its choice
	 * buttons and which list refreshSelection counts.
	 */
	public static boolean proMode = false;
	public static int initialTab = 1;
	public static String summaryPrefix = "boost";
	/**
	 * Static, so displayView can close a panel left open and rotateInfoIcon can pick the icon's
	 * angle.
	 */
	public static boolean infoVisible = false;
	public static BillingProcessor billingProcessor;
	public static InterstitialAd interstitialAd;
	public static Button yesButton;
	public static ImageButton powerButton;
	public static ImageButton flashButton;
	public static ImageButton moonButton;
	public static ImageButton uninstallIconButton;
	public static Button protectButton;

	/**
	 * Static so the static hideInfoPanel and refreshSelection can reach them; they stay null until
	 * onCreate has run.
	 */
	private static View infoPanel;
	private static View choices;
	private static TextView summaryText;
	private static TextView selectionText;
	private static ImageView infoIcon;

	private DrawerLayout drawerLayout;
	private ListView drawerList;
	private String[] navItems;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = this;
		setContentView(R.layout.activity_main);
		// The default of 4 is the same as the field's initial value, so a missing key changes
		// nothing.
		activeMode = getSharedPreferences("prefs", Context.MODE_PRIVATE).getInt("active", 4);
		billingProcessor = new BillingProcessor(this, this);
		interstitialAd = new InterstitialAd(this, getString(R.string.fb_interstitial));
		interstitialAd.loadAd();

		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawerList = (ListView) findViewById(R.id.drawer);
		navItems = getResources().getStringArray(R.array.navigation_drawer_items_array);
		ArrayList<DrawerItem> drawerItems = new ArrayList<>();
		for (String title : navItems) {
			DrawerItem item = new DrawerItem(new SpannableString(title));
			// Rows whose title starts with "divider" are 32 dp high and all others 48 dp,
			// converted to pixels by MainFragment.dpToPx.
			int height = MainFragment.dpToPx(title.startsWith("divider") ? 32 : 48, this);
			item.a(height, height, false);
			drawerItems.add(item);
		}
		drawerList.setAdapter(new DrawerListAdapter(this, R.layout.fragment_list_item, drawerItems));
		drawerList.setOnItemClickListener(this);
		getActionBar().setDisplayHomeAsUpEnabled(true);

		flashButton = (ImageButton) findViewById(R.id.flash);
		moonButton = (ImageButton) findViewById(R.id.moon);
		powerButton = (ImageButton) findViewById(R.id.power);
		uninstallIconButton = (ImageButton) findViewById(R.id.uninstall);
		flashButton.setOnClickListener(new DisableBoostListener(this));
		moonButton.setOnClickListener(new ProtectHibernateListener(this));
		powerButton.setOnClickListener(new RestartClearListener(this));
		uninstallIconButton.setOnClickListener(new UninstallKillListener(this));

		infoPanel = findViewById(R.id.infoPanel);
		choices = findViewById(R.id.choices);
		summaryText = (TextView) findViewById(R.id.summaryText);
		selectionText = (TextView) findViewById(R.id.selectionText);
		infoIcon = (ImageView) findViewById(R.id.infoIcon);
		yesButton = (Button) findViewById(R.id.yes);
		protectButton = (Button) findViewById(R.id.protectChoice);
		findViewById(R.id.clearChoice).setOnClickListener(new ClearClickListener(this));
		findViewById(R.id.disableChoice).setOnClickListener(new DisableClickListener(this));
		protectButton.setOnClickListener(new ProtectClickListener(this));
		findViewById(R.id.uninstallChoice).setOnClickListener(new UninstallClickListener(this));
		yesButton.setOnClickListener(new StartBoostListener(this));
		findViewById(R.id.cancel).setOnClickListener(new CancelClickListener(this));
		// The static flag may still hold the value of an earlier instance, so a new activity
		// starts with the panel marked closed.
		infoVisible = false;

		// The loaders of these three touch each other's static views, so all are added once, in
		// this order, and the drawer only shows or hides their containers.
		getSupportFragmentManager().beginTransaction()
				.add(R.id.boost_container, new BoostFragment())
				.add(R.id.list_container, new ProcessListFragment())
				.add(R.id.apps_container, new AppsFragment())
				.commitNow();
		// commitNow has already attached the three fragments, so position 0 can show their
		// containers at once.
		displayView(0);
	}

	@Override
	protected void onDestroy() {
		if (appContext == this) {
			appContext = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home button enabled in onCreate opens the drawer rather than navigating up.
		if (item.getItemId() == android.R.id.home) {
			drawerLayout.openDrawer(drawerList);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Divider rows are not pages, so taps on them are ignored.
		if (!navItems[position].startsWith("divider")) {
			displayView(position);
		}
	}

	/**
	 * Shows the page of a drawer position: 0 Boost, 1 Apps, the last About, the others a mode page.
	 */
	public void displayView(int position) {
		currentPosition = position;
		proMode = position == 1;
		// An open panel belongs to the previous page's list, so it is closed as unconfirmed, which
		// also resets the wheels, before switching.
		if (infoVisible) {
			hideInfoPanel(this, false);
		}
		// Example: position 0 shows the boost and list containers with the bottom bar; 1 shows the
		// Apps container with the bottom bar; 2 and up hide the bottom bar and show only the page
		// container.
		boolean boost = position == 0;
		boolean page = position > 1;
		findViewById(R.id.boost_container).setVisibility(boost ? View.VISIBLE : View.GONE);
		findViewById(R.id.list_container).setVisibility(boost ? View.VISIBLE : View.GONE);
		findViewById(R.id.apps_container).setVisibility(proMode ? View.VISIBLE : View.GONE);
		findViewById(R.id.page_container).setVisibility(page ? View.VISIBLE : View.GONE);
		findViewById(R.id.bottomBar).setVisibility(page ? View.GONE : View.VISIBLE);
		if (page) {
			// The last drawer entry gets AboutFragment; every other position above 1 gets a fresh
			// MainFragment that replaces the previous page.
			Fragment fragment = position == navItems.length - 1 ? new AboutFragment() : new MainFragment();
			getSupportFragmentManager().beginTransaction().replace(R.id.page_container, fragment).commit();
		}
		// Runs for calls from code as well as taps, so the checked row, the title and the closed
		// drawer always match the page shown.
		drawerList.setItemChecked(position, true);
		setTitle(navItems[position]);
		drawerLayout.closeDrawer(drawerList);
	}

	/**
	 * prefix names the action whose "_info" string fills the summary; refreshInfoPanel takes the
	 * same two arguments in the opposite order.
	 */
	public void showInfoPanel(String prefix, MainActivity activity) {
		infoVisible = true;
		infoPanel.setVisibility(View.VISIBLE);
		choices.setVisibility(proMode ? View.VISIBLE : View.GONE);
		yesButton.setText("CONFIRM");
		refreshInfoPanel(activity, prefix);
	}

	/**
	 * Rereads both the action text and the selection count, so it can be called again while the
	 * panel is open.
	 */
	public void refreshInfoPanel(MainActivity activity, String prefix) {
		applyActionInfo(prefix, activity);
		refreshSelection(activity, proMode);
	}

	/**
	 * The icon is turned 180 degrees while the panel is open and back to 0 once it is closed.
	 */
	public void rotateInfoIcon(MainActivity activity) {
		infoIcon.setRotation(infoVisible ? 180 : 0);
	}

	/**
	 * Closes the panel. Cancelling also takes the wheels back to no progress; a confirmed action
	 * leaves them as they are while it runs.
	 */
	public static void hideInfoPanel(MainActivity activity, boolean confirmed) {
		// The flag is cleared first so that rotateInfoIcon below sees the closed state.
		infoVisible = false;
		infoPanel.setVisibility(View.GONE);
		// Every close leaves the protect choice visible for the next opening.
		protectButton.setVisibility(View.VISIBLE);
		activity.rotateInfoIcon(activity);
		// null matches none of the four buttons, so all of them return to their normal images.
		updateButtonStates(null, activity);
		if (!confirmed) {
			resetProgressWheels(false);
		}
	}

	/**
	 * Shows the bottom bar's chosen button in its "on" image and the others in their normal one.
	 */
	public static void updateButtonStates(View selected, MainActivity activity) {
		// Buttons are compared by identity with the static references set in onCreate.
		flashButton.setImageResource(selected == flashButton ? R.drawable.flash_on : R.drawable.flash);
		moonButton.setImageResource(selected == moonButton ? R.drawable.moon_on : R.drawable.moon);
		powerButton.setImageResource(selected == powerButton ? R.drawable.power_on : R.drawable.power);
		uninstallIconButton.setImageResource(selected == uninstallIconButton ? R.drawable.uninstall_on : R.drawable.uninstall);
	}

	/**
	 * Sets the panel's text for an action, from the string resource named after it plus "_info".
	 */
	public void applyActionInfo(String action, MainActivity activity) {
		// The resource is looked up by name at run time, e.g. action "boost" reads the string
		// boost_info, so each action passed here needs a matching "_info" string.
		summaryText.setText(activity.getResources().getIdentifier(action + "_info", "string", activity.getPackageName()));
	}

	public static void resetProgressWheels(boolean secondary) {
		BoostFragment.resetWheels(secondary);
	}

	/**
	 * The panel's count and MB follow the selected rows of the Apps list (appsList) or of the
	 * Boost list.
	 */
	public static void refreshSelection(Context context, Boolean appsList) {
		// appsList is unboxed here, so it must not be null. Nothing is written until both the
		// adapter and the panel exist; with three rows selected the text reads like "3 selected, N
		// MB", N coming from getBoostedMemoryMb.
		ProcessAdapter adapter = appsList ? AppsFragment.adapter : ProcessListFragment.adapter;
		if (adapter != null && selectionText != null) {
			selectionText.setText(adapter.countSelected() + " selected, " + adapter.getBoostedMemoryMb() + " MB");
		}
	}

	public static void showUnlockDialog() {
		// Built on the static appContext, so an activity must be alive; the negative button has no
		// listener and only closes the dialog.
		AlertDialogWrapper.Builder dialog = new AlertDialogWrapper.Builder(appContext);
		dialog.setTitle("Unlock Pro");
		dialog.setMessage("Hibernate and protect are part of the Pro version.");
		dialog.setPositiveButton(appContext.getString(R.string.yes), new UnlockClickListener(appContext));
		dialog.setNegativeButton(appContext.getString(R.string.no), null);
		dialog.show();
	}

	void purchase(String productId) {
		// When billingProcessor.c() returns false, only a long toast is shown and no purchase
		// starts.
		if (billingProcessor.c()) {
			billingProcessor.a(this, productId);
		} else {
			Toast.makeText(this, "Try it later or update Google Play Services", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Maps a purchased product to the flag that the pages and the widget read.
	 */
	@Override
	public void onProductPurchased(String productId) {
		// The flag is the text after the last dot: "com.evveza.boosterpro.pro" gives "pro", kept
		// as is, while an id ending in ".speed" would give "bigspeed". An id with no dot is used
		// whole.
		String flag = productId.substring(productId.lastIndexOf('.') + 1);
		if (!flag.equals("pro")) {
			flag = "big" + flag;
		}
		SharedPreferences.Editor editor = getSharedPreferences("prefs", Context.MODE_PRIVATE).edit();
		editor.putBoolean(flag, true);
		// commit writes synchronously, so the flag is stored before the page is rebuilt below.
		editor.commit();
		// Only pages above position 1 are rebuilt so they read the new flag; the Boost and Apps
		// screens are left as they are.
		if (currentPosition > 1) {
			displayView(currentPosition);
		}
	}

	@Override
	public void onBillingError(String productId, String reason) {
		// Billing errors are only logged under the tag "billing"; the user is shown nothing.
		Log.e("billing", productId + ": " + reason);
	}
}
