/*
 * Holds a shared character constant, the hash sign.
 */
package com.drarerex.frame.model;

public class StaticFields {

    public static final char HASH = '#';
}
