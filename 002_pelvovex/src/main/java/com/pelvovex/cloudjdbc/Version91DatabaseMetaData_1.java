/*
 * Implements java.sql.DatabaseMetaData for this driver's connections. Capability questions are
 * mostly answered with fixed constants. Catalog questions are answered by building SQL over the
 * server's dictionary views (all_tables, all_schemas, all_constraints, all_procedures and others)
 * and running it on the shared statement stm. getTableTypes, getTypeInfo, getIndexInfo and the key
 * methods instead build a driver ResultSet from Field descriptors and a RowData vector, add
 * byte-array rows one at a time, then call setRsIsOver(true) before returning it. Catalog
 * arguments always resolve to the connection's catalog, and schema arguments become a quoted SQL
 * list that is cached for the object's lifetime when every schema is meant.
 */
package com.pelvovex.cloudjdbc;

import com.pelvovex.common.SQLCommon;

import java.sql.RowIdLifetime;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * Each instance belongs to one connection and keeps that connection's statements, catalog name and
 * schema cache. The debugMode flag is false as declared. When it is true, most public methods
 * first open a modal JOptionPane dialog, which blocks until dismissed and throws HeadlessException
 * where no display is available.
 */
public class Version91DatabaseMetaData_1 implements java.sql.DatabaseMetaData
{
	//for connection
	private java.sql.Connection connection;
	//for statement
	private Statement stm;
	//for statement
	private java.sql.Statement stm1;
	//for catalog name
	String curr_db;
	//for user name
	String curr_user;
	//for debug message
	private boolean debugMode = false;

	//read permission bit in all_acls.authority
	int READ_ANY = 1;
	
	/**
	 * Holds the quoted, comma separated list of every schema name. The first getRealSchemas call
	 * with a null, empty or "%" schema fills it, and later calls reuse it, so schemas created
	 * after that call are not seen by this object.
	 */
	String schemaString = null;

	/**
	 * conn must be this package's Connection, because the getUser call below casts it; any other
	 * driver's connection makes the cast throw ClassCastException. The database argument is not
	 * used. The catalog is read once from conn.getCatalog(), so curr_db, and every catalog column
	 * this class reports, stays fixed even if the connection's catalog changes later.
	 */
	public Version91DatabaseMetaData_1(java.sql.Connection conn, String database) throws SQLException
	{
		connection = conn;
		// stm is cast to the package's Statement because several methods pass it to the driver
		// ResultSet constructor, and getPrimaryKeys and getFunctions cast its query results to the
		// driver ResultSet in order to add rows.
		stm = (Statement)conn.createStatement();
		stm1 = conn.createStatement();
		curr_db = connection.getCatalog();
		// curr_user is read here, but allTablesAreSelectable asks the server for current_user
		// through getUserName instead of using this field.
		curr_user = ((Connection) connection).getUser();
	}
	
	public boolean allProceduresAreCallable() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "allProceduresAreCallable..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		return true;
	}

	public boolean allTablesAreSelectable() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "allTablesAreSelectable..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}

		// every table of the current user must carry the READ_ANY bit
	    boolean selectedAll = true;
		int authority = 0;
		// The name comes from a fresh server query on stm; only after that does the permission
		// query run on the same statement.
		String curruser_name = getUserName();
		
		// Lists the authority value of each ACL entry granted to the current user on tables whose
		// schema id equals that user's id. If there are no such entries, the loop below never runs
		// and the method returns true.
		String sql = "select a.authority from all_acls a,all_users u where a.grantee_id=u.user_id and u.user_name='"
								+curruser_name+"' and a.object_id in "
								+"(select t.table_id from all_tables t,all_users u where t.schema_id=u.user_id and u.user_name='"
								+curruser_name+"')";

		java.sql.ResultSet rs = stm.executeQuery(sql);
		while(rs.next())
		{
			authority = rs.getInt(1);
			// READ_ANY is 1, so this tests the lowest bit. An authority of 6 gives 6&1 = 0, which
			// ends the scan with false; 7 gives 1, and the scan goes on. The first entry without
			// the bit decides the answer.
			if((authority&READ_ANY) != 1)
			{
				selectedAll = false;
				break;
			}
		}
		rs = null;
		
		curruser_name = null;
		sql = null;

		return selectedAll;
	}

	public String getURL() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "getURL..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		// The URL is whatever the package's Connection reports; the cast needs the same connection
		// class the constructor already requires.
		return ((Connection)connection).getConnectionUrl();
	}

	/**
	 * Runs select current_user on the shared statement and keeps the first column of the last row
	 * read. If the query returns no row, the method returns null.
	 */
	public String getUserName() throws SQLException
	{
		String user_name = null;
		String sql = "select current_user";
		java.sql.ResultSet rs = stm.executeQuery(sql);
		while(rs.next())
		{
			user_name = rs.getString(1);
		}
		return user_name;
	}

	public boolean isReadOnly() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "isReadOnly..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		return false;
	}

	public boolean nullsAreSortedHigh() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "nullsAreSortedHigh..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		return true;
	}

	public boolean nullsAreSortedLow() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "nullsAreSortedLow..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		return false;
	}

	public boolean nullsAreSortedAtStart() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "nullsAreSortedAtStart..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		return false;
	}

	public boolean nullsAreSortedAtEnd() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "nullsAreSortedAtEnd..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		return false;
	}

	//---------------------------------------------------------------------
	// Info about this database
	//---------------------------------------------------------------------

	public String getDatabaseProductName() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "getDatabaseProductName..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		return "Xugu Cloud";
	}

	public String getDatabaseProductVersion() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "getDatabaseProductVersion..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		// This text is independent of getDatabaseMajorVersion and getDatabaseMinorVersion, which
		// return 10 and 1 on their own. Changing one of these constants does not change the
		// others.
		return "8.1";
	}

	public String getDriverName() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "getDriverName..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		// The class name returned here is only text for tools to display; nothing checks it
		// against a loaded class.
		return "com.pelvovex.cloudjdbc.Driver";
	}

	public String getDriverVersion() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "getDriverVersion..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		return "1.0";
	}

	public int getDriverMajorVersion()
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "getDriverMajorVersion..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		// getDriverVersion returns "1.0" while this method and getDriverMinorVersion return 3 and
		// 0. All three are separate constants and must be changed together to stay consistent.
		return 3;
	}

	public int getDriverMinorVersion()
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "getDriverMinorVersion..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		return 0;
	}

	

	public boolean usesLocalFiles() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "usesLocalFiles..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		return true;
	}

	public boolean usesLocalFilePerTable() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "usesLocalFilePerTable..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		return false;
	}

	public boolean supportsMixedCaseIdentifiers() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "supportsMixedCaseIdentifiers..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		return false;
	}

	public boolean storesUpperCaseIdentifiers() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "storesUpperCaseIdentifiers..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		// Unquoted identifiers are reported as stored in upper case. The dictionary queries in
		// this class apply name patterns with like exactly as given, with no case folding, so
		// callers must upper-case unquoted names themselves.
		return true;
	}

	public boolean storesLowerCaseIdentifiers() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "storesLowerCaseIdentifiers..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		return false;
	}

	public boolean storesMixedCaseIdentifiers() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "storesMixedCaseIdentifiers..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		return false;
	}

	public boolean supportsMixedCaseQuotedIdentifiers() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "supportsMixedCaseQuotedIdentifiers..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		return true;
	}

	public boolean storesUpperCaseQuotedIdentifiers() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "storesUpperCaseQuotedIdentifiers..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		return false;
	}

	public boolean storesLowerCaseQuotedIdentifiers() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "storesLowerCaseQuotedIdentifiers..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		return false;
	}

	public boolean storesMixedCaseQuotedIdentifiers() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "storesMixedCaseQuotedIdentifiers..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		// Quoted identifiers are reported as kept in the mixed case in which they were written.
		return true;
	}

	public String getIdentifierQuoteString() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "getIdentifierQuoteString..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		// The quote character is a double quote. getIndexInfo uses the same character to wrap the
		// schema and table names in its row-count query.
		return "\"";
	}

	public String getSQLKeywords() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "getSQLKeywords..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		// Entries are separated by commas, but many also carry spaces or tab characters around
		// them, so a caller splitting on commas must trim each piece.
		return " ABORT,ABOVE,ABSOLUTE,ACCESS,ACCOUNT,ACTION,ADD,AFTER,AGGREGATE,ALL,ALTER,ANALYSE,ANALYZE,AND,ANY,AOVERLAPS,APPEND,ARCHIVELOG,ARE,ARRAY,AS,ASC,AT,AUDIT, AUDITOR,AUTHID,AUTHORIZATION,AUTO,BACKUP,BACKWARD,BADFILE,BCONTAINS,BEFORE, BEGIN,BETWEEN,BINARY,BINTERSECTS,BIT,BLOCK, BLOCKS,\tBODY,\tBOTH,\tBOUND,\tBOVERLAPS,\tBREAK,\tBUFFER_POOL,\tBUILD,\tBULK,\tBWITHIN,\tBY,\tCACHE,\tCALL,\tCASCADE,CASE,\tCAST,\tCATCH,\tCATEGORY,\tCHAIN,\tCHAR,\tCHARACTER,\tCHARACTERISTICS,\tCHECK,\tCHECKPOINT,\tCHUNK,\tCLOSE,\tCLUSTER,\tCOALESCE,COLLATE,\tCOLLECT,\tCOLUMN,\tCOMMENT,\tCOMMIT,\tCOMMITTED,\tCOMPLETE,\t\tCOMPRESS,\tCOMPUTE,\tCONNECT,\tCONSTANT,\tCONSTRAINT,CONSTRAINTS,\tCONSTRUCTOR,\tCONTAINS,\tCONTEXT,\tCONTINUE,\tCOPY,\tCORRESPONDING,\tCREATE,\tCREATEDB,\tCREATEUSER,\tCROSS,\tCROSSES,CUBE,\tCURRENT,\tCURSOR,\tCYCLE,\tDATABASE,\tDATAFILE,\tDATE,\tDATETIME,\tDAY,\tDBA,\tDEALLOCATE,\tDEC,\tDECIMAL,\tDECLARE,\tDECODE,DECRYPT,\tDEFAULT,\tDEFERRABLE,\tDEFERRED,\tDELETE,\tDELIMITED,\tDELIMITERS,\tDEMAND,\tDESC,\tDESCRIBE,\tDETERMINISTIC,\tDIR,\tDISABLE,DISASSEMBLE,\tDISCORDFILE,\tDISJOINT,\tDISTINCT,\tDO,\tDOMAIN,\tDOUBLE,\tDRIVEN,\tDROP,\tEACH,\tELEMENT,\tELSE,\tELSEIF,\tELSIF,\tENABLE,ENCODING,\tENCRYPT,\tENCRYPTOR,\tEND,\tENDCASE,\tENDFOR,\tENDIF,\tENDLOOP,\tEQUALS,\t\tESCAPE,\tEVERY,\tEXCEPT,\tEXCEPTION,\tEXCEPTIONS,EXCLUSIVE,\tEXEC,\tEXECUTE,\tEXISTS,\tEXIT,\tEXPIRE,\tEXPLAIN,\tEXPORT,\tEXTEND,\tEXTERNAL,\tEXTRACT,\tFALSE,\tFAST,\tFETCH,\tFIELD,\tFIELDS,FILTER, FINAL,\tFINALLY,\tFIRST,\tFLOAT,\tFOLLOWING,\tFOR, FORALL,\tFORCE,\tFOREIGN,\tFORWARD,\tFOUND,\tFREELIST,\tFREELISTS,\tFROM,\tFULL,FUNCTION,\tGENERATED,\tGET,\tGLOBAL,\tGOTO,\tGRANT,\tGREATEST,\tGROUP,\tGROUPING,\tGROUPS,\tHANDLER,\tHASH,\tHAVING,\tHEAP,\tHIDE,\tHOTSPOT,HOUR,\tIDENTIFIED,\tIDENTIFIER,\tIDENTITY,\tIF,\tILIKE,\tIMMEDIATE,\tIMPORT,\tIN,\tINCLUDE,\tINCREMENT,\tINDEX,\tINDEXTYPE,\tINDICATOR,\tINDICES,INHERITS,\tINIT,\tINITIAL,\tINITIALLY,\tINITRANS,\tINNER,\tINOUT,\tINSENSITIVE,\tINSERT,\tINSTANTIABLE,\tINSTEAD,\tINTERSECT,\tINTERSECTS,INTERVAL,\tINTO,\tIO,\tIS,\tISNULL,\tISOLATION,\tISOPEN,\tJOB,\tJOIN,\tK,\tKEEP,\tKEY,\tKEYSET,\tLABEL,\tLANGUAGE,\tLAST,\tLEADING,\tLEAST,LEAVE,\tLEFT,\tLEFTOF,\tLENGTH,\tLESS,\t\tLEVEL,\tLEVELS,\tLEXER,\tLIBRARY,\tLIKE,\tLIMIT,\tLINK,\tLIST,\tLISTEN,\tLOAD,\tLOB, \tLOCAL,\tLOCATION,LOCATOR,\tLOCK,\tLOGFILE,\tLOGGING,\tLOGIN,\tLOGOUT,\tLOOP,\tLOVERLAPS,\t\tM,\tMATCH,\tMATERIALIZED,\tMAX,\tMAXEXTENTS,\tMAXSIZE,\tMAXTRANS,MAXVALUE,\tMAXVALUES,\tMEMBER,\tMEMORY,\tMERGE,\tMINEXTENTS,\tMINUS,\tMINUTE,\tMINVALUE,\tMISSING,\tMODE,\tMODIFY,\tMONTH,\tMOVEMENT,\tNAME,\tNAMES,\tNATIONAL,\tNATURAL,\tNCHAR,\tNESTED,\tNEW,\tNEWLINE,\tNEXT,\tNO,\tNOARCHIVELOG,\tNOAUDIT,\tNOCACHE,\tNOCOMPRESS,\tNOCREATEDB,\tNOCREATEUSER,NOCYCLE,\tNODE,\tNOFORCE,\tNOFOUND,\tNOLOGGING,\tNONE,\tNOORDER,\tNOPARALLEL,\tNOT,\tNOTFOUND,\tNOTHING,\tNOTIFY,\tNOTNULL,\tNOVALIDATE,NOWAIT,\tNULL,\tNULLIF,\tNULLS,\tNUMBER,\tNUMERIC,\tNVARCHAR,\tNVARCHAR2,\tNVL,\tNVL2,\tOBJECT,\tOF,\tOFF,\tOFFLINE,\tOFFSET,\t\tOIDINDEX,OIDS,\tOLD,\tON,\tONLINE,\tONLY,\tOPEN,\tOPERATOR,\tOPTION,\tOR,\tORDER,\tORGANIZATION,\tOTHERVALUES,\tOUT,\tOUTER,\tOVER,\tOVERLAPS,\tOWNER,PACKAGE,\tPARALLEL,\tPARAMETERS,\tPARTIAL,\tPARTITION,\tPARTITIONS,\tPASSWORD,\tPCTFREE,\tPCTINCREASE,\tPCTUSED,\tPCTVERSION,\tPERIOD,\tPOLICY,PRAGMA,\tPREBUILT,\tPRECEDING, \tPRECISION,\tPREPARE,\tPRESERVE,\tPRIMARY,\tPRIOR,\tPRIORITY,\tPRIVILEGES,\tPROCEDURAL,\tPROCEDURE,\tPROTECTED,PUBLIC,\tQUERY,\tQUOTA,\tRAISE,\tRANGE,\tRAW,\tREAD,\tREADS,\tREBUILD,\tRECOMPILE,\tRECORD,\tRECORDS,\tRECYCLE,\tREDUCED,\tREF,\tREFERENCES,REFERENCING,\tREFRESH, \tREINDEX,\tRELATIVE,\tRENAME,\tREPEATABLE,\tREPLACE,\tREPLICATION,\tRESOURCE,\tRESTART,\tRESTORE,\tRESTRICT,\tRESULT,RETURN,\tRETURNING,\tREVERSE,\tREVOKE,\tREWRITE,\tRIGHT,\tRIGHTOF,\tROLE,\tROLLBACK,\tROLLUP,\tROVERLAPS,\tROW,\tROWCOUNT,\tROWID,\tROWS,ROWTYPE,\tRULE,\tRUN,\tSAVEPOINT,\tSCHEMA,\tSCROLL,\tSECOND,\tSEGMENT,\tSELECT,\tSELF,\tSEQUENCE,\tSERIALIZABLE,\tSESSION,\tSET,\tSETOF,\tSETS,SHARE,\tSHOW,\tSHUTDOWN,\tSIBLINGS,\tSIZE,\tSLOW,\tSNAPSHOT,\tSOME,\tSPATIAL,\tSPLIT,\tSSO,\tSTANDBY,\tSTART,\tSTATEMENT,\tSTATIC,\tSTATISTICS,STEP,\tSTOP,\tSTORAGE,\tSTORE,\tSTREAM,\tSUBPARTITION,\tSUBPARTITIONS,\tSUBTYPE,\tSUCCESSFUL,\tSYNONYM,\tSYSTEM,\tTABLE,\tTABLESPACE,\t\tTEMP,\tTEMPLATE,TEMPORARY,\tTERMINATED,\tTHAN,\tTHEN,\tTHROW,\tTIME,\tTIMESTAMP,\tTO,\tTOP,\tTOPOVERLAPS, TOUCHES, TRACE, TRAILING,\tTRAN,\tTRANSACTION,\tTRIGGER,\tTRUE,TRUNCATE,\tTRUSTED,\tTRY,\tTYPE,\tUNBOUNDED,\tUNDER,\tUNDO,\tUNIFORM,\tUNION,\tUNIQUE,\tUNLIMITED,\tUNLISTEN,\tUNLOCK,\tUNPROTECTED,\tUNTIL,\tUOVERLAPS,UPDATE,\tUSE,\tUSER,\tUSING,\tVACUUM,\tVALID,\tVALIDATE,\tVALUE,\tVALUES,\tVARCHAR,\tVARCHAR2,\tVARRAY,\tVARYING,\tVERBOSE,\tVERSION,\tVIEW,\tVOCABLE,WAIT,\tWHEN,\tWHENEVER,\tWHERE,\tWHILE,\tWITH,\tWITHIN, \tWITHOUT,\tWORK,\tWRITE,\tXML,\tYEAR,\tZONE";
	}

	public String getNumericFunctions() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "getNumericFunctions..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}

		// wm_concat(distinct name) folds every matching method name into one value on one row, so
		// the method advances to that single row and returns its first column. Any method whose
		// params text contains DOUBLE anywhere counts as numeric.
		String sql = "select wm_concat(distinct name) from all_methods where params like '%DOUBLE%' ";
		java.sql.ResultSet rs = stm.executeQuery(sql);
		rs.next();
		return rs.getString(1);
	}

	public String getStringFunctions() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "getStringFunctions..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}

		// Unlike the numeric filter, params must equal CHAR exactly, so only methods whose whole
		// parameter text is CHAR are listed.
		String sql = "select wm_concat(distinct name) from all_methods where params='CHAR'";
		java.sql.ResultSet rs = stm.executeQuery(sql);
		rs.next();
		return rs.getString(1);
	}

	public String getSystemFunctions() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "getSystemFunctions..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}

		// There is no filter here: every method name in all_methods is reported as a system
		// function, including the names the numeric, string and date lists also report.
		String sql = "select wm_concat(distinct name) from all_methods";
		java.sql.ResultSet rs = stm.executeQuery(sql);
		rs.next();
		return rs.getString(1);
	}

	public String getTimeDateFunctions() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "getTimeDateFunctions..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		
		// Both conditions must hold: the return type is DATE, DATETIME or TIME, and the params
		// text contains DATE or TIME.
		String sql = "select wm_concat(distinct name) from all_methods where ret_type in('DATE','DATETIME','TIME') and (params like '%DATE%' or params like '%TIME%' or params like '%DATETIEM%')";
		java.sql.ResultSet rs = stm.executeQuery(sql);
		rs.next();
		return rs.getString(1);
	}

	public String getSearchStringEscape() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "getSearchStringEscape..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		// The Java literal yields one backslash character, which is the escape callers put before
		// _ or % in the name patterns they pass to methods such as getTables.
		return "\\";
	}

	public String getExtraNameCharacters() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "getExtraNameCharacters..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		return null;
	}

	//--------------------------------------------------------------------
	// Functions describing which features are supported.
	//--------------------------------------------------------------------

	public boolean supportsAlterTableWithAddColumn() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "supportsAlterTableWithAddColumn..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		return false;
	}

	public boolean supportsAlterTableWithDropColumn() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "supportsAlterTableWithDropColumn..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		return false;
	}

	public boolean supportsColumnAliasing() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "supportsColumnAliasing..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		return true;
	}

	public boolean nullPlusNonNullIsNull() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "nullPlusNonNullIsNull..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		return true;
	}

	public boolean supportsConvert() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "supportsConvert..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		return true;
	}

	public boolean supportsConvert(int fromType, int toType) throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "supportsConvert..sss... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		// Returns true for every pair of type codes; fromType and toType are not examined.
		return true;
	}

	public boolean supportsTableCorrelationNames() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "supportsTableCorrelationNames..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		return true;
	}

	public boolean supportsDifferentTableCorrelationNames() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "supportsDifferentTableCorrelationNames..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		return true;
	}

	public boolean supportsExpressionsInOrderBy() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "supportsExpressionsInOrderBy..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		return true;
	}

	public boolean supportsOrderByUnrelated() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "supportsOrderByUnrelated..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		return true;
	}

	public boolean supportsGroupBy() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "supportsGroupBy..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		return true;
	}

	public boolean supportsGroupByUnrelated() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "supportsGroupByUnrelated..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		return true;
	}

	public boolean supportsGroupByBeyondSelect() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "supportsGroupByBeyondSelect..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		return true;
	}

	public boolean supportsLikeEscapeClause() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "supportsLikeEscapeClause..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		return false;
	}

	//********************Multiple ResultSet********************
	public boolean supportsMultipleResultSets() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "supportsMultipleResultSets..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		return true;
	}

	public boolean supportsMultipleTransactions() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "supportsMultipleTransactions..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		return true;
	}

	public boolean supportsNonNullableColumns() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "supportsNonNullableColumns..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		return true;
	}

	public boolean supportsMinimumSQLGrammar() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "supportsMinimumSQLGrammar..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		return true;
	}

	public boolean supportsCoreSQLGrammar() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "supportsCoreSQLGrammar..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		return true;
	}

	public boolean supportsExtendedSQLGrammar() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "supportsExtendedSQLGrammar..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		return true;
	}

	public boolean supportsANSI92EntryLevelSQL() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "supportsANSI92EntryLevelSQL..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		return true;
	}

	public boolean supportsANSI92IntermediateSQL() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "supportsANSI92IntermediateSQL..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		return true;
	}

	public boolean supportsANSI92FullSQL() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "supportsANSI92FullSQL..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		return true;
	}

	public boolean supportsIntegrityEnhancementFacility() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "supportsIntegrityEnhancementFacility..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		return false;
	}

	public boolean supportsOuterJoins() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "supportsOuterJoins..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		return true;
	}

	public boolean supportsFullOuterJoins() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "supportsFullOuterJoins..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		return true;
	}

	public boolean supportsLimitedOuterJoins() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "supportsLimitedOuterJoins..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		return true;
	}

	public String getSchemaTerm() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "getSchemaTerm..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		return "SCHEMA";
	}

	public String getProcedureTerm() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "getProcedureTerm..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		return "PROCEDURE";
	}

	public String getCatalogTerm() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "getCatalogTerm..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		// The catalog term DATABASE matches getCatalogs, which lists db_name from ALL_DATABASES
		// under TABLE_CAT.
		return "DATABASE";
	}

	public boolean isCatalogAtStart() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "isCatalogAtStart..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		return false;
	}

	public String getCatalogSeparator() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "getCatalogSeparator..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		return ".";
	}

	public boolean supportsSchemasInDataManipulation() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "supportsSchemasInDataManipulation..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		return true;
	}

	public boolean supportsSchemasInProcedureCalls() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "supportsSchemasInProcedureCalls..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		return false;
	}

	public boolean supportsSchemasInTableDefinitions() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "supportsSchemasInTableDefinitions..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		return true;
	}

	public boolean supportsSchemasInIndexDefinitions() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "supportsSchemasInIndexDefinitions..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		return true;
	}

	public boolean supportsSchemasInPrivilegeDefinitions() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "supportsSchemasInPrivilegeDefinitions..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		return true;
	}

	public boolean supportsCatalogsInDataManipulation() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "supportsCatalogsInDataManipulation..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		return false;
	}

	public boolean supportsCatalogsInProcedureCalls() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "supportsCatalogsInProcedureCalls..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		return false;
	}

	public boolean supportsCatalogsInTableDefinitions() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "supportsCatalogsInTableDefinitions..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		return false;
	}

	public boolean supportsCatalogsInIndexDefinitions() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "supportsCatalogsInIndexDefinitions..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		return false;
	}

	public boolean supportsCatalogsInPrivilegeDefinitions() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "supportsCatalogsInPrivilegeDefinitions..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		return false;
	}

	public boolean supportsPositionedDelete() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "supportsPositionedDelete..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		return true;
	}

	public boolean supportsPositionedUpdate() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "supportsPositionedUpdate..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		return true;
	}

	public boolean supportsSelectForUpdate() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "supportsSelectForUpdate..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		return true;
	}

	public boolean supportsStoredProcedures() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "supportsStoredProcedures  ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		return false;
	}

	public boolean supportsSubqueriesInComparisons() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "supportsSubqueriesInComparisons..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		return true;
	}

	public boolean supportsSubqueriesInExists() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "supportsSubqueriesInExists..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		return true;
	}

	public boolean supportsSubqueriesInIns() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "supportsSubqueriesInIns..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		return true;
	}

	public boolean supportsSubqueriesInQuantifieds() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "supportsSubqueriesInQuantifieds..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		return true;
	}

	public boolean supportsCorrelatedSubqueries() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "supportsCorrelatedSubqueries..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		return true;
	}

	public boolean supportsUnion() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "supportsUnion..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		return true;
	}

	public boolean supportsUnionAll() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "supportsUnionAll..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		return true;
	}

	public boolean supportsOpenCursorsAcrossCommit() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "supportsOpenCursorsAcrossCommit..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		// These four answers say open cursors and statements survive commit and rollback, which
		// matches the HOLD_CURSORS_OVER_COMMIT holdability that getResultSetHoldability reports.
		return true;
	}

	public boolean supportsOpenCursorsAcrossRollback() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "supportsOpenCursorsAcrossRollback..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		return true;
	}

	public boolean supportsOpenStatementsAcrossCommit() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "supportsOpenStatementsAcrossCommit..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		return true;
	}

	public boolean supportsOpenStatementsAcrossRollback() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "supportsOpenStatementsAcrossRollback..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		return true;
	}

	//----------------------------------------------------------------------
	// The following group of methods exposes various limitations
	// based on the target database with the current driver.
	// Unless otherwise specified, a result of zero means there is no
	// limit, or the limit is not known.
	//----------------------------------------------------------------------

	public int getMaxBinaryLiteralLength() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "getMaxBinaryLiteralLength..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		return 512;
	}

	public int getMaxCharLiteralLength() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "getMaxCharLiteralLength..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		return 64;
	}

	public int getMaxColumnNameLength() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "getMaxColumnNameLength..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		return 64;
	}

	public int getMaxColumnsInGroupBy() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "getMaxColumnsInGroupBy..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		// Delegates to getMaxColumnsInTable, so GROUP BY, ORDER BY and SELECT all share its limit
		// of 1024; changing that one method changes all three answers.
		return getMaxColumnsInTable();
	}

	public int getMaxColumnsInIndex() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "getMaxColumnsInIndex..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		return 32;
	}

	public int getMaxColumnsInOrderBy() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "getMaxColumnsInOrderBy..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		return getMaxColumnsInTable();
	}

	public int getMaxColumnsInSelect() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "getMaxColumnsInSelect..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		return getMaxColumnsInTable();
	}

	public int getMaxColumnsInTable() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "getMaxColumnsInTable..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		return 1024;
	}

	public int getMaxConnections() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "getMaxConnections..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		return 0;
	}

	public int getMaxCursorNameLength() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "getMaxCursorNameLength..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		return 64;
	}

	public int getMaxIndexLength() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "getMaxIndexLength..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		return 1024;
	}

	public int getMaxSchemaNameLength() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "getMaxSchemaNameLength..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		return 64;
	}

	public int getMaxProcedureNameLength() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "getMaxProcedureNameLength..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		return 64;
	}

	public int getMaxCatalogNameLength() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "getMaxCatalogNameLength..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		return 64;
	}

	public int getMaxRowSize() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "getMaxRowSize..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		return 0;
	}

	public boolean doesMaxRowSizeIncludeBlobs() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "doesMaxRowSizeIncludeBlobs..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		return true;
	}

	public int getMaxStatementLength() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "getMaxStatementLength..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		return 65536;
	}

	public int getMaxStatements() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "getMaxStatements..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		return 0;
	}

	public int getMaxTableNameLength() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "getMaxTableNameLength..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		return 64;
	}

	public int getMaxTablesInSelect() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "getMaxTablesInSelect..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		return 32;
	}

	public int getMaxUserNameLength() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "getMaxUserNameLength..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		return 64;
	}

	//----------------------------------------------------------------------

	public int getDefaultTransactionIsolation() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "getDefaultTransactionIsolation..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		// Reports the connection's current isolation level rather than a fixed default, so the
		// answer follows any earlier setTransactionIsolation call on the same connection.
		return connection.getTransactionIsolation();
	}

	public boolean supportsTransactions() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "supportsTransactions..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		return true;
	}

	public boolean supportsTransactionIsolationLevel(int level) throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "supportsTransactionIsolationLevel..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}

		// The constants are static fields of java.sql.Connection, read through the instance. Only
		// READ_COMMITTED (2) and SERIALIZABLE (8) are accepted, so NONE (0), READ_UNCOMMITTED (1)
		// and REPEATABLE_READ (4) give false.
		if(level==connection.TRANSACTION_READ_COMMITTED || level==connection.TRANSACTION_SERIALIZABLE)
			return true;
		else
			return false;
	}

	public boolean supportsDataDefinitionAndDataManipulationTransactions() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "supportsDataDefinitionAndDataManipulationTransactions..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		return false;
	}

	public boolean supportsDataManipulationTransactionsOnly() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "supportsDataManipulationTransactionsOnly..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		return true;
	}

	public boolean dataDefinitionCausesTransactionCommit() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "dataDefinitionCausesTransactionCommit..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		// Taken with supportsDataManipulationTransactionsOnly returning true, this answer tells
		// tools to expect a commit whenever a DDL statement runs inside a transaction.
		return true;
	}

	public boolean dataDefinitionIgnoredInTransactions() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "dataDefinitionIgnoredInTransactions..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		return false;
	}

    /**
     *
     * @param catalog A catalog name; "" retrieves those without a catalog;
     *        null means drop catalog name from the selection criteria
     * @param schemaPattern A schema name pattern; "" retrieves those
     *        without a schema
     * @param procedureNamePattern A procedure name pattern
     * @return ResultSet - each row is a procedure description
     * @exception SQLException if a database access error occurs
     */
	//读取数据字典获取过程的元数据对象ResultSet
	public java.sql.ResultSet getProcedures(String catalog, String schemaPattern, String procedureNamePattern) throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "getProcedures:procedureNamePattern  "+procedureNamePattern, "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}

		String sql = null;
		// getRealCatalog ignores its argument, so real_catalog is always curr_db. real_schema is
		// either the one named schema, quoted, or the cached list of all schemas when
		// schemaPattern is null, empty or "%". A schema pattern such as S% is not expanded; it is
		// matched as a literal inside in(...).
		String real_catalog = getRealCatalog(catalog);
		String real_schema = getRealSchemas(real_catalog, schemaPattern);

		if (procedureNamePattern == null)
		{
			procedureNamePattern = "%";
		}
		// Doubling single quotes keeps a name such as O'Neil inside the like literal as O''Neil.
		// The % and _ characters still act as wildcards.
		procedureNamePattern = escapeQuotes(procedureNamePattern);

		// PROCEDURE_TYPE is procedureNoResult, and only rows with a null ret_type
		// (no return value) are selected.
		sql = "select '"+real_catalog+"' as PROCEDURE_CAT,"+
			  "s.schema_name as PROCEDURE_SCHEM,"+
			  "p.proc_name as PROCEDURE_NAME,"+
			  "'null' as HOLD_1,"+
			  "'null' as HOLD_2,"+
			  "'null' as HOLD_3,"+
			  "p.comments as REMARKS,"+
			  "'"+java.sql.DatabaseMetaData.procedureNoResult+"' as PROCEDURE_TYPE,"+ //整数
			  "p.proc_name as SPECIFIC_NAME"+
			  " from all_procedures p,all_schemas s where p.schema_id = s.schema_id and s.schema_name in("+
				  real_schema+")"+" and p.proc_name like '"+procedureNamePattern+
				  "' and length(ret_type) is null"+
				  " order by PROCEDURE_CAT,PROCEDURE_SCHEM,PROCEDURE_NAME";						


		// HOLD_1 to HOLD_3 hold the four-letter text 'null', not SQL NULL, so getString on them
		// returns that string rather than null.
		return stm.executeQuery(sql);
	}

    /**
     *
     * @param catalog A catalog name; "" retrieves those without a catalog;
     *        null means drop catalog name from the selection criteria
     * @param schemaPattern A schema name pattern; "" retrieves those
     *        without a schema
     * @param procedureNamePattern A procedure name pattern
     * @param columnNamePattern A column name pattern
     * @return ResultSet - each row is a parameter description or column description
     * @exception SQLException if a database access error occurs
     */
	public java.sql.ResultSet getProcedureColumns(String catalog, String schemaPattern, String procedureNamePattern, String columnNamePattern) throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "getProcedureColumns..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}

		// Returns null rather than an empty result set, so a caller must test for null before
		// calling next().
		return null;
	}
	
    public java.sql.ResultSet getTables(String catalog, String schemaPattern, String tableNamePattern, String[] types)throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "getTables..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}

		// A statement created for this call shadows the field stm. getRealSchemas may still run
		// its query on the field stm, but the final query runs on this local statement, which the
		// method does not close.
		java.sql.Statement stm = connection.createStatement();
		String real_catalog = getRealCatalog(catalog);
		// catalog is passed unresolved, which has no effect: getRealSchemas hands it only to
		// getSchemas(catalog, "%"), and that method ignores it.
		String real_schema = getRealSchemas(catalog,schemaPattern);
		if(tableNamePattern == null)
		{
			tableNamePattern = "%";
		}
		tableNamePattern = escapeQuotes(tableNamePattern);
		// SYSTEM TABLE rows come from SYSDBA.SYS_SYSTEM_TABLES with no pattern or schema filter;
		// distinct folds duplicate names, and the catalog and schema columns are the text 'null'.
		String sql1 = "select distinct 'null' as TABLE_CAT,'null' as  TABLE_SCHEM,"
							+"TABLE_NAME as TABLE_NAME,'SYSTEM TABLE' as TABLE_TYPE,"
							+"'null' as REMARKS,'null' as TYPE_CAT,"
							+"'null' as TYPE_SCHEM,'null' as TYPE_NAME,"
							+"'null' as SELF_REFERENCING_COL_NAME,'null' as REF_GENERATION from SYSDBA.SYS_SYSTEM_TABLES";
		// The ALIAS query selects only constant columns from ALL_TABLES filtered on one fixed
		// table name, so distinct leaves at most one row, and only if such a table exists. Neither
		// the pattern nor the schema list is applied to it.
		String sql5 = "select distinct 'null' as TABLE_CAT,'null' as  TABLE_SCHEM,"
							+"'null' as TABLE_NAME,'ALIAS' as TABLE_TYPE,"
							+"'null' as REMARKS,'null' as TYPE_CAT,"
							+"'null' as TYPE_SCHEM,'null' as TYPE_NAME,"
							+"'null' as SELF_REFERENCING_COL_NAME,'null' as REF_GENERATION from ALL_TABLES where table_name='//'";

		String sql2 = "";
		String sql3 = "";
		String sql4 = "";
		String sql6 = "";
		String sql7 = "";
		String sql8 = "";
		// Tables with temp_type 0 are reported as TABLE here, and tables with temp_type 2 as
		// GLOBAL TEMPORARY in sql3. Any other temp_type value appears under neither type.
		sql2 = "select '"+real_catalog+"' as TABLE_CAT,s.schema_name as TABLE_SCHEM,t.table_name as TABLE_NAME,"
				+"'TABLE' as TABLE_TYPE,"
				+" 'null' as REMARKS,'null' as TYPE_CAT,'null' as TYPE_SCHEM,"
				+"'null' as TYPE_NAME,'null' as SELF_REFERENCING_COL_NAME,'null' as REF_GENERATION"
				+" from all_tables t,all_schemas s where t.schema_id = s.schema_id and t.table_name like '"
				+ tableNamePattern+"' and"
				+" s.schema_name in("+real_schema+") and t.temp_type=0";
		sql3 = "select '"+real_catalog+"' as TABLE_CAT,s.schema_name as TABLE_SCHEM,t.table_name as TABLE_NAME,"
				+"'GLOBAL TEMPORARY' as TABLE_TYPE,"
				+" 'null' as REMARKS,'null' as TYPE_CAT,'null' as TYPE_SCHEM,"
				+"'null' as TYPE_NAME,'null' as SELF_REFERENCING_COL_NAME,'null' as REF_GENERATION"
				+" from all_tables t,all_schemas s where t.schema_id = s.schema_id and t.table_name like '"
				+tableNamePattern+"' and"
				+" s.schema_name in("+real_schema+") and t.temp_type=2";
		// Views carry their defining text, v.define, in the REMARKS column.
		sql4 = "select '"+real_catalog+"' as TABLE_CAT,s.schema_name as TABLE_SCHEM,v.view_name as TABLE_NAME,"
			   +"'VIEW' as TABLE_TYPE,"
			   +" v.define as REMARKS,'null' as TYPE_CAT,'null' as TYPE_SCHEM,"
			   +"'null' as TYPE_NAME,'null' as SELF_REFERENCING_COL_NAME,'null' as REF_GENERATION"
			   +" from all_views v,all_schemas s where v.schema_id = s.schema_id and v.view_name like '"
				+tableNamePattern+"' and"
			   +" s.schema_name in("+real_schema+")";
	   sql6 = "select '"+real_catalog+"' as TABLE_CAT,s.schema_name as TABLE_SCHEM,n.syno_name as TABLE_NAME,"
			   +"'SYNONYM' as TABLE_TYPE,"
			   +"'null' as REMARKS,'null' as TYPE_CAT,'null' as TYPE_SCHEM,"
			   +"'null' as TYPE_NAME,'null' as SELF_REFERENCING_COL_NAME,'null' as REF_GENERATION"
			   +" from all_synonyms n,all_schemas s where n.schema_id = s.schema_id and n.syno_name like '"
			   +tableNamePattern+"' and"
			   +" s.schema_name in("+real_schema+")";
	   // PROCEDURE and FUNCTION split all_procedures on ret_type, isnull here and notnull in sql8.
	   // Under the same schema and name filters, each routine therefore lands in exactly one of
	   // the two types.
	   sql7 = "select '"+real_catalog+"' as TABLE_CAT,s.schema_name as TABLE_SCHEM,p.proc_name as TABLE_NAME,"
			   +"'PROCEDURE' as TABLE_TYPE,"
			   +" p.define as REMARKS,'null' as TYPE_CAT,'null' as TYPE_SCHEM,"
			   +"'null' as TYPE_NAME,'null' as SELF_REFERENCING_COL_NAME,'null' as REF_GENERATION"
			   +" from all_procedures p,all_schemas s where p.schema_id = s.schema_id and s.schema_name in("+real_schema+") and"
			   +" p.proc_name like '"+tableNamePattern+"' and p.ret_type isnull";
	   sql8 = "select '"+real_catalog+"' as TABLE_CAT,s.schema_name as TABLE_SCHEM,p.proc_name as TABLE_NAME,"
				   +"'FUNCTION' as TABLE_TYPE,"
				   +" p.define as REMARKS,'null' as TYPE_CAT,'null' as TYPE_SCHEM,"
				   +"'null' as TYPE_NAME,'null' as SELF_REFERENCING_COL_NAME,'null' as REF_GENERATION"
				   +" from all_procedures p,all_schemas s where p.schema_id = s.schema_id and s.schema_name in("+real_schema+")"
				   +" and p.ret_type notnull and p.proc_name like '"+tableNamePattern+"'";
	   String temp_type = null;
	   String total_sql = "";
	   // Each requested type adds its query, with a union between the queries added; an
	   // unrecognised type string adds nothing. The order by is appended after the last entry.
	   if(types!=null)
	   {
		   for(int i=0; i<types.length; i++)
		   {
			   // sep is empty only while nothing has been added yet. Example: types
			   // {"VIEW","FOO","TABLE"} gives sql4, nothing for FOO, then " union " and sql2, and
			   // the order by is added after the last element.
			   String sep = total_sql.equals("") ? "" : " union ";
			   
			   temp_type = types[i];

			   // The checks are independent ifs compared ignoring case, so "table" and "TABLE"
			   // both add sql2. A type listed twice adds its query twice, and union then drops the
			   // repeated rows.
			   if(temp_type.equalsIgnoreCase("TABLE"))
			   {
				   total_sql += sep + sql2;
			   }
			   if(temp_type.equalsIgnoreCase("GLOBAL TEMPORARY"))
			   {
				   total_sql += sep + sql3;
			   }
			   if(temp_type.equalsIgnoreCase("VIEW"))
			   {
				   total_sql += sep + sql4;
			   }
			   if(temp_type.equalsIgnoreCase("ALIAS"))
			   {
				   total_sql += sep + sql5;
			   }
			   if(temp_type.equalsIgnoreCase("SYNONYM"))
			   {
				   total_sql += sep + sql6;
			   }
			   if(temp_type.equalsIgnoreCase("PROCEDURE"))
			   {
				   total_sql += sep + sql7;
			   }
			   if(temp_type.equalsIgnoreCase("FUNCTION"))
			   {
				   total_sql += sep + sql8;
			   }
			   if(temp_type.equalsIgnoreCase("SYSTEM TABLE"))
			   {
				   total_sql += sep + sql1;
			   }
			   if(i==types.length-1)
			   {
				   total_sql += " order by TABLE_TYPE,TABLE_CAT,TABLE_SCHEM ,TABLE_NAME";
			   }
		   }
	   }
	   else
	   {
		   // When types is null, every kind except ALIAS and SYSTEM TABLE is returned: tables,
		   // global temporary tables, views, synonyms, procedures and functions, sorted by type
		   // first.
		   total_sql = sql2 + " union " + sql3 + " union " + sql4 + " union " + sql6 + " union "
		   				+ sql7 + " union " + sql8 + " order by TABLE_TYPE,TABLE_CAT,TABLE_SCHEM ,TABLE_NAME";
	   }
	   return stm.executeQuery(total_sql);
	}
	
    public java.sql.ResultSet getSchemas() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "getSchemas..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		// Lists every schema with no filter, each paired with curr_db; the columns come in the
		// order TABLE_SCHEM, then TABLE_CATALOG.
		String sql = "select schema_name as TABLE_SCHEM,'"+curr_db+"'"+" as TABLE_CATALOG from all_schemas order by TABLE_CATALOG,TABLE_SCHEM";
		
		return stm.executeQuery(sql);


	}

    public java.sql.ResultSet getCatalogs() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "getCatalogs..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}

		// Lists every database name in ALL_DATABASES, not only curr_db, although every other
		// method reports curr_db as the catalog.
		return stm.executeQuery("select db_name as TABLE_CAT from ALL_DATABASES");
	}

    public java.sql.ResultSet getTableTypes() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "getTableTypes()", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}

		//rows are built locally instead of querying the server
		Vector typelist = new Vector();
		// Rows come out in this order, unsorted. getTables accepts each of these strings; it also
		// accepts ALIAS, which is not listed here.
		String[] tabTypes = {"TABLE","VIEW","GLOBAL TEMPORARY","PROCEDURE","SYNONYM","SYSTEM TABLE","FUNCTION"};
		RowData rd = new RowData(typelist);
		Field[] field = new Field[1];		
		// A single CHAR column of length 20 labelled TABLE_TYPE, enough for the longest entry,
		// GLOBAL TEMPORARY, at 16 characters.
		field[0] = new Field("TABLE_TYPE",TypesUtil.REDHORSE_TYPE_CHAR,20,0,curr_db);
		// The result set gets its own new statement from the connection instead of the shared stm.
		ResultSet rs = new ResultSet((Connection)connection,
									(Statement)connection.createStatement(),
									curr_db,
									field,
									rd,
									null);
		byte[][] b1 = null;
		
		try
		{
			for(int i=0;i<tabTypes.length;i++)
			{
				// Each row is a one-element array holding the type name's bytes in the platform
				// default charset. The try wraps the whole loop, so a failing addRow stops adding
				// rows at that point, and the rows already added are still returned.
				b1 = new byte[1][];
				b1[0] = tabTypes[i].getBytes();
				rs.addRow(b1);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		rs.setRsIsOver(true);
		typelist = null;
		rd = null;
		field = null;
		return rs;
	}

	public java.sql.ResultSet getColumns(String catalog, String schemaPattern, String tableNamePattern, String columnNamePattern) throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "getColumns..... "+columnNamePattern, "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}

		if (tableNamePattern == null)
		{
			tableNamePattern = "%";
		}
		// Both patterns default to "%" and are quote-escaped before any query runs;
		// getTableRealType receives the escaped table pattern.
		tableNamePattern = escapeQuotes(tableNamePattern);
		String table_type = "";
		java.sql.ResultSet rs = null;
		String real_catalog = getRealCatalog(catalog);
		String real_schema = getRealSchemas(catalog, schemaPattern);

		String sql  = "";
		if (columnNamePattern == null)
		{
			columnNamePattern = "%";
		}
		columnNamePattern = escapeQuotes(columnNamePattern);
		// The TABLE or VIEW choice is made once for the whole pattern. If any table in the schemas
		// matches, only the table branch runs, so with "%" and at least one table, this call
		// returns no view columns.
		table_type = getTableRealType(stm, tableNamePattern, real_schema);
		if (table_type.equalsIgnoreCase("TABLE"))
		{
			// DATA_TYPE maps each stored type name to a java.sql.Types code. CHAR splits into CHAR
			// (1) or VARCHAR (12) by the VARYING flag, DATETIME and TIMESTAMP both give 93, BLOB
			// gives 2004 and CLOB 2005. The zoned, interval and IMAGE types get codes in the
			// 3000s, which are not java.sql.Types constants. A type name that is not listed leaves
			// DATA_TYPE null, because the CASE has no ELSE.
			sql = "select '"+real_catalog+"' as TABLE_CAT,s.schema_name as TABLE_SCHEM,"
				+"t.table_name as TABLE_NAME,a.col_name as COLUMN_NAME,(case  when a.type_name='BOOLEAN' then '"+16+"'"
				+" when a.type_name='CHAR' AND \"VARYING\"='F' then '"+1+"'"
				+" when a.type_name='CHAR' AND \"VARYING\"='T' then '"+12+"'"
				+" when a.type_name='TINYINT' then '"+(-6) +"'"
				+" when a.type_name='SMALLINT' then '"+5 +"'"
				+" when a.type_name='INTEGER' then '"+4 +"'"
				+" when a.type_name='BIGINT' then '"+(-5) +"'"
				+" when a.type_name='FLOAT' then '"+6 +"'"
				+" when a.type_name='DOUBLE' then '"+8 +"'"
				+" when a.type_name='NUMERIC' then '"+2 +"'"
				+" when a.type_name='DATE' then '"+91 +"'"
				+" when a.type_name='TIME' then '"+92 +"'"
				+" when a.type_name='TIME WITH TIME ZONE' then '"+3200 +"'"
				+" when a.type_name='DATETIME' then '"+93 +"'"
				+" when a.type_name='TIMESTAMP' then '"+93 +"'"
				+" when a.type_name='TIMESTAMP WITH TIME ZONE' then '"+3100 +"'"
				+" when a.type_name='INTERVAL DAY TO SECOND' then '"+3010 +"'"
				+" when a.type_name='INTERVAL YEAR TO MONTH' then '"+3007 +"'"
				+" when a.type_name='INTERVAL DAY TO HOUR' then '"+3008 +"'"
				+" when a.type_name='INTERVAL DAY TO MINUTE' then '"+3009 +"'"
				+" when a.type_name='INTERVAL HOUR TO MINUTE' then '"+3011 +"'"
				+" when a.type_name='INTERVAL HOUR TO SECOND' then '"+3012 +"'"
				+" when a.type_name='INTERVAL MINUTE TO SECOND' then '"+3013 +"'"
				+" when a.type_name='INTERVAL DAY' then '"+3003 +"'"
				+" when a.type_name='INTERVAL HOUR' then '"+3004 +"'"
				+" when a.type_name='INTERVAL MINUTE' then '"+3005 +"'"
				+" when a.type_name='INTERVAL SECOND' then '"+3006 +"'"
				+" when a.type_name='INTERVAL MONTH' then '"+3002 +"'"
				+" when a.type_name='INTERVAL YEAR' then '"+3001 +"'"
				+" when a.type_name='BINARY' then '"+(-2) +"'"
				+" when a.type_name='BLOB' then '"+2004 +"'"
				+" when a.type_name='IMAGE' then '"+3500 +"'"
				+" when a.type_name='CLOB' then '"+2005 +"'"
				+" end)::integer as DATA_TYPE,"
				+"case when(a.type_name='CHAR' and \"VARYING\"='T') then 'VARCHAR' when(a.type_name='CHAR' and \"VARYING\"='F')"
				+ " then 'CHAR' else a.type_name end as TYPE_NAME,"
				+"(case a.type_name when 'CHAR' then a.scale when 'VARCHAR' then a.scale when 'NUMERIC' then"
				+" a.scale/65536 else 32 end)::integer as COLUMN_SIZE,'null' as BUFFER_LENGTH,"
				+"(case a.type_name when 'NUMERIC' then mod(a.scale,65536) end)::integer as DECIMAL_DIGITS,"
				+"(case a.type_name when 'FLOAT' then 2 when 'DOUBLE' then 2 when 'NUMERIC' then 10 end)::integer as NUM_PREC_RADIX,"
				+"(case a.not_null when 'T' then '"+0
				+"' else '"+1+"' end)::integer as NULLABLE,"
				+"a.comments as REMARKS,a.def_val as COLUMN_DEF,"
				+"'null' as SQL_DATA_TYPE,'null' as SQL_DATETIME_SUB,"
				+"(case a.type_name when 'CHAR' then a.scale when 'VARCHAR' then "
				+"a.scale else 32 end)::integer as CHAR_OCTET_LENGTH,(a.col_no+1)::integer as ORDINAL_POSITION,"
				+"(case a.not_null when 'T' then 'NO' else 'YES' end) as IS_NULLABLE,"
				+"'null' as SCOPE_CATLOG,'null' as SCOPE_SCHEMA,'null' as SCOPE_TABLE,"
				+"'null' as SOURCE_DATA_TYPE,"
				+"(case a.is_serial when 'T' then 'YES' else 'NO' end) as IS_AUTOINCREMENT from (all_tables t inner join all_schemas s on t.schema_id=s.schema_id) "
				+"inner join all_columns a on a.table_id=t.table_id"
				+" where  t.table_name like '"
				+tableNamePattern+"' and s.schema_name in("+real_schema+")"
				+" and a.col_name like '"
				+columnNamePattern+"'";

			// For NUMERIC, a.scale packs precision and scale together: COLUMN_SIZE is
			// a.scale/65536 and DECIMAL_DIGITS is mod(a.scale,65536), so a stored 655362 gives 10
			// and 2. CHAR reports a.scale as both size and octet length, and other types report
			// 32. NULLABLE is 0 when not_null is 'T' and 1 otherwise. ORDINAL_POSITION is
			// col_no+1, so col_no counts from 0.
			rs = stm.executeQuery(sql+" order by TABLE_CAT,TABLE_SCHEM,TABLE_NAME,ORDINAL_POSITION");
		}
		else
		{
			// The view branch reads all_view_columns through all_objects with the same type
			// mapping, but nullability is unknown: NULLABLE is 2, IS_NULLABLE and IS_AUTOINCREMENT
			// are empty strings, and COLUMN_DEF is the text 'null'.
			sql = "select '"+real_catalog+"' as TABLE_CAT,s.schema_name as TABLE_SCHEM,"
					+"o.obj_name as TABLE_NAME,a.col_name as COLUMN_NAME,(case  when a.type_name='BOOLEAN' then '"+16+"'"
					+" when a.type_name='CHAR' AND \"VARYING\"='F' then '"+1+"'"
					+" when a.type_name='CHAR' AND \"VARYING\"='T' then '"+12+"'"
					+" when a.type_name='TINYINT' then '"+(-6) +"'"
					+" when a.type_name='SMALLINT' then '"+5 +"'"
					+" when a.type_name='INTEGER' then '"+4 +"'"
					+" when a.type_name='BIGINT' then '"+(-5) +"'"
					+" when a.type_name='FLOAT' then '"+6 +"'"
					+" when a.type_name='DOUBLE' then '"+8 +"'"
					+" when a.type_name='NUMERIC' then '"+2 +"'"
					+" when a.type_name='DATE' then '"+91 +"'"
					+" when a.type_name='TIME' then '"+92 +"'"
					+" when a.type_name='TIME WITH TIME ZONE' then '"+3200 +"'"
					+" when a.type_name='DATETIME' then '"+93 +"'"
					+" when a.type_name='TIMESTAMP' then '"+93 +"'"
					+" when a.type_name='TIMESTAMP WITH TIME ZONE' then '"+3100 +"'"
					+" when a.type_name='INTERVAL DAY TO SECOND' then '"+3010 +"'"
					+" when a.type_name='INTERVAL YEAR TO MONTH' then '"+3007 +"'"
					+" when a.type_name='INTERVAL DAY TO HOUR' then '"+3008 +"'"
					+" when a.type_name='INTERVAL DAY TO MINUTE' then '"+3009 +"'"
					+" when a.type_name='INTERVAL HOUR TO MINUTE' then '"+3011 +"'"
					+" when a.type_name='INTERVAL HOUR TO SECOND' then '"+3012 +"'"
					+" when a.type_name='INTERVAL MINUTE TO SECOND' then '"+3013 +"'"
					+" when a.type_name='INTERVAL DAY' then '"+3003 +"'"
					+" when a.type_name='INTERVAL HOUR' then '"+3004 +"'"
					+" when a.type_name='INTERVAL MINUTE' then '"+3005 +"'"
					+" when a.type_name='INTERVAL SECOND' then '"+3006 +"'"
					+" when a.type_name='INTERVAL MONTH' then '"+3002 +"'"
					+" when a.type_name='INTERVAL YEAR' then '"+3001 +"'"
					+" when a.type_name='BINARY' then '"+(-2) +"'"
					+" when a.type_name='BLOB' then '"+2004 +"'"
					+" when a.type_name='IMAGE' then '"+3500 +"'"
					+" when a.type_name='CLOB' then '"+2005 +"'"
					+" end)::integer as DATA_TYPE,"
					+"case when(a.type_name='CHAR' and \"VARYING\"='T') then 'VARCHAR' when(a.type_name='CHAR' and \"VARYING\"='F')"
					+ " then 'CHAR' else a.type_name end as TYPE_NAME,"
					+"(case a.type_name when 'CHAR' then a.scale when 'VARCHAR' then a.scale when 'NUMERIC' then"
					+" a.scale/65536 else 32 end)::integer as COLUMN_SIZE,'null' as BUFFER_LENGTH,"
					+"(case a.type_name when 'NUMERIC' then mod(a.scale,65536) end)::integer as DECIMAL_DIGITS,"
					+"(case a.type_name when 'FLOAT' then 2 when 'DOUBLE' then 2 when 'NUMERIC' then 10 end)::integer as NUM_PREC_RADIX,"
					+"2 as NULLABLE,a.comments as REMARKS,'null' as COLUMN_DEF,"
					+"'null' as SQL_DATA_TYPE,'null' as SQL_DATETIME_SUB,"
					+"(case a.type_name when 'CHAR' then a.scale when 'VARCHAR' then "
					+"a.scale else 32 end)::integer as CHAR_OCTET_LENGTH,(a.col_no+1)::integer as ORDINAL_POSITION,"
					+"'' as IS_NULLABLE,"
					+"'null' as SCOPE_CATLOG,'null' as SCOPE_SCHEMA,'null' as SCOPE_TABLE,"
					+"'null' as SOURCE_DATA_TYPE,"
					+"'' as IS_AUTOINCREMENT from all_view_columns a,all_schemas s,all_objects o where a.view_id=o.obj_id and o.schema_id=s.schema_id"
					+" and obj_name like '"
					+tableNamePattern+"' and s.schema_name in("+real_schema+")and a.col_name like '"
					+columnNamePattern+"'";

				rs = stm.executeQuery(sql+" order by TABLE_CAT,TABLE_SCHEM,TABLE_NAME,ORDINAL_POSITION");
		}
		return rs;
	}

    public java.sql.ResultSet getColumnPrivileges(String catalog, String schema, String table, String columnNamePattern)
							throws SQLException
	{
						if(debugMode)
						{
							JOptionPane.showMessageDialog(null, "getColumnPrivileges..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
						}

						// Column privileges are not looked up; the method returns null, not an
						// empty result, and callers must check for null.
						return null;
	}
	
    public java.sql.ResultSet getTablePrivileges(String catalog, String schemaPattern, String tableNamePattern) throws SQLException
	{
						if(debugMode)
						{
							JOptionPane.showMessageDialog(null, "getTablePrivileges..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
						}

						// Table privileges are not looked up either; null comes back instead of a
						// result set.
						return null;
	}
	public java.sql.ResultSet getBestRowIdentifier(String catalog, String schema, String table, int scope, boolean nullable) throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "getBestRowIdentifier..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}

		// The table name is compared with =, not like, so it must be the exact stored name. Single
		// quotes are doubled first.
		table = escapeQuotes(table);
		String real_schema = getRealSchemas(catalog, schema);
		// The query only checks that the table exists with at least one column; distinct collapses
		// those columns into one row naming ROWID, of type CHAR (1) and size 18. SCOPE echoes the
		// caller's scope argument, and nullable is not used.
		String sql = "select distinct "+scope+" as SCOPE,'ROWID' as COLUMN_NAME,"
			+1+" as DATA_TYPE,'char' as TYPE_NAME,"
			+"18 as COLUMN_SIZE,"
			+"0 as BUFFER_LENGTH,0 as DECIMAL_DIGITS,"
			+1+" as PSEUDO_COLUMN "
			+" from all_columns c,all_schemas s,all_tables t where "
			+"c.table_id = t.table_id and t.schema_id = s.schema_id and t.table_name='"
			+table+"' and s.schema_name in("
			+real_schema+")";

		return stm.executeQuery(sql);
  	}

    public java.sql.ResultSet getExportedKeys(String catalog, String schema, String table) throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "getExportedKeys..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		ResultSet rs = null;
		java.sql.ResultSet rs1 = null;
		
		char f = ' ';
		String real_catalog = getRealCatalog(catalog);
		String real_schema = getRealSchemas(real_catalog, schema);
		String sql = null;
		// inStm is the shared statement. The built result set is tied to it, and the dictionary
		// query below also runs on it.
		Statement inStm = stm;

		if (table == null)
		{
			table = "%";
		}
		table = escapeQuotes(table);
		// Fourteen columns in the JDBC order for key listings. Names are CHAR fields, while
		// KEY_SEQ, the two rules and DEFERRABILITY are SMALLINT fields, which is why those slots
		// are filled with two big-endian bytes below.
		Field[] field = new Field[14];		
		field[0] = new Field("PKTABLE_CAT",TypesUtil.REDHORSE_TYPE_CHAR,20,1,real_catalog);
		field[1] = new Field("PKTABLE_SCHEM",TypesUtil.REDHORSE_TYPE_CHAR,20,1,real_catalog);
		field[2] = new Field("PKTABLE_NAME",TypesUtil.REDHORSE_TYPE_CHAR,20,1,real_catalog);
		field[3] = new Field("PKCOLUMN_NAME",TypesUtil.REDHORSE_TYPE_CHAR,20,1,real_catalog);
		field[4] = new Field("FKTABLE_CAT",TypesUtil.REDHORSE_TYPE_CHAR,20,1,real_catalog);
		field[5] = new Field("FKTABLE_SCHEM",TypesUtil.REDHORSE_TYPE_CHAR,20,1,real_catalog);
		field[6] = new Field("FKTABLE_NAME",TypesUtil.REDHORSE_TYPE_CHAR,20,1,real_catalog);
		field[7] = new Field("FKCOLUMN_NAME",TypesUtil.REDHORSE_TYPE_CHAR,20,1,real_catalog);
		field[8] = new Field("KEY_SEQ",TypesUtil.REDHORSE_TYPE_SMALLINT,2,1,real_catalog);
		field[9] = new Field("UPDATE_RULE",TypesUtil.REDHORSE_TYPE_SMALLINT,2,1,real_catalog);
		field[10] = new Field("DELETE_RULE",TypesUtil.REDHORSE_TYPE_SMALLINT,2,1,real_catalog);
		field[11] = new Field("FK_NAME",TypesUtil.REDHORSE_TYPE_CHAR,20,1,real_catalog);
		field[12] = new Field("PK_NAME",TypesUtil.REDHORSE_TYPE_CHAR,20,1,real_catalog);
		field[13] = new Field("DEFERRABILITY",TypesUtil.REDHORSE_TYPE_SMALLINT,2,1,real_catalog);

		Vector array = new Vector();
		// rowData wraps array and goes into the ResultSet constructor. This method adds rows
		// through rowData.addRow, whereas getTableTypes adds them through the result set's own
		// addRow.
		RowData rowData = new RowData(array);
		
		rs = new ResultSet((Connection) connection, inStm, real_catalog, field, rowData, null);

		//执行SQL语句
		sql = "select a1.name,a1.define,a2.update_action,a2.delete_action,a2.constraints_name,a2.define,"
										+"a2.schemas_name,a2.tables_name,a1.p_tables_name,a1.pschema_name,a1.pdb_name,a2.fdb_name from "
										+"(select c.cons_name as name,c.define,c.table_id,t.table_name as p_tables_name,s.schema_name as pschema_name,'"
										+curr_db+"' as pdb_name from all_constraints c,all_tables t,"
										+" all_schemas s"
										+" where c.table_id=t.table_id and t.schema_id=s.schema_id and t.table_name like '"
										+table+"' and s.schema_name in("+real_schema+")"
										+" and (c.cons_type='P' or c.cons_type='U')) a1 inner join "
										+" (select c.cons_name as constraints_name,s.schema_name as schemas_name,t.table_name as tables_name,"
										+"c.ref_table_id,c.define,c.update_action,c.delete_action,'"
										+curr_db+"' as fdb_name from"
										+" all_constraints c,all_tables t,all_schemas s where t.table_id=c.table_id and c.cons_type='F' and c.table_id in(select c.table_id "
										+" from all_constraints c,all_tables t where t.table_id=c.table_id and c.cons_type='F' and c.ref_table_id in"
										+" (select t.table_id from all_tables t,all_schemas s where schema_name in("+real_schema+")"
										+" and t.schema_id=s.schema_id and t.table_name like '"
										+table+"')) and"
										+" s.schema_id = t.schema_id) a2 on a1.table_id=a2.ref_table_id";

        // The query pairs a1, the primary and unique constraints of the tables matching table,
        // with a2, the foreign key constraints whose ref_table_id points at one of those tables.
        // Each row is one referencing constraint: column 2 holds the referenced key's define text
        // and column 6 the foreign key's define text.
        rs1 = stm.executeQuery(sql);

		//取数据填充ResultSet
		short i;
		String p1 = null;
		
		while (rs1.next())
		{
			i = 1;
			byte[][] realData;
			// Column 6 is the foreign key's define. trimString strips its parentheses, if any,
			// while the key define from column 2 loses its double quotes.
			String f_fColumn = rs1.getString(6);
			int post = 0;//用于分析f_fColumn
			int kpost = 0;
			String fColumn = null;//从接收集中得到的字符串
			String pColumn = rs1.getString(2).replace("\"", "");//从接收集中得到的字符串,为primary key
			//去掉字符串中的左右括号
			fColumn = trimString(f_fColumn);
			
			try
			{
				// The two lists are split in step, one comma at a time. Example: with fColumn
				// "X,Y" and pColumn "A,B", the loop emits key column A with foreign column X and
				// KEY_SEQ 1, leaving "Y" and "B". The code after the loop then emits B with Y and
				// KEY_SEQ 2. A single-column key skips the loop.
				while ((post = fColumn.indexOf(",")) != -1)//转化外部键
				{//同个约束约束多个列,展开一分为多
					// If the key define has fewer commas than the foreign define, kpost is -1 and
					// substring throws. The catch below prints the exception, and the constraint's
					// remaining rows are skipped.
					kpost = pColumn.indexOf(",");
					realData = new byte[14][];
					//PKTABLE_CAT
					realData[0] = real_catalog.getBytes();
					//PKTABLE_SCHEM
					realData[1] = rs1.getString(10).getBytes();
					//PKTABLE_NAME
					realData[2] = rs1.getString(9).getBytes();
					//PKCOLUMN_NAME
					realData[3] = pColumn.substring(0,kpost).getBytes();
					// The key define is "A","B": its quotes were dropped above, so each entry is
					// the column name.
					pColumn = pColumn.substring(kpost+1);
					//FKTABLE_CAT
					realData[4] = real_catalog.getBytes();
					//FKTABLE_SCHEM
					realData[5] = rs1.getString(7).getBytes();
					//FKTABLE_NAME
					realData[6] = rs1.getString(8).getBytes();
					//UPDATE_RULE
					f = rs1.getString(3).charAt(0);
					// The first letter of update_action maps to a JDBC rule code: c to 0
					// (importedKeyCascade), r to 1 (importedKeyRestrict), u to 2
					// (importedKeySetNull), n to 3 (importedKeyNoAction) and d to 4
					// (importedKeySetDefault). Any other letter leaves the slot null.
					switch(f)
					{
						case 'd':
						case 'D':
							{realData[9] = new byte[2];realData[9][0] = 0;realData[9][1] = 4;break;}
						case 'n':
						case 'N':
							{realData[9] = new byte[2];realData[9][0] = 0;realData[9][1] = 3;break;}
						case 'r':
						case 'R':
							{realData[9] = new byte[2];realData[9][0] = 0;realData[9][1] = 1;break;}
						case 'u':
						case 'U':
							{realData[9] = new byte[2];realData[9][0] = 0;realData[9][1] = 2;break;}
						case 'c':
						case 'C':
							{realData[9] = new byte[2];realData[9][0] = 0;realData[9][1] = 0;break;}

					}
					
					//DELETE_RULE
					f = rs1.getString(4).charAt(0);
					// DELETE_RULE applies the same letter-to-code table to delete_action.
					switch(f)
					{
						case 'd':
						case 'D':
							{realData[10] = new byte[2];realData[10][0] = 0;realData[10][1] = 4;break;}
						case 'n':
						case 'N':
							{realData[10] = new byte[2];realData[10][0] = 0;realData[10][1] = 3;break;}
						case 'r':
						case 'R':
							{realData[10] = new byte[2];realData[10][0] = 0;realData[10][1] = 1;break;}
						case 'u':
						case 'U':
							{realData[10] = new byte[2];realData[10][0] = 0;realData[10][1] = 2;break;}
						case 'c':
						case 'C':
							{realData[10] = new byte[2];realData[10][0] = 0;realData[10][1] = 0;break;}
					}
					//FK_NAME
					realData[11] = rs1.getString(5).getBytes();
					//PK_NAME
					realData[12] = rs1.getString(1).getBytes();
					//DEFERRABILITY
					realData[13] = new byte[2];
					// DEFERRABILITY is always 5, which JDBC names importedKeyInitiallyDeferred;
					// the value is not read from the dictionary.
					realData[13][0] = 0;
					realData[13][1] = 5;
					
					p1 = fColumn.substring(0,post);
					fColumn = fColumn.substring(post+1);
					//FKCOLUMN_NAME
					realData[7] = p1.getBytes();
					//KEY_SEQ
					realData[8] = new byte[2];
					// KEY_SEQ is the short i written as two big-endian bytes: i = 3 gives {0, 3},
					// and i = 258 gives {1, 2}. i restarts at 1 for each constraint row.
					realData[8][0] = (byte)((i&0xFF00) >> 8);
					realData[8][1] = (byte)(i&0xFF);
					i++;

					rowData.addRow(realData);
					realData = null;//释放

				}
				// This builds the last, or only, column of the constraint: whatever follows the
				// final comma in both lists. The action letter is lowered, so both cases match
				// as in the loop above.
				realData = new byte[14][];
				//PKTABLE_CAT
				realData[0] = real_catalog.getBytes();
				//PKTABLE_SCHEM
				realData[1] = rs1.getString(10).getBytes();
				//PKTABLE_NAME
				realData[2] = rs1.getString(9).getBytes();
				//PKCOLUMN_NAME
				realData[3] = pColumn.substring(0).getBytes();
				//FKTABLE_CAT
				realData[4] = real_catalog.getBytes();
				//FKTABLE_SCHEM
				realData[5] = rs1.getString(7).getBytes();
				//FKTABLE_NAME
				realData[6] = rs1.getString(8).getBytes();
				//UPDATE_RULE
				f = Character.toLowerCase(rs1.getString(3).charAt(0));
				switch(f)
				{
					case 'd':
						{realData[9] = new byte[2];realData[9][0] = 0;realData[9][1] = 4;break;}
					case 'n':
						{realData[9] = new byte[2];realData[9][0] = 0;realData[9][1] = 3;break;}
					case 'r':
						{realData[9] = new byte[2];realData[9][0] = 0;realData[9][1] = 1;break;}
					case 'u':
						{realData[9] = new byte[2];realData[9][0] = 0;realData[9][1] = 2;break;}
					case 'c':
						{realData[9] = new byte[2];realData[9][0] = 0;realData[9][1] = 0;break;}

				}
				//DELETE_RULE
				f = Character.toLowerCase(rs1.getString(4).charAt(0));
				switch(f)
				{
					case 'd':
						{realData[10] = new byte[2];realData[10][0] = 0;realData[10][1] = 4;break;}
					case 'n':
						{realData[10] = new byte[2];realData[10][0] = 0;realData[10][1] = 3;break;}
					case 'r':
						{realData[10] = new byte[2];realData[10][0] = 0;realData[10][1] = 1;break;}
					case 'u':
						{realData[10] = new byte[2];realData[10][0] = 0;realData[10][1] = 2;break;}
					case 'c':
						{realData[10] = new byte[2];realData[10][0] = 0;realData[10][1] = 0;break;}
				}
				//FK_NAME
				realData[11] = rs1.getString(5).getBytes();
				//PK_NAME
				realData[12] = rs1.getString(1).getBytes();
				//DEFERRABILITY
				realData[13] = new byte[2];
				realData[13][0] = 0;
				realData[13][1] = 5;
				//FKCOLUMN_NAME
				fColumn = fColumn.substring(0);
				
				realData[7] = fColumn.getBytes();
				//KEY_SEQ
				realData[8] = new byte[2];
				realData[8][0] = (byte)((i&0xFF00) >> 8);
				realData[8][1] = (byte)(i&0xFF);
				rowData.addRow(realData);

				realData = null;//释放

			}
			catch (Exception e)
			{
				// Any exception while building one constraint's rows is printed and swallowed.
				// Rows already added for that constraint stay, and the outer loop moves on to the
				// next constraint.
				e.printStackTrace();
			}
		}

		rs.setRsIsOver(true);

		return rs;
	}

	public java.sql.ResultSet getCrossReference(String primaryCatalog, String primarySchema, String primaryTable, String foreignCatalog, String foreignSchema, String foreignTable) throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "getCrossReference..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		ResultSet rs = null;
		java.sql.ResultSet rs1 = null;
		char f = ' ';
		
		// foreignCatalog is overwritten with curr_db and passed to every Field. primaryCatalog is
		// only handed to getRealSchemas, which does not use it.
		foreignCatalog = getRealCatalog(foreignCatalog);
		// The primary and foreign schemas are resolved separately, so each side can name its own
		// schema or fall back to the cached list of all schemas.
		String real_p_schema = getRealSchemas(primaryCatalog, primarySchema);
		String real_f_schema = getRealSchemas(foreignCatalog, foreignSchema);
		Statement inStm = stm;
		if (primaryTable == null)
			primaryTable = "%";
		if (foreignTable == null)
			foreignTable = "%";
		primaryTable = escapeQuotes(primaryTable);
		foreignTable = escapeQuotes(foreignTable);
		Field[] field = new Field[14];		
		field[0] = new Field("PKTABLE_CAT",TypesUtil.REDHORSE_TYPE_CHAR,20,1,foreignCatalog);
		field[1] = new Field("PKTABLE_SCHEM",TypesUtil.REDHORSE_TYPE_CHAR,20,1,foreignCatalog);
		field[2] = new Field("PKTABLE_NAME",TypesUtil.REDHORSE_TYPE_CHAR,20,1,foreignCatalog);
		field[3] = new Field("PKCOLUMN_NAME",TypesUtil.REDHORSE_TYPE_CHAR,20,1,foreignCatalog);
		field[4] = new Field("FKTABLE_CAT",TypesUtil.REDHORSE_TYPE_CHAR,20,1,foreignCatalog);
		field[5] = new Field("FKTABLE_SCHEM",TypesUtil.REDHORSE_TYPE_CHAR,20,1,foreignCatalog);
		field[6] = new Field("FKTABLE_NAME",TypesUtil.REDHORSE_TYPE_CHAR,20,1,foreignCatalog);
		field[7] = new Field("FKCOLUMN_NAME",TypesUtil.REDHORSE_TYPE_CHAR,20,1,foreignCatalog);
		field[8] = new Field("KEY_SEQ",TypesUtil.REDHORSE_TYPE_SMALLINT,2,1,foreignCatalog);
		field[9] = new Field("UPDATE_RULE",TypesUtil.REDHORSE_TYPE_SMALLINT,2,1,foreignCatalog);
		field[10] = new Field("DELETE_RULE",TypesUtil.REDHORSE_TYPE_SMALLINT,2,1,foreignCatalog);
		field[11] = new Field("FK_NAME",TypesUtil.REDHORSE_TYPE_CHAR,20,1,foreignCatalog);
		field[12] = new Field("PK_NAME",TypesUtil.REDHORSE_TYPE_CHAR,20,1,foreignCatalog);
		field[13] = new Field("DEFERRABILITY",TypesUtil.REDHORSE_TYPE_SMALLINT,2,1,foreignCatalog);
		

		String sql = null;
		Vector array = new Vector();
		RowData rowData = new RowData(array);
		
		rs = new ResultSet((Connection) connection, inStm, foreignCatalog, field, rowData, null);

		//执行SQL语句: 连接两表找键的列
		sql = "select a1.cons_name,a1.define,a2.cons_name,a2.define,a2.update_action,a2.delete_action,a1.constraint_table_name,a2.fkey_table,a1.pschema_name,a2.fschema_name,a1.pdb_name,a2.fdb_name from"+
		"(select c.cons_name,c.define,c.table_id,t.table_name as constraint_table_name,s.schema_name as pschema_name,'"+
		curr_db+"' as pdb_name from all_constraints c,all_tables t,"+
		" all_schemas s where c.table_id=t.table_id and t.schema_id=s.schema_id  and t.table_name like'"+primaryTable+"' and "+
		"s.schema_name in("+real_p_schema+")"+
		" and (c.cons_type='P' or c.cons_type='U')) a1 inner join "+
		"(select c.cons_name,c.define,c.update_action,c.delete_action,c.ref_table_id,t.table_name as fkey_table,s.schema_name as fschema_name,'"+
		curr_db+"' as fdb_name from all_constraints c,"+
		" all_tables t,all_schemas s where c.table_id=t.table_id and t.schema_id=s.schema_id and t.table_name like"+
		" '"+foreignTable+"' and s.schema_name in("+real_f_schema+") and c.cons_type='F') a2 on a1.table_id =a2.ref_table_id";
		// a1 holds the primary and unique constraints of tables matching primaryTable in the
		// primary schemas; a2 holds the foreign key constraints on tables matching foreignTable in
		// the foreign schemas. The join keeps foreign keys that reference a1's table. Column 2 is
		// the key define and 4 the foreign define, 1 and 3 the constraint names, 7 and 8 the table
		// names, 9 and 10 the schemas, and 11 and 12 are both curr_db.
		rs1 = stm.executeQuery(sql);

		//取数据填充ResultSet
		short i;
		String p1 = null;
		while (rs1.next())
		{
			i = 1;
			byte[][] realData;
			String f_fColumn = rs1.getString(4);//为forieng key
			int post = 0;//用于分析fColumn
			int kpost = 0;
			String fColumn = null;//从接收集中得到的字符串
			String pColumn = rs1.getString(2).replace("\"", "");//从接收集中得到的字符串,为primary key
			
			//去掉字符串中的左右括号
			fColumn = trimString(f_fColumn);

			try
			{
				// Splits the foreign and key column lists in step, as getExportedKeys does, giving
				// one row per column pair with KEY_SEQ counting from 1.
				while ((post = fColumn.indexOf(",")) != -1)//转化外部键
				{//同个约束约束多个列,展开一分为多
					kpost = pColumn.indexOf(",");
					realData = new byte[14][];
					//PKTABLE_CAT
					realData[0] = rs1.getString(11).getBytes();
					//PKTABLE_SCHEM
					realData[1] = rs1.getString(9).getBytes();
					//PKTABLE_NAME
					realData[2] = rs1.getString(7).getBytes();
					//PKCOLUMN_NAME
					realData[3] = pColumn.substring(0,kpost).getBytes();
					pColumn = pColumn.substring(kpost+1);
					//FKTABLE_CAT
					realData[4] = rs1.getString(12).getBytes();
					//FKTABLE_SCHEM
					realData[5] = rs1.getString(10).getBytes();
					//FKTABLE_NAME
					realData[6] = rs1.getString(8).getBytes();
					//UPDATE_RULE
					f = rs1.getString(5).charAt(0);
					// Uses the same mapping from the first letter of update_action to JDBC rule
					// codes 0 to 4 as getExportedKeys; an unknown letter leaves the slot null.
					switch(f)
					{
						case 'd':
						case 'D':
							{realData[9] = new byte[2];realData[9][0] = 0;realData[9][1] = 4;break;}
						case 'n':
						case 'N':
							{realData[9] = new byte[2];realData[9][0] = 0;realData[9][1] = 3;break;}
						case 'r':
						case 'R':
							{realData[9] = new byte[2];realData[9][0] = 0;realData[9][1] = 1;break;}
						case 'u':
						case 'U':
							{realData[9] = new byte[2];realData[9][0] = 0;realData[9][1] = 2;break;}
						case 'c':
						case 'C':
							{realData[9] = new byte[2];realData[9][0] = 0;realData[9][1] = 0;break;}

					}
					//DELETE_RULE
					f = rs1.getString(6).charAt(0);
					switch(f)
					{
						case 'd':
						case 'D':
							{realData[10] = new byte[2];realData[10][0] = 0;realData[10][1] = 4;break;}
						case 'n':
						case 'N':
							{realData[10] = new byte[2];realData[10][0] = 0;realData[10][1] = 3;break;}
						case 'r':
						case 'R':
							{realData[10] = new byte[2];realData[10][0] = 0;realData[10][1] = 1;break;}
						case 'u':
						case 'U':
							{realData[10] = new byte[2];realData[10][0] = 0;realData[10][1] = 2;break;}
						case 'c':
						case 'C':
							{realData[10] = new byte[2];realData[10][0] = 0;realData[10][1] = 0;break;}
					}
					//FK_NAME
					realData[11] = rs1.getString(3).getBytes();
					//PK_NAME
					realData[12] = rs1.getString(1).getBytes();
					//DEFERRABILITY
					realData[13] = new byte[2];
					realData[13][0] = 0;
					realData[13][1] = 5;
					
					p1 = fColumn.substring(0,post);
					fColumn = fColumn.substring(post+1);
					//FKCOLUMN_NAME
					realData[7] = p1.getBytes();
					//KEY_SEQ
					realData[8] = new byte[2];
					realData[8][0] = (byte)((i&0xFF00) >> 8);
					realData[8][1] = (byte)(i&0xFF);
					i++;

					rowData.addRow(realData);
					realData = null;//释放

				}
				
				// This builds the final or only key column row. The action letter is lowered, so
				// both cases match as in the loop above.
				realData = new byte[14][];
				//PKTABLE_CAT
				realData[0] = rs1.getString(11).getBytes();
				//PKTABLE_SCHEM
				realData[1] = rs1.getString(9).getBytes();
				//PKTABLE_NAME
				realData[2] = rs1.getString(7).getBytes();
				//PKCOLUMN_NAME
				realData[3] = pColumn.substring(0).getBytes();
				//FKTABLE_CAT
				realData[4] = rs1.getString(12).getBytes();
				//FKTABLE_SCHEM
				realData[5] = rs1.getString(10).getBytes();
				//FKTABLE_NAME
				realData[6] = rs1.getString(8).getBytes();
				//UPDATE_RULE
				f = Character.toLowerCase(rs1.getString(5).charAt(0));
				switch(f)
				{
					case 'd':
						{realData[9] = new byte[2];realData[9][0] = 0;realData[9][1] = 4;break;}
					case 'n':
						{realData[9] = new byte[2];realData[9][0] = 0;realData[9][1] = 3;break;}
					case 'r':
						{realData[9] = new byte[2];realData[9][0] = 0;realData[9][1] = 1;break;}
					case 'u':
						{realData[9] = new byte[2];realData[9][0] = 0;realData[9][1] = 2;break;}
					case 'c':
						{realData[9] = new byte[2];realData[9][0] = 0;realData[9][1] = 0;break;}

				}
				//DELETE_RULE
				f = Character.toLowerCase(rs1.getString(6).charAt(0));
				switch(f)
				{
					case 'd':
						{realData[10] = new byte[2];realData[10][0] = 0;realData[10][1] = 4;break;}
					case 'n':
						{realData[10] = new byte[2];realData[10][0] = 0;realData[10][1] = 3;break;}
					case 'r':
						{realData[10] = new byte[2];realData[10][0] = 0;realData[10][1] = 1;break;}
					case 'u':
						{realData[10] = new byte[2];realData[10][0] = 0;realData[10][1] = 2;break;}
					case 'c':
						{realData[10] = new byte[2];realData[10][0] = 0;realData[10][1] = 0;break;}
				}
				//FK_NAME
				realData[11] = rs1.getString(3).getBytes();
				//PK_NAME
				realData[12] = rs1.getString(1).getBytes();
				//DEFERRABILITY
				realData[13] = new byte[2];
				realData[13][0] = 0;
				realData[13][1] = 5;
				//FKCOLUMN_NAME
				fColumn = fColumn.substring(0);
				
				realData[7] = fColumn.getBytes();
				//KEY_SEQ
				realData[8] = new byte[2];
				realData[8][0] = (byte)((i&0xFF00) >> 8);
				realData[8][1] = (byte)(i&0xFF);
				rowData.addRow(realData);

				realData = null;//释放
			}
			catch (Exception e)
			{
				// A failure while splitting one constraint is printed; that constraint's remaining
				// column rows are dropped, and the next constraint is processed.
				e.printStackTrace();
			}
		}

		rs.setRsIsOver(true);

		return rs;
	}

    public java.sql.ResultSet getTypeInfo() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "getTypeInfo..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}

		java.sql.ResultSet rs = null;
		ResultSet rs1 = null;
		Connection conn = (Connection) connection;
		// A new statement, cast to the package's Statement, serves both the show data_types query
		// and the built result set; the field stm is not used here.
		Statement stm = (Statement) conn.createStatement();
		// Sixteen columns in JDBC getTypeInfo order. INTEGER fields are filled with four
		// big-endian bytes and SMALLINT fields with two, and the BOOLEAN fields hold the text
		// bytes of "true" or "false".
		Field[] filed = new Field[16];

		filed[0] = new Field("TYPE_NAME",TypesUtil.REDHORSE_TYPE_CHAR,30,1,curr_db);
		filed[1] = new Field("DATA_TYPE",TypesUtil.REDHORSE_TYPE_INTEGER,4,1,curr_db);
		filed[2] = new Field("PRECISION",TypesUtil.REDHORSE_TYPE_INTEGER,4,1,curr_db);
		filed[3] = new Field("LITERAL_PREFIX",TypesUtil.REDHORSE_TYPE_CHAR,10,1,curr_db);
		filed[4] = new Field("LITERAL_SUFFIX",TypesUtil.REDHORSE_TYPE_CHAR,10,1,curr_db);
		filed[5] = new Field("CREATE_PARAMS",TypesUtil.REDHORSE_TYPE_CHAR,10,1,curr_db);
		filed[6] = new Field("NULLABLE",TypesUtil.REDHORSE_TYPE_SMALLINT,2,1,curr_db);
		filed[7] = new Field("CASE_SENSITIVE",TypesUtil.REDHORSE_TYPE_BOOLEAN,1,1,curr_db);
		filed[8] = new Field("SEARCHABLE",TypesUtil.REDHORSE_TYPE_SMALLINT,2,1,curr_db);
		filed[9] = new Field("UNSIGNED_ATTRIBUTE",TypesUtil.REDHORSE_TYPE_BOOLEAN,1,1,curr_db);
		filed[10] = new Field("FIXED_PREC_SCALE",TypesUtil.REDHORSE_TYPE_BOOLEAN,1,1,curr_db);
		filed[11] = new Field("AUTO_INCREMENT",TypesUtil.REDHORSE_TYPE_BOOLEAN,1,1,curr_db);
		filed[12] = new Field("LOCAL_TYPE_NAME",TypesUtil.REDHORSE_TYPE_CHAR,30,1,curr_db);
		filed[13] = new Field("MINIMUM_SCALE",TypesUtil.REDHORSE_TYPE_SMALLINT,2,1,curr_db);
		filed[14] = new Field("MAXIMUM_SCALE",TypesUtil.REDHORSE_TYPE_SMALLINT,2,1,curr_db);
		filed[15] = new Field("NUM_PREC_RADIX",TypesUtil.REDHORSE_TYPE_INTEGER,4,1,curr_db);
		Vector array = new Vector();
		RowData rdata = new RowData(array);
		rs1 = new ResultSet(conn, stm, curr_db, filed, rdata, null);
		// show data_types returns one row per server type with the type name first; each of those
		// rows becomes one result row.
		String sql = "show data_types";
		rs = stm.executeQuery(sql);
		
		byte[][] rowData;
		int type_num = 0;
		while(rs.next())
		{
			rowData = new byte[16][];//row
			String typeName = null;
			typeName = rs.getString(1);
			int precision = 0;
			rowData[0] = typeName.getBytes();
			// Names in this list, compared ignoring case, are reported as java.sql.Types.DISTINCT,
			// and every other name goes through TypesUtil for its Java type code. A name matches
			// only if it equals a listed string apart from case, spaces included.
			if(typeName.equalsIgnoreCase("time with time zone")
					|| typeName.equalsIgnoreCase("datetime with time zone")
					|| typeName.equalsIgnoreCase("interval year")
					|| typeName.equalsIgnoreCase("interval month")
					|| typeName.equalsIgnoreCase("interval day")
					|| typeName.equalsIgnoreCase("interval hour")
					|| typeName.equalsIgnoreCase("interval minute")
					|| typeName.equalsIgnoreCase("interval second")
					|| typeName.equalsIgnoreCase("interval year to  month")
					|| typeName.equalsIgnoreCase("interval day to hour")
					|| typeName.equalsIgnoreCase("interval day wo minute")
					|| typeName.equalsIgnoreCase("interval day to second")
					|| typeName.equalsIgnoreCase("interval hour to minute")
					|| typeName.equalsIgnoreCase("interval hour to second")
					|| typeName.equalsIgnoreCase("interval minute to second")
					|| typeName.equalsIgnoreCase("geometry")
					|| typeName.equalsIgnoreCase("point")
					|| typeName.equalsIgnoreCase("box")
					|| typeName.equalsIgnoreCase("polygon")
					|| typeName.equalsIgnoreCase("polyline")
					)
			{
				type_num = java.sql.Types.DISTINCT;//new defined type
			}
			else
			{
				type_num = TypesUtil.toJavaType(TypesUtil.getRedhorseType(typeName));
			}

			rowData[1] = new byte[4];
			// type_num is written as four big-endian bytes: DISTINCT, which is 2001 or 0x000007D1,
			// becomes {0x00, 0x00, 0x07, 0xD1}.
			rowData[1][0] = (byte)((type_num & 0xFF000000) >> 24);
			rowData[1][1] = (byte)((type_num & 0x00FF0000) >> 16);
			rowData[1][2] = (byte)((type_num & 0x0000FF00) >> 8);
			rowData[1][3] = (byte)(type_num & 0x000000FF);

			// PRECISION is set only for the names tested here: char and varchar 65536, numeric 38,
			// time 8, date 10, datetime 20 and boolean 1. Every other type reports 0.
			if(typeName.equalsIgnoreCase("char") || typeName.equalsIgnoreCase("varchar"))
			{
				precision = 65536;
			}
			if(typeName.equalsIgnoreCase("numeric"))
			{
				precision = 38;
			}
			if(typeName.equalsIgnoreCase("time"))
			{
				precision = 8;
			}
			if(typeName.equalsIgnoreCase("date"))
			{
				precision = 10;
			}
			if(typeName.equalsIgnoreCase("datetime"))
			{
				precision = 20;
			}
			if(typeName.equalsIgnoreCase("boolean"))
			{
				precision = 1;
			}
			if(typeName.equalsIgnoreCase("time"))
			{
				precision = 8;
			}
			if(typeName.equalsIgnoreCase("date"))
			{
				precision = 10;
			}
			if(typeName.equalsIgnoreCase("datetime"))
			{
				precision = 20;
			}
			rowData[2] = new byte[4];
			rowData[2][0] = (byte)((precision & 0xFF000000) >> 24);
			rowData[2][1] = (byte)((precision & 0x00FF0000) >> 16);
			rowData[2][2] = (byte)((precision & 0x0000FF00) >> 8);
			rowData[2][3] = (byte)(precision & 0x000000FF);

			rowData[3] = null;//LITERAL_PREFIX
			rowData[4] = null;//LITERAL_SUFFIX 
			rowData[5] = null;//CREATE_PARAMS
			rowData[6] = new byte[2];//NULLABLE
			rowData[6][0] = 0;
			// Every server type is reported as nullable (columnNullable, 1); only the ROWID row
			// added after the loop uses 0.
			rowData[6][1] = java.sql.ResultSetMetaData.columnNullable;
			if(typeName.equalsIgnoreCase("char") || typeName.equalsIgnoreCase("varchar"))
			{
				// Only char and varchar are reported as case sensitive. The value is stored as the
				// bytes of the word true or false.
				rowData[7] = String.valueOf(true).getBytes();
			}
			else
			{
				rowData[7] = String.valueOf(false).getBytes();
			}
			// The LOB, binary and image types get typePredNone (0) as SEARCHABLE, and all other
			// types typeSearchable (3).
			if(typeName.equalsIgnoreCase("blob")
				|| typeName.equalsIgnoreCase("clob")
				|| typeName.equalsIgnoreCase("binary")
				|| typeName.equalsIgnoreCase("image"))
			{
				rowData[8] = new byte[2];
				rowData[8][0] = 0;
				rowData[8][1] = java.sql.DatabaseMetaData.typePredNone;
			}
			else
			{
				rowData[8] = new byte[2];
				rowData[8][0] = 0;
				rowData[8][1] = java.sql.DatabaseMetaData.typeSearchable;
			}

			// The seven numeric names are reported as signed with fixed precision and scale. Every
			// other type, including char and date, reports UNSIGNED_ATTRIBUTE true and
			// FIXED_PREC_SCALE false.
			if(typeName.equalsIgnoreCase("tinyint")
				|| typeName.equalsIgnoreCase("smallint")
				|| typeName.equalsIgnoreCase("integer")
				|| typeName.equalsIgnoreCase("bigint")
				|| typeName.equalsIgnoreCase("float")
				|| typeName.equalsIgnoreCase("double")
				|| typeName.equalsIgnoreCase("numeric"))
			{
				rowData[9] = String.valueOf(false).getBytes();
				rowData[10] = String.valueOf(true).getBytes();
			}
			else
			{
				rowData[9] = String.valueOf(true).getBytes();
				rowData[10] = String.valueOf(false).getBytes();
			}
			// AUTO_INCREMENT is true only for integer and bigint.
			if(typeName.equalsIgnoreCase("integer")
				|| typeName.equalsIgnoreCase("bigint"))
			{
				rowData[11] = String.valueOf(true).getBytes();
			}
			else
			{
				rowData[11] = String.valueOf(false).getBytes();
			}

			rowData[12] = null;//LOCAL_TYPE_NAME
			// MINIMUM_SCALE 0 and MAXIMUM_SCALE 63 are set for numeric only; other types leave
			// both null.
			if(typeName.equalsIgnoreCase("numeric"))
			{
				rowData[13] = new byte[2];
				rowData[13][0] = 0;
				rowData[13][1] = 0;
				rowData[14] = new byte[2];
				rowData[14][0] = 0;
				rowData[14][1] = 63;
			}
			// NUM_PREC_RADIX is 2 for float and double and 10 for numeric; other types leave it
			// null.
			if(typeName.equalsIgnoreCase("float")
					|| typeName.equalsIgnoreCase("double"))
			{
				rowData[15] = new byte[4];
				rowData[15][0] = 0;
				rowData[15][1] = 0;
				rowData[15][2] = 0;
				rowData[15][3] = 2;
			}
			else if(typeName.equalsIgnoreCase("numeric"))
			{
				rowData[15] = new byte[4];
				rowData[15][0] = 0;
				rowData[15][1] = 0;
				rowData[15][2] = 0;
				rowData[15][3] = 10;
			}
			try
			{
				// A failing addRow is printed and that type is skipped; the loop continues with
				// the next row from the server.
				rs1.addRow(rowData);
				rowData = null;//释放
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		//ROWID pseudo type
		rowData = new byte[16][];
		// A ROWID row follows the server's types, with DATA_TYPE 30 and PRECISION 16. It is not
		// nullable (0) but searchable, and slots 13 to 15 stay null.
		rowData[0] = "ROWID".getBytes();
		rowData[1] = new byte[4];
		rowData[1][0] = 0;
		rowData[1][1] = 0;
		rowData[1][2] = 0;
		rowData[1][3] = 30;
		rowData[2] = new byte[4];
		rowData[2][0] = 0;
		rowData[2][1] = 0;
		rowData[2][2] = 0;
		rowData[2][3] = 16;
		rowData[3] = null;//LITERAL_PREFIX
		rowData[4] = null;//LITERAL_SUFFIX 
		rowData[5] = null;//CREATE_PARAMS
		rowData[6] = new byte[2];//NULLABLE
		rowData[6][0] = 0;
		rowData[6][1] = 0;
		rowData[7] = String.valueOf(false).getBytes();//CASE_SENSITIVE
		rowData[8] = new byte[2];//SEARCHABLE
		rowData[8][0] = 0;
		rowData[8][1] = java.sql.DatabaseMetaData.typeSearchable;

		rowData[9] = String.valueOf(true).getBytes();//UNSIGNED_ATTRIBUTE
		rowData[10] = String.valueOf(false).getBytes();//FIXED_PREC_SCALE
		rowData[11] = String.valueOf(false).getBytes();//AUTO_INCREMENT
		rowData[12] = null;//LOCAL_TYPE_NAME
		try
		{
			rs1.addRow(rowData);
			rowData = null;//释放
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		rs1.setRsIsOver(true);
		return rs1;
	}
 
    public java.sql.ResultSet getIndexInfo(String catalog, String schema, String table, boolean unique, boolean approximate) throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "getIndexInfo: "+table+":"+unique+":"+approximate, "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}

		ResultSet rs = null;
		java.sql.ResultSet rs1 = null;
		java.sql.ResultSet rs2 = null;
		String real_catalog = getRealCatalog(catalog);
		String real_schema = getRealSchemas(real_catalog, schema);

		String sql = "";
		String index_key = "";

		if (table == null)
		{
			table = "%";
		}
		table = escapeQuotes(table);
		Field[] field = new Field[13];		
		field[0] = new Field("TABLE_CAT",TypesUtil.REDHORSE_TYPE_CHAR,30,1,real_catalog);
		field[1] = new Field("TABLE_SCHEM",TypesUtil.REDHORSE_TYPE_CHAR,30,1,real_catalog);
		field[2] = new Field("TABLE_NAME",TypesUtil.REDHORSE_TYPE_CHAR,30,1,real_catalog);
		field[3] = new Field("NON_UNIQUE",TypesUtil.REDHORSE_TYPE_BOOLEAN,1,1,real_catalog);
		field[4] = new Field("INDEX_QUALIFIER",TypesUtil.REDHORSE_TYPE_CHAR,10,1,real_catalog);
		field[5] = new Field("INDEX_NAME",TypesUtil.REDHORSE_TYPE_CHAR,20,1,real_catalog);
		field[6] = new Field("TYPE",TypesUtil.REDHORSE_TYPE_SMALLINT,2,1,real_catalog);
		field[7] = new Field("ORDINAL_POSITION",TypesUtil.REDHORSE_TYPE_SMALLINT,2,1,real_catalog);
		field[8] = new Field("COLUMN_NAME",TypesUtil.REDHORSE_TYPE_CHAR,20,1,real_catalog);
		field[9] = new Field("ASC_OR_DESC",TypesUtil.REDHORSE_TYPE_CHAR,1,1,real_catalog);
		field[10] = new Field("CARDINALITY",TypesUtil.REDHORSE_TYPE_INTEGER,4,1,real_catalog);
		field[11] = new Field("PAGES",TypesUtil.REDHORSE_TYPE_INTEGER,4,1,real_catalog);
		field[12] = new Field("FILTER_CONDITION",TypesUtil.REDHORSE_TYPE_CHAR,20,1,real_catalog);
		
		Vector array = new Vector();
		RowData rd = new RowData(array);
		
		// The result set is built on the shared stm, the same statement that runs the index query
		// and each row-count query below.
		rs = new ResultSet((Connection) connection, stm, real_catalog, field, rd, null);

		//执行SQL语句
		if (!unique)
		{
			// With unique false, every index of the matching tables is listed; with unique true,
			// only those whose IS_UNIQUE is true. select * brings every column of the three joined
			// views, and the code below reads them by name.
			sql = "select * from all_indexes i,all_tables t,all_schemas s where i.TABLE_ID = t.TABLE_ID and t.SCHEMA_ID = s.SCHEMA_ID "+
					"and t.TABLE_NAME like '"+table+"' and s.SCHEMA_NAME in("+real_schema+") and i.table_id=t.table_id";
		}
		else
		{
			sql = "select * from all_indexes i,all_tables t,all_schemas s where i.TABLE_ID = t.TABLE_ID and t.SCHEMA_ID = s.SCHEMA_ID "+
				"and t.TABLE_NAME like '"+table+"' and s.SCHEMA_NAME in("+real_schema+") and i.table_id=t.table_id and i.IS_UNIQUE=TRUE";
		}

		rs1 = stm.executeQuery(sql);

		char c;
		int total = 0;
		String sql2 = null;
		short squ = 1;

		while (rs1.next())
		{
			byte[][] realData;
			byte[][] row;
			//TABLE_CAT
			realData = new byte[13][];
			realData[0] = real_catalog.getBytes();
			//TABLE_SCHEM
			realData[1] = rs1.getString("SCHEMA_NAME").getBytes();
			//TABLE_NAME
			realData[2] = rs1.getString("TABLE_NAME").getBytes();
			//NON_UNIQUE
			c = rs1.getString("IS_UNIQUE").charAt(0);
			// NON_UNIQUE is the inverse of IS_UNIQUE: a value starting with f or F gives "T", and
			// anything else gives "F", both stored as text bytes.
			if (c== 'f' || c=='F')
			{
				realData[3] = String.valueOf("T").getBytes();
			}
			else
			{
				realData[3] = String.valueOf("F").getBytes();
			}
			//INDEX_QUALIFIER
			//根据统一元模型的规定:如果其他索引类型,该字段为空
			int ii = rs1.getInt("INDEX_TYPE");
			// INDEX_TYPE values 0, 1 and 2 each get a fixed text label; any other value leaves
			// INDEX_QUALIFIER null.
			switch(ii)
			{
				case 0:
					realData[4] = "B树索引".getBytes();break;
				case 1:
					realData[4] = "R树索引".getBytes();break;
				case 2:
					realData[4] = "全文索引".getBytes();break;
			}
			
			//INDEX_NAME
			realData[5] = rs1.getString("INDEX_NAME").getBytes();

			//TYPE
			realData[6] = new byte[2];
			realData[6][0] = 0;
			// TYPE is always 3, which JDBC names tableIndexOther.
			realData[6][1] = 3;
			
			//ASC_OR_DESC
			realData[9] = null;
			
			//取CARDINALITY,PAGES,FILTER_CONDITION的值
			index_key = rs1.getString("KEYS");
			total = 0;
			sql2 = null;
			// CARDINALITY is the table's current row count, taken with count(*) on the
			// double-quoted schema and table names. The count runs once per index, so a table is
			// counted again for each of its indexes.
			sql2 = "select count(*) from \""+rs1.getString("SCHEMA_NAME")+"\".\""+rs1.getString("TABLE_NAME")+"\"";
			rs2 = stm.executeQuery(sql2);
			while (rs2.next())
			{
				total = rs2.getInt(1);
			}
			realData[10] = new byte[4];
			realData[10][0] = (byte)((total & 0xFF000000) >> 24);
			realData[10][1] = (byte)((total & 0x00FF0000) >> 16);
			realData[10][2] = (byte)((total & 0x0000FF00) >> 8);
			realData[10][3] = (byte)(total & 0x000000FF);
			//PAGES
			realData[11] = new byte[4];
			// PAGES is built from constants: the first three bytes are 0 and the last is 1, so it
			// always reads as 1.
			realData[11][0] = (byte)((0 & 0xFF000000) >> 24);
			realData[11][1] = (byte)((0 & 0x00FF0000) >> 16);
			realData[11][2] = (byte)((0 & 0x0000FF00) >> 8);
			realData[11][3] = (byte)(1 & 0x000000FF);
			//FILTER_CONDITION
			realData[12] = null;

			// KEYS is split at each comma. Example: KEYS "A,B,C" gives rows for A with
			// ORDINAL_POSITION 1 and B with 2 inside the loop, and realData itself becomes the row
			// for C with 3. Column names are passed on as stored, with any quotes kept.
			int post = 0;				
			realData[7] = new byte[2];
			squ = 1;
			try
			{
				//one row per indexed column
				while ((post = index_key.indexOf(',')) != -1)
				{
					row = new byte[13][];
					// Copies the references in slots 0 to 6 and 9 to 12, so loop rows share those
					// byte arrays with realData; slots 7 and 8 get fresh arrays for each row.
					System.arraycopy(realData,0,row,0,7);
					row[8] = index_key.substring(0,post).getBytes();
					index_key = index_key.substring(post+1);
					//ORDINAL_POSITION
					row[7] = new byte[2];
					row[7][0] = (byte)((squ & 0xFF00) >> 8);
					row[7][1] = (byte)(squ & 0xFF);
					System.arraycopy(realData,9,row,9,4);
					
					rs.addRow(row);
					squ ++;
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			// The last column uses realData itself and reuses the slot 7 array allocated before
			// the loop.
			realData[8] = index_key.getBytes();
			realData[7][0] = (byte)((squ & 0xFF00) >> 8);
			realData[7][1] = (byte)(squ & 0xFF);
			try
			{
				rs.addRow(realData);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		
		rs.setRsIsOver(true);
		rs1 = null;
		rs2 = null;
		sql = null;
		index_key = null;
		field = null;
		array = null;
		rd = null;
		return rs;
	}

	public boolean supportsResultSetType(int type) throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "supportsResultSetType..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		// The three standard JDBC result set types are accepted; any other int gives false.
		if(type == java.sql.ResultSet.TYPE_FORWARD_ONLY
			|| type == java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE
			|| type == java.sql.ResultSet.TYPE_SCROLL_SENSITIVE)
			return true;
		else
			return false;
	}

	public boolean supportsResultSetConcurrency(int type, int concurrency) throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "supportsResultSetConcurrency..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		// Only three pairs are supported: forward-only and scroll-insensitive with
		// CONCUR_READ_ONLY, and scroll-sensitive with CONCUR_UPDATABLE. Scroll-sensitive with
		// read-only gives false.
		if((type == java.sql.ResultSet.TYPE_FORWARD_ONLY && concurrency == java.sql.ResultSet.CONCUR_READ_ONLY)
			|| (type == java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE && concurrency == java.sql.ResultSet.CONCUR_READ_ONLY)
			|| (type == java.sql.ResultSet.TYPE_SCROLL_SENSITIVE && concurrency == java.sql.ResultSet.CONCUR_UPDATABLE))
			return true;
		else
			return false;
	}

	public boolean ownUpdatesAreVisible(int type) throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "ownUpdatesAreVisible..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		// A result set's own changes count as visible only for scroll-sensitive result sets. The
		// other two standard types give false, and any other value throws the SQLException built
		// by the package's Error.createSQLException with code 50067.
		if(type == java.sql.ResultSet.TYPE_SCROLL_SENSITIVE)
		{
			return true;
		}
		if(type != java.sql.ResultSet.TYPE_FORWARD_ONLY && type != java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE)
		{
			throw Error.createSQLException("[E50067]无效的ResultSet类型", "xugu :50067", 50067);
		}
		return false;
	}

	public boolean ownDeletesAreVisible(int type) throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "ownDeletesAreVisible..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		// Follows the same rule as ownUpdatesAreVisible: true for scroll-sensitive, false for the
		// other two standard types, and an exception for anything else.
		if(type == java.sql.ResultSet.TYPE_SCROLL_SENSITIVE)
		{
			return true;
		}
		if(type != java.sql.ResultSet.TYPE_FORWARD_ONLY && type != java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE)
		{
			throw Error.createSQLException("[E50067]无效的ResultSet类型", "xugu :50067", 50067);
		}
		return false;
	}

	public boolean ownInsertsAreVisible(int type) throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "ownInsertsAreVisible..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		if(type == java.sql.ResultSet.TYPE_SCROLL_SENSITIVE)
		{
			return true;
		}
		if(type != java.sql.ResultSet.TYPE_FORWARD_ONLY && type != java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE)
		{
			throw Error.createSQLException("[E50067]无效的ResultSet类型", "xugu :50067", 50067);
		}
		return false;
	}

	public boolean othersUpdatesAreVisible(int type) throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "othersUpdatesAreVisible..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		// Changes made by others are never reported as visible. The type is only validated, and an
		// unknown type throws with code 50067.
		if(type != java.sql.ResultSet.TYPE_FORWARD_ONLY && type != java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE
			&& type != java.sql.ResultSet.TYPE_SCROLL_SENSITIVE)
		{
			throw Error.createSQLException("[E50067]无效的ResultSet类型", "xugu :50067", 50067);
		}
		return false;
	}

	public boolean othersDeletesAreVisible(int type) throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "othersDeletesAreVisible..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		if(type != java.sql.ResultSet.TYPE_FORWARD_ONLY && type != java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE
			&& type != java.sql.ResultSet.TYPE_SCROLL_SENSITIVE)
		{
			throw Error.createSQLException("[E50067]无效的ResultSet类型", "xugu :50067", 50067);
		}
		return false;
	}

	public boolean othersInsertsAreVisible(int type) throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "othersInsertsAreVisible..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		if(type != java.sql.ResultSet.TYPE_FORWARD_ONLY && type != java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE
			&& type != java.sql.ResultSet.TYPE_SCROLL_SENSITIVE)
		{
			throw Error.createSQLException("[E50067]无效的ResultSet类型", "xugu :50067", 50067);
		}
		return false;
	}

	public boolean updatesAreDetected(int type) throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "updatesAreDetected..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		// The answers match the own...AreVisible methods: scroll-sensitive gives true,
		// forward-only and scroll-insensitive give false, and any other value throws with code
		// 50067.
		switch(type)
		{
			case java.sql.ResultSet.TYPE_FORWARD_ONLY:
			case java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE:
				return false;
			case java.sql.ResultSet.TYPE_SCROLL_SENSITIVE:
				return true;
			default:
				throw Error.createSQLException("无效的ResultSet类型", "xugu :50067", 50067);
		}
	}

	public boolean deletesAreDetected(int type) throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "deletesAreDetected..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		switch(type)
		{
			case java.sql.ResultSet.TYPE_FORWARD_ONLY:
			case java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE:
				return false;
			case java.sql.ResultSet.TYPE_SCROLL_SENSITIVE:
				return true;
			default:
				throw Error.createSQLException("无效的ResultSet类型", "xugu :50067", 50067);
		}
	}

	public boolean insertsAreDetected(int type) throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "insertsAreDetected..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		switch(type)
		{
			case java.sql.ResultSet.TYPE_FORWARD_ONLY:
			case java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE:
				return false;
			case java.sql.ResultSet.TYPE_SCROLL_SENSITIVE:
				return true;
			default:
				throw Error.createSQLException("无效的ResultSet类型", "xugu :50067", 50067);
		}
	}

	public boolean supportsBatchUpdates() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "supportsBatchUpdates..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		return true;
	}

	public java.sql.Connection getConnection() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "getConnection..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		// Returns the same connection object that was given to the constructor.
		return connection;
	}

	public java.sql.ResultSet getVersionColumns(String catalog, String schema, String table) throws SQLException
	{
		// Version columns are not described; the method returns null instead of a result set.
		return null;
	}

	public java.sql.ResultSet getPrimaryKeys(String catalog, String schema, String table) throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "getPrimaryKeys..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}

		java.sql.ResultSet rs = null;
		ResultSet[] rs_more = null;
		int p = 0;
		String column_name = null;
		String[] s = null;
		String[] pk_name = null;
		String[] table_name = null;
		String sql1 = null;
		String sql2 = null;
		String real_catalog = getRealCatalog(catalog);
		String real_schema = getRealSchemas(real_catalog, schema);
		
		int i = 1;
		int tableCount = 0;
		int subscript = 0;//下标
		byte[][] line = new byte[6][];
		
		if (table == null)
		{
			table = "%";
		}
		table = escapeQuotes(table);
		// sql1 lists every primary key constraint on the matching tables, with the define text in
		// column 1, the constraint name in 2, the table in 3, the schema in 4 and curr_db in 5.
		sql1 = "select c.define,c.cons_name,t.table_name,s.schema_name,'"+real_catalog+"'"+
		" from all_constraints c,all_tables t, all_schemas s"+
		" where c.table_id = t.table_id and t.schema_id = s.schema_id and s.schema_name in("+
		real_schema+") and t.table_name like '"+table+
		"' and c.cons_type = 'P'";
		
		try 
		{
			rs = stm.executeQuery(sql1);
			// rs.last() and getRow() count the rows, which needs a result set that can move
			// backwards; beforeFirst() then rewinds it for the while loop.
			rs.last();
			tableCount = rs.getRow();
			//如果查不到主键，直接返回空的主键列表
			if(tableCount != 0)
			{
				rs.beforeFirst();
				s = new String[tableCount];
				pk_name = new String[tableCount];
				table_name = new String[tableCount];
				rs_more = new ResultSet[tableCount];
			}
			else
			{
				// No primary key matched. sql2 uses the same joins and filters as sql1, so it
				// returns no rows, but its select list gives the empty result the six expected
				// column labels.
				sql2 = "select '"+real_catalog+"' as TABLE_CAT,s.schema_name as TABLE_SCHEM,"
				 		+"t.table_name as TABLE_NAME,'"+column_name+"' as COLUMN_NAME,'"+i+"' as KEY_SEQ,c.cons_name as PK_NAME"
				 		+" from all_constraints c,"
				 		+"all_tables t,all_schemas s where c.table_id = t.table_id and"
				 		+" t.schema_id = s.schema_id and s.schema_name in("+real_schema+")"
				 		+" and t.table_name like '"+table+"' and c.cons_type = 'P' order by COLUMN_NAME";
				rs = stm.executeQuery(sql2);
				return rs;
			}
			
			while (rs.next())
			{
				if(subscript<tableCount)
				{
					// KEY_SEQ counts from 1 in each table.
					i = 1;
					s[subscript] = rs.getString(1);//string to be dealed with
					pk_name[subscript] = rs.getString(2);//primary key name
					table_name[subscript] = rs.getString(3);//table name
					// p is the first comma in the define text; a comma is present only when the
					// key has more than one column.
					p = s[subscript].indexOf(',');
					if (p != -1)//multiple primary key columns
					{
						// The define text looks like "\"A\",\"B\"". substring(1,p-1) drops the
						// quote on each side of the first name: with p = 3 it yields "A".
						column_name = s[subscript].substring(1,p-1);
						s[subscript] = s[subscript].substring(p+1);
						// sql2 returns one row per primary key of that table name, carrying the
						// first column as a literal with KEY_SEQ '1'. This server result set
						// becomes rs_more[subscript], and the remaining columns are appended to it
						// with addRow.
						sql2 = "select '"+real_catalog+"' as TABLE_CAT,s.schema_name as TABLE_SCHEM,"
							 		+"'"+table_name[subscript]+"' as TABLE_NAME,'"+column_name+"' as COLUMN_NAME,'"+i+"' as KEY_SEQ,c.cons_name as PK_NAME"
							 		+" from all_constraints c,"
							 		+" all_tables t,all_schemas s where c.table_id = t.table_id and"
							 		+" t.schema_id = s.schema_id and s.schema_name in("
							 		+real_schema+") and t.table_name = '"+table_name[subscript]+"' and c.cons_type = 'P' order by COLUMN_NAME";
						rs_more[subscript] =(ResultSet) stm.executeQuery(sql2);
						// Each further comma yields one more column name, taken from inside its
						// quotes. For a define listing "A","B","C", A was taken above; this loop
						// takes B with KEY_SEQ 2, and the code after it takes C with KEY_SEQ 3,
						// cutting at the last double quote.
						while ((p = s[subscript].indexOf(',')) != -1)
						{
							i++;
							column_name = s[subscript].substring(1,p-1);//cut the left section of the substring.
							s[subscript] = s[subscript].substring(p+1);
							line = new byte[6][];
							// Appended rows take the catalog and schema from the current sql1 row,
							// columns 5 and 4, and KEY_SEQ is stored as the digit text of i, not
							// as binary.
							line[0] = rs.getString(5).getBytes();
							line[1] = rs.getString(4).getBytes();
							line[2] = table_name[subscript].getBytes();
							line[3] = column_name.getBytes();
							line[4] = Integer.toString(i).getBytes();
							line[5] = pk_name[subscript].getBytes();
							rs_more[subscript].addRow(line);
						}
						i++;
						column_name = s[subscript].substring(1,s[subscript].lastIndexOf("\""));
						line = new byte[6][];
						line[0] = rs.getString(5).getBytes();
						line[1] = rs.getString(4).getBytes();
						line[2] = table_name[subscript].getBytes();
						line[3] = column_name.getBytes();
						line[4] = Integer.toString(i).getBytes();
						line[5] = pk_name[subscript].getBytes();
						rs_more[subscript].addRow(line);
					}
					else
					//dealing with single primary key column
					{
						// Single-column key: the name is the text from the second character up to
						// the last double quote, so a define of "ID" with its quotes gives ID.
						column_name = s[subscript].substring(1,s[subscript].lastIndexOf("\""));
						sql2 = "select '"+real_catalog+"' as TABLE_CAT,s.schema_name as TABLE_SCHEM,"
						+"'"+table_name[subscript]+"' as TABLE_NAME,'"+column_name+"' as COLUMN_NAME,'"+i+"' as KEY_SEQ,c.cons_name as PK_NAME"
						+" from all_constraints c,"
						+" all_tables t,all_schemas s where c.table_id = t.table_id and"
						+" t.schema_id = s.schema_id and s.schema_name in("+real_schema+")"
						+" and t.table_name='"+table_name[subscript]+"' and c.cons_type='P' order by COLUMN_NAME";
					
						rs_more[subscript] =(ResultSet) stm.executeQuery(sql2);
					}
				}
				//cascade the single ResultSet rs_more[0] with other column resultSet
				if(subscript != 0)
				{
					// The rows of each later constraint's result set are moved onto rs_more[0]
					// with addVector, so the first result set ends up holding every table's key
					// columns, and it is the one returned.
					rs_more[0].addVector(rs_more[subscript].getRs_rowdata());
				}
				subscript++;
			}
			//no primary key
			if(rs_more[0] == null)
			{
				rs_more[0] = (ResultSet)stm.executeQuery(sql2);
			}
			if(rs_more[0] != null)
			{
				rs_more[0].setRsIsOver(true);
			}
			return rs_more[0];
		}
		catch (Exception e)
		{
			// A failure above reaches the caller.
			throw e instanceof SQLException ? (SQLException) e : new SQLException(e);
		}
	}

	public java.sql.ResultSet getImportedKeys(String catalog, String schema,String table) throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "getImportedKeys..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		ResultSet rs = null;
		java.sql.ResultSet rs1 = null;
		String sql = null;
		
		String real_catalog = getRealCatalog(catalog);
		String real_schema = getRealSchemas(real_catalog, schema);

		char f = ' ';
		if (table == null)
		{
			table = "%";
		}
		table = escapeQuotes(table);
		Field[] field = new Field[14];		
		field[0] = new Field("PKTABLE_CAT",TypesUtil.REDHORSE_TYPE_CHAR,20,1,real_catalog);
		field[1] = new Field("PKTABLE_SCHEM",TypesUtil.REDHORSE_TYPE_CHAR,20,1,real_catalog);
		field[2] = new Field("PKTABLE_NAME",TypesUtil.REDHORSE_TYPE_CHAR,20,1,real_catalog);
		field[3] = new Field("PKCOLUMN_NAME",TypesUtil.REDHORSE_TYPE_CHAR,20,1,real_catalog);
		field[4] = new Field("FKTABLE_CAT",TypesUtil.REDHORSE_TYPE_CHAR,20,1,real_catalog);
		field[5] = new Field("FKTABLE_SCHEM",TypesUtil.REDHORSE_TYPE_CHAR,20,1,real_catalog);
		field[6] = new Field("FKTABLE_NAME",TypesUtil.REDHORSE_TYPE_CHAR,20,1,real_catalog);
		field[7] = new Field("FKCOLUMN_NAME",TypesUtil.REDHORSE_TYPE_CHAR,20,1,real_catalog);
		field[8] = new Field("KEY_SEQ",TypesUtil.REDHORSE_TYPE_SMALLINT,2,1,real_catalog);
		field[9] = new Field("UPDATE_RULE",TypesUtil.REDHORSE_TYPE_SMALLINT,2,1,real_catalog);
		field[10] = new Field("DELETE_RULE",TypesUtil.REDHORSE_TYPE_SMALLINT,2,1,real_catalog);
		field[11] = new Field("FK_NAME",TypesUtil.REDHORSE_TYPE_CHAR,20,1,real_catalog);
		field[12] = new Field("PK_NAME",TypesUtil.REDHORSE_TYPE_CHAR,20,1,real_catalog);
		field[13] = new Field("DEFERRABILITY",TypesUtil.REDHORSE_TYPE_SMALLINT,2,1,real_catalog);
		Vector array = new Vector();
		RowData rowData = new RowData(array);
		
		// The result set is built on the shared stm, which also runs the dictionary query below.
		rs = new ResultSet((Connection) connection, stm, real_catalog, field, rowData, null);

		//执行SQL语句
		sql = "select a1.NAME,a1.DEFINE,a1.UPDATE_ACTION,a1.DELETE_ACTION,a2.CONSTRAINTS_NAME,a2.DEFINE,"+
				"a2.SCHEMAS_NAME,a2.TABLE_NAME,a1.f_name,a1.fschema_name,a1.fdb_name,a2.pdb_name from"+
				" (select c.cons_name as name,c.define,c.UPDATE_ACTION,c.DELETE_ACTION,c.REF_TABLE_ID,t.table_name as f_name,s.schema_name as fschema_name,'"+
				real_catalog+"' as fdb_name from "+
				" all_constraints c,all_tables t,all_schemas s where c.TABLE_ID=t.TABLE_ID and t.SCHEMA_ID=s.SCHEMA_ID and "+
				" s.SCHEMA_NAME in("+real_schema+") and c.CONS_TYPE='F') a1 inner join "+
				" (select c.CONS_NAME as CONSTRAINTS_NAME,s.SCHEMA_NAME as SCHEMAS_NAME,t.TABLE_NAME as TABLE_NAME,c.TABLE_ID,DEFINE,UPDATE_ACTION,DELETE_ACTION,'" +
				real_catalog+"' as pdb_name from" +
				" all_constraints c,all_tables t,all_schemas s where"+
				" t.TABLE_ID=c.TABLE_ID and (c.CONS_TYPE='P' or c.CONS_TYPE='U') and c.TABLE_ID in"+
				"(select REF_TABLE_ID from all_constraints c,"+
				" all_tables t,all_schemas s where "+
				"t.TABLE_ID=c.REF_TABLE_ID and c.CONS_TYPE='F' and c.TABLE_ID in"+
				"(select TABLE_ID from all_tables t,all_schemas s" +
				" where t.TABLE_NAME like '"+table+"' and t.SCHEMA_ID=s.SCHEMA_ID and s.SCHEMA_NAME in("+
				real_schema+")))"+
				" and s.SCHEMA_ID = t.SCHEMA_ID and s.SCHEMA_NAME in("+real_schema+")) a2 on a1.REF_TABLE_ID=a2.TABLE_ID";


		// a1 is every foreign key constraint in the schemas, with its actions and ref_table_id. a2
		// is the primary and unique constraints of tables referenced by foreign keys of the
		// matching tables, limited to the same schemas. They join on the referenced table id.
		// Columns 1 and 2 are the foreign constraint's name and define, 5 and 6 the key's, 7 and 8
		// the key's schema and table, and 9 and 10 the foreign table and schema.
		rs1 = stm.executeQuery(sql);

		//取数据填充ResultSet
		short i;
		int post = 0;
		String fColumn = null;
		String f_kColumns = null;
		byte[][] data;
		while (rs1.next())
		{
			i = 1;
			// Column 2 is the foreign key constraint's define text. The referenced key's define
			// (column 6, "A","B" with its quotes dropped) is split in step with it, so each
			// foreign column pairs with the key column at the same position.
			f_kColumns = rs1.getString(2);
			String pColumn = rs1.getString(6).replace("\"", "");
			int kpost = 0;
			//去掉字符串中的左右括号
			fColumn = trimString(f_kColumns);
			
			//对单个主键不同名列过程
			while ((post = fColumn.indexOf(",")) != -1)
			{
				data = new byte[14][];
				//PKTABLE_CAT
				data[0] = rs1.getString(12).getBytes();
				//PKTABLE_SCHEM
				data[1] = rs1.getString(7).getBytes();
				//PKTABLE_NAME
				data[2] = rs1.getString(8).getBytes();
				//PKCOLUMN_NAME
				kpost = pColumn.indexOf(",");
				// The key list must have at least as many commas as the foreign list. If it runs
				// out first, kpost is -1 and substring throws StringIndexOutOfBoundsException;
				// only addRow is inside a try here, so that exception leaves the method.
				data[3] = pColumn.substring(0, kpost).getBytes();
				pColumn = pColumn.substring(kpost+1);
				//FKTABLE_CAT
				data[4] = rs1.getString(11).getBytes();
				//FKTABLE_SCHEM
				data[5] = rs1.getString(10).getBytes();
				//FKTABLE_NAME
				data[6] = rs1.getString(9).getBytes();
				//UPDATE_RULE
				f = rs1.getString(3).charAt(0);
				// Rule letters map to JDBC codes as in getExportedKeys: c to 0, r to 1, u to 2, n
				// to 3 and d to 4. An unknown letter leaves the slot null.
				switch(f)
				{
					case 'd':
					case 'D':
						{data[9] = new byte[2];data[9][0] = 0;data[9][1] = 4;break;}
					case 'n':
					case 'N':
						{data[9] = new byte[2];data[9][0] = 0;data[9][1] = 3;break;}
					case 'r':
					case 'R':
						{data[9] = new byte[2];data[9][0] = 0;data[9][1] = 1;break;}
					case 'u':
					case 'U':
						{data[9] = new byte[2];data[9][0] = 0;data[9][1] = 2;break;}
					case 'c':
					case 'C':
						{data[9] = new byte[2];data[9][0] = 0;data[9][1] = 0;break;}
				}
				//DELETE_RULE
				f = rs1.getString(4).charAt(0);
				switch(f)
				{
					case 'd':
					case 'D':
						{data[10] = new byte[2];data[10][0] = 0;data[10][1] = 4;break;}
					case 'n':
					case 'N':
						{data[10] = new byte[2];data[10][0] = 0;data[10][1] = 3;break;}
					case 'r':
					case 'R':
						{data[10] = new byte[2];data[10][0] = 0;data[10][1] = 1;break;}
					case 'u':
					case 'U':
						{data[10] = new byte[2];data[10][0] = 0;data[10][1] = 2;break;}
					case 'c':
					case 'C':
						{data[10] = new byte[2];data[10][0] = 0;data[10][1] = 0;break;}
				}
				//FK_NAME
				data[11] = rs1.getString(1).getBytes();
				//PK_NAME
				data[12] = rs1.getString(5).getBytes();
				//DEFERRABILITY
				data[13] = new byte[2];
				data[13][0] = 0;
				data[13][1] = 5;
				
				//FKCOLUMN_NAME
				data[7] = fColumn.substring(0, post).getBytes();
				fColumn = fColumn.substring(post+1);

				//KEY_SEQ
				data[8] = new byte[2];
				// KEY_SEQ is written as two big-endian bytes of the short i, which starts at 1 for
				// each foreign key row.
				data[8][0] = (byte)((i&0xFF00) >> 8);
				data[8][1] = (byte)(i&0xFF);
				i++;
				try
				{
					rs.addRow(data);
					data = null;
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			// This is the last, or only, pair: whatever remains of both lists after the loop.
			data = new byte[14][];
			//PKTABLE_CAT
			data[0] = rs1.getString(12).getBytes();
			//PKTABLE_SCHEM
			data[1] = rs1.getString(7).getBytes();
			//PKTABLE_NAME
			data[2] = rs1.getString(8).getBytes();
			//PKCOLUMN_NAME
			data[3] = pColumn.getBytes();
			//FKTABLE_CAT
			data[4] = rs1.getString(11).getBytes();
			//FKTABLE_SCHEM
			data[5] = rs1.getString(10).getBytes();
			//FKTABLE_NAME
			data[6] = rs1.getString(9).getBytes();
			//UPDATE_RULE
			f = rs1.getString(3).charAt(0);
			switch(f)
			{
				case 'd':
				case 'D':
					{data[9] = new byte[2];data[9][0] = 0;data[9][1] = 4;break;}
				case 'n':
				case 'N':
					{data[9] = new byte[2];data[9][0] = 0;data[9][1] = 3;break;}
				case 'r':
				case 'R':
					{data[9] = new byte[2];data[9][0] = 0;data[9][1] = 1;break;}
				case 'u':
				case 'U':
					{data[9] = new byte[2];data[9][0] = 0;data[9][1] = 2;break;}
				case 'c':
				case 'C':
					{data[9] = new byte[2];data[9][0] = 0;data[9][1] = 0;break;}
			}
			//DELETE_RULE
			f = rs1.getString(4).charAt(0);
			switch(f)
			{
				case 'd':
				case 'D':
					{data[10] = new byte[2];data[10][0] = 0;data[10][1] = 4;break;}
				case 'n':
				case 'N':
					{data[10] = new byte[2];data[10][0] = 0;data[10][1] = 3;break;}
				case 'r':
				case 'R':
					{data[10] = new byte[2];data[10][0] = 0;data[10][1] = 1;break;}
				case 'u':
				case 'U':
					{data[10] = new byte[2];data[10][0] = 0;data[10][1] = 2;break;}
				case 'c':
				case 'C':
					{data[10] = new byte[2];data[10][0] = 0;data[10][1] = 0;break;}
			}
			//FK_NAME
			data[11] = rs1.getString(1).getBytes();
			//PK_NAME
			data[12] = rs1.getString(5).getBytes();
			//DEFERRABILITY
			data[13] = new byte[2];
			data[13][0] = 0;
			data[13][1] = 5;
			
			//FKCOLUMN_NAME
			data[7] = fColumn.substring(0).getBytes();
			fColumn = fColumn.substring(post+1);
			//KEY_SEQ
			data[8] = new byte[2];
			data[8][0] = (byte)((i&0xFF00) >> 8);
			data[8][1] = (byte)(i&0xFF);
			i++;
			try
			{
				// A failing addRow is printed, and only that row is lost; the loop goes on to the
				// next foreign key.
				rs.addRow(data);
				data = null;
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}//while
		sql = null;

		rs.setRsIsOver(true);

		return rs;
	}

	public boolean autoCommitFailureClosesAllResultSets() throws SQLException
	{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "autoCommitFailureClosesAllResultSets..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		return false;
	}

	public java.sql.ResultSet getClientInfoProperties() throws SQLException
	{
		if (debugMode)
		{
			JOptionPane.showMessageDialog(null,
					"getClientInfoProperties..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		
		// getRealCatalog ignores its argument, so catalog is curr_db.
		String catalog = getRealCatalog("");
		
		// Produces one row per property name returned by the connection's getClientInfo(). MAX_LEN
		// is the constant 50, written as {0, 0, 0, 50}; DEFAULT_VALUE is the property's current
		// value, and DESCRIPTION is an empty string.
		Properties clientInfo = connection.getClientInfo();
		Field[] field = new Field[4];		
		field[0] = new Field("NAME",TypesUtil.REDHORSE_TYPE_CHAR,50,1,catalog);
		field[1] = new Field("MAX_LEN ",TypesUtil.REDHORSE_TYPE_INTEGER,4,1,catalog);
		field[2] = new Field("DEFAULT_VALUE ",TypesUtil.REDHORSE_TYPE_CHAR,50,1,catalog);
		field[3] = new Field("DESCRIPTION",TypesUtil.REDHORSE_TYPE_CHAR,100,1,catalog);
		Vector clientArray = new Vector();
		RowData clientRowData = new RowData(clientArray);
		ResultSet cliengRs = new ResultSet((Connection) connection, stm, catalog, field, clientRowData, null);
		
		Enumeration en = clientInfo.propertyNames();
		while(en.hasMoreElements())
		{
			byte[][] clientBytes = new byte[4][];
			String strKey = (String)en.nextElement();
			String strValue = clientInfo.getProperty(strKey);
			clientBytes[0] = strKey.getBytes();
			clientBytes[1] = new byte[4];
			clientBytes[1][0] = (byte)((50 & 0xFF000000) >> 24);
			clientBytes[1][1] = (byte)((50 & 0x00FF0000) >> 16);
			clientBytes[1][2] = (byte)((50 & 0x0000FF00) >> 8);
			clientBytes[1][3] = (byte)(50 & 0x000000FF);
			clientBytes[2] = strValue.getBytes();
			clientBytes[3] = "".getBytes();
			clientRowData.addRow(clientBytes);
		}
		cliengRs.setRsIsOver(true);
		
		return cliengRs;
	}

	public java.sql.ResultSet getFunctionColumns(String catalog, String schemaPattern, String functionNamePattern,
								String columnNamePattern) throws SQLException
	{
		if (debugMode)
		{
			JOptionPane.showMessageDialog(null, "getFunctionColumns..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		
		// Function columns are not described; the method returns null, so callers must check for
		// null before use.
		return null;
	}
	/***********************************************************************/
	
	public  java.sql.ResultSet  getFunctions(String catalog,
			                                  String schemaPattern,
			                                  String functionNamePattern)
			                           throws SQLException
		{
			if (debugMode)
			{
				JOptionPane.showMessageDialog(null, "getFunctions..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
			}
			ResultSet rs = null;
			java.sql.ResultSet rs1 = null;
			
			String sql = null;
			String sql1 = null;
			
			// catalog is not resolved here. FUNCTION_CAT comes from curr_db in the query and is
			// the text SYSTEM for the appended rows.
			String real_schema = getRealSchemas(catalog,schemaPattern);

			if (functionNamePattern == null)
			{
				functionNamePattern = "%";
			}
			functionNamePattern = escapeQuotes(functionNamePattern);

			// Stored routines with a non-null, non-blank ret_type are treated as functions.
			// PROCEDURE_TYPE is procedureNoResult (1) or procedureReturnsResult (2), taken from
			// the inherited DatabaseMetaData constants and cast to short.
			sql =    "select '"+curr_db
					+"' as function_cat,"
					+"s.schema_name as function_schem,"
					+"p.proc_name as function_name,"
					+"comments as remarks,"
					+" (case p.ret_type when '' then '"+procedureNoResult+"' when null then '"+procedureNoResult+"' else '"+procedureReturnsResult
					+"' end)::short  as PROCEDURE_TYPE,"
					+"p.proc_name as specific_name from"
					+" all_procedures p,all_schemas s where"
					+" p.proc_name like '" +functionNamePattern+"'"
					+" and s.schema_name in("+real_schema+") and "
					+"p.schema_id=s.schema_id"
					+" and ret_type<>' ' and ret_type is not null";
			
			//系统函数另外从all_methods中取出并追加到结果集
			sql1 = "select * from all_methods where name like '"+functionNamePattern+"'";
		
			
			// The stored-function query runs first, and its result set becomes the returned one.
			// The all_methods query then runs on the same stm, and its rows are appended to rs.
			rs = (ResultSet) stm.executeQuery(sql);
			rs1 = stm.executeQuery(sql1);
			
			byte[][] data;	
			int i = 1;
			
			while (rs1.next())
			{
				String name = rs1.getString(1);
				// Only slots 0 to 5 are filled, matching the six columns of the stored-function
				// query: catalog SYSTEM, schema SYSDBA, the method name, a fixed remark, and
				// FUNCTION_TYPE 0, which JDBC names functionResultUnknown.
				data = new byte[17][];
				//FUNCTION_CAT
				data[0] = ("SYSTEM").getBytes();
				//FUNCTION_SCHEM
				data[1] = ("SYSDBA").getBytes();
				//FUNCTION_NAME
				data[2] = name.getBytes();
				//REMARKS
				data[3] = "System function".getBytes();
				//FUNCTION_TYPE
				data[4] = new byte[2];
				data[4][0] = 0;
				data[4][1] = 0;
				//SPECIFIC_NAME
				data[5] = (name+"_"+i).getBytes();
				i++;
				
				try
				{
					rs.addRow(data);
					data = null;
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			
			sql = null;
			sql1 = null;
			rs1 = null;
			rs.setRsIsOver(true);
			return rs;
		
		}
	/***********************************************************************/
	public RowIdLifetime getRowIdLifetime() throws SQLException
	{
		// No RowId lifetime is reported; the method returns null instead of a RowIdLifetime value.
		return null;
	}

	
	/***********************************************************************/
	
	public  java.sql.ResultSet  getSchemas(String catalog,
											String schemaPattern)
											throws SQLException
		{
			String sql = null;
			if (debugMode)
			{
				JOptionPane.showMessageDialog(null, "getSchemas..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
			}
			
			// catalog is not used, and TABLE_CATALOG is always curr_db. A null pattern means every
			// schema. Unlike getRealSchemas, this method applies the pattern with like, so S%
			// matches every schema starting with S.
			if(schemaPattern==null)
			{
				schemaPattern = "%";
			}
			schemaPattern = escapeQuotes(schemaPattern);
			
			sql = "select s.schema_name as TABLE_SCHEM,'"+curr_db+"'"
				+" as  TABLE_CATALOG from all_schemas s"
				+" where s.schema_name like '"+schemaPattern+"'"
				+" order by TABLE_CATALOG,TABLE_SCHEM";
			
			return stm.executeQuery(sql);
			
		}
	/***********************************************************************/

	public boolean supportsStoredFunctionsUsingCallSyntax() throws SQLException
	{
		if (debugMode)
		{
			JOptionPane.showMessageDialog(null, "supportsStoredFunctionsUsingCallSyntax..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		
		return false;
	}
	/***********************************************************************/
	public boolean isWrapperFor(Class iface) throws SQLException
	{
		if (debugMode)
		{
			JOptionPane.showMessageDialog(null, "isWrapperFor..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		return false;
	}
	
	public Object unwrap(Class iface) throws SQLException
	{	
		if (debugMode)
		{
			JOptionPane.showMessageDialog(null, "unwrap..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		// No wrapped object is exposed: unwrap returns null for any interface, matching
		// isWrapperFor's false.
		return null;
	}
	/***********************************************************************/
	//去掉表主键中的左右括号
	private String trimString(String temp)
	{
		String pColumn = null;
		// Returns the text between the first ( and the first ) when temp contains a (, so (A,B)
		// gives A,B; without a ( it returns temp unchanged. A ( with no later ) makes substring
		// throw, and temp must be non-null.
		if(temp.indexOf("(") != -1)
		{
			pColumn = temp.substring(temp.indexOf("(")+1,temp.indexOf(")"));
		}
		else
		{
			pColumn = temp;
		}
		return pColumn;
	}

	//doubles single quotes so the value can sit inside a SQL string literal
	private static String escapeQuotes(String value)
	{
		// Example: O'Neil becomes O''Neil, which SQL reads back as O'Neil inside a quoted literal.
		// A null value passes through as null.
		if(value == null)
		{
			return null;
		}
		return value.replace("'", "''");
	}

	/*
	Returns "TABLE" when the object is found among the tables, otherwise "VIEW".
	*/
	private String getTableRealType(java.sql.Statement stm,String objName,String objSchema)
	{
		java.sql.ResultSet rs = null;
		String type  = null;
		// objName is already quote-escaped by the caller and matched with like, as getColumns
		// matches it. A query failure leaves type null, and the caller then fails on
		// equalsIgnoreCase.
		String sql = "select * from all_tables t,all_schemas s where t.schema_id = "+
						"s.schema_id and s.schema_name in("+objSchema+") and t.table_name like '"+objName+"'";
		try
		{
			// The query runs on the statement the caller passed in, and any returned row counts,
			// so one matching table among many names is enough for TABLE.
			rs = stm.executeQuery(sql);
			if(rs.next())
			{
				type = "TABLE";
			}
			else
				type = "VIEW";
		}
		catch(SQLException e)
		{
			e.printStackTrace();
		}
		return type;
	}
	
	//joins the first column of all rows as a quoted, comma separated list
	private String rsToString(java.sql.ResultSet rs) throws SQLException
	{
		// Rows X and Y give 'X','Y', and a single row X gives 'X'. No rows give two quote
		// characters, an empty literal. Values are appended as read, a null value appears as the
		// text null, and the cursor is left after the last row.
		StringBuffer allString = new StringBuffer();
		int i = 0;
		allString.append("'");
		while(rs.next() ){
			if(i == 0)
			{
				allString.append(rs.getString(1));
			}
			else
			{
				allString.append("','");
				allString.append(rs.getString(1));
			}
			i++;
		}
		allString.append("'");
		return allString.toString();
	}

	private String getRealSchemas(String catalog,String schema)
	{
		// null, empty and "%" all mean every schema. Any other value is treated as one exact name,
		// quote-escaped and quoted, even if it contains % or _.
		if(schema == null || schema.equals("%") || schema.equals(""))
		{
			if(schemaString!=null)
			{
				return schemaString;
			}
			try
			{
				// The list is built once through getSchemas on the shared stm and then cached. If
				// that query fails, the exception is printed and null is returned, and the next
				// call tries again because the cache is still null.
				schemaString = rsToString(getSchemas(catalog,"%"));
			}
			catch(SQLException e)
			{
				e.printStackTrace();
			}
			return schemaString;
		}
		else
		{
			return "'"+escapeQuotes(schema)+"'";
		}
	}
	
	private String getRealCatalog(String catalog)
	{
		// Every catalog argument in this class resolves to curr_db, the catalog read from the
		// connection when this object was built.
		return curr_db;
	}
	public int getDatabaseMajorVersion() throws SQLException{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "getDatabaseMajorVersion..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		// The database version 10.1 and the JDBC version 3.0 are fixed constants here, unrelated
		// to the text returned by getDatabaseProductVersion.
		return 10;
	}
	public int getDatabaseMinorVersion() throws SQLException{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "getDatabaseMinorVersion..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		return 1;
	}
	public int getJDBCMajorVersion() throws SQLException{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "getJDBCMajorVersion..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		return 3;		
	}
	public int getJDBCMinorVersion() throws SQLException{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "getJDBCMinorVersion..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		return 0;
	}
	public int getSQLStateType() throws SQLException{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "getSQLStateType..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		// sqlStateXOpen tells callers that SQLSTATE values follow the X/Open convention.
		return java.sql.DatabaseMetaData.sqlStateXOpen;
	}
	public boolean locatorsUpdateCopy() throws SQLException{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "locatorsUpdateCopy..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		return false;
	}
	public boolean supportsStatementPooling() throws SQLException{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "supportsStatementPooling..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		return false;
	}
	public boolean supportsGetGeneratedKeys() throws SQLException{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "supportsGetGeneratedKeys..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		return true;
	}
	public boolean supportsNamedParameters() throws SQLException{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "supportsNamedParameters..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		return false;
	}
	public boolean supportsMultipleOpenResults() throws SQLException{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "supportsMultipleOpenResults..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		return true;
	}
	public boolean supportsResultSetHoldability(int holdability)throws SQLException{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "supportsResultSetHoldability..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		// Only HOLD_CURSORS_OVER_COMMIT is accepted, the same value getResultSetHoldability
		// returns; CLOSE_CURSORS_AT_COMMIT gives false.
		if(holdability==java.sql.ResultSet.HOLD_CURSORS_OVER_COMMIT){
			return true;
		}		
		else{
			return false;
		}	
	}	
	public boolean supportsSavepoints() throws SQLException {	
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "supportsSavepoints..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		return true;
	}
    public int getResultSetHoldability() throws SQLException{   
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "getResultSetHoldability..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
    	return java.sql.ResultSet.HOLD_CURSORS_OVER_COMMIT;
    }
    
	public java.sql.ResultSet getAttributes(String catalog,
											String schemaPattern,
											String typeNamePattern,
											String attributeNamePattern)
											throws SQLException{
		if(debugMode)
		{
			JOptionPane.showMessageDialog(null, "getAttributes..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		int udtType = 0;
		getRealCatalog(catalog);
		String real_schema = getRealSchemas(catalog,schemaPattern);
		// typeNamePattern is compared as a whole word, not as a pattern: object sets udtType 1,
		// array 2 and table 3, and anything else leaves 0. It must be non-null, since
		// equalsIgnoreCase is called on it directly.
		if(typeNamePattern.equalsIgnoreCase("object"))
		{
			udtType = 1;
		}
		if(typeNamePattern.equalsIgnoreCase("array"))
		{
			udtType = 2;
		}
		if(typeNamePattern.equalsIgnoreCase("table"))
		{
			udtType = 3;
		}
		// attributeNamePattern is quote-escaped and then compared with t.type_name using =, so
		// wildcards in it are not expanded. Each matching type yields one row with ATTR_NAME 'UDT'
		// and ORDINAL_POSITION 1.
		attributeNamePattern = escapeQuotes(attributeNamePattern);
		
		String sql = "select '"+curr_db+"'"
				+" as TYPE_CAT,"
				+"s.schema_name as TYPE_SCHEM,"
				+"t.type_name as TYPE_NAME,"
				+"'UDT' as ATTR_NAME,"
				+" t.UDT_TYPE as DATA_TYPE,"
				+"t.MEMBER_DT as ATTR_TYPE_NAME,"
				+"t.MEMBER_SCALE as ATTR_SIZE,"
				+"null as DECIMAL_DIGITS,"
				+" 10 as NUM_PREC_RADIX,"
				+"2 as NULLABLE,"
				+"t.SPEC as REMARKS,null as ATTR_DEF,"
				+" t.MEMBER_SCALE as CHAR_OCTET_LENGTH,"
				+"1 as ORDINAL_POSITION,"
				+"'yes' as IS_NULLABLE,"
				+"null as SCOPE_CATALOG,"
				+" null as SCOPE_SCHEMA,"
				+"null as SCOPE_TABLE,"
				+"null as SOURCE_DATA_TYPE"
				+" from all_types t,all_schemas s"
				+" where t.SCHEMA_ID=s.schema_id"
				+" and s.schema_name in("+real_schema
				+") and t.type_name='"
				+attributeNamePattern+"'"
				+" and t.UDT_TYPE="+udtType
				+" order by TYPE_CAT,TYPE_SCHEM,TYPE_NAME,ORDINAL_POSITION ";
	
		
		return stm.executeQuery(sql);
	
	}
	public java.sql.ResultSet getSuperTypes(String catalog,
											String schemaPattern,
											String typeNamePattern)
										 	throws SQLException{
		
		if (debugMode)
		{
			JOptionPane.showMessageDialog(null, "getSuperTypes..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		String sql = null;
		String real_catalog = getRealCatalog(catalog);
		
		String real_schema = getRealSchemas(catalog, schemaPattern);

		if (typeNamePattern == null)
		{
			typeNamePattern = "%";
		}
		typeNamePattern = escapeQuotes(typeNamePattern);
		// a2 holds the types in the chosen schemas whose names match the pattern, together with
		// their super_id, and a1 holds every type with its type_id. The join keeps only pairs
		// where a1's type_id equals a2's super_id, so a type with no matching super_id produces no
		// row.
		sql = "select '"+real_catalog+"'"
		+" as TYPE_CAT,"
		+"a1.schema_name as TYPE_SCHEM,"
		+"a1.type_name as TYPE_NAME,"
		+"'"+real_catalog+"' as SUPERTYPE_CAT,"
		+"a2.schema_name as SUPERTYPE_SCHEMA,"
		+"a2.type_name as SUPERTYPE_NAME"
		+" from (select '"+real_catalog+"',"
		+"s.schema_name,t.type_name,"
		+"t.type_id from all_schemas s,all_types t"
		+" where t.schema_id=s.schema_id)"
		+" a1 inner join  (select '"+real_catalog+"',"
		+"s.schema_name,t.type_name,"
		+"t.super_id from all_schemas s,all_types t"
		+" where s.schema_name in("+real_schema
		+") and t.type_name like '"
		+typeNamePattern+"' and t.schema_id=s.schema_id) a2 on a1.type_id=a2.super_id";
		
		
		return stm.executeQuery(sql);
	}
	public java.sql.ResultSet getSuperTables(String catalog,
											 String schemaPattern,
											 String tableNamePattern)
											 throws SQLException{

		if (debugMode)
		{
			JOptionPane.showMessageDialog(null, "getSuperTables..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		
	    // Super tables are not looked up; the method returns null rather than an empty result set.
	    return null;
	}
	public java.sql.ResultSet getUDTs(String catalog,
									  String schemaPattern,
									  String typeNamePattern,
									  int[] types)
									  throws SQLException
								{
		if (debugMode)
		{
			JOptionPane.showMessageDialog(null, "getUDTs..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
		}
		
		String sp1 = null;
		String sp2 = null;
		String sql = null;
		int i = 0;
		int sepInt = 0;
		if(types!=null)
		{
			i = types.length;
		}
		
		if(typeNamePattern == null)
		{
			typeNamePattern = "%";
		}
		//将catalog或schemaPattern包含在typeNamePattern中
		if((sepInt = typeNamePattern.indexOf("."))!=-1)//只能对付TEST.SYSDBA.HELL0的情况(前提是SYSDBA存在)
		{
			sp1 = typeNamePattern.substring(0,sepInt);//TEST
			typeNamePattern =  typeNamePattern.substring(sepInt+1);//SYSDBA.HELLO
		}
		if((sepInt = typeNamePattern.indexOf("."))!=-1)//同上
		{
			sp2 = typeNamePattern.substring(0,sepInt);//SYSDBA
			typeNamePattern =  typeNamePattern.substring(sepInt+1);//HELLO
		}
		// The prefixes take effect only when two dots were found. With one dot, as in
		// SYSDBA.HELLO, sp1 takes SYSDBA but sp2 stays null, so the prefix is dropped and the
		// catalog and schema given by the caller are used.
		if(sp2!=null)
		{
			catalog = sp1;
			schemaPattern = sp2;
		}
		typeNamePattern = escapeQuotes(typeNamePattern);
		
		String real_catalog = getRealCatalog(catalog);
		String real_schema = getRealSchemas(real_catalog,schemaPattern);
		// DATA_TYPE turns UDT_TYPE 1001 and 1004 into 2002 (java.sql.Types.STRUCT) and 1005 into
		// 2001 (DISTINCT); any other UDT_TYPE gives null. BASE_TYPE is 2001 only for 1005.
		sql = "select '"+real_catalog+"' as TYPE_CAT,"
				+"s.schema_name as TYPE_SCHEM,"
				+"u.type_name as TYPE_NAME,"
				+"'Clob'" 
				+" as CLASS_NAME,"
				+"(case u.UDT_TYPE"
				+" when 1001 then "+2002
				+" when 1004 then "+2002
				+" when 1005 then "+2001
				+" end) as DATA_TYPE,"
				+"u.SPEC::varchar(500) as REMARKS,"
				+"(case u.UDT_TYPE when 1005 then "
				+2001+" when 1001 then null when 1004 then null end) as BASE_TYPE"
				+" from all_types u,"
				+"all_schemas s where u.type_name like '"
				+typeNamePattern
				+"' and u.SCHEMA_ID = s.SCHEMA_ID and "
				+"s.SCHEMA_NAME in("+real_schema+")";
				
		int j = 0;
		boolean opened = false;
		// The first loop finds the first STRUCT or DISTINCT entry and opens an and ( clause with
		// it; the j++ after that loop steps past the entry, and the second loop adds each later
		// match with or. Example: {STRUCT, DISTINCT} appends and (UDT_TYPE in(1001,1004) or
		// UDT_TYPE =1005). With no match, j passes the end, no clause is added, and every type is
		// returned.
		while(types!=null && j < i)
		{
			if((types[j] == java.sql.Types.STRUCT) ||
					(types[j] == java.sql.Types.DISTINCT))
			{
				switch(types[j])
				{
					case java.sql.Types.DISTINCT:
							sql += " and (UDT_TYPE =1005";
							break;
					case java.sql.Types.STRUCT:
							sql += " and (UDT_TYPE in(1001,1004)";
							break;
					default:
						
				}
				opened = true;
				break;
			}
			j++;
		}		
		j++;

		while(types!=null && j < i)
		{
			switch(types[j])
			{
					case java.sql.Types.DISTINCT:
							sql += " or UDT_TYPE =1005";
							break;
					case java.sql.Types.STRUCT:
							sql += " or UDT_TYPE in(1001,1004)";
							break;
					default:
						
			}
			j++;
		}
		// The closing parenthesis is added only when the first loop opened the clause.
		if(opened)
		{
			sql += ")";
		}
		
		return stm.executeQuery(sql);
	}

	@Override
	public boolean generatedKeyAlwaysReturned() throws SQLException
	{
		return false;
	}

	@Override
	public java.sql.ResultSet getPseudoColumns(String catalog, String schemaPattern, String tableNamePattern,
			String columnNamePattern) throws SQLException
	{
		// Always throws the exception built by SQLCommon.unSupportException(); no query is run.
		throw SQLCommon.unSupportException();
	}

}
