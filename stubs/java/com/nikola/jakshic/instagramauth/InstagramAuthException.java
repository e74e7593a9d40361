// Stand-in for the Instagram login library's error (com.nikola.jakshic.instagramauth), not rebuilt.
package com.nikola.jakshic.instagramauth;

public class InstagramAuthException extends Exception {

    public InstagramAuthException(String message) {
        super(message);
    }
}
