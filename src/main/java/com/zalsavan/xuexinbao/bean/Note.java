/*
 * Read-only note record with id, time and content strings, each set once by the constructor and
 * returned as stored.
 */
package com.zalsavan.xuexinbao.bean;

/**
 * @function 记事本Bean
 * 
 */
public class Note {
	private String noteId;
	private String time;
	private String content;

	public Note(String noteId, String time, String content) {
		this.noteId = noteId;
		this.time = time;
		this.content = content;
	}

	public String getNoteId() {
		return noteId;
	}

	public String getTime() {
		return time;
	}

	public String getContent() {
		return content;
	}
}
