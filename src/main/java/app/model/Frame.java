/*
 * Immutable record of one TrameToSend frame: its bytes, when it was last sent, a position value
 * and the outbox row id.
 */
package app.model;

import java.util.Date;

/** A row of TrameToSend: a position frame's bytes, when it was last sent, and its id. */
public final class Frame {
	public final byte[] data;
	public final Date lastSend;
	public final int position;
	public final int id;

	/**
	 * The data array is stored as given, not copied.
	 */
	public Frame(byte[] data, Date lastSend, int position, int id) {
		this.data = data;
		this.lastSend = lastSend;
		this.position = position;
		this.id = id;
	}
}
