// Stand-in for the score service's score: a result, a mode and the user who submitted it.
package com.scoreloop.client.android.core.model;

import java.util.Map;

public class Score {
    private final Double result;
    private int mode;
    private User user;

    public Score(Double result, Map<String, Object> context) { this.result = result; }

    public Double getResult() { return result; }

    public int getMode() { return mode; }

    public void setMode(int mode) { this.mode = mode; }

    public User getUser() { return user; }

    public void setUser(User user) { this.user = user; }
}
