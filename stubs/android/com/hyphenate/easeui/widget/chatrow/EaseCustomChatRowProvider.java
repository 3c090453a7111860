// Stand-in for the chat UI kit's EaseCustomChatRowProvider (supplier of custom message rows); callers only name the type.
package com.hyphenate.easeui.widget.chatrow;

public interface EaseCustomChatRowProvider {
}
