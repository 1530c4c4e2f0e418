/*
 * Holds unknown protobuf fields as parallel arrays of tags and values, where each tag packs a
 * field number above a three-bit wire type. Fields are appended or merged in while the set is
 * mutable, and makeImmutable then freezes it; EMPTY starts frozen. Size computation and writing
 * both switch on the wire type and recurse into nested FieldSet values for groups. The computed
 * size is cached in memoizedSize, and the write loops follow the writer's ascending or descending
 * field order.
 */
package app.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;
import java.io.IOException;
import java.util.Arrays;

public final class FieldSet {
	private static final String INVALID_WIRE_TYPE = "Protocol message tag had invalid wire type.";
	
	/**
	 * Field tags (field number and wire type)
	 */
	public int[] tags;

	/**
	 * Field values
	 */
	public Object[] values;

	/**
	 * The number of items in the table.
	 */
	public int count;
	/**
	 * Cleared by makeImmutable; once false, addField and mergeFrom of a set with fields throw.
	 */
	public boolean mutable;
	
	/** Cached serialized size */
	public int memoizedSize = -1;

	public FieldSet() {
		this.tags   = new int[8];
		this.values = new Object[8];
		this.mutable = true;
	}
	
	/**
	 * Stores the given arrays directly, so count must not exceed their length.
	 */
	public FieldSet(int count, int[] tags, Object[] values, boolean mutable) {
		this.count = count;
		this.tags = tags;
		this.values = values;
		this.mutable = mutable;
	}
	
	/**
	 * The zero-length arrays and mutable false make any add on this shared instance throw rather
	 * than write.
	 */
	public static final FieldSet EMPTY = new FieldSet(0, new int[0], new Object[0], false);
	
	public static FieldSet getDefaultInstance() {
		return EMPTY;
	}
	
	public static FieldSet newInstance() {
		return new FieldSet();
	}

	/**
	 * Makes this set immutable.
	 */
	public final void makeImmutable() {
		if (mutable) {
			mutable = false;
		}
	}

	public final void ensureMutable() {
		if (!mutable) {
			throw new UnsupportedOperationException();
		}
	}

	public final void addField(int tag, Object field) {
		ensureMutable(); 
		ensureCapacity(count + 1); // make room for one more field
		tags[count] = tag;
		values[count] = field;
		count++;
	}
	
	/**
	 * Grows the arrays to hold at least the given number of fields.
	 */
	public final void ensureCapacity(int minCapacity) {
		if (minCapacity > tags.length) {
			// Grows to one and a half times count when that covers the request, otherwise to the
			// request, and never below 8; e.g. count 8 with minCapacity 9 gives 12, and count 2
			// with minCapacity 3 gives 8.
			int size = count + count / 2;
			if (size >= minCapacity) minCapacity = size;
			if (minCapacity < 8) minCapacity = 8;
			tags = Arrays.copyOf(tags, minCapacity);
			values = Arrays.copyOf(values, minCapacity);
		}
	}

	public static FieldSet concat(FieldSet first, FieldSet second) {
		int length = first.count + second.count;
		// Copying first's arrays to the combined length truncates or pads them, and second's
		// entries then fill the slots from first.count on; the result is a new mutable set.
		int[] tags = Arrays.copyOf(first.tags, length);
		System.arraycopy(second.tags, 0, tags, first.count, second.count);
		Object[] values = Arrays.copyOf(first.values, length);
		System.arraycopy(second.values, 0, values, first.count, second.count);
		return new FieldSet(length, tags, values, true);
	}

	public final int getSerializedSize() {
		int size = memoizedSize;
		// A cached size other than -1 is returned at once; otherwise the loop below computes the
		// size and fills the cache.
		if (size != -1) {
			return size;
		}
		size = 0;
		for (int i = 0; i < count; i++) {
			int tag = tags[i];
			// The low three bits give the wire type; e.g. tag 10 is field 1 with wire type 2,
			// sized as a ByteString.
			int fieldNumber = tag >>> 3;
			switch (tag & 7) {
			case 0: size += CodedOutputStream.computeUInt64Size(fieldNumber, (Long) values[i]); break;
			case 1: size += CodedOutputStream.computeFixed64Size(fieldNumber, (Long) values[i]); break;
			case 2: size += CodedOutputStream.computeBytesSize(fieldNumber, (ByteString) values[i]); break;
			case 3: 
				// A group costs its start and end tags, hence the tag size doubled, plus the
				// nested set's own size.
				size += (CodedOutputStream.computeTagSize(fieldNumber) << 1) + ((FieldSet) values[i]).getSerializedSize(); 
				break;
			case 5: size += CodedOutputStream.computeFixed32Size(fieldNumber, (Integer) values[i]); break;
			default: throw new IllegalStateException(new InvalidProtocolBufferException.InvalidWireTypeException(INVALID_WIRE_TYPE));
			}
		}
		memoizedSize = size;
		return size;
	}
	
	public final int getSerializedSizeAsMessageSet() {
		int size = memoizedSize;
		if (size != -1) {
			return size;
		}
		size = 0;
		for (int i = 0; i < count; i++) {
			// Each value is sized as a ByteString message-set extension keyed by its field number,
			// and the total goes into the same memoizedSize cache.
			size += CodedOutputStream.computeRawMessageSetExtensionSize(tags[i] >>> 3, (ByteString) values[i]);
		}
		memoizedSize = size;
		return size;
	}

	public final FieldSet mergeFrom(FieldSet other) {
		// Any set with zero fields equals EMPTY, so merging one returns this unchanged even when
		// this set is immutable.
		if (other.equals(EMPTY)) {
			return this;
		} else {
			this.ensureMutable();
			
			int newLen = count + other.count;
			this.ensureCapacity(newLen);
			System.arraycopy(other.tags, 0, tags, count, other.count);
			System.arraycopy(other.values, 0, values, count, other.count);
			count = newLen;
			return this;
		}
	}

	@Override
	public final int hashCode() {
		// Combines count, then the tags, then the values in order, matching what equals compares.
		int hash = 17;
		hash = hash * 31 + this.count;
		int h = 17;
		for (int i = 0; i < this.count; i++) {
			h = h * 31 + this.tags[i];
		}
		hash = hash * 31 + h;
		h = 17;
		for (int i = 0; i < this.count; i++) {
			h = h * 31 + this.values[i].hashCode();
		}
		hash = hash * 31 + h;
		return hash;
	}

	@Override
	public final boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}
		if (!(o instanceof FieldSet)) {
			return false;
		}
		FieldSet obj = (FieldSet) o;
		// Sets are equal only with the same count and the same tags and values position by
		// position, so field order matters.
		if (count != obj.count) return false;
		boolean valid = true;
		for (int i = 0; i < count; i++) {
			if (tags[i] != obj.tags[i]) {
				valid = false;
				break;
			}
		}
		if (!valid) return false;
		for (int i = 0; i < count; i++) {
			if (!values[i].equals(obj.values[i])) {
				valid = false;
				break;
			}
		}
		return valid;
	}
	
	public final void writeTo(ProtoWriter writer) throws IOException {
		// Each value is written as a message-set item keyed by its field number, last to first
		// when the writer asks for descending order.
		if (writer.fieldOrder() == WriteOrder.DESCENDING) {
			for (int i = count - 1; i >= 0; i--) {
				int number = tags[i] >>> 3;
				writer.writeMessageSetItem(number, values[i]);
			}
		} else {
			for (int i = 0; i < count; i++) {
				int number = tags[i] >>> 3;
				writer.writeMessageSetItem(number, values[i]);
			}
		}
	}
	
	/**
	 * Writes the fields in the field order of the writer.
	 */
	public final void writeInOrder(ProtoWriter writer) throws IOException {
		if (count == 0) {
			return;
		} else if (writer.fieldOrder() == WriteOrder.ASCENDING) {
			for (int i = 0; i < count; i++) {
				writeField(tags[i], values[i], writer);
			}
		} else {
			for (int i = count - 1; i >= 0; i--) {
				writeField(tags[i], values[i], writer);
			}
		}
	}

	/** Writes the field. See {@link #writeInOrder}. */
	public static void writeField(int tag, Object value, ProtoWriter writer)
			throws IOException {
		int fieldNumber = tag >>> 3;
		switch (tag & 7) {
		case 0: writer.writeUInt64(fieldNumber, (Long) value); break;
		case 1: writer.writeFixed64(fieldNumber, (Long) value); break;
		case 2: writer.writeBytes(fieldNumber, (ByteString) value); break;
		case 3: 
			// Descending order emits the end marker first and the start marker last, mirroring the
			// ascending sequence.
			if (writer.fieldOrder() == WriteOrder.ASCENDING) {
				writer.writeStartGroup(fieldNumber);
				((FieldSet) value).writeInOrder(writer);
				writer.writeEndGroup(fieldNumber);
			} else {
				writer.writeEndGroup(fieldNumber);
				((FieldSet) value).writeInOrder(writer);
				writer.writeStartGroup(fieldNumber);
			} break;
		case 5: writer.writeFixed32(fieldNumber, (Integer) value); break;
		default: throw new RuntimeException(new InvalidProtocolBufferException.InvalidWireTypeException(INVALID_WIRE_TYPE));
		}
	}

	public final void printTo(StringBuilder out, int indent) {
		for (int col = 0; col < count; col++) {
			// Each field is labelled by its field number alone, without the wire type.
			TextFormat.appendField(out, indent, String.valueOf(tags[col] >>> 3), values[col]);
		}
	}

}
