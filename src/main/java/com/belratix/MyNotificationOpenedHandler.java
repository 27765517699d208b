/*
 * Reacts to a tapped OneSignal notification by reading the "open" value from its additional data
 * and starting activities from the application context. The first block routes the tap itself:
 * "cric" opens Cricket, a value starting with "http" opens the webview activity with that value as
 * the notificationUrl extra, and anything else opens MainActivity. When one of the notification's
 * buttons was tapped, a second block acts on its action id: moreshare, whatsapp and facebook each
 * open the URL in the webview and send it to a share target, and fall back to the webview alone
 * when the target app is missing.
 */
package com.belratix;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import org.json.JSONObject;

public class MyNotificationOpenedHandler implements OneSignal.NotificationOpenedHandler
{
    // This fires when a notification or one of its buttons is opened.
    @Override
    public void notificationOpened(OSNotificationOpenResult result) {
        // Read before the data check so the button block below still runs when additional data is
        // null; each known button then returns early in that case.
        OSNotificationAction.ActionType actionType = result.action.type;
        JSONObject data = result.notification.payload.additionalData;
        String customKey;

        if (data != null) {
            // optString with a null fallback returns null when the key is absent, which is why
            // each comparison checks for null first; for example {"open":"cric"} takes the first
            // branch and an empty object reaches the final else.
            customKey = data.optString("open", null);
            if (customKey != null && customKey.equals("cric"))
            {
                Log.i("OneSignalExample", "customkey set with value: " + customKey);

                //If custom value is "cric", open cric activity
                Intent in = new Intent(MyApplication.getContext(), Cricket.class);
                // The context comes from MyApplication, not an activity, so NEW_TASK is required
                // to start anything; CLEAR_TASK also wipes the existing task so the launched
                // activity becomes its only entry.
                in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                MyApplication.getContext().startActivity(in);
            }

            else if (customKey != null && customKey.startsWith("http"))
                {
                    // startsWith("http") also accepts https values; the string is passed on
                    // unchanged as the notificationUrl extra.
                    Log.i("OneSignalExample", "customkey set with value: " + customKey);

                    //If custom key is valid link, open it on webview
                    Intent in = new Intent(MyApplication.getContext(), webview.class);
                    in.putExtra("notificationUrl",customKey);
                    in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    MyApplication.getContext().startActivity(in);
                }

                else
                    {
                    //Otherwise, open the app
                    Intent in = new Intent(MyApplication.getContext(), MainActivity.class);
                    in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    MyApplication.getContext().startActivity(in);
                    }
        }
        // This check runs after the block above, so for a button tap with non-null data the
        // activity chosen there has already been started before the button's own actions.
        if (actionType == OSNotificationAction.ActionType.ActionTaken) {
            Log.i("OneSignalExample", "Button pressed with id: " + result.action.actionID);

            if (result.action.actionID.equals("moreshare")) {

                // Without data there is no URL to open or share, so the handler stops here.
                if (data == null) return;
                customKey = data.optString("open", null);

                if (customKey != null && customKey.startsWith("http"))
                {
                    Log.i("OneSignalExample", "customkey set with value: " + customKey);

                    Intent in = new Intent(MyApplication.getContext(), webview.class);
                    in.putExtra("notificationUrl", customKey);
                    in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    MyApplication.getContext().startActivity(in);

                    Log.i("OneSignalExample", "button id called: " + result.action.actionID);

                    // The share chooser carries only NEW_TASK, not CLEAR_TASK, so it opens over
                    // the webview just launched instead of wiping it.
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK );
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "News Hungama");
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, "Hey, I just got this news on News Hungama- " + customKey + "\n\nDownload News Hungama app - https://play.google.com/store/apps/details?id=" + MyApplication.getContext().getPackageName());
                    Intent share = Intent.createChooser(sharingIntent, "Share News Using");
                    share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    MyApplication.getContext().startActivity(share);
                }
            }

            else if (result.action.actionID.equals("whatsapp")) {

                if (data == null) return;
                customKey = data.optString("open", null);
                if (customKey != null && customKey.startsWith("http"))
                {
                    try {
                        Log.i("OneSignalExample", "customkey set with value: " + customKey);
                        //open website first
                        Intent in = new Intent(MyApplication.getContext(), webview.class);
                        in.putExtra("notificationUrl", customKey);
                        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        MyApplication.getContext().startActivity(in);

                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey, I just got this news on News Hungama- " + customKey + "\n\nDownload News Hungama app - https://play.google.com/store/apps/details?id=" + MyApplication.getContext().getPackageName());
                        sendIntent.setType("text/plain");
                        // setPackage returns the same Intent, so share is sendIntent itself,
                        // pinned to com.whatsapp; if that package is missing, startActivity throws
                        // ActivityNotFoundException and control jumps to the catch.
                        Intent share = sendIntent.setPackage("com.whatsapp");
                        share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        MyApplication.getContext().startActivity(share);

                    } catch (ActivityNotFoundException e1) {
                        //If whatsapp isn't installed, open the url
                        Toast.makeText(MyApplication.getContext(), "WhatsApp not installed", Toast.LENGTH_SHORT).show();
                        // The webview was already started inside the try before the throw;
                        // starting it again with CLEAR_TASK leaves one webview showing the URL.
                        Log.i("OneSignalExample", "customkey set with value: " + customKey);

                        Intent in = new Intent(MyApplication.getContext(), webview.class);
                        in.putExtra("notificationUrl",customKey);
                        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        MyApplication.getContext().startActivity(in);
                    }
                }
            }

            else if (result.action.actionID.equals("facebook")) {

                if (data == null) return;
                customKey = data.optString("open", null);

                if (customKey != null && customKey.startsWith("http"))
                {
                    try {
                        Log.i("OneSignalExample", "customkey set with value: " + customKey);
                        //open website first
                        Intent in = new Intent(MyApplication.getContext(), webview.class);
                        in.putExtra("notificationUrl", customKey);
                        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        MyApplication.getContext().startActivity(in);

                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Only the bare URL is sent here, unlike the whatsapp branch, which wraps
                        // it in a message with the store link.
                        sendIntent.putExtra(Intent.EXTRA_TEXT, customKey);
                        sendIntent.setType("text/plain");
                        Intent share = sendIntent.setPackage("com.facebook.katana");
                        share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        MyApplication.getContext().startActivity(share);

                    } catch (ActivityNotFoundException e1) {
                        // Second attempt: the webview is launched again and the same text is aimed
                        // at com.facebook.lite; if that package is absent too, the inner catch
                        // shows a toast and opens only the webview.
                        try {
                            //fb normal app isn't installed, open url and try fb lite

                            Log.i("OneSignalExample", "customkey set with value: " + customKey);

                            Intent in = new Intent(MyApplication.getContext(), webview.class);
                            in.putExtra("notificationUrl", customKey);
                            in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            MyApplication.getContext().startActivity(in);

                            Intent sendIntent = new Intent();
                            sendIntent.setAction(Intent.ACTION_SEND);
                            sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            sendIntent.putExtra(Intent.EXTRA_TEXT, customKey);
                            sendIntent.setType("text/plain");
                            Intent share = sendIntent.setPackage("com.facebook.lite");
                            share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            MyApplication.getContext().startActivity(share);


                        } catch (ActivityNotFoundException e2) {
                            //fb app neither installed, open only url
                            Toast.makeText(MyApplication.getContext(), "Facebook app not installed", Toast.LENGTH_SHORT).show();
                            Log.i("OneSignalExample", "customkey set with value: " + customKey);

                            Intent in = new Intent(MyApplication.getContext(), webview.class);
                            in.putExtra("notificationUrl",customKey);
                            in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            MyApplication.getContext().startActivity(in);
                        }
                    }
                }
            }
        }
    }
}
