package com.onesignal;

/** Stand-in (see OneSignal): how a notification was opened, and which button if any. */
public class OSNotificationAction {
    public enum ActionType { Opened, ActionTaken }

    public ActionType type;
    public String actionID;
}
