package com.norvemex.chadio.model.entity;

/**
 * Representation of a message which sent from server side to a device.
 */
public class ServerMessageNotification extends BasePushNotification {
}
