/*
 * Carries an outcome as a public text result and an integer code.
 */
package com.nd.android.backup.sysdata.domain;

public class Result {
	public String result;
	
	public int ret;
}
