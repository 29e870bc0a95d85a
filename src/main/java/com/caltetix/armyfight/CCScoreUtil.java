/*
 * Serializable record of player progress plus one CCLevel per completed level. calScore turns a
 * board size, step count and time into a score. addNewLevelScore keeps the best score for each
 * level id and tracks the overall maximum in MaxScore. findLevelScore looks a level up by its id.
 */
package com.caltetix.armyfight;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Vector;

public class CCScoreUtil implements Serializable {
	private static final long serialVersionUID = 1L;

	public int countStep = 0;        // 最低移动步骤
    public int countTime = 0;        // 最快速度时间
    public int finishLevel = 0;      // 最后一关
    public int level = 1;            // 当前关卡
    public int Matrix = 3;           // 当前大小
    public int MaxScore = 0;       
    public Vector<CCLevel> levelUtility = new Vector<CCLevel>();
    
    public static int calScore(int matrix, int step, int times)
    {
        // The budget per term is 500 * (matrix - 2); for example, a 3x3 board with 40 steps and
        // 120 time gives 460 + 380 = 840.
        int a1 = (int)(0.5f * (matrix + 1 - 3) * 1000 - step);
        // Each term is floored at zero, so 600 steps on a 3x3 board adds 0, not -100.
        if (a1 < 0) a1 = 0;
        int a2 = (int)(0.5f * (matrix + 1 - 3) * 1000 - times);
        if (a2 < 0) a2 = 0;

        return a1 + a2;
    }    
    
    public boolean addNewLevelScore(int levelId, int matrix, int step, int time,int score)
    {
		// Linear scan; only the first record with a matching id is considered.
		int max = levelUtility.size();
		int savedLevelId = 0;
		boolean flag = false;
		for (int i = 0; i < max; i++) {
			savedLevelId = levelUtility.get(i).getLevelId();
			if (savedLevelId == levelId) {  // 如果已经通过过当前关卡
				
				CCLevel sl = levelUtility.get(i);
				// A lower or equal score leaves the record untouched and returns false.
				if (score > sl.getScore()) { // 需要更新
					
					// MaxScore rises only when the improved level score beats it.
					if (score > MaxScore) MaxScore = score;          // 设置最大分数

					sl.setLevelSize(matrix);
					sl.setMoves(step);
					sl.setScore(score);
					sl.setTimes(time);
					flag = true;
				}
				return flag;
			}
		}				

		// A new level is always appended, but true is returned only when its score beats MaxScore.
		if (score > MaxScore) { // 保存最大纪录
			MaxScore = score;
			flag = true;
		}       
		
		CCLevel ca = new CCLevel(levelId,matrix, step, time,score);
		levelUtility.add(ca);
		return flag;
    }

	public CCLevel findLevelScore(int level) {
		Iterator<CCLevel> iterator = levelUtility.iterator();
		CCLevel cel;
		while (iterator.hasNext()) {
			cel = iterator.next();
			if (cel.getLevelId() == level) { 
				return cel;
			}
		}
		// Null when the level has no record yet, so callers must check.
		return null;
	}
}
