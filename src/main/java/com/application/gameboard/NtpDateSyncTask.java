/*
 * Asks an NTP server for the time with a 10000 timeout. On success it stores the date as
 * year-month-day text in GameboardUtils.overrideDate, and on failure it only logs a message.
 */
package com.application.gameboard;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A task class for syncing date with networking ntp protocol.
 *
 */
class NtpDateSyncTask implements Runnable{

	@Override
	public void run() {
		 NtpClient client = new NtpClient();  
	        if(client.requestTime("pool.ntp.org", 10000)){
	            // Adds the time elapsed since the reply to the server time. System.nanoTime is
	            // divided by 1000 before the receive time is subtracted, and the difference is
	            // divided by 1000 again.
	            long now = client.getTime() + (System.nanoTime()/1000L - client.getReceiveTime())/1000L;
		        Date date= new Date(now);
		        SimpleDateFormat f_date= new SimpleDateFormat("yyyy-MM-dd");  
		       
		        
		        if (date != null) {
		        	GameboardUtils.overrideDate = f_date.format(date);
					GameboardUtils.logMessage("get std date=" + GameboardUtils.overrideDate);
		        }
	        }else{
	        	GameboardUtils.logMessage("grap date fail");
	        }
	}
	
	

}
