/*
 * Declares how a message's fields are written out: each write method takes a field number and one
 * value, and fieldOrder reports the order in which the writer expects fields.
 */
package app.proto;

import com.google.protobuf.ByteString;

import java.io.IOException;

/** Writes the fields of a message, in the writer's field order. */
public interface ProtoWriter {
    WriteOrder fieldOrder();

    void writeMessageSetItem(int fieldNumber, Object value) throws IOException;

    void writeUInt64(int fieldNumber, long value) throws IOException;

    void writeFixed64(int fieldNumber, long value) throws IOException;

    void writeBytes(int fieldNumber, ByteString value) throws IOException;

    /**
     * A group is opened here and closed by writeEndGroup, both called with the group's own field
     * number.
     */
    void writeStartGroup(int fieldNumber) throws IOException;

    void writeEndGroup(int fieldNumber) throws IOException;

    void writeFixed32(int fieldNumber, int value) throws IOException;
}
