/*
 * Holds one notice's title, dates, author, content, flag and attachment id as plain Strings, with
 * no parsing of the dates and no checks; RSP2021 keeps these in its list.
 */
package com.melmerio.busticketsale.bean.res.res2021;

import com.melmerio.busticketsale.bean.Bean;

public class NoticeList extends Bean {

	private String TitleName;
	private String NoticeDate;
	private String ValidityDate;
	private String NoticePerson;
	private String NoticeContent;
	/**
	 * Flag is stored as text and given no meaning here; callers compare it themselves.
	 */
	private String Flag;
	private String AttachId;

	public String getTitleName() {
		return TitleName;
	}

	public void setTitleName(String titleName) {
		TitleName = titleName;
	}

	public String getNoticeDate() {
		return NoticeDate;
	}

	public void setNoticeDate(String noticeDate) {
		NoticeDate = noticeDate;
	}

	public String getValidityDate() {
		return ValidityDate;
	}

	public void setValidityDate(String validityDate) {
		ValidityDate = validityDate;
	}

	public String getNoticePerson() {
		return NoticePerson;
	}

	public void setNoticePerson(String noticePerson) {
		NoticePerson = noticePerson;
	}

	public String getNoticeContent() {
		return NoticeContent;
	}

	public void setNoticeContent(String noticeContent) {
		NoticeContent = noticeContent;
	}

	public String getFlag() {
		return Flag;
	}

	public void setFlag(String flag) {
		Flag = flag;
	}

	public String getAttachId() {
		return AttachId;
	}

	public void setAttachId(String attachId) {
		AttachId = attachId;
	}

	/**
	 * Builds one line of text from all seven fields in declaration order, printing "null" for
	 * unset ones; NoticeContent is included in full, so the text can be long.
	 */
	@Override
	public String toString() {
		return "NoticeList [TitleName=" + TitleName + ", NoticeDate="
				+ NoticeDate + ", ValidityDate=" + ValidityDate
				+ ", NoticePerson=" + NoticePerson + ", NoticeContent="
				+ NoticeContent + ", Flag=" + Flag + ", AttachId=" + AttachId
				+ "]";
	}
  
	
	
}
