package com.velsania.wikibit.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Main-looper handler that holds its target weakly, so a queued message does not keep an activity
 * alive. Messages arriving after the target is gone are dropped.
 */
public class WeakRefHandler extends Handler {

    private final WeakReference<HandleMessageImpl> mRef;

    public WeakRefHandler(HandleMessageImpl impl) {
        super(Looper.getMainLooper());
        mRef = new WeakReference<>(impl);
    }

    @Override
    public void handleMessage(Message msg) {
        HandleMessageImpl impl = mRef.get();
        if (impl != null) {
            impl.onHandleMessage(msg);
        }
    }

    public interface HandleMessageImpl {
        void onHandleMessage(Message message);
    }
}
