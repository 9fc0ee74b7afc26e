/*
 * Groups the notice, message and holiday lists from a single JSON object, each list bound to its
 * own key. Any list whose key is missing stays null.
 */
package com.zennedex.Bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public
class Resource{

	@JsonProperty("noticelist")
	private List<NoticelistItem> noticelist;

	@JsonProperty("messagelist")
	private List<MessagelistItem> messagelist;

	@JsonProperty("holidaylist")
	private List<HolidaylistItem> holidaylist;

	public List<NoticelistItem> getNoticelist(){
		return noticelist;
	}

	public void setNoticelist(List<NoticelistItem> noticelist){
		this.noticelist = noticelist;
	}

	public List<MessagelistItem> getMessagelist(){
		return messagelist;
	}

	public void setMessagelist(List<MessagelistItem> messagelist){
		this.messagelist = messagelist;
	}

	public List<HolidaylistItem> getHolidaylist(){
		return holidaylist;
	}

	public void setHolidaylist(List<HolidaylistItem> holidaylist){
		this.holidaylist = holidaylist;
	}

	@Override
	public String toString(){
		// Each list prints through its own toString, so what appears for each item depends on that
		// item type's toString.
		return 
			"Resource{" + 
			"noticelist = '" + noticelist + '\'' + 
			",messagelist = '" + messagelist + '\'' + 
			",holidaylist = '" + holidaylist + '\'' + 
			"}";
		}
}
