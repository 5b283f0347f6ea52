// Stand-in for the score service demo's setup: only makes sure the in-memory session exists; no server.
package com.scoreloop.android.sldemocore;

import android.content.Context;
import com.scoreloop.client.android.core.model.Session;

public final class ScoreloopManager {
    public static void init(Context context, String gameId, String secret) { Session.getCurrentSession(); }
}
