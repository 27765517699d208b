/*
 * Hosts the app's single screen: a toolbar, a navigation drawer and a fragment container that
 * starts with the HindiNews fragment. onCreate wires these in a fixed order: layout first, then
 * the starting fragment, toolbar, an interstitial ad request, the first-run drawer hint, the
 * rating dialog, OneSignal push setup, a startup update check, and last the drawer toggle and
 * navigation listener. Drawer taps and toolbar menu taps both come back to this activity, which
 * swaps fragments in R.id.fragment_container, starts other activities, or opens rating, sharing,
 * mail and update dialogs. Across calls it keeps only the back-press flag and a first-run flag in
 * activity preferences.
 */
package com.belratix;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.codemybrainsout.ratingdialog.RatingDialog;
import com.github.javiersantos.appupdater.AppUpdater;
import com.github.javiersantos.appupdater.enums.Display;
import com.github.javiersantos.appupdater.enums.UpdateFrom;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.onesignal.OneSignal;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener
 {
	/**
	 * Interstitial ad built in onCreate with the ad unit id from the interstitial string resource
	 * and given a default load request there.
	 */
	private InterstitialAd interstitial;
	/**
	 * Set by the first back press and cleared 4000 ms later by a posted Runnable; while it is
	 * true, the next back press exits.
	 */
	boolean doubleBackToExitPressedOnce = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must come before every findViewById and before the fragment transaction, since
        // fragment_container, toolbar, drawer_layout and nav_view all live in this layout.
        setContentView(R.layout.activity_main);

//		 	Always load Hindi News Fragment on App Start
		android.support.v4.app.Fragment hindinews = new HindiNews();
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		// replace removes whatever fragment the container holds and adds this one; commit
		// schedules the change instead of running it at once.
		transaction.replace(R.id.fragment_container,hindinews);
		transaction.commit();

//			Activity Transition Animation
			ActivityAnimator animator = new ActivityAnimator();
			animator.fadeAnimation(this);


		Toolbar toolbar = findViewById(R.id.toolbar);
        // Installing the toolbar as the support action bar is what lets getSupportActionBar()
        // return non-null in setActionBarTitle and gives the drawer toggle an icon to attach to.
        setSupportActionBar(toolbar);

		interstitial = new InterstitialAd(this);

		interstitial = new InterstitialAd(getApplicationContext());
		interstitial.setAdUnitId(getString(R.string.interstitial));     //Load Interstitial Ad

		AdRequest adRequest = new AdRequest.Builder().build();
		// loadAd returns at once and the ad is fetched in the background.
		interstitial.loadAd(adRequest);


		DrawerLayout drawer = findViewById(R.id.drawer_layout);

		// isFirstTime writes its flag while it reads it, so the drawer opens and the toast shows
		// on the first launch only.
		if(isFirstTime()){
			drawer.openDrawer(Gravity.LEFT);
			Toast.makeText(getBaseContext(),"Welcome", Toast.LENGTH_SHORT).show();
		}

//		RATE APP DIALOG - Redirects To PlayStore
		RatingDialog ratingDialog = new RatingDialog.Builder(this)
				.session(10)     //Open After 10 Sessions
				.threshold(3)
				.title("How was your experience with us ?")
				.titleTextColor(R.color.black)
				.positiveButtonText("Remind Me Later")
				.positiveButtonTextColor(R.color.dialogbutton)
				.formTitle("Submit Feedback")
				.formHint("Tell us what we can improve, we'll work on it :)")
				.formSubmitText("Submit")         //For Rating Less than 3 *
				.formCancelText("Cancel")
				.ratingBarColor(R.color.ratingbar)
				.playstoreUrl("https://play.google.com/store/apps/details?id="+this.getPackageName())
				.onRatingBarFormSumbit(new RatingDialog.Builder.RatingDialogFormListener() {
					@Override
					public void onFormSubmitted(String feedback) {
						//If the user filled the feedback form, onFormSubmitted(feedback) is called
						try {
							// The feedback mail is first aimed at the com.google.android.gm
							// package, with address, subject and the typed feedback as extras; if
							// that package is absent, startActivity throws
							// ActivityNotFoundException and the catch falls back to a mailto
							// chooser.
							Intent sharingIntent = new Intent(Intent.ACTION_SEND);
							sharingIntent.setType("text/plain");
							sharingIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
							sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "News Hungama - Feedback");
							sharingIntent.putExtra(Intent.EXTRA_TEXT, feedback);
							sharingIntent.setPackage("com.google.android.gm");
							startActivity(sharingIntent);
						} catch(ActivityNotFoundException e) {
							// ACTION_SENDTO with a mailto URI limits the chooser to mail apps, and
							// the address travels in the URI instead of EXTRA_EMAIL.
							Intent sharingIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
									"mailto","support@mail.example", null));
							sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "News Hungama - Feedback");
							sharingIntent.putExtra(Intent.EXTRA_TEXT, feedback);
							startActivity(Intent.createChooser(sharingIntent, "Send Feedback Via"));
						}
					}
				})
				.build();

		// show() is called on every onCreate; with session(10) set above, the library decides
		// whether the dialog actually appears on this launch.
		ratingDialog.show();

// 		Notification Starts
		OneSignal.setInFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification);
		// Initialises the push library with this context; promptLocation comes after init so the
		// library is set up when it asks for location permission.
		OneSignal.startInit(this)
				.autoPromptLocation(true)
				.init();
		OneSignal.promptLocation();

//			App Update Dialog - shown on every 5th launch when an update is available
		AppUpdater appupdater = new AppUpdater(this)
				.setDisplay(Display.DIALOG)
				.setCancelable(false)
				.setUpdateFrom(UpdateFrom.JSON)
				.setUpdateJSON("https://updates.example/belratix/belratix.json")          //Custom JSON VERSION
				.setTitleOnUpdateAvailable("News Hungama got an Update !")
				.setTitleOnUpdateNotAvailable("Update not available")
				.setContentOnUpdateNotAvailable("No new updates are available right now. Please try again later !")
				.setButtonUpdate("Update")
				.setButtonDismiss("Remind Me Later")
				.setButtonDoNotShowAgain(null)
				.showEvery(5);

		// Because the dialog is non-cancelable, back press or an outside touch won't close it and
		// the user has to pick one of its buttons.
		appupdater.start();


//		ADD THE 3 LINERS LISTENER ICON TO TOOLBAR AND MAKE NAVIGATION DRAWER OPEN IT
 		ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
				this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

		// The toggle listens to drawer open and close to animate the toolbar's menu icon;
		// syncState then matches the icon to the drawer's current state, so it must follow the
		// listener registration.
		drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
		// Passing null removes the default tint so menu icons keep their own colours.
		navigationView.setItemIconTintList(null);
    }

	@Override
	public void onBackPressed()
	{
		// Two presses inside the 4000 ms window exit: a press at 0 s sets the flag and shows the
		// toast, and a press at 2 s reaches super.onBackPressed(); a press at 5 s finds the flag
		// already cleared and starts a new window.
		if (doubleBackToExitPressedOnce)          //Exit on Double Backpress
		{
			super.onBackPressed();
			return;
		}
		this.doubleBackToExitPressedOnce = true;
		Toast.makeText(this, "Press again to Exit", Toast.LENGTH_SHORT).show();

		// Handler() with no looper binds to the calling thread's looper, here the main thread, so
		// the reset runs on the UI thread after 4000 ms.
		new Handler().postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				doubleBackToExitPressedOnce = false;
			}
		}, 4000);
	}

	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

/*	Action bar menu items - Rate, Share, Update
*/
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();

		// Rate and update fall through to super.onOptionsItemSelected after showing their dialog,
		// while share returns true itself; ids that match nothing also reach super.
		if (id == R.id.rate)
		{
			// Same builder chain as in onCreate minus session(10), so this dialog is built without
			// the launch-count setting.
			RatingDialog ratingDialog = new RatingDialog.Builder(this)
					.threshold(3)
					.title("How was your experience with us ?")
					.titleTextColor(R.color.black)
					.positiveButtonText("Remind Me Later")
					.positiveButtonTextColor(R.color.dialogbutton)
					.formTitle("Submit Feedback")
					.formHint("Tell us what we can improve, we'll work on it :)")
					.formSubmitText("Submit")           //For Rating Less than 3 *
					.formCancelText("Cancel")
					.ratingBarColor(R.color.ratingbar)
					.playstoreUrl("https://play.google.com/store/apps/details?id="+this.getPackageName())
					.onRatingBarFormSumbit(new RatingDialog.Builder.RatingDialogFormListener() {
						@Override
						public void onFormSubmitted(String feedback) {
							//If the user filled the feedback form, onFormSubmitted(feedback) is called
							try {
								Intent sharingIntent = new Intent(Intent.ACTION_SEND);
								sharingIntent.setType("text/plain");
								sharingIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
								sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "News Hungama - Feedback");
								sharingIntent.putExtra(Intent.EXTRA_TEXT, feedback);
								sharingIntent.setPackage("com.google.android.gm");
								startActivity(sharingIntent);
							} catch(ActivityNotFoundException e) {
								Intent sharingIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
										"mailto","support@mail.example", null));
								sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "News Hungama - Feedback");
								sharingIntent.putExtra(Intent.EXTRA_TEXT, feedback);
								startActivity(Intent.createChooser(sharingIntent, "Send Feedback Via"));
							}
						}
					})
					.build();

			ratingDialog.show();
		}
		else if (id == R.id.share)
			{
				//Share App
				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				// The share text embeds a store link built from getPackageName(), so it follows
				// the installed application id.
				String shareBodyText = "Download 'News Hungama' android app and read all your favourite newspapers in all major languages & get all cricket updates at one place. Also get notified about the latest news as they happen. Link - https://play.google.com/store/apps/details?id=" + this.getPackageName();
				sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "News Hungama");
				sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBodyText);
				startActivity(Intent.createChooser(sharingIntent, "Share App Using"));
				return true;
			}
		else if (id == R.id.update)
			{
				// Unlike the startup check, this one is cancelable, has no showEvery limit and
				// passes showAppUpdated(true), so a tap also reports when the installed version is
				// already current.
				AppUpdater appupdater = new AppUpdater(this)
						.setDisplay(Display.DIALOG)
						.setCancelable(true)
						.setUpdateFrom(UpdateFrom.JSON)
						.setUpdateJSON("https://updates.example/belratix/belratix.json")          //Custom JSON VERSION
						.setTitleOnUpdateAvailable("News Hungama got an Update !")
						.setTitleOnUpdateNotAvailable("Update not available")
						.setContentOnUpdateNotAvailable("You already have the latest version. Please try again later !")
						.setButtonUpdate("Update")
						.setButtonDismiss(null)
						.setButtonDoNotShowAgain(null)
						.showAppUpdated(true);

				appupdater.start();
			}

        return super.onOptionsItemSelected(item);
    }
//-------------------------------------------------------------------//
//	Onclick Handling of Navigation Drawer Items

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item)
    {
		// Handle navigation view item clicks here.

       int id = item.getItemId();

	   // Each fragment branch builds a fresh fragment and replaces the container without
	   // addToBackStack, so back press does not return to the earlier fragment but goes to the
	   // double-press logic in onBackPressed.
	   if(id == R.id.englishnews)
	   {
//			Open English Newspaper Fragment
		   android.support.v4.app.Fragment english = new EnglishNews();
		   FragmentManager manager = getSupportFragmentManager();
		   FragmentTransaction transaction = manager.beginTransaction();
		   transaction.replace(R.id.fragment_container,english);
		   transaction.commit();
	   }

		else if(id == R.id.hindinews)
		{
//			Open Hindi Newspaper Fragment
			android.support.v4.app.Fragment hindi = new HindiNews();
			FragmentManager manager = getSupportFragmentManager();
			FragmentTransaction transaction = manager.beginTransaction();
			transaction.replace(R.id.fragment_container,hindi);
			transaction.commit();
		}

		else if(id == R.id.rate)
		{
			RatingDialog ratingDialog = new RatingDialog.Builder(this)
					.threshold(3)
					.title("How was your experience with us ?")
					.titleTextColor(R.color.black)
					.positiveButtonText("Remind Me Later")
					.positiveButtonTextColor(R.color.dialogbutton)
					.formTitle("Submit Feedback")
					.formHint("Tell us what we can improve, we'll work on it :)")
					.formSubmitText("Submit")
					.formCancelText("Cancel")
					.ratingBarColor(R.color.ratingbar)
					.playstoreUrl("https://play.google.com/store/apps/details?id="+this.getPackageName())
					.onRatingBarFormSumbit(new RatingDialog.Builder.RatingDialogFormListener()
					{
						@Override
						public void onFormSubmitted(String feedback)
						{
							//If the user filled the feedback form, onFormSubmitted(feedback) is called
							try
							{
								Intent sharingIntent = new Intent(Intent.ACTION_SEND);
								sharingIntent.setType("text/plain");
								sharingIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
								sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "News Hungama - Feedback");
								sharingIntent.putExtra(Intent.EXTRA_TEXT, feedback);
								sharingIntent.setPackage("com.google.android.gm");
								startActivity(sharingIntent);
							} catch(ActivityNotFoundException e)
								{
								Intent sharingIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
										"mailto","support@mail.example", null));
								sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "News Hungama - Feedback");
								sharingIntent.putExtra(Intent.EXTRA_TEXT, feedback);
								startActivity(Intent.createChooser(sharingIntent, "Send Feedback Via"));
								}
						}
					})
					.build();

			ratingDialog.show();
		}

		else if (id == R.id.share)
		{
				//Share App
				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				String shareBodyText = "Download 'News Hungama' android app and read all your favourite newspapers in all major languages at one place. Also get notified about the latest news as they happen. Link - https://play.google.com/store/apps/details?id=" + this.getPackageName();
				sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "News Hungama");
				sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBodyText);
				startActivity(Intent.createChooser(sharingIntent, "Share App Using"));
				// Returns straight away, skipping the drawer close at the end of the method.
				return true;
		}

		else if (id == R.id.suggest)
		{
			// Send Suggestions
			Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
					"mailto","support@mail.example", null));
			// The mailto URI carries the address and the body starts empty; the chooser lists only
			// apps that handle mailto.
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, "I have to suggest a feature in News Hungama android app");
			emailIntent.putExtra(Intent.EXTRA_TEXT, "");
			startActivity(Intent.createChooser(emailIntent, "Suggest us using"));
		}

		else if (id == R.id.cricket)
		{
			//Launch the cricket activity for score
			Intent in = new Intent(this,Cricket.class);
			// Cricket and Settings open as separate activities above this one, leaving the current
			// fragment in place.
			startActivity(in);
		}

		else if (id == R.id.settings)
		{
			// Launch the settings activity
			Intent intent2 = new Intent(this,Settings.class);
			startActivity(intent2);
		}

        // Every branch except share ends here, closing the drawer from the start edge so the
        // chosen screen shows; returning true marks the item as selected.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    public void setActionBarTitle(String title)
    {
         // Works only after onCreate has called setSupportActionBar; before that
         // getSupportActionBar() returns null.
         getSupportActionBar().setTitle(title);
    }

//	Returns true only on the app's first run and remembers that it has run
	private boolean isFirstTime()
		{
		 // getPreferences(MODE_PRIVATE) opens this activity's own preferences file. On first
		 // launch the key is absent, getBoolean gives the default false, true is written and the
		 // method returns true; each later launch reads true and returns false, until the app's
		 // data is cleared.
		 boolean ranBefore = false;
		 SharedPreferences preferences = getPreferences(MODE_PRIVATE);
		 ranBefore = preferences.getBoolean("RanBefore", false);
		 if (!ranBefore) {
			// first time
			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean("RanBefore", true);
			// commit writes synchronously, so the flag is stored before onCreate goes on.
			editor.commit();
		 }
		return !ranBefore;
		}
}
