// Stand-in for the Hyphenate chat SDK's EMGroupManager: the chat server stand-in has no groups.
package com.hyphenate.chat;

public class EMGroupManager {
	public void loadAllGroups() {
		// Nothing to load: groups are not kept by the chat server stand-in.
	}
}
