/*
 * Builds the settings screen from an XML resource and keeps OneSignal's push subscription,
 * vibration and sound flags in step with the stored "notification", "vibrate" and "sound"
 * booleans. The values are pushed to OneSignal once in onCreate and again from
 * onSharedPreferenceChanged whenever one of those keys is edited. The listener is registered in
 * onCreate and unregistered in onDestroy, so changes are forwarded only while the fragment exists.
 * onCreate also wires click handlers for the privacy policy, update check, changelog and contact
 * entries, and shows the installed version name in the build entry's summary.
 */
package com.belratix;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.SwitchPreference;

import com.github.javiersantos.appupdater.AppUpdater;
import com.github.javiersantos.appupdater.enums.Display;
import com.github.javiersantos.appupdater.enums.UpdateFrom;
import com.onesignal.OneSignal;

public class SettingsFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Assigned in onCreate and not read elsewhere in this class.
     */
    public SwitchPreference switchPreference;
    public CheckBoxPreference checkBoxPreference;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings);
        // Listens on the default SharedPreferences so that toggles made on this screen reach
        // onSharedPreferenceChanged; this must stay paired with the unregister call in onDestroy.
        PreferenceManager.getDefaultSharedPreferences(getActivity()).registerOnSharedPreferenceChangeListener(this);
        switchPreference = (SwitchPreference) findPreference("notification");
        checkBoxPreference = (CheckBoxPreference)findPreference("vibrate");
        // The second assignment overwrites the first, so after onCreate this field refers to the
        // "sound" checkbox.
        checkBoxPreference = (CheckBoxPreference)findPreference("sound");





        /* Sync with settings notification value  */


        SharedPreferences sp = getPreferenceManager().getSharedPreferences();
        // With no stored value, true is used, so a fresh install counts as subscribed and the
        // vibrate and sound entries start enabled.
        boolean isChecked = sp.getBoolean("notification",true);

        // The vibrate and sound entries can only be edited while notifications are on; disabling
        // them greys them out but leaves their stored values unchanged.
        if(isChecked)
        {OneSignal.setSubscription(true);
            getPreferenceScreen().findPreference("vibrate").setEnabled(true);
            getPreferenceScreen().findPreference("sound").setEnabled(true);
        }
        else
        {OneSignal.setSubscription(false);
            getPreferenceScreen().findPreference("vibrate").setEnabled(false);
            getPreferenceScreen().findPreference("sound").setEnabled(false);
        }


        /* Sync with settings vibrate value  */

        boolean isVibrateChecked = sp.getBoolean("vibrate",true);

        // Applies the stored vibrate flag at startup, because onSharedPreferenceChanged only fires
        // on later edits; a missing value defaults to on.
        if(isVibrateChecked)
        {OneSignal.enableVibrate(true);
        }
        else
        {OneSignal.enableVibrate(false);
        }


        /* Sync with settings sound value  */

        boolean isSoundChecked = sp.getBoolean("sound",true);

        // Same startup sync for sound, also defaulting to on when nothing is stored.
        if(isSoundChecked)
        {OneSignal.enableSound(true);
        }
        else
        {OneSignal.enableSound(false);
        }


        Preference privacypolicy = findPreference("privacypolicy");
        privacypolicy.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {


                Intent privacy = new Intent(getActivity(),webtwo.class);
                startActivity(privacy);
                // Returning false reports the click as unhandled, so the preference's default
                // click handling still runs after the activity is started.
                return false;
            }
        });

        Preference updatePref = findPreference("update");
        updatePref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {


                // Reads update data from a remote JSON file and shows the result as a cancelable
                // dialog; showAppUpdated(true) makes a dialog appear even when no newer version
                // exists, which is why both the available and not-available texts are set.
                AppUpdater updater = new AppUpdater(getActivity())
                        .setDisplay(Display.DIALOG)
                        .setCancelable(true)
                        .setUpdateFrom(UpdateFrom.JSON)
                        .setUpdateJSON("https://app.example/belratix/belratix.json")
                        .setTitleOnUpdateAvailable("News Hungama got an Update !")
                        .setTitleOnUpdateNotAvailable("Update not available")
                        .setContentOnUpdateNotAvailable("You already have the latest version. Please try again later !")
                        .setButtonUpdate("Update")
                        .setButtonDismiss(null)
                        .setButtonDoNotShowAgain(null)
                        .showAppUpdated(true);
                updater.start();
                // Unlike the other handlers, this one reports the click as consumed.
                return true;
            }
        });

         /* Implementing Changelog to check update in Settings  */

        Preference changelog = findPreference("changelog");
        changelog.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {


                // Falls back to "1.0" when the package lookup throws, so the title reads
                // "Changelog  V-1.0" in that case; a version name of 2.3 gives "Changelog  V-2.3".
                String version = "1.0";
                try {
                    PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
                    version = pInfo.versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }


                // Reuses the update dialog to display the changelog: the JSON it reads is a
                // changelog file, its "update available" title carries the installed version, and
                // the "not available" texts serve as an error message.
                AppUpdater updater = new AppUpdater(getActivity())
                        .setDisplay(Display.DIALOG)
                        .setCancelable(true)
                        .setUpdateFrom(UpdateFrom.JSON)
                        .setUpdateJSON("https://app.example/belratix/changelog.json")
                        .setTitleOnUpdateAvailable("Changelog  V-"+version)
                        .setTitleOnUpdateNotAvailable("Oops !")
                        .setContentOnUpdateNotAvailable("Something went wrong. Please try again later !")
                        .setButtonUpdate(null)
                        .setButtonDoNotShowAgain(null)
                        .setButtonDismiss("OK")
                        .showAppUpdated(true);
                updater.start();
                return false;
            }
        });

        Preference contact = findPreference("contact");
        contact.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {

                // A mailto URI with ACTION_SENDTO limits the choices to email apps; the subject
                // and body are left empty, and the chooser lets the user pick one of those apps.
                Intent intent = new Intent(Intent.ACTION_SENDTO,
                        Uri.fromParts("mailto", "support@example.com", null));
                intent.putExtra(Intent.EXTRA_SUBJECT, "");
                intent.putExtra(Intent.EXTRA_TEXT, "");
                startActivity(Intent.createChooser(intent, "Contact Using"));
                return false;
            }
        });




        /* Setting Version Number in Build Preference  */

        String version = "1.0";
        // Same lookup as the changelog handler, done once here so that a version name of 2.3 shows
        // the summary "Version 2.3".
        try {
            PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        Preference buildpreference = findPreference("build");
        buildpreference.setSummary("Version "+version);




    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy while getActivity still returns the host, so no
        // preference change is delivered to a destroyed fragment.
        PreferenceManager.getDefaultSharedPreferences(getActivity()).unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Each branch rereads the changed key with the same true default used in onCreate, so
        // startup and live edits apply identical rules.
        if (key.equals("notification")) {
            boolean switchPref = sharedPreferences.getBoolean(key, true);

            if(switchPref)
            { OneSignal.setSubscription(true);
                getPreferenceScreen().findPreference("vibrate").setEnabled(true);
                getPreferenceScreen().findPreference("sound").setEnabled(true);
            }
            else
            { OneSignal.setSubscription(false);
                getPreferenceScreen().findPreference("vibrate").setEnabled(false);
                getPreferenceScreen().findPreference("sound").setEnabled(false);
            }
        }

        // Only forwards the flag to OneSignal; the enabled state of the checkbox is controlled by
        // the notification branch above.
        if (key.equals("vibrate")) {
            boolean switchPref = sharedPreferences.getBoolean(key, true);

            if(switchPref)
            { OneSignal.enableVibrate(true);

            }
            else
            { OneSignal.enableVibrate(false);

            }
        }

        if (key.equals("sound")) {
            boolean switchPref = sharedPreferences.getBoolean(key, true);

            if(switchPref)
            { OneSignal.enableSound(true);

            }
            else
            { OneSignal.enableSound(false);

            }
        }
    }
}
