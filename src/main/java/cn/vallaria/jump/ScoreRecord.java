package cn.vallaria.jump;

import java.io.Serializable;

/**
 * One finished game in the local records, ordered by its score.
 */
public class ScoreRecord implements Serializable, Comparable<ScoreRecord> {
	String name;
	int score;
	int floor;
	int level;

	public ScoreRecord(String name, int score, int floor, int level) {
		this.name = name;
		this.score = score;
		this.floor = floor;
		this.level = level;
	}

	public int getScore() {
		return score;
	}

	@Override
	public int compareTo(ScoreRecord other) {
		return Integer.compare(score, other.score);
	}
}
