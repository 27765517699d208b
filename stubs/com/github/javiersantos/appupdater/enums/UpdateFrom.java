package com.github.javiersantos.appupdater.enums;

/** Stand-in (see AppUpdater): where the latest version is read from. */
public enum UpdateFrom { JSON }
