/*
 * Holds one UUID and one string together; both fields are final and set only in the constructor.
 */
package com.fennenor.signlinks;

import java.util.UUID;

public class UUIDStringPair {

	private final UUID uuid;
	private final String string;
	
	public UUIDStringPair(UUID uuid, String string) {
		this.uuid = uuid;
		this.string = string;
	}
	
	public UUID getUuid() {
		return uuid;
	}
	
	public String getString() {
		return string;
	}

}
