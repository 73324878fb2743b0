/*
 * Declares a final, empty class with no members of its own.
 */
package com.lornerex.msg.util;

public final class EmptyHolder {
}
