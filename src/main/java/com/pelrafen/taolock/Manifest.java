/*
 * Declares the custom permission name as a compile-time string constant.
 */
package com.pelrafen.taolock;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String SENDMAIL="oem.permission.SENDMAIL";
    }
}
