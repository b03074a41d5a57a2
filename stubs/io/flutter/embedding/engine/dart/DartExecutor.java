// Stand-in for the Flutter engine's DartExecutor: no Dart VM runs here, so running an entry point is
// only logged, and the messenger is where whoever plays the Dart side meets the app's channels.
package io.flutter.embedding.engine.dart;

import android.util.Log;

import io.flutter.plugin.common.BinaryMessenger;

public class DartExecutor {
    private final BinaryMessenger binaryMessenger = new BinaryMessenger();

    public void executeDartEntrypoint(DartEntrypoint dartEntrypoint) {
        Log.i("DartExecutor", "Executing Dart entrypoint: " + dartEntrypoint.dartEntrypointFunctionName);
    }

    public BinaryMessenger getBinaryMessenger() {
        return binaryMessenger;
    }

    public static class DartEntrypoint {
        public final String dartEntrypointFunctionName;

        private DartEntrypoint(String dartEntrypointFunctionName) {
            this.dartEntrypointFunctionName = dartEntrypointFunctionName;
        }

        public static DartEntrypoint createDefault() {
            return new DartEntrypoint("main");
        }
    }
}
