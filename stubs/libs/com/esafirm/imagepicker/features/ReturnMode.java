// Stand-in for the esafirm image picker's ReturnMode: when the picker hands its result back.
package com.esafirm.imagepicker.features;

/**
 * When the picker returns.
 */
public enum ReturnMode {
    /** Return as soon as the user has picked, with every picked image. */
    ALL
}
