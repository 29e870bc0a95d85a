/*
 * Serializable record of one game level: its id, grid size, moves, time, score and a play counter.
 * Identity rests on levelId alone, since equals and hashCode ignore every other field, so two
 * records with the same id match in sets and maps whatever their results.
 */
package com.caltetix.armyfight;

import java.io.Serializable;

public class CCLevel implements Serializable {
    private static final long serialVersionUID = 1L;

    private int levelId = 0;
    /**
     * The no-argument constructor leaves a size of 3.
     */
    private int levelSize = 3;
    // 累計局數
    private int playedCount = 0;
    private int moves = 0;
    private int times = 0;
    private int score = 0;

    public CCLevel() {
    }

    public CCLevel(int levelId, int levelSize, int moves, int times, int score) {
        this.levelId = levelId;
        this.levelSize = levelSize;
        this.moves = moves;
        this.times = times;
        this.score = score;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (getClass() != obj.getClass()) {
            return false;
        }

        CCLevel other = (CCLevel) obj;
        if (levelId != other.levelId) {
            return false;
        }
        return true;
    }

    /**
     * The only way the play count changes; neither constructor sets it, so it starts at 0.
     */
    public void addPlayedCount() {
        this.playedCount++;
    }

    public int getLevelId() {
        return levelId;
    }

    public int getLevelSize() {
        return levelSize;
    }

    public int getMoves() {
        return moves;
    }

    public int getPlayedCount() {
        return playedCount;
    }

    public int getScore() {
        return score;
    }

    public int getTimes() {
        return times;
    }

    @Override
    public int hashCode() {
        // Depends only on levelId, consistent with equals; level 5 hashes to 36.
        return levelId + 31;
    }

    public void setLevelId(int levelId) {
        this.levelId = levelId;
    }

    public void setLevelSize(int levelSize) {
        this.levelSize = levelSize;
    }

    public void setMoves(int moves) {
        this.moves = moves;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    @Override
    public String toString() {
        return "LevelScore [moves=" + moves + ", times=" + times + ", score=" + score + ", levelId=" + levelId + "]";
    }
}
