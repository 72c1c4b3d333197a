/*
 * Final class with no members, so it declares nothing other code can use.
 */
package com.solvenor.logomaker;

public final class EmptyPlaceholder {
}
