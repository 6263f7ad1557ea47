/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.dratelor.kkyouxi.adapter;

class EmptyPlaceholder {

}
