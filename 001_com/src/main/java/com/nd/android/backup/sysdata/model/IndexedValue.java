/*
 * Pairs a text string with an integer index in public fields.
 */
package com.nd.android.backup.sysdata.model;

public final class IndexedValue {

	public String text;
	public int index;
}
