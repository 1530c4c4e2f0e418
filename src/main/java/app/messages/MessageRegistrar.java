/*
 * Connects an ErrorMapper.HostApi to eleven named a_2 channels built on the given messenger, all
 * sharing the codec from getCodec. Each handler takes element 0 of the incoming ArrayList as its
 * argument, rejects null, calls the matching api method and answers with a fresh map. That map
 * holds either the outcome under a success key or ErrorMapper.toMap of the failure under an error
 * key. Callback operations leave the success reply to their callback class, which writes into the
 * same map. The remaining operations reply directly after their try/catch, and a null api gives
 * every channel e(null) instead of a handler.
 */
package app.messages;

import app.net.StringTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import w9.a_2;
import w9.c_2;
import w9.i_2;

/**
 * Registers the host API handlers on their message channels.
 */
public final class MessageRegistrar {

  /** The codec used by HostApi. */
  public static i_2<Object> getCodec() {
    // Every channel below calls this, so all eleven are built with the one StandardCodec.INSTANCE
    // object.
    return ErrorMapper.StandardCodec.INSTANCE;
  }

  /** Sets up an instance of `HostApi` to handle messages through the `binaryMessenger`. */
  public static void register(c_2 binaryMessenger, ErrorMapper.HostApi api) {
    // Each block from here on has the same shape: build the channel from messenger, StringTable
    // name and codec, then pass e either a handler or null. Blocks differ only in name, argument
    // type, api method and key numbers.
    a_2<Object> updateDataChannel =
        new a_2<>(binaryMessenger, StringTable.get(7788), getCodec());
    // The api null check is repeated per block; with a null api every channel is still constructed
    // but gets e(null).
    if (api != null) {
      updateDataChannel.e(
          (message, reply) -> {
            // A new map per message keeps replies to separate messages apart, and the callback
            // below holds a reference to this exact map.
            Map<String, Object> wrapped = new HashMap<>();
            try {
              // A message that is not an ArrayList, an empty list or a wrong element type throws
              // ClassCastException or IndexOutOfBoundsException here. The catch below turns that
              // into an error reply.
              ErrorMapper.DataMessage arg_arg =
                  (ErrorMapper.DataMessage) ((ArrayList<Object>) message).get(0);
              // Casting null succeeds, so without this check a missing argument would reach
              // api.updateData. Throwing here sends it down the same error path with its own
              // message string.
              if (arg_arg == null) {
                throw new NullPointerException(StringTable.get(7763));
              }
              // Nothing replies at this point on success; UpdateDataCallback later calls reply.a
              // through success or onError, using its own key pair.
              api.updateData(
                  arg_arg, new UpdateDataCallback(wrapped, reply));
            } catch (Error | RuntimeException exception) {
              // Only Error and RuntimeException are caught, and the reply carries the map from
              // ErrorMapper.toMap rather than the Throwable itself.
              Map<String, Object> wrappedError = ErrorMapper.toMap(exception);
              wrapped.put(StringTable.get(7764), wrappedError);
              // On success UpdateDataCallback replies instead, so this call must stay inside the
              // catch to keep one reply per message.
              reply.a(wrapped);
            }
          });
    } else {
      updateDataChannel.e(null);
    }
    // searchLabel, findLabel, fetchPoint and queryBlob repeat the updateData pattern: one typed
    // argument, and a callback that owns the success reply.
    a_2<Object> searchLabelChannel =
        new a_2<>(binaryMessenger, StringTable.get(7789), getCodec());
    if (api != null) {
      searchLabelChannel.e(
          (message, reply) -> {
            Map<String, Object> wrapped = new HashMap<>();
            try {
              ErrorMapper.PairMessage arg_arg =
                  (ErrorMapper.PairMessage) ((ArrayList<Object>) message).get(0);
              if (arg_arg == null) {
                throw new NullPointerException(StringTable.get(7765));
              }
              api.searchLabel(
                  arg_arg, new SearchLabelCallback(wrapped, reply));
            } catch (Error | RuntimeException exception) {
              Map<String, Object> wrappedError = ErrorMapper.toMap(exception);
              wrapped.put(StringTable.get(7766), wrappedError);
              reply.a(wrapped);
            }
          });
    } else {
      searchLabelChannel.e(null);
    }
    a_2<Object> findLabelChannel =
        new a_2<>(binaryMessenger, StringTable.get(7790), getCodec());
    if (api != null) {
      findLabelChannel.e(
          (message, reply) -> {
            Map<String, Object> wrapped = new HashMap<>();
            try {
              ErrorMapper.PairMessage arg_arg =
                  (ErrorMapper.PairMessage) ((ArrayList<Object>) message).get(0);
              if (arg_arg == null) {
                throw new NullPointerException(StringTable.get(7770));
              }
              // findLabel takes the same PairMessage type as searchLabel; only the channel name,
              // null-argument string, keys and callback class set the two apart.
              api.findLabel(
                  arg_arg, new FindLabelCallback(wrapped, reply));
            } catch (Error | RuntimeException exception) {
              Map<String, Object> wrappedError = ErrorMapper.toMap(exception);
              wrapped.put(StringTable.get(7771), wrappedError);
              reply.a(wrapped);
            }
          });
    } else {
      findLabelChannel.e(null);
    }
    a_2<Object> sendNameChannel =
        new a_2<>(binaryMessenger, StringTable.get(7791), getCodec());
    if (api != null) {
      sendNameChannel.e(
          (message, reply) -> {
            Map<String, Object> wrapped = new HashMap<>();
            try {
              ErrorMapper.NameMessage arg_arg =
                  (ErrorMapper.NameMessage) ((ArrayList<Object>) message).get(0);
              if (arg_arg == null) {
                throw new NullPointerException(StringTable.get(7773));
              }
              // sendName returns nothing, so success is recorded as the success key mapped to
              // null. If sendName throws, that put is skipped and only the error key is set.
              api.sendName(arg_arg);
              wrapped.put(StringTable.get(7772), null);
            } catch (Error | RuntimeException exception) {
              Map<String, Object> wrappedError = ErrorMapper.toMap(exception);
              wrapped.put(StringTable.get(7774), wrappedError);
            }
            // Unlike the callback channels, reply.a sits after the try/catch, so it runs once per
            // message whether sendName returned or threw.
            reply.a(wrapped);
          });
    } else {
      sendNameChannel.e(null);
    }
    a_2<Object> fetchPointChannel =
        new a_2<>(binaryMessenger, StringTable.get(7792), getCodec());
    if (api != null) {
      fetchPointChannel.e(
          (message, reply) -> {
            Map<String, Object> wrapped = new HashMap<>();
            try {
              ErrorMapper.FlagMessage arg_arg =
                  (ErrorMapper.FlagMessage) ((ArrayList<Object>) message).get(0);
              if (arg_arg == null) {
                throw new NullPointerException(StringTable.get(7775));
              }
              // FetchPointCallback writes the PointMessage result into wrapped under its own key
              // before replying.
              api.fetchPoint(
                  arg_arg, new FetchPointCallback(wrapped, reply));
            } catch (Error | RuntimeException exception) {
              Map<String, Object> wrappedError = ErrorMapper.toMap(exception);
              wrapped.put(StringTable.get(7776), wrappedError);
              reply.a(wrapped);
            }
          });
    } else {
      fetchPointChannel.e(null);
    }
    a_2<Object> queryBlobChannel =
        new a_2<>(binaryMessenger, StringTable.get(7793), getCodec());
    if (api != null) {
      queryBlobChannel.e(
          (message, reply) -> {
            Map<String, Object> wrapped = new HashMap<>();
            try {
              ErrorMapper.QueryMessage arg_arg =
                  (ErrorMapper.QueryMessage) ((ArrayList<Object>) message).get(0);
              if (arg_arg == null) {
                throw new NullPointerException(StringTable.get(7777));
              }
              // QueryBlobCallback supplies the success reply here, carrying a BlobMessage.
              api.queryBlob(
                  arg_arg, new QueryBlobCallback(wrapped, reply));
            } catch (Error | RuntimeException exception) {
              Map<String, Object> wrappedError = ErrorMapper.toMap(exception);
              wrapped.put(StringTable.get(7778), wrappedError);
              reply.a(wrapped);
            }
          });
    } else {
      queryBlobChannel.e(null);
    }
    a_2<Object> printNameChannel =
        new a_2<>(binaryMessenger, StringTable.get(7794), getCodec());
    if (api != null) {
      printNameChannel.e(
          (message, reply) -> {
            Map<String, Object> wrapped = new HashMap<>();
            try {
              ErrorMapper.NameMessage arg_arg =
                  (ErrorMapper.NameMessage) ((ArrayList<Object>) message).get(0);
              if (arg_arg == null) {
                throw new NullPointerException(StringTable.get(7780));
              }
              // printName follows the sendName pattern: a NameMessage argument, a null value under
              // the success key, and one reply after the try/catch.
              api.printName(arg_arg);
              wrapped.put(StringTable.get(7779), null);
            } catch (Error | RuntimeException exception) {
              Map<String, Object> wrappedError = ErrorMapper.toMap(exception);
              wrapped.put(StringTable.get(7781), wrappedError);
            }
            reply.a(wrapped);
          });
    } else {
      printNameChannel.e(null);
    }
    a_2<Object> getCurrentIdChannel =
        new a_2<>(binaryMessenger, StringTable.get(7795), getCodec());
    if (api != null) {
      getCurrentIdChannel.e(
          (message, reply) -> {
            Map<String, Object> wrapped = new HashMap<>();
            try {
              // getCurrentId takes no argument, so the message is never read, and whatever
              // IdMessage it returns, null included, is stored as is.
              ErrorMapper.IdMessage output = api.getCurrentId();
              wrapped.put(StringTable.get(7782), output);
            } catch (Error | RuntimeException exception) {
              Map<String, Object> wrappedError = ErrorMapper.toMap(exception);
              wrapped.put(StringTable.get(7783), wrappedError);
            }
            reply.a(wrapped);
          });
    } else {
      getCurrentIdChannel.e(null);
    }
    a_2<Object> saveRecordChannel =
        new a_2<>(binaryMessenger, StringTable.get(7796), getCodec());
    if (api != null) {
      saveRecordChannel.e(
          (message, reply) -> {
            Map<String, Object> wrapped = new HashMap<>();
            try {
              ErrorMapper.RecordMessage arg_arg =
                  (ErrorMapper.RecordMessage) ((ArrayList<Object>) message).get(0);
              if (arg_arg == null) {
                throw new NullPointerException(StringTable.get(7784));
              }
              // SaveRecordCallback is typed Void, so on success it stores null under its key as
              // the synchronous channels do, but only when the api completes it.
              api.saveRecord(
                  arg_arg, new SaveRecordCallback(wrapped, reply));
            } catch (Error | RuntimeException exception) {
              Map<String, Object> wrappedError = ErrorMapper.toMap(exception);
              wrapped.put(StringTable.get(7785), wrappedError);
              reply.a(wrapped);
            }
          });
    } else {
      saveRecordChannel.e(null);
    }
    a_2<Object> storeRangeChannel =
        new a_2<>(binaryMessenger, StringTable.get(7797), getCodec());
    if (api != null) {
      storeRangeChannel.e(
          (message, reply) -> {
            Map<String, Object> wrapped = new HashMap<>();
            try {
              ErrorMapper.RangeMessage arg_arg =
                  (ErrorMapper.RangeMessage) ((ArrayList<Object>) message).get(0);
              if (arg_arg == null) {
                throw new NullPointerException(StringTable.get(7786));
              }
              // StoreRangeCallback has the same Void shape as SaveRecordCallback but different key
              // numbers, so swapping the two would change the reply keys.
              api.storeRange(
                  arg_arg, new StoreRangeCallback(wrapped, reply));
            } catch (Error | RuntimeException exception) {
              Map<String, Object> wrappedError = ErrorMapper.toMap(exception);
              wrapped.put(StringTable.get(7787), wrappedError);
              reply.a(wrapped);
            }
          });
    } else {
      storeRangeChannel.e(null);
    }
    a_2<Object> resetCountChannel =
        new a_2<>(binaryMessenger, StringTable.get(7798), getCodec());
    if (api != null) {
      resetCountChannel.e(
          (message, reply) -> {
            Map<String, Object> wrapped = new HashMap<>();
            try {
              ErrorMapper.CountMessage arg_arg =
                  (ErrorMapper.CountMessage) ((ArrayList<Object>) message).get(0);
              if (arg_arg == null) {
                throw new NullPointerException(StringTable.get(7768));
              }
              // resetCount is synchronous like sendName and printName, taking a CountMessage and
              // replying once after the try/catch.
              api.resetCount(arg_arg);
              wrapped.put(StringTable.get(7767), null);
            } catch (Error | RuntimeException exception) {
              Map<String, Object> wrappedError = ErrorMapper.toMap(exception);
              wrapped.put(StringTable.get(7769), wrappedError);
            }
            reply.a(wrapped);
          });
    } else {
      resetCountChannel.e(null);
    }
  }
}
