/*
 * Marker interface with no members, so implementing it adds nothing to a class.
 */
package com.lornerex.msg.fragment;

public interface EmptyMarker {
}
