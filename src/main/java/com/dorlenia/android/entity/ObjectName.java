/*
 * Fixed set of four object kinds; ordinal() follows declaration order.
 */
package com.dorlenia.android.entity;

public enum ObjectName {
	Answer, ExamPaper, Question, StudentAnswer
}
