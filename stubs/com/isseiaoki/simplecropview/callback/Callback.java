/* SimpleCropView's callback base: told when a crop or its save fails. */
package com.isseiaoki.simplecropview.callback;

public interface Callback {
    void onError();
}
