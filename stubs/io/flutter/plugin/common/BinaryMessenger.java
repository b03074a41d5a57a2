// Stand-in for Flutter's BinaryMessenger. No Dart VM runs here: fromDart delivers a call to the
// handler registered for its channel (or answers not-implemented), and what the app sends to Dart
// is kept in order, so that whoever plays the Dart side can read it.
package io.flutter.plugin.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    /** What the app sent to Dart, each as its channel and the call. */
    public final List<Map.Entry<String, MethodCall>> sentToDart = new ArrayList<>();

    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    void send(String channel, MethodCall call) {
        sentToDart.add(Map.entry(channel, call));
    }

    /** A call from Dart; its replies gather in the returned Reply. */
    public Reply fromDart(String channel, String method, Object arguments) {
        Reply reply = new Reply();
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            reply.notImplemented();
        } else {
            handler.onMethodCall(new MethodCall(method, arguments), reply);
        }
        return reply;
    }

    public static class Reply implements MethodChannel.Result {
        /** Each success value, in order; a not-implemented answer is NOT_IMPLEMENTED. */
        public final List<Object> values = new ArrayList<>();
        public static final Object NOT_IMPLEMENTED = new Object() {
            @Override
            public String toString() {
                return "notImplemented";
            }
        };

        @Override
        public void success(Object result) {
            values.add(result);
        }

        @Override
        public void notImplemented() {
            values.add(NOT_IMPLEMENTED);
        }
    }
}
