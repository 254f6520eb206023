/*
 * Callback contract that receives an integer event type plus any number of untyped payload values.
 */
package com.norvemex.chadio.controller;

/**
 * Event listener.
 */
public interface EventListener {
    void onEventReceive(int eventType, Object... data);
}
