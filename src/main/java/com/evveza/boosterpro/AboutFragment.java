/*
 * Shows the about page. It inflates fragment_about, connects the email and rate buttons to
 * listener objects that call back into this fragment, and adds a rectangle ad to the banner
 * container. The ad view is kept in a field so it is destroyed both when the view is built again
 * and when the fragment itself is destroyed.
 */
package com.evveza.boosterpro;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

public class AboutFragment extends Fragment {


	private View rootView;
	private Button emailButton;
	private Button rateButton;
	/**
	 * Null until the first onCreateView. Each rebuild destroys the previous instance before
	 * creating a new one.
	 */
	com.facebook.ads.AdView bannerAd;
	LinearLayout bannerContainer;
	int count = 0;

	// Lets the store click listener reach the private openPlayStore.
	static void openPlayStoreFor(AboutFragment fragment, String packageName) {
		fragment.openPlayStore(packageName);
	}

	// Strips a fixed version string down to its digits.
	public static String digitsOnly() {
		String digits = "1234567";
		try {
			digits = "1234567".replaceAll(":      ", ": ");
			// Removes every non-digit character. The fixed input 1234567 has no colon and no
			// non-digit, so both replacements leave it as 1234567.
			digits = digits.replaceAll("[^0-9]", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return digits;
	}
	/**
	 * Tries the store app's market URI first. If no activity can handle it, the
	 * ActivityNotFoundException is caught and the same package id is opened as a web page instead.
	 * getActivity() is dereferenced, so this must run while the fragment is attached.
	 */
	private void openPlayStore(String packageName) {
		try {
			getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
		} catch (android.content.ActivityNotFoundException anfe) {
			getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
		}
	}
	@Override
	public void onDestroy() {
		if(bannerAd!=null){
			bannerAd.destroy();
		}
		super.onDestroy();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_about, container, false);
		
		emailButton = (Button)rootView.findViewById(R.id.button2);
		rateButton = (Button)rootView.findViewById(R.id.button3);
		Integer.parseInt(digitsOnly());
		emailButton.setOnClickListener(new EmailClickListener(this));
		rateButton.setOnClickListener(new StoreClickListener(this));
		// This rectangle ad is loaded regardless of removeads. One from an earlier view is
		// released first.
		if(bannerAd!=null){
			bannerAd.destroy();
		}
		// The placement id comes from the fb_m_rect string resource. AdEventListener only logs the
		// load result.
		bannerAd = new AdView(getActivity(), getString(R.string.fb_m_rect), AdSize.RECTANGLE_HEIGHT_250);
		bannerContainer = (LinearLayout) rootView.findViewById(R.id.banner_container);
		bannerContainer.addView(bannerAd);
		bannerAd.setAdListener(new AdEventListener(this));

		// Request an ad
		bannerAd.loadAd();
		return rootView;
	}

}
