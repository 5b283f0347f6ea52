// Stand-in for the score service demo's high-score list: the session's scores, highest first, one "login score" row each.
package com.scoreloop.android.sldemocore;

import android.app.ListActivity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import com.scoreloop.client.android.core.model.Score;
import com.scoreloop.client.android.core.model.Session;
import java.util.ArrayList;
import java.util.List;

public class HighscoresActivity extends ListActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<Score> scores = new ArrayList<>(Session.getCurrentSession().getScores());
        scores.sort((a, b) -> b.getResult().compareTo(a.getResult()));
        List<String> rows = new ArrayList<>();
        for (Score s : scores) rows.add(s.getUser().getLogin() + " " + s.getResult().longValue());
        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }
}
