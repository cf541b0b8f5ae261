/*
 * Pairs a file id with a URL, both strings, so either is omitted from the JSON while null.
 */
package com.dorlenia.android.entity;

import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class ImageInfo {
	private String fileId;
	private String url;

	public ImageInfo() {

	}

	/**
	 * Sets fileId then url through the setters, with no checks.
	 */
	public ImageInfo(String fileId, String url) {
		setFileId(fileId);
		setUrl(url);
	}

	public String getFileId() {
		return fileId;
	}

	public String getUrl() {
		return url;
	}

	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
