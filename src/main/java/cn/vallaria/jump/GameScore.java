/*
 * Keeps the player's five best local scores as one shared object that is read from and written to
 * a private app file with Java serialization. getInstance loads it once and falls back to an empty
 * object when the file is missing or cannot be read. addScoreRecord keeps the list sorted from
 * high to low and capped at five. Callers must call saveConfigure afterwards for a change to reach
 * the file.
 */
package cn.vallaria.jump;

import android.content.Context;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GameScore implements Serializable {
	/**
	 * Static fields are not serialized, so neither the file name nor the cached instance is part
	 * of the stored data.
	 */
	private static String configurefilename = "jumpjump.score";
	private static transient GameScore instance = null;
	private List<ScoreRecord> scoreRecord = new ArrayList<ScoreRecord>();

	public static synchronized GameScore getInstance(Context context) {
		if (instance == null) {
			try (FileInputStream fis = context.openFileInput(configurefilename);
					ObjectInputStream ois = new ObjectInputStream(fis)) {
				instance = (GameScore) ois.readObject();
			} catch (Exception e) {
				instance = new GameScore();
			}
		}
		return instance;
	}

	public void saveConfigure(Context context) {
		try (FileOutputStream fos = context.openFileOutput(configurefilename,
					Context.MODE_PRIVATE);
				ObjectOutputStream objectoutputStream = new ObjectOutputStream(fos)) {
			// This writes the static instance, not this. A failure is logged.
			objectoutputStream.writeObject(instance);
		} catch (Exception e) {
			Log.e("GameScore", "saving scores failed", e);
		}
	}

	private GameScore() {

	};

	public boolean addScoreRecord(ScoreRecord record) {
		// The list is null after setScoreRecord(null), which the high score reset does, so it is
		// recreated here.
		if (scoreRecord == null) {
			scoreRecord = new ArrayList<ScoreRecord>();
		}
		// While there are fewer than five entries, any record is accepted and the list is
		// re-sorted in descending order of ScoreRecord's natural ordering.
		if (scoreRecord.isEmpty() || scoreRecord.size() < 5) {
			scoreRecord.add(record);
			Collections.sort(scoreRecord, Collections.reverseOrder());
			return true;
		} else {
			// With five entries, a record must strictly beat the last (lowest) one. From
			// 90,80,70,60,50 a 55 drops the 50 and gives 90,80,70,60,55, while another 50 returns
			// false.
			if (scoreRecord.get(scoreRecord.size() - 1).score < record.score) {
				if (scoreRecord.size() >= 5) {
					scoreRecord.remove(4);
					scoreRecord.add(record);
				} else {
					scoreRecord.add(record);
				}
				Collections.sort(scoreRecord, Collections.reverseOrder());
				return true;
			} else {
				return false;
			}

		}

	}

	public List<ScoreRecord> getScoreRecord() {
		return scoreRecord;
	}

	public void setScoreRecord(List<ScoreRecord> record) {
		this.scoreRecord = record;
	}

	private void readObject(ObjectInputStream ois) throws ClassNotFoundException, IOException {
		ois.defaultReadObject();
	}

	private void writeObject(ObjectOutputStream oos) throws IOException {
		oos.defaultWriteObject();
	}
}
