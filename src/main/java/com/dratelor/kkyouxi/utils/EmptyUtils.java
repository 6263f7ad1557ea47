/*
 * Declares a class with no members, so it offers nothing to call.
 */
package com.dratelor.kkyouxi.utils;

public class EmptyUtils {
}
