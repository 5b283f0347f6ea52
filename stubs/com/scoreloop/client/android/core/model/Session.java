// Stand-in for the score service's session: one per app, holding the current user and the submitted scores in memory.
package com.scoreloop.client.android.core.model;

import java.util.ArrayList;
import java.util.List;

public class Session {
    private static final Session CURRENT = new Session();
    private final User user = new User();
    private final List<Score> scores = new ArrayList<>();

    public static Session getCurrentSession() { return CURRENT; }

    public User getUser() { return user; }

    public List<Score> getScores() { return scores; }
}
