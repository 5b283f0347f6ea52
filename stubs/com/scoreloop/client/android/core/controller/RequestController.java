// Stand-in for the score service client's request base: answers later on the main thread, as a server reply would.
package com.scoreloop.client.android.core.controller;

import android.os.Handler;
import android.os.Looper;

public abstract class RequestController {
    final RequestControllerObserver observer;

    protected RequestController(RequestControllerObserver observer) { this.observer = observer; }

    void reply(Runnable answer) { new Handler(Looper.getMainLooper()).post(answer); }
}
