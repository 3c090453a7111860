// Stand-in for the Hyphenate chat SDK's EMConnectionListener (connection up, or ended with an EMError code).
package com.hyphenate;

public interface EMConnectionListener {
	void onConnected();

	void onDisconnected(int error);
}
