/*
 * The three states a player can be in.
 */
package com.norvemex.chadio.constant;

public enum PlayerState {
    STOPPED,
    PLAYING,
    PAUSED
}
