/*
 * Plain data holder for one set of exam statistics: an id, a total count, an average score and
 * four per-category counts. Values are only stored and read back; nothing computes them or checks
 * that the category counts add up to count.
 */
package com.dorlenia.android.entity;

public class ExamStats {
	private double averageScore;
	private int count;
	private int excellentCount;
	private long id;
	private int outstandingCount;
	private int passingCount;
	private int qualifiedCount;

	/**
	 * Leaves every field at zero, for callers that fill values through the setters.
	 */
	public ExamStats() {

	}

	/**
	 * Routes each argument through its setter without validation; the four category counts come in
	 * the order outstanding, excellent, passing, qualified, which differs from the field order.
	 */
	public ExamStats(long id, int count, double averageScore,
			int outstandingCount, int excellentCount, int passingCount,
			int qualifiedCount) {
		setId(id);
		setCount(count);
		setAverageScore(averageScore);
		setOutstandingCount(outstandingCount);
		setExcellentCount(excellentCount);
		setPassingCount(passingCount);
		setQualifiedCount(qualifiedCount);
	}

	public double getAverageScore() {
		return averageScore;
	}

	public int getCount() {
		return count;
	}

	public int getExcellentCount() {
		return excellentCount;
	}

	public long getId() {
		return id;
	}

	public int getOutstandingCount() {
		return outstandingCount;
	}

	public int getPassingCount() {
		return passingCount;
	}

	public int getQualifiedCount() {
		return qualifiedCount;
	}

	public void setAverageScore(double averageScore) {
		this.averageScore = averageScore;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setExcellentCount(int excellentCount) {
		this.excellentCount = excellentCount;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setOutstandingCount(int outstandingCount) {
		this.outstandingCount = outstandingCount;
	}

	public void setPassingCount(int passingCount) {
		this.passingCount = passingCount;
	}

	public void setQualifiedCount(int qualifiedCount) {
		this.qualifiedCount = qualifiedCount;
	}
}
