/*
 * Immutable row of the data outbox or inbox: its ids, frame type, bytes, priority and IdExterne.
 */
package com.lornevel.socket;

/**
 * One row of DataToSend or DataReceived: its row id, message id, sender ids, frame type and bytes,
 * and for an outgoing row its priority and the TrameToSend id it carries (IdExterne).
 */
public final class OutgoingFrame {
	public final long rowId;
	public final int messageId;
	public final int idSoft;
	public final int mobileId;
	public final int type;
	public final byte[] data;
	public final int priority;
	public final int idExterne;

	public OutgoingFrame(long rowId, int messageId, int idSoft, int mobileId, int type, byte[] data) {
		// Rows built with this constructor have priority 0 and IdExterne 0.
		this(rowId, messageId, idSoft, mobileId, type, data, 0, 0);
	}

	public OutgoingFrame(long rowId, int messageId, int idSoft, int mobileId, int type, byte[] data, int priority, int idExterne) {
		this.rowId = rowId;
		this.messageId = messageId;
		this.idSoft = idSoft;
		this.mobileId = mobileId;
		this.type = type;
		this.data = data;
		this.priority = priority;
		this.idExterne = idExterne;
	}

	@Override
	public String toString() {
		// The bytes, idSoft, priority and idExterne are left out of the text.
		return "OutgoingFrame{type=" + type + ", rowId=" + rowId + ", messageId=" + messageId + ", mobileId=" + mobileId + "}";
	}
}
