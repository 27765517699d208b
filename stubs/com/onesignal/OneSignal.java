/*
 * startInit ignores its context, and init only installs the handler, whereas the SDK registers the
 * device with the push service.
 */
package com.onesignal;

import android.content.Context;

/**
 * Stand-in for the OneSignal push SDK, whose push libraries and server can't be had here. It keeps
 * what the app tells it in the public fields below, and opened() plays the push service's part:
 * it hands an opened notification to the registered handler.
 */
public class OneSignal {
    public enum OSInFocusDisplayOption { None, InAppAlert, Notification }

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    public static OSInFocusDisplayOption inFocusDisplaying;
    public static NotificationOpenedHandler notificationOpenedHandler;
    public static boolean subscribed = true;
    public static boolean vibrate = true;
    public static boolean sound = true;

    public static void setInFocusDisplaying(OSInFocusDisplayOption option) {
        inFocusDisplaying = option;
    }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    /** No location is asked for: there is no device here. */
    public static void promptLocation() {
    }

    public static void setSubscription(boolean enable) {
        subscribed = enable;
    }

    public static void enableVibrate(boolean enable) {
        vibrate = enable;
    }

    public static void enableSound(boolean enable) {
        sound = enable;
    }

    /** What the push service does when the user opens a notification or taps one of its buttons. */
    public static void opened(OSNotificationOpenResult result) {
        if (notificationOpenedHandler != null) {
            notificationOpenedHandler.notificationOpened(result);
        }
    }

    public static class Builder {
        private NotificationOpenedHandler handler;

        /**
         * The flag is ignored, whereas the SDK asks for location at start-up when it is true.
         */
        public Builder autoPromptLocation(boolean enable) {
            return this;
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            this.handler = handler;
            return this;
        }

        /** An init without a handler keeps the one registered before. */
        public void init() {
            if (handler != null) {
                notificationOpenedHandler = handler;
            }
        }
    }
}
