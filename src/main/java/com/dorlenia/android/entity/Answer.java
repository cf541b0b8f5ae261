/*
 * Holds the data for one answer option, with a getter and setter for each field plus the error
 * code and message pair that ICodeMessage requires. Jackson's NON_NULL inclusion leaves null
 * fields out when the object is serialized, so unset boxed fields such as id or isExpected are
 * omitted. displayOrder is a primitive int and is always written, as 0 if never set.
 */
package com.dorlenia.android.entity;

import com.dorlenia.android.entity.base.ICodeMessage;

import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class Answer implements ICodeMessage {
    private String content;
    private int displayOrder;
    /**
     * The error pair is stored like any other field; nothing in this class sets it or reacts to
     * it.
     */
    private Integer errorCode;
    private String errorMessage;
    private Long id;
    /**
     * isExpected is an Integer rather than a boolean, and this class puts no limit on the values
     * it holds.
     */
    private Integer isExpected;
    private String mediaLink;
    private String op;
    private Long questionId;
    private Integer type;

    public String getContent() {
        return this.content;
    }

    public int getDisplayOrder() {
        return this.displayOrder;
    }

    @Override
    public Integer getErrorCode() {
        return this.errorCode;
    }

    @Override
    public String getErrorMessage() {
        return this.errorMessage;
    }

    public Long getId() {
        return this.id;
    }

    public Integer getIsExpected() {
        return this.isExpected;
    }

    public String getMediaLink() {
        return this.mediaLink;
    }

    public String getOp() {
        return this.op;
    }

    public Long getQuestionId() {
        return this.questionId;
    }

    public Integer getType() {
        return this.type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    @Override
    public void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsExpected(Integer isExpected) {
        this.isExpected = isExpected;
    }

    public void setMediaLink(String mediaLink) {
        this.mediaLink = mediaLink;
    }

    public void setOp(String op) {
        this.op = op;
    }

    public void setQuestionId(Long questionId) {
        this.questionId = questionId;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
