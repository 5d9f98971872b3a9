/*
 * Declares an empty class that has no fields or methods.
 */
package com.valriren.share_class;

public class TencentListener {
}
