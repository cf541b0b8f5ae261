/*
 * Pairs a numeric video id with a string video key and the owning user's key. A constructor and
 * the static fromStringList parse records of the form "<id><delimiter><key>", and getString writes
 * a record back in that same form. With delimiter ":", the input "42:abc" gives videoId 42 and
 * videoUId "abc", and getString(":") returns "42:abc" again.
 */
package com.dorlenia.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class VideoInfo {
    private String userUId;
    private Long videoId;
    private String videoUId;

    public VideoInfo() {
    }

    /**
     * The delimiter is passed to String.split, so it is read as a regular expression. An input
     * with no delimiter sets only videoId, and extra tokens are ignored. Because "".split gives
     * one empty token, an empty input makes Long.parseLong throw NumberFormatException.
     */
    public VideoInfo(String string, String delimiter, String userUId) {
        String[] tokens = string.split(delimiter);
        if (tokens.length > 0) {
            setVideoId(Long.parseLong(tokens[0]));
        }
        if (tokens.length > 1) {
            setVideoUId(tokens[1]);
        }

        setUserUId(userUId);
    }

    /**
     * Returns null for a null array rather than an empty list. Null elements are skipped, so the
     * result can be shorter than the array. Every entry gets the same userUId.
     */
    public static List<VideoInfo> fromStringList(String[] array, String delimiter, String userUId) {
        List<VideoInfo> result = null;
        if (array != null) {
            result = new ArrayList<>(array.length);
            for (String item : array) {
                if (item != null) {
                    result.add(new VideoInfo(item, delimiter, userUId));
                }
            }
        }

        return result;
    }

    /**
     * A field that is null is written as the text "null", for example "null:abc" when no id was
     * parsed.
     */
    public String getString(String delimiter) {
        return getVideoId() + delimiter + getVideoUId();
    }

    public String getUserUId() {
        return userUId;
    }

    public Long getVideoId() {
        return videoId;
    }

    public String getVideoUId() {
        return videoUId;
    }

    public void setUserUId(String userUId) {
        this.userUId = userUId;
    }

    public void setVideoId(Long videoId) {
        this.videoId = videoId;
    }

    public void setVideoUId(String videoUId) {
        this.videoUId = videoUId;
    }
}
