package app.messages;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import w9.i_2;

/**
 * The parts that the host API's channels share: the error map, the codec, the result callback,
 * the HostApi interface and its message classes.
 */
public final class ErrorMapper {

  /** Wraps an error into a reply map: its class as code, its message, and its cause as details. */
  public static Map<String, Object> toMap(Throwable error) {
    Map<String, Object> map = new HashMap<>();
    map.put("code", error.getClass().getSimpleName());
    map.put("message", error.getMessage());
    map.put("details", error.getCause() == null ? null : error.getCause().toString());
    return map;
  }

  /** Completes one asynchronous HostApi call, once. */
  public interface ResultCallback<T> {
    void success(T result);

    void onError(Throwable error);
  }

  /** The calls that the UI makes on the host, one message channel each. */
  public interface HostApi {
    void updateData(DataMessage data, ResultCallback<LabelMessage> result);

    void searchLabel(PairMessage pair, ResultCallback<LabelMessage> result);

    void findLabel(PairMessage pair, ResultCallback<LabelMessage> result);

    void sendName(NameMessage name);

    void fetchPoint(FlagMessage flag, ResultCallback<PointMessage> result);

    void queryBlob(QueryMessage query, ResultCallback<BlobMessage> result);

    void printName(NameMessage name);

    IdMessage getCurrentId();

    void saveRecord(RecordMessage record, ResultCallback<Void> result);

    void storeRange(RangeMessage range, ResultCallback<Void> result);

    void resetCount(CountMessage count);
  }

  // The message classes. No code in the tree reads a field of them, so they carry none; the codec
  // sends each as its type tag.

  public static final class DataMessage {}

  public static final class PairMessage {}

  public static final class NameMessage {}

  public static final class FlagMessage {}

  public static final class QueryMessage {}

  public static final class RecordMessage {}

  public static final class RangeMessage {}

  public static final class CountMessage {}

  public static final class IdMessage {}

  public static final class LabelMessage {}

  public static final class PointMessage {}

  public static final class BlobMessage {}

  /**
   * Writes each value behind a one-byte type tag: null, booleans, ints, longs, doubles, UTF-8
   * strings, lists and maps (size first), and the message classes. Lists decode as ArrayList, maps
   * as HashMap. A null message is no message.
   */
  public static final class StandardCodec implements i_2<Object> {
    public static final StandardCodec INSTANCE = new StandardCodec();

    private static final byte NULL = 0;
    private static final byte TRUE = 1;
    private static final byte FALSE = 2;
    private static final byte INT = 3;
    private static final byte LONG = 4;
    private static final byte DOUBLE = 5;
    private static final byte STRING = 6;
    private static final byte LIST = 7;
    private static final byte MAP = 8;
    /** The first message class's tag; the others follow in the order of MESSAGE_TYPES. */
    private static final byte MESSAGE = 16;

    private static final List<Class<?>> MESSAGE_TYPES = List.of(
        DataMessage.class, PairMessage.class, NameMessage.class, FlagMessage.class,
        QueryMessage.class, RecordMessage.class, RangeMessage.class, CountMessage.class,
        IdMessage.class, LabelMessage.class, PointMessage.class, BlobMessage.class);
    private static final List<Supplier<Object>> MESSAGE_FACTORIES = List.of(
        DataMessage::new, PairMessage::new, NameMessage::new, FlagMessage::new,
        QueryMessage::new, RecordMessage::new, RangeMessage::new, CountMessage::new,
        IdMessage::new, LabelMessage::new, PointMessage::new, BlobMessage::new);

    @Override
    public ByteBuffer encodeMessage(Object message) {
      if (message == null) {
        return null;
      }
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      try {
        writeValue(new DataOutputStream(bytes), message);
      } catch (IOException e) {
        // A byte array stream does not fail.
        throw new UncheckedIOException(e);
      }
      return ByteBuffer.wrap(bytes.toByteArray());
    }

    @Override
    public Object decodeMessage(ByteBuffer message) {
      return message == null ? null : readValue(message);
    }

    private void writeValue(DataOutputStream out, Object value) throws IOException {
      if (value == null) {
        out.writeByte(NULL);
      } else if (value instanceof Boolean) {
        out.writeByte((Boolean) value ? TRUE : FALSE);
      } else if (value instanceof Integer) {
        out.writeByte(INT);
        out.writeInt((Integer) value);
      } else if (value instanceof Long) {
        out.writeByte(LONG);
        out.writeLong((Long) value);
      } else if (value instanceof Double) {
        out.writeByte(DOUBLE);
        out.writeDouble((Double) value);
      } else if (value instanceof String) {
        byte[] utf8 = ((String) value).getBytes(StandardCharsets.UTF_8);
        out.writeByte(STRING);
        out.writeInt(utf8.length);
        out.write(utf8);
      } else if (value instanceof List) {
        out.writeByte(LIST);
        out.writeInt(((List<?>) value).size());
        for (Object element : (List<?>) value) {
          writeValue(out, element);
        }
      } else if (value instanceof Map) {
        out.writeByte(MAP);
        out.writeInt(((Map<?, ?>) value).size());
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
          writeValue(out, entry.getKey());
          writeValue(out, entry.getValue());
        }
      } else if (MESSAGE_TYPES.contains(value.getClass())) {
        out.writeByte(MESSAGE + MESSAGE_TYPES.indexOf(value.getClass()));
      } else {
        throw new IllegalArgumentException("Unsupported value: " + value.getClass().getName());
      }
    }

    private Object readValue(ByteBuffer in) {
      byte type = in.get();
      switch (type) {
        case NULL:
          return null;
        case TRUE:
          return true;
        case FALSE:
          return false;
        case INT:
          return in.getInt();
        case LONG:
          return in.getLong();
        case DOUBLE:
          return in.getDouble();
        case STRING: {
          byte[] utf8 = new byte[in.getInt()];
          in.get(utf8);
          return new String(utf8, StandardCharsets.UTF_8);
        }
        case LIST: {
          int size = in.getInt();
          ArrayList<Object> list = new ArrayList<>(size);
          for (int i = 0; i < size; i++) {
            list.add(readValue(in));
          }
          return list;
        }
        case MAP: {
          int size = in.getInt();
          Map<Object, Object> map = new HashMap<>();
          for (int i = 0; i < size; i++) {
            map.put(readValue(in), readValue(in));
          }
          return map;
        }
        default:
          if (type >= MESSAGE && type < MESSAGE + MESSAGE_FACTORIES.size()) {
            return MESSAGE_FACTORIES.get(type - MESSAGE).get();
          }
          throw new IllegalArgumentException("Unknown type tag: " + type);
      }
    }
  }
}
