/*
 * Minimal NTP client. requestTime sends one 48-byte client packet over UDP port 123, waits for the
 * reply and estimates the server's current time in milliseconds, which getTime returns. The same
 * buffer carries both the request and the reply. The helper methods convert between Java
 * millisecond times and NTP's 64-bit timestamps, which count seconds since 1900 plus a binary
 * fraction.
 */
package com.application.gameboard;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public class NtpClient {
	
	private long time;
	private long receiveTime;
	private long delay;

    private long readTimestamp(byte[] buffer, int offset) {

        // Reads four bytes as an unsigned big-endian 32-bit number. Each negative Java byte is
        // mapped to its unsigned value, so the bytes 0x80 00 00 01 give 2147483649.
        long seconds = (long) buffer[offset];
        long fraction = (long) buffer[offset + 1];

        seconds = (seconds & 0x80) == 0x80 ? (seconds & 0x7F) + 0x80 : seconds;
        seconds = (seconds << 24) + (((long) (fraction & 0x80) == 0x80 ? (fraction & 0x7F) + 0x80 : fraction) << 16);

        seconds += (long) (((long) buffer[offset + 2] & 0x80) == 0x80 ? (buffer[offset + 2] & 0x7F) + 0x80 : buffer[offset + 2]) << 8;
        seconds += ((long) buffer[offset + 3] & 0x80) == 0x80 ? (buffer[offset + 3] & 0x7F) + 0x80 : buffer[offset + 3];

        return seconds;
    }

    /**
     * Writes time in NTP form at offset: the seconds go in four big-endian bytes, followed by the
     * fraction of a second scaled to 2^32.
     */
    private void writeTimestamp(byte[] buffer, int offset, long time) {

        long seconds = (time / 1000);
        seconds += 2208988800L; // Thu, 01 Jan 1970 00:00:00 GMT

        buffer[offset++] = (byte) (seconds >> 24);
        buffer[offset++] = (byte) (seconds >> 16);
        buffer[offset++] = (byte) (seconds >> 8);
        buffer[offset++] = (byte) (seconds >> 0);
        // A 500 ms remainder gives (500 << 32)/1000 = 2^31, half a second. Only the top three
        // fraction bytes are written; the last byte is random.
        long fraction = ((((time - ((time / 1000) * 1000)) << 32) / 1000));
        buffer[offset++] = (byte) (fraction >> 24);
        buffer[offset++] = (byte) (fraction >> 16);
        buffer[offset++] = (byte) (fraction >> 8);
        buffer[offset++] = (byte) (Math.random() * 255.0);
    }

    private long readUnsignedTimestamp(byte[] buffer, int offset) {
        // Turns the 8-byte timestamp at offset into Unix milliseconds: the seconds minus the epoch
        // offset, times 1000, plus the fraction times 1000 over 2^32. A fraction of 0x80000000
        // adds 500.
        return (readTimestamp(buffer, offset) - 2208988800L) * 1000L + (readTimestamp(buffer, offset + 4) * 1000L / 0x100000000L);
    }
    public long getTime(){
    	return time;
    }
    /**
     * Returns false if the lookup, send or receive fails, including a receive timeout of timeout
     * ms, and in that case leaves time unchanged.
     */
    public boolean requestTime(String host,int timeout){
    	DatagramSocket socket = null;
    	InetAddress address;
    	boolean run=false;
    	
    	byte[] buffer;
    	DatagramPacket packet;
    	long originate;
    	long persistTime;
    	long startTime;
    	long finishTime;
    	long responseTime;
    	long receive;
    	long transmit;
    	
    	try{
	    	socket = new DatagramSocket();
	    	socket.setSoTimeout(timeout);
	    	address = InetAddress.getByName(host);
	    	
	    	buffer = new byte[48];
	    	packet = new DatagramPacket(buffer, buffer.length, address,123);
	    	//mode=3 version=3
	    	buffer[0] = (3 << 3) | 3;
	    	
	    	persistTime = System.currentTimeMillis();
	    	// The round trip is timed with nanoTime in microseconds, so wall-clock changes during
	    	// the request do not affect it.
	    	startTime = System.nanoTime()/1000;
	    	writeTimestamp(buffer, 40, persistTime);
	    	socket.send(packet);
	    	// The reply is read into the same buffer and overwrites the request.
	    	packet = new DatagramPacket(buffer, buffer.length);
	    	socket.receive(packet);
	    	finishTime = System.nanoTime()/1000;
	    	//startTime和finishTime为微秒，换算为毫秒
	    	responseTime=persistTime+(finishTime-startTime)/1000;
	    	socket.close();
	    	
	    	originate = readUnsignedTimestamp(buffer, 24);
	    	receive = readUnsignedTimestamp(buffer, 32);
	    	transmit = readUnsignedTimestamp(buffer, 40);

	    	// Estimated server time when the reply arrives: the local arrival time plus the
	    	// average of the two one-way differences. Sent at 1000 with a 40 ms round trip,
	    	// responseTime is 1040; a server receive of 1520 and transmit of 1521 give (520 +
	    	// 481)/2 = 500, so time is 1540.
	    	time=responseTime+((receive-originate)+(transmit-responseTime))/2;
	    	receiveTime=finishTime;
        	
        	delay=finishTime-startTime-(transmit-receive);
        	
        	run=true;
    	}catch(Exception e){
    		if(socket!=null)
    			socket.close();
    	}
		return run;
    }
    
    public long getReceiveTime(){
    	return receiveTime;
    }
}
