/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.allato.inout.inout.view.activity;

class EmptyPlaceholder {
}
