/*
 * Declares an empty final class with no fields or methods.
 */
package com.lorrafen.solitaire.klondike.free;

public final class R$string {
}
