// Stand-in for the score service client's user submitter: checks the e-mail and login against users kept in memory; no server.
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.core.model.User;
import java.util.ArrayList;
import java.util.List;

public class UserController extends RequestController {
    private static final List<User> KEPT = new ArrayList<>();

    public UserController(UserControllerObserver observer) { super(observer); }

    public void submitUser() {
        UserControllerObserver o = (UserControllerObserver) observer;
        String login = Session.getCurrentSession().getUser().getLogin();
        String email = Session.getCurrentSession().getUser().getEmailAddress();
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s.]+")) {
            reply(() -> o.onEmailInvalidFormat(this));
            return;
        }
        // This stub never calls onEmailAlreadyTaken, though the callback exists for the service to
        // report a taken e-mail; the only refusal here is a kept login paired with another e-mail.
        for (User k : KEPT) {
            if (k.getLogin() != null && k.getLogin().equals(login) && !email.equals(k.getEmailAddress())) {
                reply(() -> o.onUsernameAlreadyTaken(this));
                return;
            }
        }
        User kept = new User();
        kept.setLogin(login);
        kept.setEmailAddress(email);
        KEPT.add(kept);
        reply(() -> o.requestControllerDidReceiveResponse(this));
    }
}
