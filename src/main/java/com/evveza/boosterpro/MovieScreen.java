/*
 * Full-screen activity that plays a scripted sequence for the mode number passed as the "mode"
 * string. The number picks a title array and a key in the static currentMode. Three ModeItems each
 * pair the lines of one report (/proc/cpuinfo, memory figures with /proc/meminfo, and running
 * service names) with two titles. showItem starts the first item and, at line index 0, also
 * schedules ApplyModeRunnable; ItemShowRunnable and ItemDelayRunnable carry the sequence on. An
 * interstitial ad is loaded at start, the screen is kept on, and the back key is ignored.
 */
package com.evveza.boosterpro;

import android.app.Activity;
import android.app.ActivityManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.ads.InterstitialAd;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

public class MovieScreen extends Activity{
	
	/**
	 * Mode key set in each onCreate: bigspeed, bigbattery, bigstability or stock. Because it is
	 * static, it outlives this activity and is overwritten by the next start.
	 */
	static String currentMode = "";
	
	TextView titleView;
	ArrayAdapter<String> adapter;
	ArrayList<ModeItem> items;
	MaterialDialog dialog = null;
	Button actionButton;
	SharedPreferences prefs;
	boolean loaded;
	
	public InterstitialAd interstitialAd;

	String logTag = "MovieScreen";
	@Override protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);

		setContentView(R.layout.movie_screen);
 
		prefs = getSharedPreferences("prefs", 0);
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		// MovieScreenCustomListView blocks drag scrolling, and row clicks are turned off below.
		MovieScreenCustomListView listView = (MovieScreenCustomListView) findViewById(R.id.lv);
		adapter = new FontListAdapter(this, R.layout.movie_screen_list_item, new ArrayList<>());

		
		actionButton = findViewById(R.id.button);
		
		loaded = false;
		
		titleView = findViewById(R.id.title);
		titleView.setTypeface(Typeface.createFromAsset(getAssets(), "windows_command_prompt.ttf"));
		
        listView.setAdapter(adapter);
        
		listView.setClickable(false);

		setupInterstitial();
		
        String mode = null;
        // On a fresh start the string comes from the mode extra, or is null when there are no
        // extras. After recreation it comes from the value onSaveInstanceState copied from the
        // intent, so both paths see the same string.
        if(savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if(extras == null) {
                mode = null;
            }
            else {
                mode = extras.getString("mode");
            }
        }
        else {
            mode = (String)savedInstanceState.getSerializable("mode");
        }
		
		int currentMode;
		// Integer.parseInt throws NumberFormatException for null as well as for non-numeric text.
		// In that case currentMode becomes 0 and MainActivity.currentPosition is left unchanged.
		try {
			currentMode = Integer.parseInt(mode);
			MainActivity.currentPosition = currentMode;
		} catch (NumberFormatException e) {
			currentMode = 0;
		}
		
		String[] modeTexts = null;
		
		// 3 and 7 share the speed texts, 4 and 8 the battery texts, and 9 the stability texts. Any
		// other value, including the fallback 0, reuses the stability texts under the key stock.
		if (currentMode == 3 || currentMode == 7) {
			modeTexts = getResources().getStringArray(R.array.speed_movie);
			MovieScreen.currentMode = "bigspeed";
		} else if (currentMode == 4 || currentMode == 8) {
			modeTexts = getResources().getStringArray(R.array.battery_movie);
			MovieScreen.currentMode = "bigbattery";
		} else if (currentMode == 9) {
			modeTexts = getResources().getStringArray(R.array.stability_movie);
			MovieScreen.currentMode = "bigstability";
		} else {
			modeTexts = getResources().getStringArray(R.array.stability_movie);
			MovieScreen.currentMode = "stock";
		}
		
		items = new ArrayList<ModeItem>();
		
		// Each ModeItem takes the lines of one report and two consecutive title entries, so the
		// chosen array needs at least six entries. Splitting an empty report on newline yields a
		// single empty line.
		ModeItem cpuItem = new ModeItem(readCpuInfo().split("[\n]"), modeTexts[0], modeTexts[1]);
		ModeItem memoryItem = new ModeItem(readMemoryInfo(this).split("[\n]"), modeTexts[2], modeTexts[3]);
		ModeItem servicesItem = new ModeItem(listRunningServices().split("[\n]"), modeTexts[4], modeTexts[5]);
		items.add(cpuItem);
		items.add(memoryItem);
		items.add(servicesItem);
		
		adapter.clear();
		// Line index 0 with a non-null context also schedules the mode's root work.
		showItem(items.get(0), 0, 0, this);
		actionButton.setOnClickListener(new MovieScreenClickListener(this));
	}
 
 
	/**
	 * Saves the intent's raw mode string rather than the parsed number, so a recreated activity
	 * parses it exactly as on the first start.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("mode", getIntent().getStringExtra("mode"));
	}

	/**
	 * Empty override, so the back key never finishes this screen.
	 */
	@Override
	public void onBackPressed() {
	}
	
	@Override
	public void onDestroy() {
		if (interstitialAd != null) {
			interstitialAd.destroy();
		}
		super.onDestroy();
	}
	
	/**
	 * Returns "" when the cat command throws IOException; the output is also logged.
	 */
	private static String readCpuInfo()  {
		ShellRunner shellRunner = new ShellRunner();
		String result = "";
        try {
            result = shellRunner
                    .runCommand(new String[] {"/system/bin/cat", "/proc/cpuinfo"}, "/system/bin/");
            Log.i("result", "result=" + result);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return result;
    }
	/**
	 * Builds three summary lines from ActivityManager.MemoryInfo followed by the raw /proc/meminfo
	 * text. availMem is shifted right by 10 for kilobytes and by 20 for megabytes; for example,
	 * 3221225472 bytes gives 3145728k and 3072M. The text starts with a newline, so its first
	 * split line is empty. If the cat call throws, result stays null and is appended as the word
	 * null.
	 */
	private static String readMemoryInfo(Context context) {

		StringBuffer sb = new StringBuffer();
		
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(memoryInfo);
		 sb.append("\nTotal Available Memory :" + (memoryInfo.availMem >> 10) + "k");
		 sb.append("\nTotal Available Memory :" + (memoryInfo.availMem >> 20) + "M");
		 sb.append("\nIn low memory situation:" + (memoryInfo.lowMemory));
		
		
		ShellRunner memInfoReader = new ShellRunner();

        String result = null;
        try {
            result = memInfoReader
                    .runCommand(new String[] {"/system/bin/cat", "/proc/meminfo"}, "/system/bin/");
        } catch (IOException ex) {
            Log.i("fetch_process_info", "ex=" + ex.toString());
        }
        
		return sb.toString() + "\n\n" + result;
	}
	/**
	 * Requests every running service by passing Integer.MAX_VALUE and joins their class names, one
	 * per line. The counter is checked before each name, so at most 51 names are listed (0 through
	 * 50). An empty list gives an empty string.
	 */
	private String listRunningServices() {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
       
        int maxServices = Integer.MAX_VALUE;
        int handledServices = 0;
       
        List<ActivityManager.RunningServiceInfo> list = am.getRunningServices(maxServices);
        Iterator<ActivityManager.RunningServiceInfo> itr = list.iterator();
       
        String res = "";
        while(itr.hasNext() && handledServices <= 50) {
            ActivityManager.RunningServiceInfo rs = itr.next();
            res = res + rs.service.getClassName() + "\n";
            handledServices++;
        }
       
        return res;
    }
	private void setupInterstitial(){
		interstitialAd = new InterstitialAd(this, getString(R.string.fb_interstitial));
		interstitialAd.setAdListener(new MovieScreenAdListener(this));
        loadInterstitial();
	}
	/**
	 * Does nothing without an ad object. Otherwise it starts a load only when no ad is loaded or
	 * the loaded one has been invalidated, so a valid ad is not fetched again.
	 */
	private void loadInterstitial() {
		if (interstitialAd == null) {
			return;
		}

		if (interstitialAd.isAdLoaded() == false || interstitialAd.isAdInvalidated()) {
			interstitialAd.loadAd();
		}
	}
	
	
	
	/**
	 * Sends an explicit APPWIDGET_UPDATE broadcast to BoosterWidgetProvider carrying every widget
	 * id registered for that provider. With no widgets the id array is empty, but the broadcast is
	 * still sent.
	 */
	public static void updateWidgets(Activity act) {
		Intent update = new Intent(act, BoosterWidgetProvider.class);
		update.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
		int[] ids = AppWidgetManager.getInstance(act.getApplication()).getAppWidgetIds(
				new ComponentName(act.getApplication(), BoosterWidgetProvider.class));
		update.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
		act.sendBroadcast(update);
	}
	/**
	 * Shows the ad only when it is loaded and still valid. A loaded but invalidated ad triggers a
	 * reload and is not shown on this call, and an unloaded ad does nothing.
	 */
	void showInterstitial() {
		if (interstitialAd != null && interstitialAd.isAdLoaded()) {
			if (interstitialAd.isAdInvalidated()) {
				loadInterstitial();
			} else {
				interstitialAd.show();
			}
		}
	}
	/**
	 * new Handler() binds to the calling thread's looper, so this must be called from a thread
	 * that has one, such as the main thread running onCreate. ApplyModeRunnable runs 300 ms later.
	 */
	private void scheduleApplyMode(final Context context) {
			new Handler().postDelayed(new ApplyModeRunnable(this, context), 300);
	}
	/**
	 * The dialog is stored in the dialog field, replacing any earlier one, so the rate listeners
	 * can close it.
	 */
	final void showRateDialog(Context context) {
		MaterialDialog builder = new MaterialDialog(context);
		builder.setTitle(context.getResources().getString(R.string.r_title));
		builder.setMessage(context.getResources().getString(R.string.r_text));
		builder.setPositiveButton(context.getResources().getString(R.string.r_yes_dia), new RatePositiveListener(this));
		builder.setNegativeButton(context.getResources().getString(R.string.r_no_dia), new RateNegativeListener(this));
		dialog = builder;
		dialog.show();

	}
	final Runnable createUpdateRunnable() {
		return new UpdateRunnable(this);
	}
	/**
	 * Shows the item's finish title now; ItemDelayRunnable runs with the same itemIndex 3000 ms
	 * later.
	 */
	final void showItemDelayed(ModeItem item, int itemIndex) {
		titleView.setText(item.finishTitle);
		new Handler().postDelayed(new ItemDelayRunnable(this, itemIndex), 3000);
	}

	/**
	 * Shows the item's start title. The mode's root work is scheduled only when lineIndex is 0
	 * and context is non-null. The 1 ms post lets the current message, e.g. onCreate, finish first.
	 */
	final void showItem(ModeItem item, int itemIndex, int lineIndex, Context context) {
		titleView.setText(item.startTitle);
		if (lineIndex == 0 && context != null)
			scheduleApplyMode(context);
		new Handler().postDelayed(new ItemShowRunnable(this, itemIndex, item, lineIndex), 1);
	}
}
