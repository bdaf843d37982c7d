/*
 * Drives the main boost screen: a circle of up to three progress wheels with app icons, a status
 * text, a confirm button, boost, kill and hibernate choices, and a sliding settings panel. All
 * views are held in static fields filled by bindViews during onCreateView, so the static methods
 * here only work once the view has been created. startBoost takes the killable items from
 * ProcessListFragment's adapter and stores them, their count and their total size in apps,
 * taskCount and totalSize. showConfirmation then colours the screen for the chosen action, and
 * updateProgressDisplay shows the wheels and icons. An ad banner is added unless the "removeads"
 * preference is set.
 */
package com.evveza.boosterpro.process;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.evveza.boosterpro.R;

import java.util.ArrayList;
import java.util.Iterator;

public class BoostFragment extends Fragment {

    @SuppressWarnings("WeakerAccess")
    public static Boolean running = false;

    private SharedPreferences prefs;
    private AdView adView;
    static TextView selectText;
    private View rootView;
    static TextView text1title;
    static TextView text1;
    static TextView text2title;
    static TextView text2;
    static TextView text3;
    static TextView text3title;
    public static Button killButton;
    public static Button hibernateButton;
    public static Button boostButton;
    public static Button mainButton;
    public static Button settingsButton;
    static ImageButton settingsBackButton;
    static ImageButton imageButton1;
    static ImageButton imageButton2;
    static ImageButton imageButton3;
    static ImageButton imageButton4;
    static TextView infoText1;
    static TextView infoText2;
    static TextView infoText3;
    static TextView infoText4;
    static LinearLayout moreLayout;
    static LinearLayout settingsLayout;
    static LinearLayout infoLayout;
    static LinearLayout controlLayout;
    static LinearLayout confirmLayout;
    static LinearLayout textsLayout;
    /**
     * The killable items from the last startBoost; updateProgressDisplay and formatTotalSize read
     * it.
     */
    static ArrayList<AppItem> apps;
    public static ProgressWheel wheel1;
    public static ProgressWheel wheel2;
    public static ProgressWheel wheel3;
    static ImageView progressImage1;
    static ImageView progressImage2;
    static ImageView progressImage3;
    static RelativeLayout progressLayout1;
    static RelativeLayout progressLayout2;
    static RelativeLayout progressLayout3;
    static TextView progressText3;

    @SuppressWarnings("WeakerAccess")
    static String totalSize;
    static TextView circleText;
    @SuppressWarnings("WeakerAccess")
    static int displayMode = 1;
    @SuppressWarnings("WeakerAccess")
    static int taskCount = 0;

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onDestroy() {
        // adView stays null when ads are off, so only a banner that was created is destroyed.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    public BoostFragment() {
    }

    /**
     * Puts the circle into its loading state: the wheels reset without the progress of 10, only
     * the first wheel is shown, and its icon is cleared.
     */
    public static void showLoading() {
        running = false;
        resetWheels(false);
        circleText.setText("Loading...");
        progressLayout1.setVisibility(View.VISIBLE);
        progressLayout2.setVisibility(View.GONE);
        progressLayout3.setVisibility(View.GONE);
        progressImage1.setImageBitmap(null);
    }

    @SuppressWarnings("RedundantCast")
    public static void updateProgressDisplay() {
        progressLayout2.setVisibility(View.GONE);
        progressLayout3.setVisibility(View.GONE);
        progressImage3.setVisibility(View.VISIBLE);
        progressText3.setVisibility(View.INVISIBLE);
        if (taskCount == 0) {
            circleText.setText("100% optimized\nNo user tasks running...");
            progressImage1.setImageResource(R.drawable.tick);
        } else if (taskCount == 1) {
            // a single task only needs the first wheel
        } else if (taskCount == 2) {
            progressLayout2.setVisibility(View.VISIBLE);
        } else if (taskCount == 3) {
            progressLayout2.setVisibility(View.VISIBLE);
            progressLayout3.setVisibility(View.VISIBLE);
        } else {
            progressLayout2.setVisibility(View.VISIBLE);
            progressLayout3.setVisibility(View.VISIBLE);
            progressImage3.setVisibility(View.INVISIBLE);
            progressText3.setVisibility(View.VISIBLE);
            progressText3.setText("+" + (taskCount -2));
        }
        // The first three items of apps supply the three icons, and later items are passed over.
        // With an empty list, nothing replaces the tick.
        int counter = 0;
        Iterator<AppItem> iterator = apps.iterator();
        while (iterator.hasNext()) {
            AppItem item = iterator.next();
            Drawable d = item.getIcon();
            if (counter == 0) {
                progressImage1.setImageDrawable(d);
            } else if (counter == 1) {
                progressImage2.setImageDrawable(d);
            } else if (counter == 2) {
                progressImage3.setImageDrawable(d);
            }
            counter++;
        }

    }

    /**
     * Colours the three wheel bars and the three title texts, then resets each wheel to show a
     * progress of 10.
     */
    private static void setAccentColor(int color) {
        wheel1.setBarColor(color);
        wheel2.setBarColor(color);
        wheel3.setBarColor(color);
        text1title.setTextColor(color);
        text2title.setTextColor(color);
        text3title.setTextColor(color);
        resetWheels(true);
    }

    /**
     * Sums getSizeMb over apps into an int, and the compound += converts after each addition.
     * Sizes 1.6 and then 2.7 give 1 and then 3, shown as "3 MB". An empty list gives "0 MB".
     */
    private static String formatTotalSize() {
        int size = 0;
        for (AppItem item : apps) {
            size += item.getSizeMb();
        }
        return size + " MB";
    }

    /**
     * Starts the bottom-up animation and makes the settings panel visible; slideOutSettings plays
     * the reverse.
     */
    static void showSettings(Context context) {
        Animation anim = AnimationUtils.loadAnimation(context,R.anim.bottom_up_total);
        settingsLayout.startAnimation(anim);
        settingsLayout.setVisibility(View.VISIBLE);
    }

    @SuppressWarnings("CastToConcreteClass")
    private void bindViews() {
        circleText = (TextView) rootView.findViewById(R.id.circleText);
        progressText3 = (TextView) rootView.findViewById(R.id.progres_text3);
        infoLayout = (LinearLayout) rootView.findViewById(R.id.infoLayout);
        controlLayout = (LinearLayout) rootView.findViewById(R.id.controlLayout);
        confirmLayout = (LinearLayout) rootView.findViewById(R.id.confirmLayout);
        textsLayout = (LinearLayout) rootView.findViewById(R.id.texts);
        wheel1 = (ProgressWheel) rootView.findViewById(R.id.progress_wheel1);
        wheel2 = (ProgressWheel) rootView.findViewById(R.id.progress_wheel2);
        wheel3 = (ProgressWheel) rootView.findViewById(R.id.progress_wheel3);
        progressImage1 = (ImageView) rootView.findViewById(R.id.progress_image1);
        progressImage2 = (ImageView) rootView.findViewById(R.id.progress_image2);
        progressImage3 = (ImageView) rootView.findViewById(R.id.progress_image3);
        progressLayout1 = (RelativeLayout) rootView.findViewById(R.id.progress_layout1);
        progressLayout2 = (RelativeLayout) rootView.findViewById(R.id.progress_layout2);
        progressLayout3 = (RelativeLayout) rootView.findViewById(R.id.progress_layout3);
        text1title = (TextView) rootView.findViewById(R.id.text1title);
        text2title = (TextView) rootView.findViewById(R.id.text2title);
        text3title = (TextView) rootView.findViewById(R.id.text3title);
        text1 = (TextView) rootView.findViewById(R.id.text1);
        text2 = (TextView) rootView.findViewById(R.id.text2);
        text3 = (TextView) rootView.findViewById(R.id.text3);
        selectText = (TextView) rootView.findViewById(R.id.selectText);
        infoText1 = (TextView) rootView.findViewById(R.id.cText1);
        infoText2 = (TextView) rootView.findViewById(R.id.cText2);
        infoText3 = (TextView) rootView.findViewById(R.id.cText3);
        infoText4 = (TextView) rootView.findViewById(R.id.cText4);
        imageButton1 = (ImageButton) rootView.findViewById(R.id.button1);
        imageButton2 = (ImageButton) rootView.findViewById(R.id.button2);
        imageButton3 = (ImageButton) rootView.findViewById(R.id.button3);
        imageButton4 = (ImageButton) rootView.findViewById(R.id.button4);
        moreLayout = (LinearLayout) rootView.findViewById(R.id.moreLay);
        settingsLayout = (LinearLayout) rootView.findViewById(R.id.settingsLayout);
        boostButton = (Button) rootView.findViewById(R.id.btnBoost);
        killButton = (Button) rootView.findViewById(R.id.btnKill);
        hibernateButton = (Button) rootView.findViewById(R.id.btnHiber);
        mainButton = (Button) rootView.findViewById(R.id.mainButton);
        settingsButton = (Button) rootView.findViewById(R.id.settingsButton);
        settingsBackButton = (ImageButton) rootView.findViewById(R.id.settingsBack);
        boostButton.setOnClickListener(new BoostClickListener(this));
        hibernateButton.setOnClickListener(new HibernateClickListener(this));
        killButton.setOnClickListener(new KillClickListener(this));
        mainButton.setOnClickListener(new ActionClickListener(this));
        settingsButton.setOnClickListener(new ShowSettingsListener(this));
        settingsBackButton.setOnClickListener(new HideSettingsListener(this));
    }

    /**
     * Each wheel is null-checked, so this can be called before bindViews has run. With secondary
     * true, each wheel is then set to a progress of 10 after the reset.
     */
    public static void resetWheels(boolean secondary) {
        if (wheel1 != null) {
            wheel1.reset();
        }
        if (wheel2 != null) {
            wheel2.reset();
        }
        if (wheel3 != null) {
            wheel3.reset();
        }

        if (secondary) {
            if (wheel1 != null) {
                wheel1.setProgress(10.0f);
            }
            if (wheel2 != null) {
                wheel2.setProgress(10.0f);
            }
            if (wheel3 != null) {
                wheel3.setProgress(10.0f);
            }
        }
    }

    /**
     * action must be "boost", "kill" or "hibernate", and the matching string array must hold at
     * least three entries, for text1 to text3.
     */
    static void showConfirmation(final String action, @SuppressWarnings("deprecation") final Context c) {
        final String userTasks;
        final String allWords;
        // One task gives "Boost\n 1 user task, 5 MB"; three give "Boost\n All 3 user tasks, 12
        // MB".
        if (taskCount == 1) {
            userTasks = " user task, ";
            allWords = " ";
        } else {
            userTasks = " user tasks, ";
            allWords = " All ";
        }

        String messages[] = null;

        int blue = c.getResources().getColor(R.color.best_blue);
        int green = c.getResources().getColor(R.color.green_light);
        int white = c.getResources().getColor(R.color.white);
        int red = c.getResources().getColor(R.color.red);

        // All three action buttons go white first, so only the chosen action is highlighted below.
        mainButton.setText("CONFIRM");
        boostButton.setTextColor(white);
        killButton.setTextColor(white);
        hibernateButton.setTextColor(white);

        if (action.equals("boost")) {
            setAccentColor(blue);
            messages = c.getResources().getStringArray(R.array.boost);
            circleText.setText("Boost\n" + allWords + taskCount + userTasks + totalSize);
            boostButton.setTextColor(c.getResources().getColor(R.color.light_blue));
            mainButton.setBackgroundResource(R.drawable.material_button_blue);
        } else if (action.equals("kill")) {
            setAccentColor(red);
            messages = c.getResources().getStringArray(R.array.kill);
            circleText.setText("Kill\n" + allWords + taskCount + userTasks + totalSize);
            killButton.setTextColor(c.getResources().getColor(R.color.red));
            mainButton.setBackgroundResource(R.drawable.material_button_red);
        } else if (action.equals("hibernate")) {
            setAccentColor(green);
            messages = c.getResources().getStringArray(R.array.hibernate);
            circleText.setText("Hibernate\n" + allWords + taskCount + userTasks + totalSize);
            hibernateButton.setTextColor(c.getResources().getColor(R.color.green_light));
            mainButton.setBackgroundResource(R.drawable.material_button_green);
        }

        text1.setText(messages[0]);
        text2.setText(messages[1]);
        text3.setText(messages[2]);

        // An empty third message also blanks its title, leaving that slot empty.
        if (messages[2].equals("")) {
            text3title.setText("");
        } else {
            text3title.setText(c.getResources().getString(R.string.changes));
        }

        // Runs last, once startBoost has already set taskCount and apps.
        updateProgressDisplay();
    }

    /**
     * Order matters, because showConfirmation reads apps, taskCount and totalSize.
     * ProcessListFragment.adapter must already be set by setProcesses.
     */
    public static void startBoost(Context context) {
        running = true;
        ProcessAdapter adapter = ProcessListFragment.adapter;
        apps = adapter.getKillableItems();

        taskCount = apps.size();
        totalSize = formatTotalSize();
        showConfirmation("boost", context);
        displayMode = 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated with no parent; bindViews must follow at once, because every static method
        // reads the views it stores.
        rootView = inflater.inflate(R.layout.main_fragment, null);
        bindViews();

        // PasswordDialog.setupButtons receives the same root view.
        PasswordDialog.setupButtons(getActivity(), rootView);

        prefs = getActivity().getSharedPreferences(
                "prefs", Context.MODE_PRIVATE);
        boolean package_added = prefs.getBoolean("removeads", false);

        // The banner is added unless the "removeads" flag is set. The view is kept in a field so
        // onDestroy() can destroy it.
        if (!package_added) {
            adView = new AdView(this.getActivity(), this.getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);

            LinearLayout adContainer = (LinearLayout) rootView.findViewById(R.id.lila);
            adContainer.addView(adView);
            adView.loadAd();
        } else {
            Log.e("User", "is premium");
        }

        return rootView;
    }

    /**
     * Plays the top-down animation. Unlike showSettings, it does not change visibility here; the
     * end of the animation is left to HideAnimationListener.
     */
    static void slideOutSettings(Context context) {
        Animation anim = AnimationUtils.loadAnimation(context,R.anim.up_bottom_total);
        settingsLayout.startAnimation(anim);
        anim.setAnimationListener(new HideAnimationListener());
    }
}
