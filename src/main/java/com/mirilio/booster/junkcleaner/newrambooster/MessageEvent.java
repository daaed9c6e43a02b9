/*
 * Declares an event type whose only method, resumeHibernating, has an empty body.
 */
package com.mirilio.booster.junkcleaner.newrambooster;

public class MessageEvent {
    public void resumeHibernating() {

    }
}
