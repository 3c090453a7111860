/*
 * Holds the broadcast action that DemReceiverActivity's receiver registers for and matches.
 */
package com.fortysevendeg.swipelistview;

public class Contacts {

	public static String SEND_RECEIVER="SEND_RECEIVER";

}
