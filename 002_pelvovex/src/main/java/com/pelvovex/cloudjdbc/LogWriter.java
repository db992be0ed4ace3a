/*
 * Appends driver activity to a log file named after today's date. getInstance lazily creates one
 * shared writer in append mode. write turns each session event into one tagged line chosen by
 * CmdState and drops most per-session states when the session id is 0. Each line is written and
 * flushed while holding the instance lock, so threads sharing the writer do not interleave lines.
 */
package com.pelvovex.cloudjdbc;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogWriter {

	/**
	 * Each constant carries a numeric code in state; write dispatches on the constant itself, not
	 * on that number.
	 */
	public static enum CmdState{
		beginHandshake(0),serverUrl(1),loginUrl(2),buildNewConnection(3),connectError(4),
		beginNormal(10),beginPre(11),beginPreCall(12),callPre(13),serverSQL(14),innerPara(20),
		serverPara(21),normalRecvTurn(30),paramRecv(31),endCmd(40),endRecv(41),batchSQL(42),blockState(100),
		stOverState(101),rsOverState(102),endK(50),endEF(51),endWM(52),dmMethod(200),pstMethod(201),
		rsMethod(202),closeMethod(203),violateProtocol(2220),Other(2222);
		
		private int state;
		CmdState(int state){
			this.state = state;
		}
		
	};
	
	private BufferedWriter bw = null;
	private static StringBuffer logName = null;
	private static LogWriter lw = null;
	
	/**
	 * On the first call it builds the file name from the prefix plus today's date formatted as
	 * yyyy-MM-dd, creates the file if absent, and opens it. If any step throws, the trace is
	 * printed and null is returned, and the next call tries again.
	 */
	public static LogWriter getInstance(){
		
		if( lw == null){
			try{
				logName = new StringBuffer("xgjdbc-cmd@");
						
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd"); 
				logName.append(sdf.format(new Date()));
				File file = new File("D:/"+logName.toString()+".log");
				if(!file.exists())
					file.createNewFile();
			    lw =  new LogWriter(file);
			}catch(Exception ex){
				ex.printStackTrace();
			}
        }
		
	    return lw;
	}
	/**
	 * The true flag opens the file for appending, so later runs on the same day add to the
	 * existing log. If opening fails, only the message is printed and bw stays null.
	 */
	private LogWriter(File file){
		try{
			bw = new BufferedWriter(new FileWriter(file,true));		
		}catch(Exception ex){
			System.out.println(ex.getMessage());
		}
	}
	
	/**
	 * Every line starts with CRLF and the session id. Session-bound states return before anything
	 * is written when the id is 0. The handshake, URL, connection, metadata, statement, result-set
	 * and close states are logged for any id.
	 */
	public void write(int sessionId,String message,CmdState state,long exeTime){
		
		StringBuffer buff = new StringBuffer(); 
		buff.append("\r\nsessionid=").append(sessionId).append(" ");
		
		try{
			synchronized(this){
				// session-bound states are not logged for session 0
				switch(state){
				case beginHandshake:
					buff.append("[Hand successful] ").append(message);
					break;
				case serverUrl:
					buff.append("[server-URL] ").append(message);
					break;
				case loginUrl:
					buff.append("[login-URL] ").append(message);
					break;
				case buildNewConnection:
					buff.append("[Build NewConnection]  ").append(message);
					break;
				case connectError:
					buff.append("[connect Error]  ").append(message);
					break;
				case beginNormal:
				case beginPre:
				case beginPreCall:
				case callPre:
				case serverSQL:
					if(sessionId == 0)
						return;
				    buff.append("[SQL] ").append(message);
					break;
				case innerPara:
					if(sessionId == 0)
						return;
				    buff.append("[innerPara] ").append(message);
					break;
				case serverPara:
					if(sessionId == 0)
						return;
				    buff.append("[serverPara] ").append(message);
					break;
				case normalRecvTurn:
					if(sessionId == 0)
						return;
				    buff.append("[RecvTurn] ").append(message);
					break;
				case paramRecv:
					if(sessionId == 0)
						return;
				    buff.append("[paramRecv] ").append(message);
					break;
				case endCmd:
					if(sessionId == 0)
						return;
				    buff.append("[exec time] in ").append(exeTime).append(" msecs");
					break;
				case endRecv:
					if(sessionId == 0)
						return;
				    buff.append("[recive data time] in ").append(exeTime).append(" msecs");
					break;
				case batchSQL:
					if(sessionId == 0)
						return;
				    buff.append("[batchStr ] ").append(message).append("\r\n");
				    buff.append("executeTime : ").append(exeTime).append(" msecs");
					break;
				case endK:
					if(sessionId == 0)
						return;
					// A zero time, as passed by the three-argument overload, prints the bare tag
					// without a duration.
					if(exeTime == 0)
						buff.append("[endK]");
					else
						buff.append("[endK total time] in ").append(exeTime).append(" msecs");
					break;
				case blockState:
					if(sessionId == 0)
						return;
					// The message must be "sql,detail". The detail is printed first, then the SQL.
					// For example, "select 1,blocked" gives "[IO-BLOCK] blocked   sql is: select
					// 1". A message without a comma makes index 1 throw out of write.
					String[] strBlock = message.split(",");
					buff.append("[IO-BLOCK] ").append(strBlock[1]).append("   sql is: ").append(strBlock[0]);
					break;	
				case stOverState:
					if(sessionId == 0)
						return;
					String[] stOver = message.split(",");
					buff.append("[Statement-over] ").append(stOver[1]).append("   sql is: ").append(stOver[0]);
					break;
				case rsOverState:
					if(sessionId == 0)
						return;
					buff.append("ResultSet-over").append(message);
					break;
				case endEF:
					if(sessionId == 0)
						return;
					// Unlike the block and statement cases, the first comma piece is printed first
					// here, as the SQL, and the second as the error text.
					String[] strEF = message.split(",");
					buff.append("[SQL-ERR] ").append(strEF[0]).append("  Error : ").append(strEF[1]);
					break;
				case endWM:
					if(sessionId == 0)
						return;
					String[] strWM = message.split(",");
					buff.append("[SQL-WARNING] ").append(strWM[0]).append("  Warning : ").append(strWM[1]);
					break;
				case dmMethod:
					buff.append("[DatabaseMetadata] ").append(message);
					break;
				case pstMethod:
					buff.append("[PreparedStatement] ").append(message);
					break;
				case rsMethod:
					// The '|' is escaped because split takes a regex. With two pieces the second
					// is printed as the detail and the first as the SQL. With one piece it is
					// printed alone.
					String[] rsStr = message.split("\\|");
					if(rsStr.length > 1)
						buff.append("[Resulset] ").append(rsStr[1]).append("   sql is:  ").append(rsStr[0]);
					else
						buff.append("[Resulset] ").append(rsStr[0]);
					break;
				case closeMethod:
					// The order here is the reverse of rsMethod: the first piece is printed as the
					// method, and the second as the SQL.
					String[] closeStr = message.split("\\|");
					if(closeStr.length > 1)
						buff.append("[CloseMethods]  ").append(closeStr[0]).append("   sql is:   ").append(closeStr[1]);
					else
						buff.append("[CloseMethods]  ").append(closeStr[0]);
					break;
				case violateProtocol:
					if(sessionId == 0)
						return;
					buff.append("[violateProtocol] ").append(message);
					break;
				case Other:
					if(sessionId == 0)
						return;
					// In this case the message is the row count and exeTime is the time taken to
					// receive those rows.
					buff.append("[FirstRecvRows] ").append(message).append("  rows ,  use ").append(exeTime).append(" msecs");
					break;
				default:
					buff.append("[Command] ").append(message);
					break;
				}
			
	            // Flushing after each line makes every record reach the file at once rather than
	            // waiting in the buffer.
	            bw.write(buff.toString());
		        bw.flush();
			
			}
			
		}catch(IOException ex){
			System.out.println(ex.getMessage());
		}finally{
			buff = null;
		}
	}
	
	public void write(int sessionId,String message,CmdState state){
		write(sessionId,message,state,0);
	}
	
	/**
	 * Writes the text as given, with no session prefix, no tag and no lock.
	 */
	public void write(String message){
		try{
			bw.write(message);
		    bw.flush();
		}catch(IOException ex){
			System.out.println(ex.getMessage());
		}
	}
	
	public static void main(String[] args){
		
		getInstance();
		
	}
	
}
