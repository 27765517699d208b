/*
 * The setters only store texts and flags that start() and show() read later. start() adds one to a
 * launch counter in SharedPreferences and stops unless the count is a multiple of showEvery and
 * the do-not-show flag is unset. Otherwise it posts show() to the main looper after the background
 * read.
 */
package com.github.javiersantos.appupdater;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.github.javiersantos.appupdater.enums.Display;
import com.github.javiersantos.appupdater.enums.UpdateFrom;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the AppUpdater library, which no registry serves. start() reads the JSON feed
 * ("latestVersion", "releaseNotes", "url") off the main thread, compares latestVersion with the
 * app's versionName and shows the result in a dialog on the main thread. The system property
 * appupdater.host (e.g. http://127.0.0.1:8080) replaces the feed URL's scheme and host, so the
 * feed can be served from this machine.
 */
public class AppUpdater {
    private static final String PREFS = "AppUpdater";

    private final Context context;
    private String updateJson;
    private String titleUpdate;
    private String titleNoUpdate;
    private String contentNoUpdate;
    private String buttonUpdate;
    private String buttonDismiss;
    private String buttonDoNotShowAgain;
    private boolean cancelable = true;
    private boolean showAppUpdated;
    private int showEvery = 1;

    public AppUpdater(Context context) {
        this.context = context;
    }

    /**
     * The display choice is ignored, so the result is always a dialog, whereas the library can
     * also use a snackbar or a notification.
     */
    public AppUpdater setDisplay(Display display) {
        return this;
    }

    /**
     * The source is ignored and the JSON feed is always read, unlike the library, which reads from
     * the chosen store or feed.
     */
    public AppUpdater setUpdateFrom(UpdateFrom updateFrom) {
        return this;
    }

    public AppUpdater setUpdateJSON(String url) {
        updateJson = url;
        return this;
    }

    public AppUpdater setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public AppUpdater setTitleOnUpdateAvailable(String title) {
        titleUpdate = title;
        return this;
    }

    public AppUpdater setTitleOnUpdateNotAvailable(String title) {
        titleNoUpdate = title;
        return this;
    }

    public AppUpdater setContentOnUpdateNotAvailable(String content) {
        contentNoUpdate = content;
        return this;
    }

    public AppUpdater setButtonUpdate(String text) {
        buttonUpdate = text;
        return this;
    }

    public AppUpdater setButtonDismiss(String text) {
        buttonDismiss = text;
        return this;
    }

    public AppUpdater setButtonDoNotShowAgain(String text) {
        buttonDoNotShowAgain = text;
        return this;
    }

    public AppUpdater showAppUpdated(boolean show) {
        showAppUpdated = show;
        return this;
    }

    public AppUpdater showEvery(int times) {
        showEvery = times;
        return this;
    }

    public void start() {
        final SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        int starts = prefs.getInt("starts", 0) + 1;
        prefs.edit().putInt("starts", starts).apply();
        if (starts % showEvery != 0 || prefs.getBoolean("doNotShowAgain", false)) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject feed;
                boolean newer;
                try {
                    feed = new JSONObject(read(updateJson));
                    String installed = context.getPackageManager()
                            .getPackageInfo(context.getPackageName(), 0).versionName;
                    newer = isNewer(feed.getString("latestVersion"), installed);
                } catch (Exception e) {
                    feed = null;
                    newer = false;
                }
                final JSONObject update = feed;
                final boolean available = newer;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        show(update, available, prefs);
                    }
                });
            }
        }).start();
    }

    private void show(final JSONObject feed, boolean available, final SharedPreferences prefs) {
        if ((!available && !showAppUpdated)
                || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        AlertDialog.Builder dialog = new AlertDialog.Builder(context).setCancelable(cancelable);
        if (available) {
            dialog.setTitle(titleUpdate).setMessage(feed.optString("releaseNotes"));
            if (buttonUpdate != null) {
                dialog.setPositiveButton(buttonUpdate, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(feed.optString("url"))));
                    }
                });
            }
        } else {
            dialog.setTitle(titleNoUpdate).setMessage(contentNoUpdate);
        }
        if (buttonDismiss != null) {
            dialog.setNegativeButton(buttonDismiss, null);
        }
        if (buttonDoNotShowAgain != null) {
            dialog.setNeutralButton(buttonDoNotShowAgain, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    prefs.edit().putBoolean("doNotShowAgain", true).apply();
                }
            });
        }
        dialog.show();
    }

    private static String read(String url) throws Exception {
        String host = System.getProperty("appupdater.host");
        if (host != null) {
            url = url.replaceFirst("^[a-zA-Z]+://[^/]+", host);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }

    /** Compares dotted versions part by part as numbers: "1.10" is newer than "1.9". */
    static boolean isNewer(String latest, String installed) {
        String[] a = latest.trim().split("\\.");
        String[] b = installed.trim().split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i]) : 0;
            int y = i < b.length ? Integer.parseInt(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }
}
