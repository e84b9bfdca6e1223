/*
 * Declares one custom permission name as a string constant.
 */
package com.renleTro.daviiiiid.variationofsolitaire;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.renleTro.daviiiiid.variationofsolitaire.permission.C2D_MESSAGE";
    }
}
