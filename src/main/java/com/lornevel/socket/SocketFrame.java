/*
 * Plain frame holder; the two-argument constructor starts text empty, while the bare one leaves it
 * null.
 */
package com.lornevel.socket;

public final class SocketFrame {
	
	public String text;
	public int code;
	public long timestamp;
	public SocketFrame() {};
	public SocketFrame(int code, long timestamp) {
		this.text = "";
		this.code = code;
		this.timestamp = timestamp;
	}
	
}
