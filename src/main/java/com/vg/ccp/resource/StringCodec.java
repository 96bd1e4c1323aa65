/*
 * An identity function: any caller may route a literal through decode and gets the very same
 * reference back.
 */
package com.vg.ccp.resource;

/**
 * Decoder of the literals the models keep encoded. This build decodes nothing: decode hands its
 * argument back unchanged, so the models use the literal itself (it only has to be the same on
 * the writing and the reading side, as for AdBody's SEPARATOR).
 */
public final class StringCodec {

    public static String decode(String s) {
        return s;
    }
}
