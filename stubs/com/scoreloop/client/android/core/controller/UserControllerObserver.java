// Stand-in for the score service client's user request callback.
package com.scoreloop.client.android.core.controller;

public interface UserControllerObserver extends RequestControllerObserver {
    void onUsernameAlreadyTaken(UserController controller);

    void onEmailAlreadyTaken(UserController controller);

    void onEmailInvalidFormat(UserController controller);
}
