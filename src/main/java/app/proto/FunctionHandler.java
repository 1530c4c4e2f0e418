package app.proto;

import proto.MessageKind;

import java.util.List;

/**
 * Receives the log lines that programs write.
 */
public interface FunctionHandler {
	void onLog(MessageKind kind, String text, List<String> params, boolean positive, boolean error);
}
