package com.github.javiersantos.appupdater.enums;

/** Stand-in (see AppUpdater): how the result is shown. */
public enum Display { DIALOG }
