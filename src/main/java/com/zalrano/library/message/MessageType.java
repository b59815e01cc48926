/*
 * Names the two kinds of message: private chat and comment.
 */
package com.zalrano.library.message;

public enum MessageType {
	
	MessagePrivate, //私聊
	
	MessageComment, //评论消息
}
