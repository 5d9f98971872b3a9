/*
 * Declares an empty interface that has no constants or methods.
 */
package com.valriren.share_class;

public interface SinaWeibo_Constants {
}
