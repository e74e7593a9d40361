package com.jalbetec.viruser.helper;

/**
 * Placeholder for the app's preferences wrapper; LoginActivity only declares a field of it.
 */
public class AppPreferences {
}
