/*
 * Holds the custom permission name string required for JPush messages.
 */
package com.priritra.androidadvertsystem;

public final class Manifest {

	public static final class permission {

		public static final String JPUSH_MESSAGE = "com.priritra.androidadvertsystem.permission.JPUSH_MESSAGE";
	}

}
