// Stand-in for the Facebook SDK (a sign-in and posting service that can't run here): hands each activity result to the handler registered for its request code.
package com.facebook;

import android.content.Intent;
import android.util.SparseArray;

/**
 * A class here; in the SDK, CallbackManager is an interface that Factory.create implements.
 */
public final class CallbackManager {

    public interface ResultHandler {
        void onActivityResult(int resultCode, Intent data);
    }

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    private final SparseArray<ResultHandler> handlers = new SparseArray<ResultHandler>();

    public void registerHandler(int requestCode, ResultHandler handler) {
        handlers.put(requestCode, handler);
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        ResultHandler handler = handlers.get(requestCode);
        if (handler == null) {
            return false;
        }
        handler.onActivityResult(resultCode, data);
        return true;
    }
}
