package com.jalbetec.viruser;

/**
 * Placeholder for the Instagram sign-in dialog; LoginActivity only declares a field of it.
 */
public class AuthenticationDialog {
}
