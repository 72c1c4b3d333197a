/*
 * Immutable holder for four typed values, with data-class equality and destructuring.
 */
package com.lanbenix.billing.ext

internal data class Quadruple<A, B, C ,D>(
    val first: A,
    val second: B,
    val third: C,
    val fourth: D
)
