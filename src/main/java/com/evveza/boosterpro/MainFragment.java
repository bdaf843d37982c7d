/*
 * Builds the main page for the drawer position in MainActivity.currentPosition. The page has a bar
 * graph, an activate button coloured and labelled by that position and by flags in the "prefs"
 * store, a banner ad unless "removeads" is set, and a list of the position's mode texts. The texts
 * are added one at a time: applyModeText styles a string into measureText and posts
 * ModeTextRunnable, which adds a row sized from measureText and calls back for the next index. Row
 * clicks go through a controller that reports to ItemToggleCallback, and the graph animation is
 * posted 200 ms later.
 */
package com.evveza.boosterpro;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.echo.holographlibrary.BarGraph;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.util.ArrayList;

import me.drakeet.materialdialog.MaterialDialog;

public class MainFragment extends Fragment {

	private View rootView;
	BarGraph graph;
	TextView measureText;
	ArrayList<DrawerItem> items;
	DrawerListAdapter adapter;
	SharedPreferences prefs;
	/**
	 * Set by ActivateClickListener when it opens the continue dialog, and dismissed by that
	 * dialog's button listeners.
	 */
	MaterialDialog dialog = null;
	/**
	 * Static, so it always refers to the button of the most recently created view.
	 */
	public static Button activateButton;
	private AdView bannerAd;
	private LinearLayout bannerContainer;

	@Override
	public void onDestroy() {
		if (bannerAd != null) {
			bannerAd.destroy();
		}
		super.onDestroy();
	}

	// Lets the delayed text runnable reach the private applyModeText.
	static void applyModeTextFor(MainFragment fragment, Context context, String[] strings, int index) {
		fragment.applyModeText(context, strings, index);
	}

	/**
	 * Reads the mode_texts typed array at currentPosition. A resource id of 0 adds no rows.
	 * Otherwise the chain starts at index 0, so the string array needs at least one entry. The
	 * typed array is recycled on both paths.
	 */
	private void showModeTexts(Context context) {
		TypedArray typedArray = context.getResources().obtainTypedArray(R.array.mode_texts);
		int resId = typedArray.getResourceId(MainActivity.currentPosition, 0);
		if (resId > 0) {
			String[] strings = context.getResources().getStringArray(resId);
			applyModeText(context, strings, 0);
		}
		typedArray.recycle();
	}

	/**
	 * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 15 dp at density
	 * 1.5 is 22.5, and adding 0.5 gives 23.
	 */
	public static int dpToPx(int dp, Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (dp * density + 0.5f);
	}

	/**
	 * Holds the span most recently built by applyModeText. ModeTextRunnable reads it to make its
	 * row, so each run must come right after its own applyModeText.
	 */
	SpannableString titleSpan;

	/**
	 * startLineIndex is the position of the first newline when that newline is past index 0,
	 * otherwise 0, which leaves the first two spans empty. For example, in "Boost\nDetails\nMore"
	 * the first newline is at 5, so characters 0 to 4 get size 1.1 and superscript. The next
	 * newline, at 13, is after 5, so the text from 13 to the end shrinks to 0.85. "Warning" turns
	 * the rest of the text red only when it starts after index 0.
	 */
	private void applyModeText(final Context context, final String[] strings, final int index) {
		int startLineIndex = 0;
		if (strings[index].indexOf("\n") > 0) {
			startLineIndex = strings[index].indexOf("\n", startLineIndex);
		}
		titleSpan = new SpannableString(strings[index]);
		titleSpan.setSpan(new RelativeSizeSpan(1.1f), 0, startLineIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		titleSpan.setSpan(new SuperscriptSpan(), 0, startLineIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		int brIndex = strings[index].indexOf("\n", startLineIndex + 1);
		if (brIndex > startLineIndex) {
			titleSpan.setSpan(new RelativeSizeSpan(0.85f), brIndex, strings[index].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		int warningIndex = strings[index].indexOf("Warning", 0);
		if (warningIndex > 0) {
			titleSpan.setSpan(new ForegroundColorSpan(Color.RED), warningIndex, strings[index].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		measureText.setText(titleSpan);
		// Posting, even with no delay, moves row creation to a later message. The runnable then
		// repeats through applyModeTextFor until the last index.
		measureText.postDelayed(new ModeTextRunnable(this, context, index, strings), 0);
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_main, container, false);

		setHasOptionsMenu(true);

		// Mode 0 opens the private "prefs" store that ActivateClickListener and MovieScreen also
		// read.
		prefs = getActivity().getSharedPreferences("prefs", 0);

		graph = rootView.findViewById(R.id.bargraph);
		graph.setBars(GraphUpdater.createBars(getActivity()));

		activateButton = (Button) rootView.findViewById(R.id.activate);
		measureText = rootView.findViewById(R.id.measureText);
		bannerContainer = rootView.findViewById(R.id.banner_container);

		// With removeads true no AdView is created, so bannerAd stays null and onDestroy skips it.
		if (prefs.getBoolean("removeads", false) == true) {
			Log.e("Premium", "user is");
		} else {
			bannerAd = new AdView(getActivity(), getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);

			bannerContainer.addView(bannerAd);
			bannerAd.loadAd();
		}

		activateButton.setOnClickListener(new ActivateClickListener(this));
		// The colour is chosen from the position minus one: 2 and 6 give light blue, 3 and 7 give
		// light green, and anything else gives purple-red. For example, currentPosition 8 gives 7,
		// which is green.
		switch (MainActivity.currentPosition - 1) {
			case 2:
			case 6:
				activateButton.setBackgroundColor(getResources().getColor(R.color.light_blue));
				break;
			case 3:
			case 7:
				activateButton.setBackgroundColor(getResources().getColor(R.color.green_light));
				break;
			default:
				activateButton.setBackgroundColor(getResources().getColor(R.color.purple_red));
		}
		// Positions 6, 7 and 8 whose flag is still false get the unlock label. Every other case
		// keeps the text set by the layout.
		if ((MainActivity.currentPosition - 1) == 6 && prefs.getBoolean("bigspeed", false) == false) {
			activateButton.setText(getActivity().getResources().getString(R.string.unlock_mode));
		} else if ((MainActivity.currentPosition - 1) == 7 && prefs.getBoolean("bigbattery", false) == false) {
			activateButton.setText(getActivity().getResources().getString(R.string.unlock_mode));
		} else if ((MainActivity.currentPosition - 1) == 8 && prefs.getBoolean("bigstability", false) == false) {
			activateButton.setText(getActivity().getResources().getString(R.string.unlock_mode));
		}

		ListView list = (ListView) rootView.findViewById(R.id.list);


		// Must exist before showModeTexts because rows are appended to it. The adapter is created
		// below but is used only from posted runnables, so it is set by the time they run.
		items = new ArrayList<>();

		showModeTexts(getActivity());



		adapter = new DrawerListAdapter(getActivity(), R.layout.fragment_list_item, items);
		list.setAdapter(adapter);

		// The controller receives the same items, list and adapter as the page, plus
		// ItemToggleCallback for per-item calls.
		b.e.a.a.c_2 controller = new b.e.a.a.c_2(true, 200, items, list, adapter, new ItemToggleCallback(this));
		list.setOnItemClickListener(new ItemClickForwarder(this, controller));

		rootView.postDelayed(new GraphStartTask(this), 200);

		return rootView;
	}
}
