/*
 * Result holder for a video upload request: upload and progress URLs, a token, the upload type,
 * and the id and unique key of the video, plus an error code and message. The upload fields have
 * getters only. Within this class only the error pair can be assigned, either through the
 * two-argument constructor or through its setters. Unset numeric fields read as 0.
 */
package com.dorlenia.android.entity;

public class VideoUploadToken {
    private int errorCode;
    private String errorMessage;

    private String progress_url;

    private String token;

    private String upload_url;

    private int uploadtype;

    private long video_id;

    private String video_unique;

    public VideoUploadToken() {
    }

    /**
     * Builds an error-only result. Every upload field stays at its default, null or 0.
     */
    public VideoUploadToken(int errorCode, String errorMessage) {
        this.setErrorCode(errorCode);
        this.setErrorMessage(errorMessage);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }


    public String getProgress_url() {
        return progress_url;
    }

    public String getToken() {
        return token;
    }

    public String getUpload_url() {
        return upload_url;
    }

    public int getUploadtype() {
        return uploadtype;
    }

    public long getVideo_id() {
        return video_id;
    }

    public String getVideo_unique() {
        return video_unique;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
