/*
 * Declares an empty final class with no fields or methods.
 */
package com.solvenor.logomaker.helper;

public final class ReservedHelperB {

}
