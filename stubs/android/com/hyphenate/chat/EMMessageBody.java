// Stand-in for the Hyphenate chat SDK's EMMessageBody (base type of message bodies).
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
