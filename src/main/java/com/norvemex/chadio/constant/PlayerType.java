/*
 * The two kinds of media the player handles.
 */
package com.norvemex.chadio.constant;

public enum PlayerType {
    RADIO,
    PODCAST
}
