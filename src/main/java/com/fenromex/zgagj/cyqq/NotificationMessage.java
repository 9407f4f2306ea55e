package com.fenromex.zgagj.cyqq;

/**
 * A timed message for CCNotifitionService, posted at hour:min:sec.
 */
public class NotificationMessage {
	/**
	 * A time of day in 24-hour form. No date is kept.
	 */
	public int		hour;
	public int		min;
	public int		sec;
	/** A repeating message stays in the list and is posted again the next day. */
	public boolean	repeat;
	String			title;
	String			message;

	public NotificationMessage(int hour, int min, int sec, String title, String message, boolean repeat)
	{
		this.hour = hour;
		this.min = min;
		this.sec = sec;
		this.title = title;
		this.message = message;
		this.repeat = repeat;
	}

	public String getTitle()
	{
		return title;
	}

	public String getMessage()
	{
		return message;
	}
}
