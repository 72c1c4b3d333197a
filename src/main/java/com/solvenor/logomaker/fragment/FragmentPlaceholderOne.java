/*
 * Empty final class with no fields, methods or behaviour.
 */
package com.solvenor.logomaker.fragment;

public final class FragmentPlaceholderOne {
}
