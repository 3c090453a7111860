/*
 * Interface constants: ERROR, INFO and WARN copy DEBUG, so changing DEBUG switches all three; it
 * also holds a phone number.
 */
package com.PelvoDex.SchoolParents.utils;

public interface L { 
	public static final boolean DEBUG = false;
	public static final boolean ERROR = DEBUG;
	public static final boolean INFO = DEBUG;
	public static final boolean WARN = DEBUG;
	public static final String SCHOOL_PHONE_NUMBER = "10086";
}
