/*
 * Holds a message schema with its encoded info string and object table, and decodes the first
 * characters of the info string into a flags integer that selects the syntax.
 */
package app.proto;

import com.google.protobuf.MessageLite;
import com.google.protobuf.ProtoSyntax;

public final class MessageInfo implements ModuleInterface {
	
	public final MessageLite schema;
	public final int flags;
	public final String info;
	public final Object[] objects;
	
	@Override
	public final MessageLite getSchema() {
		return schema;
	}
	
	public MessageInfo(MessageLite schema, String info, Object[] objects) {
		this.schema = schema;
		this.info = info;
		this.objects = objects;
		// info must hold at least one character.
		char first = info.charAt(0);
		if (first < '\ud800') {
			flags = first;
		} else {
			// Characters from 0xD800 upward each carry 13 bits, low bits first, until a smaller
			// character ends the run; e.g. 0xD801 then 0x0002 give 0x1801 | (2 << 13) = 0x5801.
			int spine = first & '\u1fff';
			int y = 13;
			int vertex;
			int index = 1;
			while ((vertex = info.charAt(index++)) >= '\ud800') {
				spine |= (vertex & '\u1fff') << y;
				y += 13;
			}
			flags = spine | (vertex << y);
		}
	}
	
	@Override
	public final ProtoSyntax getSyntax() {
		return
		(flags & 0x01) != 0 ? ProtoSyntax.PROTO2 :
			(flags & 0x04) == 4 ? ProtoSyntax.EDITIONS : 
				ProtoSyntax.PROTO3;
	}
	
	@Override
	public final boolean isProto2() {
		return (flags & 0x02) == 0x02;
	}
	
	/**
	 * Returns the encoded info string.
	 */
	public final String getInfo() {
		return info;
	}

	/** Returns the array of info objects. */
	public final Object[] getObjects() {
		return objects;
	}

}
