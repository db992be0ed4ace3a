/*
 * Static logging helpers that each write a message for a connection's session to that connection's
 * log writer, tagged with one command state. A message is written only when debugLevel is "ALL" or
 * contains that helper's tag as a substring. The helpers share only this static setting, and none
 * of them needs to be called in any order.
 */
package com.pelvovex.cloudjdbc;

class Command {

	public static final boolean debug=false;
	/**
	 * Several tags can be listed in one string, such as "pstMethod,rsMethod", because each helper
	 * uses indexOf. With the default value, only logPstmethods writes, since no other tag occurs
	 * in "pstMethod".
	 */
	static String debugLevel="pstMethod";
	
	static void logHandshake(ConnectionIO comIO, String logStr){				
		if(debugLevel.equals("ALL") || debugLevel.indexOf("beginHandshake") != -1)
			comIO.lw.write(comIO.sessionId,logStr,LogWriter.CmdState.beginHandshake);
	}
	
	static void logConnectError(ConnectionIO comIO, String logStr){				
		if(debugLevel.equals("ALL") || debugLevel.indexOf("connectError") != -1)
			comIO.lw.write(comIO.sessionId,logStr,LogWriter.CmdState.connectError);
	}
	
	/**
	 * The state flag is appended after a comma, so "wait" with true is logged as "wait,true"; the
	 * two methods below do the same.
	 */
	static void logBlockedState(ConnectionIO comIO, String logStr, boolean blockState){				
		if(debugLevel.equals("ALL") || debugLevel.indexOf("blockState") != -1)
			comIO.lw.write(comIO.sessionId,logStr+","+blockState,LogWriter.CmdState.blockState);
	}
	static void logStmOverState(ConnectionIO comIO, String logStr, boolean stmOverState){				
		// The tag checked here is "stOverState", which is also the name of the state it writes.
		if(debugLevel.equals("ALL") || debugLevel.indexOf("stOverState") != -1)
			comIO.lw.write(comIO.sessionId,logStr+","+stmOverState,LogWriter.CmdState.stOverState);
	}
	static void logRsOverState(ConnectionIO comIO, String logStr, boolean rsOverState){				
		if(debugLevel.equals("ALL") || debugLevel.indexOf("rsOverState") != -1)
			comIO.lw.write(comIO.sessionId,logStr+","+rsOverState,LogWriter.CmdState.rsOverState);
	}
	
	static void logServerUrlStr(ConnectionIO comIO, String logStr){				
		if(debugLevel.equals("ALL") || debugLevel.indexOf("serverUrl") != -1)
			comIO.lw.write(comIO.sessionId,logStr,LogWriter.CmdState.serverUrl);
	}
	static void logLoginUrlStr(ConnectionIO comIO, String logStr){				
		if(debugLevel.equals("ALL") || debugLevel.indexOf("loginUrl") != -1)
			comIO.lw.write(comIO.sessionId,logStr,LogWriter.CmdState.loginUrl);
	}
	
	static void logDMmethods(ConnectionIO comIO, String logStr){				
		if(debugLevel.equals("ALL") || debugLevel.indexOf("dmMethod") != -1)
			comIO.lw.write(comIO.sessionId,logStr,LogWriter.CmdState.dmMethod);
	}
	
	static void logPstmethods(ConnectionIO comIO, String logStr){				
		if(debugLevel.equals("ALL") || debugLevel.indexOf("pstMethod") != -1)
			comIO.lw.write(comIO.sessionId,logStr,LogWriter.CmdState.pstMethod);
	}
	/**
	 * When mustLog is false, only calls with a logCount of 1 or less are logged. For example, a
	 * logCount of 2 with mustLog false returns before the level check.
	 */
	static void logRSmethods(ConnectionIO comIO, String logStr, int logCount, boolean mustLog){				
		if((logCount >1 && !mustLog))
			return;	
		if(debugLevel.equals("ALL") || debugLevel.indexOf("rsMethod") != -1)
			comIO.lw.write(comIO.sessionId,logStr,LogWriter.CmdState.rsMethod);
	}
	
	static void logRecvOrder(ConnectionIO comIO, String logStr){				
		if(debugLevel.equals("ALL") || debugLevel.indexOf("normalRecvTurn") != -1)
			comIO.lw.write(comIO.sessionId,logStr,LogWriter.CmdState.normalRecvTurn);
	}
	
	static void logParamRecv(ConnectionIO comIO, String logStr){				
		if(debugLevel.equals("ALL") || debugLevel.indexOf("paramRecv") != -1)
			comIO.lw.write(comIO.sessionId,logStr,LogWriter.CmdState.paramRecv);
	}

	
	static void logCloseMethods(ConnectionIO comIO, String logStr){				
		if(debugLevel.equals("ALL") || debugLevel.indexOf("closeMethod") != -1)
			comIO.lw.write(comIO.sessionId,logStr,LogWriter.CmdState.closeMethod);
	}
	
}
