/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.lornerex.msg.data;

public class PlaceholderModel{
}
