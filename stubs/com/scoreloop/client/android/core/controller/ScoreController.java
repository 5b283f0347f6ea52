// Stand-in for the score service client's score submitter: keeps the score in the session's memory; no server.
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.Score;
import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.core.model.User;

public class ScoreController extends RequestController {
    public ScoreController(RequestControllerObserver observer) { super(observer); }

    public void submitScore(Score score) {
        Session session = Session.getCurrentSession();
        User by = new User();
        by.setLogin(session.getUser().getLogin());
        score.setUser(by);
        session.getScores().add(score);
        reply(() -> observer.requestControllerDidReceiveResponse(this));
    }
}
