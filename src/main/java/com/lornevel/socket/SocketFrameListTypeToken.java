/*
 * Gson type token capturing List<SocketFrame> for generic deserialization.
 */
package com.lornevel.socket;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class SocketFrameListTypeToken extends TypeToken<List<SocketFrame>> {
	public SocketFrameListTypeToken() {}
}
