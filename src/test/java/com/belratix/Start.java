/*
 * Resolves a MAIN/LAUNCHER intent, as a home screen would, to find the entry activity, runs that
 * activity through its full start-up, then prints its class, action-bar title, the fragment in the
 * container, the drawer state and the latest toast.
 */
package com.belratix;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start (README: mvn -q test -Dtest=Start): Robolectric, the host here, launches the
 * manifest's launcher activity, and this prints what its screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void launch() throws Exception {
        // Limiting the intent to the app's own package means the resolved activity always comes
        // from this app.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        // If the manifest declares no launcher activity, launcher is null and this line throws;
        // asSubclass throws ClassCastException if the class is not an Activity.
        Class<? extends Activity> type = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        // setup() runs create, start and resume and makes the activity visible, so views,
        // fragments and toasts from start-up exist before the checks.
        Activity activity = Robolectric.buildActivity(type).setup().get();
        System.out.println("launched: " + type.getName());
        if (activity instanceof AppCompatActivity) {
            AppCompatActivity screen = (AppCompatActivity) activity;
            System.out.println("title: " + screen.getSupportActionBar().getTitle());
            System.out.println("shown fragment: " + screen.getSupportFragmentManager()
                    .findFragmentById(R.id.fragment_container).getClass().getSimpleName());
        }
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // A layout without drawer_layout prints false instead of failing.
        System.out.println("drawer open: " + (drawer != null && drawer.isDrawerOpen(GravityCompat.START)));
        // Prints null if start-up showed no toast.
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
    }
}
