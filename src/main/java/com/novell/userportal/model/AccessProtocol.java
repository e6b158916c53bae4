/*
 * Names the two mail access protocols a setting can choose between.
 */
package com.novell.userportal.model;

public enum AccessProtocol {
    POP,
    IMAP,
}
