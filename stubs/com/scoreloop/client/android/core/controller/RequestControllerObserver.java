// Stand-in for the score service client's request callback.
package com.scoreloop.client.android.core.controller;

public interface RequestControllerObserver {
    void requestControllerDidReceiveResponse(RequestController controller);

    void requestControllerDidFail(RequestController controller, Exception exception);
}
