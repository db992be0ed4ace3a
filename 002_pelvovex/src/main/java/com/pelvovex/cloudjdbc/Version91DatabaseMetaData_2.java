/*
 * Implements java.sql.DatabaseMetaData for this driver's connections. Capability and limit
 * questions get fixed answers. Catalog questions build SQL over the server's all_* dictionary
 * views and run it, mostly on the shared statement stm. Key, index, type, table-type and
 * client-info results are instead filled in memory row by row, each cell a byte array: text via
 * getBytes, shorts as two big-endian bytes, ints as four. Schema arguments pass through
 * getRealSchemas to become text for an in(...) clause, and name arguments have their quotes
 * doubled by escapeLiteral before being spliced into the SQL.
 */
package com.pelvovex.cloudjdbc;

import com.pelvovex.common.SQLCommon;

import java.sql.RowIdLifetime;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JOptionPane;

/*****************************************************************************
 * 功能描述：用于获取数据库的版本信息或其它信息
 *****************************************************************************/
public class Version91DatabaseMetaData_2 implements java.sql.DatabaseMetaData
{

    /**
     * The connection given to the constructor. Several methods cast it to this package's
     * Connection for getUser and getConnectionUrl, and a few read it at call time for the
     * isolation level and client info.
     */
    private java.sql.Connection connection;
    /**
     * Shared statement that most catalog queries run on. Its declared type is this package's
     * Statement, so it can also be handed to the in-memory ResultSet constructors in
     * getExportedKeys, getIndexInfo, getImportedKeys and getClientInfoProperties.
     */
    private Statement stm;
    private java.sql.Statement stm1;
    /**
     * curr_db is written into the SQL as the catalog literal of most results and is passed to each
     * Field. curr_user replaces an empty schema pattern in getSchemas(String, String). Both are
     * set only in the constructor, so a later catalog change on the connection does not reach
     * them.
     */
    String curr_db, curr_user;
    /**
     * While true, nearly every public method first shows a modal Swing dialog naming itself before
     * doing its work. It is false as declared, and then the guard has no effect.
     */
    private boolean debug = false;

    /**
     * Bit tested by allTablesAreSelectable: an authority value passes only when its low bit, value
     * 1, is set.
     */
    int READ_ANY = 0x01;
    /**
     * Cache used by getRealSchemas for the quoted, comma-separated list of every schema name. It
     * is built on first need and then reused for the life of this object.
     */
    String schemaString = null;

    /**
     * Two statements are created up front and shared by most methods. This package's Statement
     * keeps each result set it returned open until the statement closes, so a later executeQuery
     * on stm leaves the rows of an earlier result readable.
     */
    public Version91DatabaseMetaData_2(java.sql.Connection conn, String database) throws SQLException
    {
        connection = conn;
        // Both casts require the connection to be this package's Connection, whose createStatement
        // yields this package's Statement. Any other java.sql.Connection makes the constructor
        // throw ClassCastException.
        stm = (Statement) conn.createStatement();
        stm1 = conn.createStatement();
        // Read once here. getRealCatalog returns this stored value whatever catalog a caller
        // names.
        curr_db = connection.getCatalog();
        curr_user = ((Connection) connection).getUser();

    }

    @Override
    public boolean allProceduresAreCallable() throws SQLException
    {
        // The same debug guard opens almost every method below. With debug false it is skipped and
        // the method goes straight to its answer.
        if (debug)
            JOptionPane.showMessageDialog(null, "allProceduresAreCallable..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);

        // Fixed answer; the server is not asked whether each procedure can actually be called.
        return true;
    }

    @Override
    public boolean allTablesAreSelectable() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "allTablesAreSelectable..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);

        // Starts true, so a user whose ACL query returns no rows is reported as able to select
        // every table.
        boolean selectedAll = true;
        int authority = 0;
        // getUserName runs its own query on stm before the ACL query below, so the name comes from
        // the server's current_user and not from curr_user.
        String curruser_name = getUserName();
        // Keeps grants held by the current user on objects whose id is a table in the schema whose
        // id equals that user's id. Each row yields one authority value to test.
        String sql = "select a.authority from all_acls a,all_users u where a.grantee_id=u.user_id and u.user_name='"
                + curruser_name + "' and a.object_id in "
                + "(select t.table_id from all_tables t,all_users u where t.schema_id=u.user_id and u.user_name='"
                + curruser_name + "')";
        java.sql.ResultSet rs = stm.executeQuery(sql);
        while (rs.next())
        {
            authority = rs.getInt(1);
            // Example: authority 6 gives 6 & 1 = 0, so the loop stops and false is returned.
            // Authority 7 gives 1, and the scan moves to the next row.
            authority = authority & READ_ANY;
            if (authority != 1)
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

    @Override
    public String getURL() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "getURL..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);

        // The URL is read from the connection object, not from the server.
        return ((Connection) connection).getConnectionUrl();
    }

    @Override
    public String getUserName() throws SQLException
    {
        String user_name = null;
        String sql = "select current_user";
        java.sql.ResultSet rs = stm.executeQuery(sql);
        // Asks the server for current_user on every call rather than reusing curr_user. If several
        // rows came back, the last one would win; with no row the method returns null.
        while (rs.next())
        {
            user_name = rs.getString(1);
        }
        return user_name;
    }

    @Override
    public boolean isReadOnly() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "isReadOnly..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);

        // Fixed false; the connection's own read-only setting is not consulted.
        return false;
    }

    @Override
    public boolean nullsAreSortedHigh() throws SQLException
    {

        if (debug)
            JOptionPane.showMessageDialog(null, "nullsAreSortedHigh..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
        // nullsAreSortedHigh is the only one of the four null-ordering answers here that returns
        // true. The low, start and end variants below all return false.
        return true;
    }

    @Override
    public boolean nullsAreSortedLow() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "nullsAreSortedLow..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);

        return false;
    }

    @Override
    public boolean nullsAreSortedAtStart() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "nullsAreSortedAtStart..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);
        return false;
    }

    @Override
    public boolean nullsAreSortedAtEnd() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "nullsAreSortedAtEnd..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);
        return false;
    }

    @Override
    public String getDatabaseProductName() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "getDatabaseProductName..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);
        // A fixed product name string; no server query is made.
        return "Xugu Cloud";
    }

    @Override
    public String getDatabaseProductVersion() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "getDatabaseProductVersion..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);
        // Fixed version text. getDatabaseMajorVersion and getDatabaseMinorVersion further down
        // return 10 and 1, which are not derived from this string.
        return "8.1";
    }

    @Override
    public String getDriverName() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "getDriverName..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
        // Fully qualified name of the driver class in this package, returned as a constant.
        return "com.pelvovex.cloudjdbc.Driver";
    }

    @Override
    public String getDriverVersion() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "getDriverVersion..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
        // The text version and the two numeric driver versions below are separate constants.
        // Changing one does not change the others.
        return "1.0";
    }

    @Override
    public int getDriverMajorVersion()
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "getDriverMajorVersion..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);
        // Constant major version 3, used by tools that compare driver versions numerically.
        return 3;
    }

    @Override
    public int getDriverMinorVersion()
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "getDriverMinorVersion..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);

        return 0;
    }

    @Override
    public boolean usesLocalFiles() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "usesLocalFiles..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);

        // Local file use is reported true overall. usesLocalFilePerTable below is false, so no
        // single file per table is implied.
        return true;
    }

    @Override
    public boolean usesLocalFilePerTable() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "usesLocalFilePerTable..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);
        return false;
    }

    @Override
    public boolean supportsMixedCaseIdentifiers() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "supportsMixedCaseIdentifiers..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);

        // Unquoted identifiers are reported as stored in upper case. storesUpperCaseIdentifiers is
        // the only true answer among the three stores* methods that follow, and mixed case is
        // reported unsupported.
        return false;
    }

    @Override
    public boolean storesUpperCaseIdentifiers() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "storesUpperCaseIdentifiers..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);
        return true;
    }

    @Override
    public boolean storesLowerCaseIdentifiers() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "storesLowerCaseIdentifiers..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);
        return false;
    }

    @Override
    public boolean storesMixedCaseIdentifiers() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "storesMixedCaseIdentifiers..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);
        return false;
    }

    @Override
    public boolean supportsMixedCaseQuotedIdentifiers() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "supportsMixedCaseQuotedIdentifiers..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);
        // Quoted identifiers are the opposite case: mixed case is supported and stored as written.
        // The upper- and lower-case quoted variants below return false.
        return true;
    }

    @Override
    public boolean storesUpperCaseQuotedIdentifiers() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "storesUpperCaseQuotedIdentifiers..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);
        return false;
    }

    @Override
    public boolean storesLowerCaseQuotedIdentifiers() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "storesLowerCaseQuotedIdentifiers..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);
        return false;
    }

    @Override
    public boolean storesMixedCaseQuotedIdentifiers() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "storesMixedCaseQuotedIdentifiers..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);
        return true;
    }

    @Override
    public String getIdentifierQuoteString() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "getIdentifierQuoteString..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);

        // The double quote. getIndexInfo wraps schema and table names in this character for its
        // count query, and getPrimaryKeys strips it from key definitions.
        return "\"";
    }

    @Override
    public String getSQLKeywords() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "getSQLKeywords..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);

        // One constant string, not read from the server. Entries are comma-separated, but many
        // commas are followed by tabs or spaces and the text begins with a space. A caller
        // splitting on commas should therefore trim each entry. A few places have two tabs in a
        // row, which still leave one name per comma after trimming.
        return " ABORT,ABOVE,ABSOLUTE,ACCESS,ACCOUNT,ACTION,ADD,AFTER,AGGREGATE,ALL,ALTER,ANALYSE,ANALYZE,AND,ANY,AOVERLAPS,APPEND,ARCHIVELOG,ARE,ARRAY,AS,ASC,AT,AUDIT, AUDITOR,AUTHID,AUTHORIZATION,AUTO,BACKUP,BACKWARD,BADFILE,BCONTAINS,BEFORE, BEGIN,BETWEEN,BINARY,BINTERSECTS,BIT,BLOCK, BLOCKS,\tBODY,\tBOTH,\tBOUND,\tBOVERLAPS,\tBREAK,\tBUFFER_POOL,\tBUILD,\tBULK,\tBWITHIN,\tBY,\tCACHE,\tCALL,\tCASCADE,CASE,\tCAST,\tCATCH,\tCATEGORY,\tCHAIN,\tCHAR,\tCHARACTER,\tCHARACTERISTICS,\tCHECK,\tCHECKPOINT,\tCHUNK,\tCLOSE,\tCLUSTER,\tCOALESCE,COLLATE,\tCOLLECT,\tCOLUMN,\tCOMMENT,\tCOMMIT,\tCOMMITTED,\tCOMPLETE,\t\tCOMPRESS,\tCOMPUTE,\tCONNECT,\tCONSTANT,\tCONSTRAINT,CONSTRAINTS,\tCONSTRUCTOR,\tCONTAINS,\tCONTEXT,\tCONTINUE,\tCOPY,\tCORRESPONDING,\tCREATE,\tCREATEDB,\tCREATEUSER,\tCROSS,\tCROSSES,CUBE,\tCURRENT,\tCURSOR,\tCYCLE,\tDATABASE,\tDATAFILE,\tDATE,\tDATETIME,\tDAY,\tDBA,\tDEALLOCATE,\tDEC,\tDECIMAL,\tDECLARE,\tDECODE,DECRYPT,\tDEFAULT,\tDEFERRABLE,\tDEFERRED,\tDELETE,\tDELIMITED,\tDELIMITERS,\tDEMAND,\tDESC,\tDESCRIBE,\tDETERMINISTIC,\tDIR,\tDISABLE,DISASSEMBLE,\tDISCORDFILE,\tDISJOINT,\tDISTINCT,\tDO,\tDOMAIN,\tDOUBLE,\tDRIVEN,\tDROP,\tEACH,\tELEMENT,\tELSE,\tELSEIF,\tELSIF,\tENABLE,ENCODING,\tENCRYPT,\tENCRYPTOR,\tEND,\tENDCASE,\tENDFOR,\tENDIF,\tENDLOOP,\tEQUALS,\t\tESCAPE,\tEVERY,\tEXCEPT,\tEXCEPTION,\tEXCEPTIONS,EXCLUSIVE,\tEXEC,\tEXECUTE,\tEXISTS,\tEXIT,\tEXPIRE,\tEXPLAIN,\tEXPORT,\tEXTEND,\tEXTERNAL,\tEXTRACT,\tFALSE,\tFAST,\tFETCH,\tFIELD,\tFIELDS,FILTER, FINAL,\tFINALLY,\tFIRST,\tFLOAT,\tFOLLOWING,\tFOR, FORALL,\tFORCE,\tFOREIGN,\tFORWARD,\tFOUND,\tFREELIST,\tFREELISTS,\tFROM,\tFULL,FUNCTION,\tGENERATED,\tGET,\tGLOBAL,\tGOTO,\tGRANT,\tGREATEST,\tGROUP,\tGROUPING,\tGROUPS,\tHANDLER,\tHASH,\tHAVING,\tHEAP,\tHIDE,\tHOTSPOT,HOUR,\tIDENTIFIED,\tIDENTIFIER,\tIDENTITY,\tIF,\tILIKE,\tIMMEDIATE,\tIMPORT,\tIN,\tINCLUDE,\tINCREMENT,\tINDEX,\tINDEXTYPE,\tINDICATOR,\tINDICES,INHERITS,\tINIT,\tINITIAL,\tINITIALLY,\tINITRANS,\tINNER,\tINOUT,\tINSENSITIVE,\tINSERT,\tINSTANTIABLE,\tINSTEAD,\tINTERSECT,\tINTERSECTS,INTERVAL,\tINTO,\tIO,\tIS,\tISNULL,\tISOLATION,\tISOPEN,\tJOB,\tJOIN,\tK,\tKEEP,\tKEY,\tKEYSET,\tLABEL,\tLANGUAGE,\tLAST,\tLEADING,\tLEAST,LEAVE,\tLEFT,\tLEFTOF,\tLENGTH,\tLESS,\t\tLEVEL,\tLEVELS,\tLEXER,\tLIBRARY,\tLIKE,\tLIMIT,\tLINK,\tLIST,\tLISTEN,\tLOAD,\tLOB, \tLOCAL,\tLOCATION,LOCATOR,\tLOCK,\tLOGFILE,\tLOGGING,\tLOGIN,\tLOGOUT,\tLOOP,\tLOVERLAPS,\t\tM,\tMATCH,\tMATERIALIZED,\tMAX,\tMAXEXTENTS,\tMAXSIZE,\tMAXTRANS,MAXVALUE,\tMAXVALUES,\tMEMBER,\tMEMORY,\tMERGE,\tMINEXTENTS,\tMINUS,\tMINUTE,\tMINVALUE,\tMISSING,\tMODE,\tMODIFY,\tMONTH,\tMOVEMENT,\tNAME,\tNAMES,\tNATIONAL,\tNATURAL,\tNCHAR,\tNESTED,\tNEW,\tNEWLINE,\tNEXT,\tNO,\tNOARCHIVELOG,\tNOAUDIT,\tNOCACHE,\tNOCOMPRESS,\tNOCREATEDB,\tNOCREATEUSER,NOCYCLE,\tNODE,\tNOFORCE,\tNOFOUND,\tNOLOGGING,\tNONE,\tNOORDER,\tNOPARALLEL,\tNOT,\tNOTFOUND,\tNOTHING,\tNOTIFY,\tNOTNULL,\tNOVALIDATE,NOWAIT,\tNULL,\tNULLIF,\tNULLS,\tNUMBER,\tNUMERIC,\tNVARCHAR,\tNVARCHAR2,\tNVL,\tNVL2,\tOBJECT,\tOF,\tOFF,\tOFFLINE,\tOFFSET,\t\tOIDINDEX,OIDS,\tOLD,\tON,\tONLINE,\tONLY,\tOPEN,\tOPERATOR,\tOPTION,\tOR,\tORDER,\tORGANIZATION,\tOTHERVALUES,\tOUT,\tOUTER,\tOVER,\tOVERLAPS,\tOWNER,PACKAGE,\tPARALLEL,\tPARAMETERS,\tPARTIAL,\tPARTITION,\tPARTITIONS,\tPASSWORD,\tPCTFREE,\tPCTINCREASE,\tPCTUSED,\tPCTVERSION,\tPERIOD,\tPOLICY,PRAGMA,\tPREBUILT,\tPRECEDING, \tPRECISION,\tPREPARE,\tPRESERVE,\tPRIMARY,\tPRIOR,\tPRIORITY,\tPRIVILEGES,\tPROCEDURAL,\tPROCEDURE,\tPROTECTED,PUBLIC,\tQUERY,\tQUOTA,\tRAISE,\tRANGE,\tRAW,\tREAD,\tREADS,\tREBUILD,\tRECOMPILE,\tRECORD,\tRECORDS,\tRECYCLE,\tREDUCED,\tREF,\tREFERENCES,REFERENCING,\tREFRESH, \tREINDEX,\tRELATIVE,\tRENAME,\tREPEATABLE,\tREPLACE,\tREPLICATION,\tRESOURCE,\tRESTART,\tRESTORE,\tRESTRICT,\tRESULT,RETURN,\tRETURNING,\tREVERSE,\tREVOKE,\tREWRITE,\tRIGHT,\tRIGHTOF,\tROLE,\tROLLBACK,\tROLLUP,\tROVERLAPS,\tROW,\tROWCOUNT,\tROWID,\tROWS,ROWTYPE,\tRULE,\tRUN,\tSAVEPOINT,\tSCHEMA,\tSCROLL,\tSECOND,\tSEGMENT,\tSELECT,\tSELF,\tSEQUENCE,\tSERIALIZABLE,\tSESSION,\tSET,\tSETOF,\tSETS,SHARE,\tSHOW,\tSHUTDOWN,\tSIBLINGS,\tSIZE,\tSLOW,\tSNAPSHOT,\tSOME,\tSPATIAL,\tSPLIT,\tSSO,\tSTANDBY,\tSTART,\tSTATEMENT,\tSTATIC,\tSTATISTICS,STEP,\tSTOP,\tSTORAGE,\tSTORE,\tSTREAM,\tSUBPARTITION,\tSUBPARTITIONS,\tSUBTYPE,\tSUCCESSFUL,\tSYNONYM,\tSYSTEM,\tTABLE,\tTABLESPACE,\t\tTEMP,\tTEMPLATE,TEMPORARY,\tTERMINATED,\tTHAN,\tTHEN,\tTHROW,\tTIME,\tTIMESTAMP,\tTO,\tTOP,\tTOPOVERLAPS, TOUCHES, TRACE, TRAILING,\tTRAN,\tTRANSACTION,\tTRIGGER,\tTRUE,TRUNCATE,\tTRUSTED,\tTRY,\tTYPE,\tUNBOUNDED,\tUNDER,\tUNDO,\tUNIFORM,\tUNION,\tUNIQUE,\tUNLIMITED,\tUNLISTEN,\tUNLOCK,\tUNPROTECTED,\tUNTIL,\tUOVERLAPS,UPDATE,\tUSE,\tUSER,\tUSING,\tVACUUM,\tVALID,\tVALIDATE,\tVALUE,\tVALUES,\tVARCHAR,\tVARCHAR2,\tVARRAY,\tVARYING,\tVERBOSE,\tVERSION,\tVIEW,\tVOCABLE,WAIT,\tWHEN,\tWHENEVER,\tWHERE,\tWHILE,\tWITH,\tWITHIN, \tWITHOUT,\tWORK,\tWRITE,\tXML,\tYEAR,\tZONE";

    }

    @Override
    public String getNumericFunctions() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "getNumericFunctions..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);

        // The server aggregate wm_concat folds the distinct names of matching methods into one
        // value in a single row. That is why one unchecked rs.next() followed by getString(1)
        // gives the whole list. This filter keeps methods whose params text contains DOUBLE
        // anywhere.
        String sql = "select wm_concat(distinct name) from all_methods where params like '%DOUBLE%' ";
        java.sql.ResultSet rs = stm.executeQuery(sql);
        rs.next();
        return rs.getString(1);
    }

    @Override
    public String getStringFunctions() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "getStringFunctions..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);

        // Unlike the numeric filter, params must equal CHAR exactly. A method that takes CHAR
        // together with other parameters is not listed here.
        String sql = "select wm_concat(distinct name) from all_methods where params='CHAR'";
        java.sql.ResultSet rs = stm.executeQuery(sql);
        rs.next();
        return rs.getString(1);
    }

    @Override
    public String getSystemFunctions() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "getSystemFunctions..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);

        // No filter: every distinct method name in all_methods is listed, including those in the
        // numeric, string and date-time lists.
        String sql = "select wm_concat(distinct name) from all_methods";
        java.sql.ResultSet rs = stm.executeQuery(sql);
        rs.next();
        return rs.getString(1);
    }

    @Override
    public String getTimeDateFunctions() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "getTimeDateFunctions..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);

        // Keeps methods whose return type is DATE, DATETIME or TIME and whose params text contains
        // DATE or TIME somewhere.
        String sql = "select wm_concat(distinct name) from all_methods where ret_type in('DATE','DATETIME','TIME') and (params like '%DATE%' or params like '%TIME%' or params like '%DATETIEM%')";
        java.sql.ResultSet rs = stm.executeQuery(sql);
        rs.next();
        return rs.getString(1);
    }

    @Override
    public String getSearchStringEscape() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "getSearchStringEscape..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);

        // The Java literal holds one backslash, and that single character is the escape returned.
        return "\\";
    }

    @Override
    public String getExtraNameCharacters() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "getExtraNameCharacters..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);

        // Returns null rather than an empty string; callers must handle that before reading
        // characters.
        return null;
    }

    @Override
    public boolean supportsAlterTableWithAddColumn() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "supportsAlterTableWithAddColumn..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);

        // ALTER TABLE add and drop column support are both reported false, as fixed answers.
        return false;
    }

    @Override
    public boolean supportsAlterTableWithDropColumn() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "supportsAlterTableWithDropColumn..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);
        return false;
    }

    @Override
    public boolean supportsColumnAliasing() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "supportsColumnAliasing..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);
        return true;
    }

    @Override
    public boolean nullPlusNonNullIsNull() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "nullPlusNonNullIsNull..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);
        return true;
    }

    @Override
    public boolean supportsConvert() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "supportsConvert..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
        // Both supportsConvert overloads answer true. The two-argument form below does not examine
        // its type codes, so every pair is reported convertible.
        return true;
    }

    @Override
    public boolean supportsConvert(int fromType, int toType) throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "supportsConvert..sss... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);
        return true;
    }

    @Override
    public boolean supportsTableCorrelationNames() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "supportsTableCorrelationNames..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);
        return true;
    }

    @Override
    public boolean supportsDifferentTableCorrelationNames() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "supportsDifferentTableCorrelationNames..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);
        return true;
    }

    @Override
    public boolean supportsExpressionsInOrderBy() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "supportsExpressionsInOrderBy..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);

        return true;
    }

    @Override
    public boolean supportsOrderByUnrelated() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "supportsOrderByUnrelated..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);
        return true;
    }

    @Override
    public boolean supportsGroupBy() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "supportsGroupBy..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
        return true;
    }

    @Override
    public boolean supportsGroupByUnrelated() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "supportsGroupByUnrelated..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);
        return true;
    }

    @Override
    public boolean supportsGroupByBeyondSelect() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "supportsGroupByBeyondSelect..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);
        return true;
    }

    @Override
    public boolean supportsLikeEscapeClause() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "supportsLikeEscapeClause..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);

        // Fixed false, independent of the escape character returned by getSearchStringEscape.
        return false;
    }

    @Override
    public boolean supportsMultipleResultSets() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "supportsMultipleResultSets..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);
        return true;
    }

    @Override
    public boolean supportsMultipleTransactions() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "supportsMultipleTransactions..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);
        return true;
    }

    @Override
    public boolean supportsNonNullableColumns() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "supportsNonNullableColumns..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);
        return true;
    }

    @Override
    public boolean supportsMinimumSQLGrammar() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "supportsMinimumSQLGrammar..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);
        return true;
    }

    @Override
    public boolean supportsCoreSQLGrammar() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "supportsCoreSQLGrammar..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);
        return true;
    }

    @Override
    public boolean supportsExtendedSQLGrammar() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "supportsExtendedSQLGrammar..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);
        return true;
    }

    @Override
    public boolean supportsANSI92EntryLevelSQL() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "supportsANSI92EntryLevelSQL..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);
        return true;
    }

    @Override
    public boolean supportsANSI92IntermediateSQL() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "supportsANSI92IntermediateSQL..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);
        return true;
    }

    @Override
    public boolean supportsANSI92FullSQL() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "supportsANSI92FullSQL..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);
        return true;
    }

    @Override
    public boolean supportsIntegrityEnhancementFacility() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "supportsIntegrityEnhancementFacility..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);

        // Fixed false for integrity-enhancement support; constraint details are still served by
        // the key methods below.
        return false;
    }

    @Override
    public boolean supportsOuterJoins() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "supportsOuterJoins..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
        return true;
    }

    @Override
    public boolean supportsFullOuterJoins() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "supportsFullOuterJoins..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);
        return true;
    }

    @Override
    public boolean supportsLimitedOuterJoins() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "supportsLimitedOuterJoins..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);
        return true;
    }

    @Override
    public String getSchemaTerm() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "getSchemaTerm..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
        return "SCHEMA";
    }

    @Override
    public String getProcedureTerm() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "getProcedureTerm..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
        return "PROCEDURE";
    }

    @Override
    public String getCatalogTerm() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "getCatalogTerm..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
        // Catalogs are called DATABASE and separated by a dot. This matches getCatalogs, which
        // lists db_name values from ALL_DATABASES.
        return "DATABASE";
    }

    @Override
    public boolean isCatalogAtStart() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "isCatalogAtStart..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
        // With this false and the separator '.', a fully qualified name is reported with the
        // catalog after the name it qualifies.
        return false;
    }

    @Override
    public String getCatalogSeparator() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "getCatalogSeparator..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
        return ".";
    }

    @Override
    public boolean supportsSchemasInDataManipulation() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "supportsSchemasInDataManipulation..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);
        return true;
    }

    @Override
    public boolean supportsSchemasInProcedureCalls() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "supportsSchemasInProcedureCalls..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);
        // Schema qualifiers are reported usable in data manipulation, table, index and privilege
        // definitions, but not in procedure calls.
        return false;
    }

    @Override
    public boolean supportsSchemasInTableDefinitions() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "supportsSchemasInTableDefinitions..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);
        return true;
    }

    @Override
    public boolean supportsSchemasInIndexDefinitions() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "supportsSchemasInIndexDefinitions..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);
        return true;
    }

    @Override
    public boolean supportsSchemasInPrivilegeDefinitions() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "supportsSchemasInPrivilegeDefinitions..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);
        return true;
    }

    @Override
    public boolean supportsCatalogsInDataManipulation() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "supportsCatalogsInDataManipulation..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);
        // Catalog qualifiers are reported unusable in every context. This fits getRealCatalog,
        // which always answers curr_db.
        return false;
    }

    @Override
    public boolean supportsCatalogsInProcedureCalls() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "supportsCatalogsInProcedureCalls..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);
        return false;
    }

    @Override
    public boolean supportsCatalogsInTableDefinitions() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "supportsCatalogsInTableDefinitions..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);
        return false;
    }

    @Override
    public boolean supportsCatalogsInIndexDefinitions() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "supportsCatalogsInIndexDefinitions..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);
        return false;
    }

    @Override
    public boolean supportsCatalogsInPrivilegeDefinitions() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "supportsCatalogsInPrivilegeDefinitions..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);
        return false;
    }

    @Override
    public boolean supportsPositionedDelete() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "supportsPositionedDelete..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);
        // Positioned update and delete and SELECT FOR UPDATE are all reported supported, as fixed
        // answers.
        return true;
    }

    @Override
    public boolean supportsPositionedUpdate() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "supportsPositionedUpdate..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);
        return true;
    }

    @Override
    public boolean supportsSelectForUpdate() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "supportsSelectForUpdate..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);
        return true;
    }

    @Override
    public boolean supportsStoredProcedures() throws SQLException
    {

        if (debug)
            JOptionPane.showMessageDialog(null, "supportsStoredProcedures  ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);
        // Fixed false; getProcedures below still answers with rows from all_procedures whatever
        // this reports.
        return false;
    }

    @Override
    public boolean supportsSubqueriesInComparisons() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "supportsSubqueriesInComparisons..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);
        return true;
    }

    @Override
    public boolean supportsSubqueriesInExists() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "supportsSubqueriesInExists..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);
        return true;
    }

    @Override
    public boolean supportsSubqueriesInIns() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "supportsSubqueriesInIns..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);
        return true;
    }

    @Override
    public boolean supportsSubqueriesInQuantifieds() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "supportsSubqueriesInQuantifieds..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);
        return true;
    }

    @Override
    public boolean supportsCorrelatedSubqueries() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "supportsCorrelatedSubqueries..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);
        // All subquery forms and both union forms are reported supported, as constants.
        return true;
    }

    @Override
    public boolean supportsUnion() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "supportsUnion..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
        return true;
    }

    @Override
    public boolean supportsUnionAll() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "supportsUnionAll..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
        return true;
    }

    @Override
    public boolean supportsOpenCursorsAcrossCommit() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "supportsOpenCursorsAcrossCommit..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);
        // Cursors and statements are reported to stay open across both commit and rollback. This
        // matches getResultSetHoldability, which reports HOLD_CURSORS_OVER_COMMIT.
        return true;
    }

    @Override
    public boolean supportsOpenCursorsAcrossRollback() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "supportsOpenCursorsAcrossRollback..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);
        return true;
    }

    @Override
    public boolean supportsOpenStatementsAcrossCommit() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "supportsOpenStatementsAcrossCommit..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);
        return true;
    }

    @Override
    public boolean supportsOpenStatementsAcrossRollback() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "supportsOpenStatementsAcrossRollback..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);
        return true;
    }

    @Override
    public int getMaxBinaryLiteralLength() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "getMaxBinaryLiteralLength..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);
        return 512;
    }

    @Override
    public int getMaxCharLiteralLength() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "getMaxCharLiteralLength..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);
        // Character literals are limited to 64 here, while binary literals above allow 512; both
        // are constants.
        return 64;
    }

    @Override
    public int getMaxColumnNameLength() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "getMaxColumnNameLength..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);
        // Name-length limits in this group are fixed at 64 characters, not read from the server.
        return 64;
    }

    @Override
    public int getMaxColumnsInGroupBy() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "getMaxColumnsInGroupBy..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);
        // Follows getMaxColumnsInTable, so the GROUP BY, ORDER BY and select-list limits all equal
        // 1024 and move together if that method changes. With debug on, the call shows two
        // dialogs.
        return getMaxColumnsInTable();
    }

    @Override
    public int getMaxColumnsInIndex() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "getMaxColumnsInIndex..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);
        return 32;
    }

    @Override
    public int getMaxColumnsInOrderBy() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "getMaxColumnsInOrderBy..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);
        // Same delegation to getMaxColumnsInTable as getMaxColumnsInGroupBy.
        return getMaxColumnsInTable();
    }

    @Override
    public int getMaxColumnsInSelect() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "getMaxColumnsInSelect..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);
        return getMaxColumnsInTable();
    }

    @Override
    public int getMaxColumnsInTable() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "getMaxColumnsInTable..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);
        return 1024;
    }

    @Override
    public int getMaxConnections() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "getMaxConnections..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
        // 0 is the JDBC value for no limit or an unknown limit. getMaxRowSize and getMaxStatements
        // below return it too.
        return 0;
    }

    @Override
    public int getMaxCursorNameLength() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "getMaxCursorNameLength..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);
        return 64;
    }

    @Override
    public int getMaxIndexLength() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "getMaxIndexLength..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
        // Index length and column count in a table share the constant 1024, while columns per
        // index are capped at 32 above.
        return 1024;
    }

    @Override
    public int getMaxSchemaNameLength() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "getMaxSchemaNameLength..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);
        return 64;
    }

    @Override
    public int getMaxProcedureNameLength() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "getMaxProcedureNameLength..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);
        return 64;
    }

    @Override
    public int getMaxCatalogNameLength() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "getMaxCatalogNameLength..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);
        return 64;
    }

    @Override
    public int getMaxRowSize() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "getMaxRowSize..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
        return 0;
    }

    @Override
    public boolean doesMaxRowSizeIncludeBlobs() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "doesMaxRowSizeIncludeBlobs..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);
        return true;
    }

    @Override
    public int getMaxStatementLength() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "getMaxStatementLength..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);
        // Statements are limited to 65536 characters, a constant.
        return 65536;
    }

    @Override
    public int getMaxStatements() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "getMaxStatements..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);

        return 0;
    }

    @Override
    public int getMaxTableNameLength() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "getMaxTableNameLength..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);
        return 64;
    }

    @Override
    public int getMaxTablesInSelect() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "getMaxTablesInSelect..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);
        // At most 32 tables per SELECT, the same figure as the column cap per index.
        return 32;
    }

    @Override
    public int getMaxUserNameLength() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "getMaxUserNameLength..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);
        return 64;
    }

    @Override
    public int getDefaultTransactionIsolation() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "getDefaultTransactionIsolation..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);
        // Returns whatever level the connection reports when called, rather than a constant
        // default.
        return connection.getTransactionIsolation();
    }

    @Override
    public boolean supportsTransactions() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "supportsTransactions..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);

        return true;
    }

    @Override
    public boolean supportsTransactionIsolationLevel(int level) throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "supportsTransactionIsolationLevel..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);

        // Every other level, including NONE, reports false.
        if (level == java.sql.Connection.TRANSACTION_READ_COMMITTED || level == java.sql.Connection.TRANSACTION_SERIALIZABLE)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    @Override
    public boolean supportsDataDefinitionAndDataManipulationTransactions() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "supportsDataDefinitionAndDataManipulationTransactions..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);

        return false;
    }

    @Override
    public boolean supportsDataManipulationTransactionsOnly() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "supportsDataManipulationTransactionsOnly..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);

        // Only data manipulation is reported to take part in transactions, and a data definition
        // statement is reported to commit the open transaction.
        // dataDefinitionIgnoredInTransactions is therefore false.
        return true;
    }

    @Override
    public boolean dataDefinitionCausesTransactionCommit() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "dataDefinitionCausesTransactionCommit..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);

        return true;
    }

    @Override
    public boolean dataDefinitionIgnoredInTransactions() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "dataDefinitionIgnoredInTransactions..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);

        return false;
    }

    @Override
    public java.sql.ResultSet getProcedures(String catalog, String schemaPattern, String procedureNamePattern)
            throws SQLException
    {

        if (debug)
            JOptionPane.showMessageDialog(null,
                    "getProcedures:procedureNamePattern  " + procedureNamePattern, "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);
        String sql = null;
        // real_schema is either one quoted schema or the cached list of all schemas, ready to sit
        // inside in(...).
        String real_schema = getRealSchemas(catalog, schemaPattern);
        if (procedureNamePattern == null)
        {
            // A null pattern matches every procedure name.
            procedureNamePattern = "%";
        }
        // Quotes are doubled only after the null check, so escapeLiteral receives a real string
        // here.
        procedureNamePattern = escapeLiteral(procedureNamePattern);
        // HOLD_1 to HOLD_3 hold the four-letter text 'null', not SQL NULL, and PROCEDURE_TYPE is
        // procedureNoResult written as text. The condition length(ret_type) is null keeps only
        // entries without a return type, which getTables also treats as procedures. Rows are
        // sorted by catalog, schema and name.
        sql = "select '" + curr_db
                + "' as PROCEDURE_CAT,s.schema_name as PROCEDURE_SCHEM,p.proc_name as PROCEDURE_NAME,'null' as HOLD_1,'null' as HOLD_2,'null' as HOLD_3,p.comments as REMARKS,'"
                + java.sql.DatabaseMetaData.procedureNoResult + "' as PROCEDURE_TYPE," + "p.proc_name as SPECIFIC_NAME"
                + " from all_procedures p,all_schemas s where p.schema_id = s.schema_id and s.schema_name in(" + real_schema + ")"
                + " and p.proc_name like " + "'" + procedureNamePattern + "'" + " and length(ret_type) is null order by"
                + " PROCEDURE_CAT,PROCEDURE_SCHEM,PROCEDURE_NAME";
        return stm.executeQuery(sql);
    }

    @Override
    public java.sql.ResultSet getProcedureColumns(String catalog, String schemaPattern, String procedureNamePattern,
            String columnNamePattern) throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "getProcedureColumns..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);
        // Returns null instead of a result set, so callers must check before iterating.
        return null;
    }

    @Override
    public java.sql.ResultSet getTables(String catalog, String schemaPattern, String tableNamePattern, String[] types)
            throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "getTables..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
        // A statement of its own, shadowing the field stm. This result therefore does not share
        // the statement the other catalog queries run on.
        java.sql.Statement stm = connection.createStatement();
        // real_catalog is curr_db whatever catalog was passed, and it is written as TABLE_CAT in
        // each user-object query.
        String real_catalog = getRealCatalog(catalog);
        String real_schema = getRealSchemas(catalog, schemaPattern);

        String sql1, sql5, sql2, sql3, sql4, sql6, sql7, sql8;
        if (tableNamePattern == null)
        {
            // A null name pattern matches every object name.
            tableNamePattern = "%";
        }
        tableNamePattern = escapeLiteral(tableNamePattern);

        // sql1 lists every system table, whatever the name pattern, for the type SYSTEM TABLE.
        sql1 = "select distinct 'null' as TABLE_CAT," + "'null' as " + " TABLE_SCHEM"
                + ",TABLE_NAME as TABLE_NAME,'SYSTEM TABLE' as TABLE_TYPE," + "'null' as REMARKS,'null' as TYPE_CAT,"
                + "'null' as TYPE_SCHEM,'null' as TYPE_NAME," + "'null' as SELF_REFERENCING_COL_NAME,"
                + "'null' as REF_GENERATION from SYSDBA.SYS_SYSTEM_TABLES";

        // The ALIAS query uses neither the name pattern nor the schemas. It filters ALL_TABLES on
        // the fixed name '//' and outputs only constant columns under DISTINCT.
        sql5 = "select distinct 'null' as TABLE_CAT," + "'null' as " + " TABLE_SCHEM" + ",'null' as TABLE_NAME,"
                + "'ALIAS' as TABLE_TYPE," + "'null' as REMARKS,'null' as TYPE_CAT," + "'null' as TYPE_SCHEM"
                + ",'null' as TYPE_NAME," + "'null' as SELF_REFERENCING_COL_NAME," + "'null' as REF_GENERATION"
                + " from ALL_TABLES where table_name='//'";
        sql2 = "";
        sql3 = "";
        sql4 = "";
        sql6 = "";
        sql7 = "";
        sql8 = "";

        // Each of sql2 to sql8 yields the same ten columns in the same order, so any subset can be
        // joined with union. sql2 keeps tables whose temp_type is 0, and sql3 below keeps those
        // whose temp_type is 2. Both match the name pattern with LIKE inside the resolved schemas.
        sql2 = "select '" + real_catalog + "' as TABLE_CAT,s.schema_name as TABLE_SCHEM,t.table_name as TABLE_NAME,'TABLE' as TABLE_TYPE,"
                + " t.comments as REMARKS,'null' as TYPE_CAT,'null' as TYPE_SCHEM,'null' as TYPE_NAME,'null' as SELF_REFERENCING_COL_NAME,'null' as REF_GENERATION"
                + " from all_tables t,all_schemas s where t.schema_id = s.schema_id and t.table_name like '"
                + tableNamePattern + "' and" + " s.schema_name in(" + real_schema + ") and t.temp_type=0";

        sql3 = "select '" + real_catalog + "' as TABLE_CAT,s.schema_name as TABLE_SCHEM,t.table_name as TABLE_NAME,'GLOBAL TEMPORARY' as TABLE_TYPE,"
                + " t.comments as REMARKS,'null' as TYPE_CAT,'null' as TYPE_SCHEM,'null' as TYPE_NAME,'null' as SELF_REFERENCING_COL_NAME,'null' as REF_GENERATION"
                + " from all_tables t,all_schemas s where t.schema_id = s.schema_id and t.table_name like '"
                + tableNamePattern + "' and" + " s.schema_name in(" + real_schema + ") and t.temp_type=2";

        // For views, REMARKS carries the view's define text instead of a comment.
        sql4 = "select '" + real_catalog + "' as TABLE_CAT,s.schema_name as TABLE_SCHEM,v.view_name as TABLE_NAME,'VIEW' as TABLE_TYPE,"
                + " v.define as REMARKS,'null' as TYPE_CAT,'null' as TYPE_SCHEM,'null' as TYPE_NAME,'null' as SELF_REFERENCING_COL_NAME,'null' as REF_GENERATION"
                + " from all_views v,all_schemas s where v.schema_id = s.schema_id and v.view_name like '"
                + tableNamePattern + "' and" + " s.schema_name in(" + real_schema + ")";

        // Synonyms have no remarks source, so REMARKS is the text 'null'.
        sql6 = "select '" + real_catalog + "' as TABLE_CAT,s.schema_name as TABLE_SCHEM,n.syno_name as TABLE_NAME,'SYNONYM' as TABLE_TYPE,"
                + "'null' as REMARKS,'null' as TYPE_CAT,'null' as TYPE_SCHEM,'null' as TYPE_NAME,'null' as SELF_REFERENCING_COL_NAME,'null' as REF_GENERATION"
                + " from all_synonyms n,all_schemas s where n.schema_id = s.schema_id and n.syno_name like '"
                + tableNamePattern + "' and" + " s.schema_name in(" + real_schema + ")";

        // sql7 keeps all_procedures entries whose ret_type is null and labels them PROCEDURE. sql8
        // keeps those with a ret_type and labels them FUNCTION. Both put the define text into
        // REMARKS.
        sql7 = "select '" + real_catalog + "' as TABLE_CAT,s.schema_name as TABLE_SCHEM,p.proc_name as TABLE_NAME,'PROCEDURE' as TABLE_TYPE,"
                + " p.define as REMARKS,'null' as TYPE_CAT,'null' as TYPE_SCHEM,'null' as TYPE_NAME,'null' as SELF_REFERENCING_COL_NAME,'null' as REF_GENERATION"
                + " from all_procedures p,all_schemas s where p.schema_id = s.schema_id and s.schema_name in("
                + real_schema + ") and" + " p.proc_name like '" + tableNamePattern + "' and p.ret_type isnull";

        sql8 = "select '" + real_catalog + "' as TABLE_CAT,s.schema_name as TABLE_SCHEM,p.proc_name as TABLE_NAME,'FUNCTION' as TABLE_TYPE,"
                + " p.define as REMARKS,'null' as TYPE_CAT,'null' as TYPE_SCHEM,'null' as TYPE_NAME,'null' as SELF_REFERENCING_COL_NAME,'null' as REF_GENERATION"
                + " from all_procedures p,all_schemas s where p.schema_id = s.schema_id and s.schema_name in("
                + real_schema + ")" + " and p.ret_type notnull and p.proc_name like '" + tableNamePattern + "'";

        // 根据请求的类型把各类对象的查询用 union 拼接起来
        String temp_type = null;
        String total_sql = "";
        int i;
        // Worked example: types {"VIEW","TABLE"} gives sql4, then " union ", then sql2, followed
        // by the order by. Matching ignores case. A name given twice adds its query twice, and
        // union then removes the duplicate rows.
        if (types != null)
        {
            for (i = 0; i < types.length; i++)
            {
                // The union separator goes only between the queries that are added, so a type
                // name that is not handled adds nothing.
                String sep = total_sql.equals("") ? "" : " union ";
                temp_type = types[i];
                if (temp_type.equalsIgnoreCase("TABLE"))
                    total_sql += sep + sql2;
                if (temp_type.equalsIgnoreCase("GLOBAL TEMPORARY"))
                    total_sql += sep + sql3;
                if (temp_type.equalsIgnoreCase("VIEW"))
                    total_sql += sep + sql4;
                if (temp_type.equalsIgnoreCase("ALIAS"))
                    total_sql += sep + sql5;
                if (temp_type.equalsIgnoreCase("SYNONYM"))
                    total_sql += sep + sql6;
                if (temp_type.equalsIgnoreCase("PROCEDURE"))
                    total_sql += sep + sql7;
                if (temp_type.equalsIgnoreCase("FUNCTION"))
                    total_sql += sep + sql8;
                if (temp_type.equalsIgnoreCase("SYSTEM TABLE"))
                    total_sql += sep + sql1;
                // The order by is appended once, after the last element is handled. With an empty
                // array the loop never runs, and total_sql stays the empty string that is then
                // executed.
                if (i == types.length - 1)
                    total_sql += " order by TABLE_TYPE,TABLE_CAT,TABLE_SCHEM "
                            + ",TABLE_NAME";
            }
        }
        else
        {
            // With no type filter the result unions tables, temporary tables, views, synonyms,
            // procedures and functions. ALIAS and SYSTEM TABLE rows appear only when a caller
            // names those types.
            total_sql += sql2 + " union " + sql3 + " union " + sql4 + " union " + sql6
                    + " union " + sql7 + " union " + sql8
                    + " order by TABLE_TYPE,TABLE_CAT,TABLE_SCHEM " + ",TABLE_NAME";
        }
        return stm.executeQuery(total_sql);
    }

    @Override
    public java.sql.ResultSet getSchemas() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "getSchemas..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
        // Lists every schema with curr_db as its catalog. The SQL matches getSchemas(catalog, "%")
        // apart from the table alias.
        String sql = "select schema_name as TABLE_SCHEM,'" + curr_db
                + "' as TABLE_CATALOG from all_schemas" + " order by TABLE_CATALOG,TABLE_SCHEM";
        return stm.executeQuery(sql);
    }

    @Override
    public java.sql.ResultSet getCatalogs() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "getCatalogs..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);

        // Lists every db_name in ALL_DATABASES without sorting; this list is not limited to
        // curr_db.
        return stm.executeQuery("select db_name as TABLE_CAT from ALL_DATABASES");
    }

    @Override
    public java.sql.ResultSet getTableTypes() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "getTableTypes()", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
        // Built in memory: one CHAR column of width 20, with one row per entry of tabTypes in
        // array order. Each value is stored as the name's default-charset bytes.
        Vector typelist = new Vector();
        // Seven names; ALIAS is not among them even though getTables accepts it as a type.
        String[] tabTypes = { "TABLE", "VIEW", "GLOBAL TEMPORARY",
                "PROCEDURE", "SYNONYM", "SYSTEM TABLE", "FUNCTION" };
        RowData rd = new RowData(typelist);
        Field[] field = new Field[1];
        field[0] = new Field("TABLE_TYPE", TypesUtil.REDHORSE_TYPE_CHAR, 20, 0, curr_db);
        // The result is given a new statement from the connection rather than stm.
        ResultSet rs = new ResultSet((Connection) connection, (Statement) connection.createStatement(), curr_db, field, rd, null);
        byte[][] b1 = null;
        try
        {
            for (int i = 0; i < tabTypes.length; i++)
            {
                b1 = new byte[1][];
                b1[0] = tabTypes[i].getBytes();
                rs.addRow(b1);
            }
        }
        catch (Exception e)
        {
            // The try encloses the whole loop, so a failing addRow is printed and the names after
            // it are not added.
            e.printStackTrace();
        }
        // Called once the rows are in, as with the other in-memory results in this class.
        rs.setRsIsOver(true);

        typelist = null;
        rd = null;
        field = null;
        return rs;
    }

    @Override
    public java.sql.ResultSet getColumns(String catalog, String schemaPattern, String tableNamePattern,
            String columnNamePattern) throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "getColumns..... " + columnNamePattern, "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);

        // The name must be one exact table or view name. Null, empty and a bare % are rejected
        // with the message that the name must match one stored in the database.
        if (tableNamePattern == null || tableNamePattern.equals("") || tableNamePattern.equals("%"))
        {
            throw Error.createSQLException("表名必须与存储在数据库中的表名称匹配");
        }

        String table_type = "";
        String real_catalog = getRealCatalog(catalog);
        String real_schema = getRealSchemas(real_catalog, schemaPattern);

        String sql = "";
        if (columnNamePattern == null)
        {
            // A null column pattern matches every column.
            columnNamePattern = "%";
        }
        // The escaped name is used three ways: as an exact match in getTableRealType and in both
        // queries, and echoed back as the TABLE_NAME literal. Only the column name is matched with
        // LIKE.
        tableNamePattern = escapeLiteral(tableNamePattern);
        columnNamePattern = escapeLiteral(columnNamePattern);

        // getTableRealType answers TABLE when all_tables holds the exact name in the resolved
        // schemas, and VIEW otherwise. A name that matches nothing therefore takes the view
        // branch, whose query simply finds no rows.
        table_type = getTableRealType(stm, tableNamePattern, real_schema);

        // The table branch reads all_columns joined to the table and its schema. The view branch
        // below reads all_view_columns through all_objects and fills several columns with
        // constants.
        if (table_type.equalsIgnoreCase("table"))
        {
            // DATA_TYPE maps type names to java.sql.Types codes, e.g. INTEGER to 4, BIGINT to -5
            // and DATE to 91. CHAR becomes 1, or 12 when VARYING is T, and TYPE_NAME then reads
            // VARCHAR; an unlisted name yields NULL. NUMERIC packs precision times 65536 plus
            // scale: a stored 655362 gives COLUMN_SIZE 655362/65536 = 10 and DECIMAL_DIGITS 655362
            // mod 65536 = 2. CHAR and VARCHAR report the value as length, other types 32. NULLABLE
            // is 0 when not_null is T, else 1. ORDINAL_POSITION is col_no + 1.
            sql = "select '"
                    + real_catalog
                    + "' as TABLE_CAT,s.schema_name as TABLE_SCHEM,'"
                    + tableNamePattern
                    + "' as TABLE_NAME,"
                    + "a.col_name as COLUMN_NAME,"
                    + "(case "
                    + " when a.type_name='BOOLEAN' then '16'"
                    + " when a.type_name='CHAR' AND \"VARYING\"='F' then '1'"
                    + " when a.type_name='CHAR' AND \"VARYING\"='T' then '12'"
                    + " when a.type_name='TINYINT' then '-6'"
                    + " when a.type_name='SMALLINT' then '5'"
                    + " when a.type_name='INTEGER' then '4'"
                    + " when a.type_name='BIGINT' then '-5'"
                    + " when a.type_name='FLOAT' then '6'"
                    + " when a.type_name='DOUBLE' then '8'"
                    + " when a.type_name='NUMERIC' then '2'"
                    + " when a.type_name='DATE' then '91'"
                    + " when a.type_name='TIME' then '92'"
                    + " when a.type_name='TIME WITH TIME ZONE' then '3200'"
                    + " when a.type_name='DATETIME' then '93'"
                    + " when a.type_name='TIMESTAMP' then '93'"
                    + " when a.type_name='TIMESTAMP WITH TIME ZONE' then '3100'"
                    + " when a.type_name='INTERVAL DAY TO SECOND' then '3010'"
                    + " when a.type_name='INTERVAL YEAR TO MONTH' then '3007'"
                    + " when a.type_name='INTERVAL DAY TO HOUR' then '3008'"
                    + " when a.type_name='INTERVAL DAY TO MINUTE' then '3009'"
                    + " when a.type_name='INTERVAL HOUR TO MINUTE' then '3011'"
                    + " when a.type_name='INTERVAL HOUR TO SECOND' then '3012'"
                    + " when a.type_name='INTERVAL MINUTE TO SECOND' then '3013'"
                    + " when a.type_name='INTERVAL DAY' then '3003'"
                    + " when a.type_name='INTERVAL HOUR' then '3004'"
                    + " when a.type_name='INTERVAL MINUTE' then '3005'"
                    + " when a.type_name='INTERVAL SECOND' then '3006'"
                    + " when a.type_name='INTERVAL MONTH' then '3002'"
                    + " when a.type_name='INTERVAL YEAR' then '3001'"
                    + " when a.type_name='BINARY' then '-2'"
                    + " when a.type_name='BLOB' then '2004'"
                    + " when a.type_name='IMAGE' then '3500'"
                    + " when a.type_name='CLOB' then '2005'"
                    + " end)::integer as DATA_TYPE,"
                    + "case when(a.type_name='CHAR' and \"VARYING\"='T') then 'VARCHAR'"
                    + " when(a.type_name='CHAR' and \"VARYING\"='F') then 'CHAR'"
                    + " else a.type_name end as TYPE_NAME,"
                    + "(case a.type_name when 'CHAR' then a.scale when 'VARCHAR' then a.scale when 'NUMERIC' then"
                    + " a.scale/65536 else 32 end)::integer as COLUMN_SIZE,"
                    + "'null' as BUFFER_LENGTH,"
                    + "(case a.type_name when 'NUMERIC' then mod(a.scale,65536) end)::integer as DECIMAL_DIGITS,"
                    + "(case a.type_name when 'FLOAT' then 2 when 'DOUBLE' then 2 when 'NUMERIC' then 10 end)::integer as NUM_PREC_RADIX,"
                    + "(case a.not_null when 'T' then '0' else '1'"
                    + " end)::integer as NULLABLE,"
                    + "a.comments as REMARKS,"
                    + "a.def_val as COLUMN_DEF,"
                    + "'null' as SQL_DATA_TYPE,"
                    + "'null' as SQL_DATETIME_SUB,"
                    + "(case a.type_name when 'CHAR' then a.scale when 'VARCHAR' then "
                    + "a.scale else 32 end)::integer as CHAR_OCTET_LENGTH,"
                    + "(a.col_no+1)::integer as ORDINAL_POSITION,"
                    + "(case a.not_null when 'T' then 'NO' else 'YES' end) as IS_NULLABLE," + "'null' as SCOPE_CATLOG,"
                    + "'null' as SCOPE_SCHEMA," + "'null' as SCOPE_TABLE,"
                    + "'null' as SOURCE_DATA_TYPE,"
                    + "(case a.is_serial when 'T' then 'YES' else 'NO' end) as IS_AUTOINCREMENT"
                    + " from (all_tables t inner join all_schemas s"
                    + " on t.schema_id=s.schema_id) inner join all_columns a on"
                    + " a.table_id=t.table_id" + " where " + " t.table_name='" + tableNamePattern + "'" + " and"
                    + " s.schema_name in(" + real_schema + ")" + " and a.col_name like '" + columnNamePattern + "'";
        }
        else
        {
            // The view branch uses the same DATA_TYPE, TYPE_NAME and size expressions as the table
            // branch. NULLABLE is the constant 2 (columnNullableUnknown), and COLUMN_DEF is the
            // text 'null'. IS_NULLABLE and IS_AUTOINCREMENT are empty strings, which JDBC reads as
            // unknown. View columns are found through a.view_id = o.obj_id and an exact obj_name
            // match.
            sql = "select '" + real_catalog + "'" + " as TABLE_CAT,"
                    + "s.schema_name as TABLE_SCHEM,"
                    + "'" + tableNamePattern + "' as TABLE_NAME," + "a.col_name as COLUMN_NAME," + "(case "
                    + " when a.type_name='BOOLEAN' then '16'"
                    + " when a.type_name='CHAR' AND \"VARYING\"='F' then '1'"
                    + " when a.type_name='CHAR' AND \"VARYING\"='T' then '12'"
                    + " when a.type_name='TINYINT' then '-6'"
                    + " when a.type_name='SMALLINT' then '5'"
                    + " when a.type_name='INTEGER' then '4'"
                    + " when a.type_name='BIGINT' then '-5'"
                    + " when a.type_name='FLOAT' then '6'"
                    + " when a.type_name='DOUBLE' then '8'"
                    + " when a.type_name='NUMERIC' then '2'"
                    + " when a.type_name='DATE' then '91'"
                    + " when a.type_name='TIME' then '92'"
                    + " when a.type_name='TIME WITH TIME ZONE' then '3200'"
                    + " when a.type_name='DATETIME' then '93'"
                    + " when a.type_name='TIMESTAMP' then '93'"
                    + " when a.type_name='TIMESTAMP WITH TIME ZONE' then '3100'"
                    + " when a.type_name='INTERVAL DAY TO SECOND' then '3010'"
                    + " when a.type_name='INTERVAL YEAR TO MONTH' then '3007'"
                    + " when a.type_name='INTERVAL DAY TO HOUR' then '3008'"
                    + " when a.type_name='INTERVAL DAY TO MINUTE' then '3009'"
                    + " when a.type_name='INTERVAL HOUR TO MINUTE' then '3011'"
                    + " when a.type_name='INTERVAL HOUR TO SECOND' then '3012'"
                    + " when a.type_name='INTERVAL MINUTE TO SECOND' then '3013'"
                    + " when a.type_name='INTERVAL DAY' then '3003'"
                    + " when a.type_name='INTERVAL HOUR' then '3004'"
                    + " when a.type_name='INTERVAL MINUTE' then '3005'"
                    + " when a.type_name='INTERVAL SECOND' then '3006'"
                    + " when a.type_name='INTERVAL MONTH' then '3002'"
                    + " when a.type_name='INTERVAL YEAR' then '3001'"
                    + " when a.type_name='BINARY' then '-2'"
                    + " when a.type_name='BLOB' then '2004'"
                    + " when a.type_name='IMAGE' then '3500'"
                    + " when a.type_name='CLOB' then '2005'"
                    + " end)::integer as DATA_TYPE,"
                    + "case when(a.type_name='CHAR' and \"VARYING\"='T') then 'VARCHAR'"
                    + " when(a.type_name='CHAR' and \"VARYING\"='F') then 'CHAR'"
                    + " else a.type_name end as TYPE_NAME,"
                    + "(case a.type_name when 'CHAR' then a.scale when 'VARCHAR' then a.scale when 'NUMERIC' then"
                    + " a.scale/65536 else 32 end)::integer as COLUMN_SIZE,"
                    + "'null' as BUFFER_LENGTH,"
                    + "(case a.type_name when 'NUMERIC' then mod(a.scale,65536) end)::integer as DECIMAL_DIGITS,"
                    + "(case a.type_name when 'FLOAT' then 2 when 'DOUBLE' then 2 when 'NUMERIC' then 10 end)::integer as NUM_PREC_RADIX,"
                    + "2"
                    + " as NULLABLE,"
                    + "a.comments as REMARKS,"
                    + "'null' as COLUMN_DEF,"
                    + "'null' as SQL_DATA_TYPE,"
                    + "'null' as SQL_DATETIME_SUB,"
                    + "(case a.type_name when 'CHAR' then a.scale when 'VARCHAR' then "
                    + "a.scale else 32 end)::integer as CHAR_OCTET_LENGTH,"
                    + "(a.col_no+1)::integer as ORDINAL_POSITION,"
                    + "'' as IS_NULLABLE," + "'null' as SCOPE_CATLOG,"
                    + "'null' as SCOPE_SCHEMA," + "'null' as SCOPE_TABLE,"
                    + "'null' as SOURCE_DATA_TYPE,"
                    + "'' as IS_AUTOINCREMENT" + " from all_view_columns a,all_schemas s,all_objects o"
                    + " where a.view_id=o.obj_id and o.schema_id=s.schema_id"
                    + " and obj_name='" + tableNamePattern + "'"
                    + " and s.schema_name in(" + real_schema + ")" + "and a.col_name like '" + columnNamePattern + "'";
        }
        // Both branches sort the same way. With one exact table name, this orders the rows by
        // schema and then by column position.
        sql = sql + " order by TABLE_CAT,TABLE_SCHEM,TABLE_NAME,ORDINAL_POSITION";
        return stm.executeQuery(sql);
    }

    @Override
    public java.sql.ResultSet getColumnPrivileges(String catalog, String schema, String table, String columnNamePattern)
            throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "getColumnPrivileges..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);

        // Both privilege queries return null rather than an empty result, so callers must check
        // before iterating.
        return null;
    }

    @Override
    public java.sql.ResultSet getTablePrivileges(String catalog, String schemaPattern, String tableNamePattern)
            throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "getTablePrivileges..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
        return null;
    }

    @Override
    public java.sql.ResultSet getBestRowIdentifier(String catalog, String schema, String table, int scope, boolean nullable)
            throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "getBestRowIdentifier..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);

        String real_schema = getRealSchemas(catalog, schema);
        // Describes one pseudo column named ROWID, with type code 1 (CHAR) and size 18; SCOPE
        // echoes the argument. Every selected column is a constant, so DISTINCT collapses the join
        // to one row when the name matches a table with at least one column in the resolved
        // schemas, and to no row otherwise. A null table makes escapeLiteral return null, which
        // concatenation writes as the text null.
        String sql = "select distinct " + scope + " as SCOPE," + "'ROWID'" + " as COLUMN_NAME," + 1 + " as DATA_TYPE,"
                + "'char' as TYPE_NAME," + "18 as COLUMN_SIZE," + "0 as BUFFER_LENGTH," + "0 as DECIMAL_DIGITS," + 1
                + " as PSEUDO_COLUMN "

                + " from all_columns c,all_schemas s,all_tables t where c.table_id = t.table_id and"
                + " t.schema_id = s.schema_id" + " and t.table_name like '" + escapeLiteral(table) + "'" + " and s.schema_name in("
                + real_schema + ")";
        return stm.executeQuery(sql);
    }

    @Override
    public java.sql.ResultSet getExportedKeys(String catalog, String schema, String table) throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "getExportedKeys..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
        ResultSet rs = null;
        java.sql.ResultSet rs1 = null;
        char f = ' ';
        String real_catalog = getRealCatalog(catalog);
        String real_schema = getRealSchemas(real_catalog, schema);
        String sql = null;
        // The in-memory result is tied to stm, the same statement that runs the join below.
        Statement inStm = stm;

        if (table == null)
        {
            // A null table matches every table name.
            table = "%";
        }
        table = escapeLiteral(table);
        // Fourteen columns in JDBC's order for key results. Text columns are CHAR; KEY_SEQ, the
        // two rules and DEFERRABILITY are SMALLINT and receive two big-endian bytes each.
        Field[] field = new Field[14];
        field[0] = new Field("PKTABLE_CAT", TypesUtil.REDHORSE_TYPE_CHAR, 20, 1, real_catalog);
        field[1] = new Field("PKTABLE_SCHEM", TypesUtil.REDHORSE_TYPE_CHAR, 20, 1, real_catalog);
        field[2] = new Field("PKTABLE_NAME", TypesUtil.REDHORSE_TYPE_CHAR, 20, 1, real_catalog);
        field[3] = new Field("PKCOLUMN_NAME", TypesUtil.REDHORSE_TYPE_CHAR, 20, 1, real_catalog);
        field[4] = new Field("FKTABLE_CAT", TypesUtil.REDHORSE_TYPE_CHAR, 20, 1, real_catalog);
        field[5] = new Field("FKTABLE_SCHEM", TypesUtil.REDHORSE_TYPE_CHAR, 20, 1, real_catalog);
        field[6] = new Field("FKTABLE_NAME", TypesUtil.REDHORSE_TYPE_CHAR, 20, 1, real_catalog);
        field[7] = new Field("FKCOLUMN_NAME", TypesUtil.REDHORSE_TYPE_CHAR, 20, 1, real_catalog);
        field[8] = new Field("KEY_SEQ", TypesUtil.REDHORSE_TYPE_SMALLINT, 2, 1, real_catalog);
        field[9] = new Field("UPDATE_RULE", TypesUtil.REDHORSE_TYPE_SMALLINT, 2, 1, real_catalog);
        field[10] = new Field("DELETE_RULE", TypesUtil.REDHORSE_TYPE_SMALLINT, 2, 1, real_catalog);
        field[11] = new Field("FK_NAME", TypesUtil.REDHORSE_TYPE_CHAR, 20, 1, real_catalog);
        field[12] = new Field("PK_NAME", TypesUtil.REDHORSE_TYPE_CHAR, 20, 1, real_catalog);
        field[13] = new Field("DEFERRABILITY", TypesUtil.REDHORSE_TYPE_SMALLINT, 2, 1, real_catalog);
        Vector array = new Vector();
        RowData rowData = new RowData(array);
        rs = new ResultSet((Connection) connection, inStm, real_catalog, field, rowData, null);
        // a1 holds primary and unique constraints on tables matching the pattern in the resolved
        // schemas. a2 holds foreign-key constraints whose tables have a foreign key pointing at a
        // pattern-matched table. The join keeps pairs in which a2 references a1's table. Query
        // column 2 is the key's define text and column 6 the foreign key's define text.
        sql = "select a1.name,a1.define,a2.update_action,a2.delete_action,a2.constraints_name,a2.define,a2.schemas_name,a2.tables_name,a1.p_tables_name,a1.pschema_name,a1.pdb_name,a2.fdb_name"
                + " from (select c.cons_name as name,c.define,c.table_id,t.table_name as p_tables_name,s.schema_name as pschema_name,'"
                + curr_db
                + "' as pdb_name from all_constraints c,all_tables t,"
                + " all_schemas s"
                + " where c.table_id=t.table_id and t.schema_id=s.schema_id and t.table_name like '"
                + table
                + "' and s.schema_name in("
                + real_schema
                + ")"
                + " and (c.cons_type='P' or c.cons_type='U')) a1 inner join "
                + " (select c.cons_name as constraints_name,"
                + "s.schema_name as schemas_name,t.table_name as tables_name,c.ref_table_id,c.define,c.update_action,c.delete_action,'"
                + curr_db
                + "' as fdb_name from"
                + " all_constraints c,all_tables t,all_schemas s where t.table_id=c.table_id and c.cons_type='F' and c.table_id in(select c.table_id "
                + " from all_constraints c,all_tables t where t.table_id=c.table_id and c.cons_type='F' and c.ref_table_id in"
                + " (select t.table_id from all_tables t,all_schemas s where schema_name in(" + real_schema + ")" + " and t.schema_id=s.schema_id and t.table_name like '"
                + table + "')) and" + " s.schema_id = t.schema_id) a2 on a1.table_id=a2.ref_table_id";
        rs1 = stm.executeQuery(sql);
        while (rs1.next())
        {
            // KEY_SEQ starts again at 1 for each joined constraint pair.
            short i = 1;
            String f_fColumn = rs1.getString(6);
            String fColumn = null;
            // pColumn is the key's define with every double quote removed. fColumn is the foreign
            // key's define cut to the text inside its first pair of parentheses, or all of it when
            // there is no parenthesis.
            String pColumn = rs1.getString(2).replace("\"", "");
            int post = 0;
            int kpost = 0;
            if (f_fColumn.indexOf("(") != -1)
                fColumn = f_fColumn.substring(f_fColumn.indexOf("(") + 1, f_fColumn.indexOf(")"));
            else
                fColumn = f_fColumn;
            try
            {
                // The two column lists are walked in step. Each comma in fColumn emits one row
                // that pairs the next foreign column with the next key column. Example: fColumn
                // A,B and pColumn X,Y give (X, A, KEY_SEQ 1) here and (Y, B, KEY_SEQ 2) after the
                // loop.
                while ((post = fColumn.indexOf(",")) != -1)
                {
                    // If pColumn has fewer commas than fColumn, kpost is -1 and substring throws.
                    // The catch below then prints the error, and the rest of this pair's rows are
                    // not added.
                    kpost = pColumn.indexOf(",");
                    byte[][] realData = new byte[14][];
                    // Key side: catalog is curr_db, schema and table come from query columns 10
                    // and 9. The foreign side below uses columns 7 and 8.
                    realData[0] = real_catalog.getBytes();
                    realData[1] = rs1.getString(10).getBytes();
                    realData[2] = rs1.getString(9).getBytes();
                    realData[3] = pColumn.substring(0, kpost).getBytes();
                    pColumn = pColumn.substring(kpost + 1);
                    realData[4] = real_catalog.getBytes();
                    realData[5] = rs1.getString(7).getBytes();
                    realData[6] = rs1.getString(8).getBytes();
                    // UPDATE_RULE maps the first letter of update_action to DatabaseMetaData
                    // constants: C to 0 (importedKeyCascade), R to 1 (importedKeyRestrict), U to 2
                    // (importedKeySetNull), N to 3 (importedKeyNoAction) and D to 4
                    // (importedKeySetDefault). Any other letter leaves the cell null.
                    f = rs1.getString(3).charAt(0);
                    switch (f)
                    {
                        case 'C':
                        case 'c':
                            realData[9] = new byte[]
                            { 0, 0 };
                            break;
                        case 'N':
                        case 'n':
                            realData[9] = new byte[]
                            { 0, 3 };
                            break;
                        case 'R':
                        case 'r':
                            realData[9] = new byte[]
                            { 0, 1 };
                            break;
                        case 'U':
                        case 'u':
                            realData[9] = new byte[]
                            { 0, 2 };
                            break;
                        case 'D':
                        case 'd':
                            realData[9] = new byte[]
                            { 0, 4 };
                            break;
                    }
                    // DELETE_RULE applies the same letter-to-constant table to delete_action in
                    // query column 4.
                    f = rs1.getString(4).charAt(0);
                    switch (f)
                    {
                        case 'R':
                        case 'r':
                            realData[10] = new byte[]
                            { 0, 1 };
                            break;
                        case 'C':
                        case 'c':
                            realData[10] = new byte[]
                            { 0, 0 };
                            break;
                        case 'D':
                        case 'd':
                            realData[10] = new byte[]
                            { 0, 4 };
                            break;
                        case 'N':
                        case 'n':
                            realData[10] = new byte[]
                            { 0, 3 };
                            break;
                        case 'U':
                        case 'u':
                            realData[10] = new byte[]
                            { 0, 2 };
                            break;
                    }
                    // FK_NAME is the foreign constraint's name from column 5, and PK_NAME the key
                    // constraint's name from column 1.
                    realData[11] = rs1.getString(5).getBytes();
                    realData[12] = rs1.getString(1).getBytes();
                    // DEFERRABILITY is always 5, the value of importedKeyInitiallyDeferred in
                    // java.sql.DatabaseMetaData.
                    realData[13] = new byte[]
                    { 0, 5 };
                    String p1 = fColumn.substring(0, post);
                    fColumn = fColumn.substring(post + 1);
                    realData[7] = p1.getBytes();
                    // KEY_SEQ as a big-endian short: i = 2 becomes {0, 2}, and i = 300 (0x012C)
                    // would become {1, 44}.
                    realData[8] = new byte[]
                    { (byte) ((i & 0xFF00) >> 8), (byte) (i & 0x00FF) };
                    i++;
                    rowData.addRow(realData);
                    realData = null;
                }
                // After the loop, the last comma-free remainders of both lists form this pair's
                // final row. A single-column key comes straight here with KEY_SEQ 1.
                byte[][] realData = new byte[14][];
                realData[0] = real_catalog.getBytes();
                realData[1] = rs1.getString(10).getBytes();
                realData[2] = rs1.getString(9).getBytes();
                realData[3] = pColumn.substring(0).getBytes();
                realData[4] = real_catalog.getBytes();
                realData[5] = rs1.getString(7).getBytes();
                realData[6] = rs1.getString(8).getBytes();
                f = Character.toLowerCase(rs1.getString(3).charAt(0));
                // The action letter is lowered, so both cases match as in the loop above.
                switch (f)
                {
                    case 'c':
                        realData[9] = new byte[]
                        { 0, 0 };
                        break;
                    case 'n':
                        realData[9] = new byte[]
                        { 0, 3 };
                        break;
                    case 'r':
                        realData[9] = new byte[]
                        { 0, 1 };
                        break;
                    case 'u':
                        realData[9] = new byte[]
                        { 0, 2 };
                        break;
                    case 'd':
                        realData[9] = new byte[]
                        { 0, 4 };
                        break;
                }
                f = Character.toLowerCase(rs1.getString(4).charAt(0));
                switch (f)
                {
                    case 'r':
                        realData[10] = new byte[]
                        { 0, 1 };
                        break;
                    case 'c':
                        realData[10] = new byte[]
                        { 0, 0 };
                        break;
                    case 'd':
                        realData[10] = new byte[]
                        { 0, 4 };
                        break;
                    case 'n':
                        realData[10] = new byte[]
                        { 0, 3 };
                        break;
                    case 'u':
                        realData[10] = new byte[]
                        { 0, 2 };
                        break;
                }
                realData[11] = rs1.getString(5).getBytes();
                realData[12] = rs1.getString(1).getBytes();
                realData[13] = new byte[]
                { 0, 5 };
                fColumn = fColumn.substring(0);
                realData[7] = fColumn.getBytes();
                realData[8] = new byte[]
                { (byte) ((i & 0xFF00) >> 8), (byte) (i & 0x00FF) };
                rowData.addRow(realData);
                realData = null;
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        // Rows appear in the order the join returned them, with no sort applied.
        rs.setRsIsOver(true);

        return rs;
    }

    @Override
    public java.sql.ResultSet getCrossReference(String primaryCatalog, String primarySchema, String primaryTable, String foreignCatalog,
            String foreignSchema, String foreignTable) throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "getCrossReference..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
        ResultSet rs = null;
        java.sql.ResultSet rs1 = null;
        // Primary-side schemas resolve from primarySchema and foreign-side schemas from
        // foreignSchema. Both catalog columns end up as curr_db.
        String real_p_schema = getRealSchemas(primaryCatalog, primarySchema);
        String real_f_catalog = getRealCatalog(foreignCatalog);
        String real_f_schema = getRealSchemas(real_f_catalog, foreignSchema);
        char f = ' ';
        String sql;
        Statement inStm = stm;

        // Unlike getExportedKeys, an empty table name is also widened to %, and this is done on
        // both sides.
        if (primaryTable == null || primaryTable.equals(""))
        {
            primaryTable = "%";
        }
        if (foreignTable == null || foreignTable.equals(""))
        {
            foreignTable = "%";
        }
        primaryTable = escapeLiteral(primaryTable);
        foreignTable = escapeLiteral(foreignTable);

        Field[] field = new Field[14];
        field[0] = new Field("PKTABLE_CAT", TypesUtil.REDHORSE_TYPE_CHAR, 20, 1, real_f_catalog);
        field[1] = new Field("PKTABLE_SCHEM", TypesUtil.REDHORSE_TYPE_CHAR, 20, 1, real_f_catalog);
        field[2] = new Field("PKTABLE_NAME", TypesUtil.REDHORSE_TYPE_CHAR, 20, 1, real_f_catalog);
        field[3] = new Field("PKCOLUMN_NAME", TypesUtil.REDHORSE_TYPE_CHAR, 20, 1, real_f_catalog);
        field[4] = new Field("FKTABLE_CAT", TypesUtil.REDHORSE_TYPE_CHAR, 20, 1, real_f_catalog);
        field[5] = new Field("FKTABLE_SCHEM", TypesUtil.REDHORSE_TYPE_CHAR, 20, 1, real_f_catalog);
        field[6] = new Field("FKTABLE_NAME", TypesUtil.REDHORSE_TYPE_CHAR, 20, 1, real_f_catalog);
        field[7] = new Field("FKCOLUMN_NAME", TypesUtil.REDHORSE_TYPE_CHAR, 20, 1, real_f_catalog);
        field[8] = new Field("KEY_SEQ", TypesUtil.REDHORSE_TYPE_SMALLINT, 2, 1, real_f_catalog);
        field[9] = new Field("UPDATE_RULE", TypesUtil.REDHORSE_TYPE_SMALLINT, 2, 1, real_f_catalog);
        field[10] = new Field("DELETE_RULE", TypesUtil.REDHORSE_TYPE_SMALLINT, 2, 1, real_f_catalog);
        field[11] = new Field("FK_NAME", TypesUtil.REDHORSE_TYPE_CHAR, 20, 1, real_f_catalog);
        field[12] = new Field("PK_NAME", TypesUtil.REDHORSE_TYPE_CHAR, 20, 1, real_f_catalog);
        field[13] = new Field("DEFERRABILITY", TypesUtil.REDHORSE_TYPE_SMALLINT, 2, 1, real_f_catalog);
        sql = null;
        Vector array = new Vector();
        RowData rowData = new RowData(array);
        rs = new ResultSet((Connection) connection, inStm, real_f_catalog, field, rowData, null);
        // a1 holds primary and unique constraints of tables matching primaryTable in the primary
        // schemas. a2 holds foreign-key constraints of tables matching foreignTable in the foreign
        // schemas, with their actions. The join keeps pairs in which the foreign key's referenced
        // table is a1's table. Column 2 is the key's define text and column 4 the foreign key's.
        sql = "select a1.cons_name,a1.define,a2.cons_name,a2.define,"
                + "a2.update_action,a2.delete_action,a1.constraint_table_name,"
                + "a2.fkey_table,a1.pschema_name,a2.fschema_name,a1.pdb_name,a2.fdb_name from"
                + "(select c.cons_name,c.define,c.table_id,t.table_name as constraint_table_name,s.schema_name as pschema_name,'"
                + curr_db + "' as pdb_name from all_constraints c,all_tables t," + " all_schemas s"
                + " where c.table_id=t.table_id and t.schema_id=s.schema_id  and t.table_name like'" + primaryTable
                + "' and s.schema_name in(" + real_p_schema + ")" + " and (c.cons_type='P' or c.cons_type='U')) a1 inner join"
                + " (select c.cons_name,c.define,c.update_action,c.delete_action,c.ref_table_id,t.table_name as fkey_table,"
                + "s.schema_name as fschema_name,'" + curr_db + "' as fdb_name from all_constraints c," + " all_tables t,all_schemas s"
                + " where c.table_id=t.table_id and t.schema_id=s.schema_id" + " and t.table_name like '" + foreignTable + "' and s.schema_name in("
                + real_f_schema + ") and c.cons_type='F') a2 on a1.table_id =a2.ref_table_id";
        rs1 = stm.executeQuery(sql);
        while (rs1.next())
        {
            // KEY_SEQ starts again at 1 for each joined pair, and rows are split at commas exactly
            // as in getExportedKeys.
            short i = 1;
            String f_fColumn = rs1.getString(4);
            String fColumn = null;
            String pColumn = rs1.getString(2).replace("\"", "");
            int post = 0;
            int kpost = 0;
            if (f_fColumn.indexOf("(") != -1)
                fColumn = f_fColumn.substring(f_fColumn.indexOf("(") + 1, f_fColumn.indexOf(")"));
            else
                fColumn = f_fColumn;
            try
            {
                while ((post = fColumn.indexOf(",")) != -1)
                {
                    kpost = pColumn.indexOf(",");
                    byte[][] realData = new byte[14][];
                    // The column mapping differs from getExportedKeys: catalogs come from query
                    // columns 11 and 12, schemas from 9 and 10, and tables from 7 and 8.
                    realData[0] = rs1.getString(11).getBytes();
                    realData[1] = rs1.getString(9).getBytes();
                    realData[2] = rs1.getString(7).getBytes();
                    realData[3] = pColumn.substring(0, kpost).getBytes();
                    pColumn = pColumn.substring(kpost + 1);
                    realData[4] = rs1.getString(12).getBytes();
                    realData[5] = rs1.getString(10).getBytes();
                    realData[6] = rs1.getString(8).getBytes();
                    // Update and delete rules come from query columns 5 and 6, through the same
                    // letter-to-constant table as in getExportedKeys.
                    f = rs1.getString(5).charAt(0);
                    switch (f)
                    {
                        case 'C':
                        case 'c':
                            realData[9] = new byte[]
                            { 0, 0 };
                            break;
                        case 'N':
                        case 'n':
                            realData[9] = new byte[]
                            { 0, 3 };
                            break;
                        case 'R':
                        case 'r':
                            realData[9] = new byte[]
                            { 0, 1 };
                            break;
                        case 'U':
                        case 'u':
                            realData[9] = new byte[]
                            { 0, 2 };
                            break;
                        case 'D':
                        case 'd':
                            realData[9] = new byte[]
                            { 0, 4 };
                            break;
                    }
                    f = rs1.getString(6).charAt(0);
                    switch (f)
                    {
                        case 'R':
                        case 'r':
                            realData[10] = new byte[]
                            { 0, 1 };
                            break;
                        case 'C':
                        case 'c':
                            realData[10] = new byte[]
                            { 0, 0 };
                            break;
                        case 'D':
                        case 'd':
                            realData[10] = new byte[]
                            { 0, 4 };
                            break;
                        case 'N':
                        case 'n':
                            realData[10] = new byte[]
                            { 0, 3 };
                            break;
                        case 'U':
                        case 'u':
                            realData[10] = new byte[]
                            { 0, 2 };
                            break;
                    }
                    // FK_NAME comes from query column 3 and PK_NAME from column 1.
                    realData[11] = rs1.getString(3).getBytes();
                    realData[12] = rs1.getString(1).getBytes();
                    realData[13] = new byte[]
                    { 0, 5 };
                    String p1 = fColumn.substring(0, post);
                    fColumn = fColumn.substring(post + 1);
                    realData[7] = p1.getBytes();
                    realData[8] = new byte[]
                    { (byte) ((i & 0xFF00) >> 8), (byte) (i & 0x00FF) };
                    i++;
                    rowData.addRow(realData);
                    realData = null;
                }
                byte[][] realData = new byte[14][];
                realData[0] = rs1.getString(11).getBytes();
                realData[1] = rs1.getString(9).getBytes();
                realData[2] = rs1.getString(7).getBytes();
                realData[3] = pColumn.substring(0).getBytes();
                realData[4] = rs1.getString(12).getBytes();
                realData[5] = rs1.getString(10).getBytes();
                realData[6] = rs1.getString(8).getBytes();
                f = Character.toLowerCase(rs1.getString(5).charAt(0));
                // The action letter is lowered, so both cases match as in the loop above.
                switch (f)
                {
                    case 'c':
                        realData[9] = new byte[]
                        { 0, 0 };
                        break;
                    case 'n':
                        realData[9] = new byte[]
                        { 0, 3 };
                        break;
                    case 'r':
                        realData[9] = new byte[]
                        { 0, 1 };
                        break;
                    case 'u':
                        realData[9] = new byte[]
                        { 0, 2 };
                        break;
                    case 'd':
                        realData[9] = new byte[]
                        { 0, 4 };
                        break;
                }
                f = Character.toLowerCase(rs1.getString(6).charAt(0));
                switch (f)
                {
                    case 'r':
                        realData[10] = new byte[]
                        { 0, 1 };
                        break;
                    case 'c':
                        realData[10] = new byte[]
                        { 0, 0 };
                        break;
                    case 'd':
                        realData[10] = new byte[]
                        { 0, 4 };
                        break;
                    case 'n':
                        realData[10] = new byte[]
                        { 0, 3 };
                        break;
                    case 'u':
                        realData[10] = new byte[]
                        { 0, 2 };
                        break;
                }
                realData[11] = rs1.getString(3).getBytes();
                realData[12] = rs1.getString(1).getBytes();
                realData[13] = new byte[]
                { 0, 5 };
                fColumn = fColumn.substring(0);
                realData[7] = fColumn.getBytes();
                realData[8] = new byte[]
                { (byte) ((i & 0xFF00) >> 8), (byte) (i & 0x00FF) };
                rowData.addRow(realData);
                realData = null;
            }
            catch (Exception e)
            {
                // A failure is printed, and only the rest of this pair's rows are lost; the loop
                // continues with the next pair.
                e.printStackTrace();
            }
        }
        rs.setRsIsOver(true);

        return rs;
    }

    @Override
    public java.sql.ResultSet getTypeInfo() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "getTypeInfo..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
        java.sql.ResultSet rs = null;
        ResultSet rs1 = null;

        Connection conn = (Connection) connection;
        // A new statement of its own, shadowing stm. It runs show data_types and also backs the
        // in-memory result rs1.
        Statement stm = (Statement) conn.createStatement();
        // In this layout booleans are stored as the text true or false, integers as four
        // big-endian bytes and shorts as two. Cells left unset stay null.
        Field[] filed = new Field[16];
        filed[0] = new Field("TYPE_NAME", TypesUtil.REDHORSE_TYPE_CHAR, 30, 1, curr_db);
        filed[1] = new Field("DATA_TYPE", TypesUtil.REDHORSE_TYPE_INTEGER, 4, 1, curr_db);
        filed[2] = new Field("PRECISION", TypesUtil.REDHORSE_TYPE_INTEGER, 4, 1, curr_db);
        filed[3] = new Field("LITERAL_PREFIX", TypesUtil.REDHORSE_TYPE_CHAR, 10, 1, curr_db);
        filed[4] = new Field("LITERAL_SUFFIX", TypesUtil.REDHORSE_TYPE_CHAR, 10, 1, curr_db);
        filed[5] = new Field("CREATE_PARAMS", TypesUtil.REDHORSE_TYPE_CHAR, 10, 1, curr_db);
        filed[6] = new Field("NULLABLE", TypesUtil.REDHORSE_TYPE_SMALLINT, 2, 1, curr_db);
        filed[7] = new Field("CASE_SENSITIVE", TypesUtil.REDHORSE_TYPE_BOOLEAN, 1, 1, curr_db);
        filed[8] = new Field("SEARCHABLE", TypesUtil.REDHORSE_TYPE_SMALLINT, 2, 1, curr_db);
        filed[9] = new Field("UNSIGNED_ATTRIBUTE", TypesUtil.REDHORSE_TYPE_BOOLEAN, 1, 1, curr_db);
        filed[10] = new Field("FIXED_PREC_SCALE", TypesUtil.REDHORSE_TYPE_BOOLEAN, 1, 1, curr_db);
        filed[11] = new Field("AUTO_INCREMENT", TypesUtil.REDHORSE_TYPE_BOOLEAN, 1, 1, curr_db);
        filed[12] = new Field("LOCAL_TYPE_NAME", TypesUtil.REDHORSE_TYPE_CHAR, 30, 1, curr_db);
        filed[13] = new Field("MINIMUM_SCALE", TypesUtil.REDHORSE_TYPE_SMALLINT, 2, 1, curr_db);
        filed[14] = new Field("MAXIMUM_SCALE", TypesUtil.REDHORSE_TYPE_SMALLINT, 2, 1, curr_db);
        filed[15] = new Field("NUM_PREC_RADIX", TypesUtil.REDHORSE_TYPE_INTEGER, 4, 1, curr_db);
        Vector array = new Vector();
        RowData rdata = new RowData(array);
        rs1 = new ResultSet(conn, stm, curr_db, filed, rdata, null);
        // One row per type the server lists; column 1 holds the type name.
        String sql = "show data_types";
        rs = stm.executeQuery(sql);
        int type_num = 0;
        while (rs.next())
        {

            byte[][] rowData = new byte[16][];
            String typeName = null;
            int precision = 0;
            typeName = rs.getString(1);
            rowData[0] = typeName.getBytes();

            // The interval, time-zone and geometric names listed here are reported as
            // java.sql.Types.DISTINCT. Every other name goes through TypesUtil, first to the
            // server's type code and then to a Java type code.
            if (typeName.equalsIgnoreCase("time with time zone") || typeName.equalsIgnoreCase("datetime with time zone")
                    || typeName.equalsIgnoreCase("interval year") || typeName.equalsIgnoreCase("interval month")
                    || typeName.equalsIgnoreCase("interval day") || typeName.equalsIgnoreCase("interval hour")
                    || typeName.equalsIgnoreCase("interval minute") || typeName.equalsIgnoreCase("interval second")
                    || typeName.equalsIgnoreCase("interval year to  month") || typeName.equalsIgnoreCase("interval day to hour")
                    || typeName.equalsIgnoreCase("interval day wo minute") || typeName.equalsIgnoreCase("interval day to second")
                    || typeName.equalsIgnoreCase("interval hour to minute") || typeName.equalsIgnoreCase("interval hour to second")
                    || typeName.equalsIgnoreCase("interval minute to second") || typeName.equalsIgnoreCase("geometry")
                    || typeName.equalsIgnoreCase("point") || typeName.equalsIgnoreCase("box") || typeName.equalsIgnoreCase("polygon")
                    || typeName.equalsIgnoreCase("polyline"))
            { // 区分其他类型
                type_num = java.sql.Types.DISTINCT;
            }
            else
            {
                type_num = TypesUtil.toJavaType(TypesUtil.getRedhorseType(typeName));
            }
            // Example: DISTINCT is 2001, which is 0x07D1, so it is stored as the bytes 0x00, 0x00,
            // 0x07, 0xD1.
            rowData[1] = new byte[]
            { (byte) ((type_num & 0xFF000000) >> 24), (byte) ((type_num & 0x00FF0000) >> 16), (byte) ((type_num & 0x0000FF00) >> 8),
                    (byte) (type_num & 0x000000FF) };

            // PRECISION is 65536 for char and varchar, 38 for numeric, and 8, 10 and 20 for time,
            // date and datetime. Boolean gets 1, and any other name keeps 0.
            if (typeName.equalsIgnoreCase("char") || typeName.equalsIgnoreCase("varchar"))
                precision = 65536;
            if (typeName.equalsIgnoreCase("numeric"))
                precision = 38;
            if (typeName.equalsIgnoreCase("time"))
                precision = 8;
            if (typeName.equalsIgnoreCase("date"))
                precision = 10;
            if (typeName.equalsIgnoreCase("datetime"))
                precision = 20;
            if (typeName.equalsIgnoreCase("boolean"))
                precision = 1;
            if (typeName.equalsIgnoreCase("time"))
                precision = 8;
            if (typeName.equalsIgnoreCase("date"))
                precision = 10;
            if (typeName.equalsIgnoreCase("datetime"))
                precision = 20;
            rowData[2] = new byte[]
            { (byte) ((precision & 0xFF000000) >> 24), (byte) ((precision & 0x00FF0000) >> 16), (byte) ((precision & 0x0000FF00) >> 8),
                    (byte) (precision & 0x000000FF) };

            rowData[3] = null;
            rowData[4] = null;
            rowData[5] = null;
            // NULLABLE is columnNullable (1) for every type, the same number as typeNullable.
            rowData[6] = new byte[]
            { 0, java.sql.ResultSetMetaData.columnNullable };
            // CASE_SENSITIVE is true only for char and varchar.
            if (typeName.equalsIgnoreCase("char") || typeName.equalsIgnoreCase("varchar"))
                rowData[7] = String.valueOf(true).getBytes();
            else
                rowData[7] = String.valueOf(false).getBytes();
            // SEARCHABLE is typePredNone (0) for blob, clob, binary and image, and typeSearchable
            // (3) for every other name.
            if (typeName.equalsIgnoreCase("blob") || typeName.equalsIgnoreCase("clob")
                    || typeName.equalsIgnoreCase("binary") || typeName.equalsIgnoreCase("image"))
                rowData[8] = new byte[]
                { 0, java.sql.DatabaseMetaData.typePredNone };
            else
                rowData[8] = new byte[]
                { 0, java.sql.DatabaseMetaData.typeSearchable };

            // For these seven numeric names UNSIGNED_ATTRIBUTE is false and FIXED_PREC_SCALE true;
            // every other type gets the reverse pair.
            if (typeName.equalsIgnoreCase("tinyint") || typeName.equalsIgnoreCase("smallint") || typeName.equalsIgnoreCase("integer")
                    || typeName.equalsIgnoreCase("bigint") || typeName.equalsIgnoreCase("float")
                    || typeName.equalsIgnoreCase("double") || typeName.equalsIgnoreCase("numeric"))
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
            if (typeName.equalsIgnoreCase("integer") || typeName.equalsIgnoreCase("bigint"))
                rowData[11] = String.valueOf(true).getBytes();
            else
                rowData[11] = String.valueOf(false).getBytes();
            rowData[12] = null;
            // Scale bounds are set only for numeric, 0 to 63; other types leave both cells null.
            if (typeName.equalsIgnoreCase("numeric"))
            {
                rowData[13] = new byte[]
                { 0, 0 };
                rowData[14] = new byte[]
                { 0, 63 };
            }
            // NUM_PREC_RADIX is 2 for float and double, 10 for numeric, and null for everything
            // else.
            if (typeName.equalsIgnoreCase("float") || typeName.equalsIgnoreCase("double"))
            {
                rowData[15] = new byte[]
                { 0, 0, 0, 2 };
            }
            else if (typeName.equalsIgnoreCase("numeric"))
            {
                rowData[15] = new byte[]
                { 0, 0, 0, 10 };
            }
            try
            {
                rs1.addRow(rowData);
                rowData = null;
            }
            catch (Exception e)
            {
                // A failing addRow drops only this type's row, and the loop continues with the
                // next type.
                e.printStackTrace();
            }

        }
        // A final fixed row describes ROWID with DATA_TYPE 30, PRECISION 16 and NULLABLE 0
        // (columnNoNulls). The cells after LOCAL_TYPE_NAME stay null.
        byte[][] rowData = new byte[16][];
        rowData[0] = "ROWID".getBytes();
        rowData[1] = new byte[]
        { 0, 0, 0, 30 };
        rowData[2] = new byte[]
        { 0, 0, 0, 16 };

        rowData[3] = null;
        rowData[4] = null;
        rowData[5] = null;
        rowData[6] = new byte[]
        { 0, 0 };
        rowData[7] = String.valueOf(false).getBytes();
        rowData[8] = new byte[]
        { 0, java.sql.DatabaseMetaData.typeSearchable };

        rowData[9] = String.valueOf(true).getBytes();
        rowData[10] = String.valueOf(false).getBytes();
        rowData[11] = String.valueOf(false).getBytes();
        rowData[12] = null;

        try
        {
            rs1.addRow(rowData);
            rowData = null;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        rs1.setRsIsOver(true);
        return rs1;
    }

    @Override
    public java.sql.ResultSet getIndexInfo(String catalog, String schema, String table, boolean unique, boolean approximate)
            throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "getIndexInfo: " + table + ":" + unique + ":" + approximate, "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);

        ResultSet rs = null;
        java.sql.ResultSet rs1 = null, rs2 = null;

        String real_catalog = getRealCatalog(catalog);
        String real_schema = getRealSchemas(real_catalog, schema);
        String sql = "", index_key = "";

        // A null table matches every table name.
        if (table == null)
        {
            table = "%";
        }
        table = escapeLiteral(table);

        Field[] field = new Field[13];
        field[0] = new Field("TABLE_CAT", TypesUtil.REDHORSE_TYPE_CHAR, 30, 1, real_catalog);
        field[1] = new Field("TABLE_SCHEM", TypesUtil.REDHORSE_TYPE_CHAR, 30, 1, real_catalog);
        field[2] = new Field("TABLE_NAME", TypesUtil.REDHORSE_TYPE_CHAR, 30, 1, real_catalog);
        field[3] = new Field("NON_UNIQUE", TypesUtil.REDHORSE_TYPE_BOOLEAN, 1, 1, real_catalog);
        field[4] = new Field("INDEX_QUALIFIER", TypesUtil.REDHORSE_TYPE_CHAR, 10, 1, real_catalog);
        field[5] = new Field("INDEX_NAME", TypesUtil.REDHORSE_TYPE_CHAR, 20, 1, real_catalog);
        field[6] = new Field("TYPE", TypesUtil.REDHORSE_TYPE_SMALLINT, 2, 1, real_catalog);
        field[7] = new Field("ORDINAL_POSITION", TypesUtil.REDHORSE_TYPE_SMALLINT, 2, 1, real_catalog);
        field[8] = new Field("COLUMN_NAME", TypesUtil.REDHORSE_TYPE_CHAR, 20, 1, real_catalog);
        field[9] = new Field("ASC_OR_DESC", TypesUtil.REDHORSE_TYPE_CHAR, 1, 1, real_catalog);
        field[10] = new Field("CARDINALITY", TypesUtil.REDHORSE_TYPE_INTEGER, 4, 1, real_catalog);
        field[11] = new Field("PAGES", TypesUtil.REDHORSE_TYPE_INTEGER, 4, 1, real_catalog);
        field[12] = new Field("FILTER_CONDITION", TypesUtil.REDHORSE_TYPE_CHAR, 20, 1, real_catalog);
        Vector array = new Vector();
        RowData rd = new RowData(array);
        // The result is tied to the shared stm, which also runs the index query and one count
        // query per index row.
        rs = new ResultSet((Connection) connection, stm, real_catalog, field, rd, null);
        // With unique false every index on a matching table is listed; with unique true only
        // indexes whose IS_UNIQUE is TRUE.
        if (!unique)
        {
            sql = "select * from all_indexes i,all_tables t,all_schemas s where i.TABLE_ID = t.TABLE_ID"
                    + " and t.SCHEMA_ID = s.SCHEMA_ID and t.TABLE_NAME like '" + table + "'"
                    + " and s.SCHEMA_NAME in(" + real_schema + ") and i.table_id=t.table_id";
        }
        else
        {
            sql = "select * from all_indexes i,all_tables t,all_schemas s where i.TABLE_ID = t.TABLE_ID"
                    + " and t.SCHEMA_ID = s.SCHEMA_ID and t.TABLE_NAME like '" + table + "'"
                    + " and s.SCHEMA_NAME in(" + real_schema + ") and i.table_id=t.table_id and i.IS_UNIQUE=TRUE";
        }

        rs1 = stm.executeQuery(sql);
        byte[][] rowData;
        char c = ' ';
        int i = 0;
        while (rs1.next())
        {
            rowData = new byte[13][];
            rowData[0] = real_catalog.getBytes();
            // Values are read by column label from the select * join of indexes, tables and
            // schemas.
            rowData[1] = rs1.getString("SCHEMA_NAME").getBytes();
            rowData[2] = rs1.getString("TABLE_NAME").getBytes();

            // NON_UNIQUE inverts IS_UNIQUE's first letter. Anything other than f or F, which is a
            // unique index, gives F, while f or F gives T. That text is what goes into the BOOLEAN
            // column.
            c = rs1.getString("IS_UNIQUE").charAt(0);
            if (c != 'f' && c != 'F')
                rowData[3] = String.valueOf("F").getBytes();
            else
                rowData[3] = String.valueOf("T").getBytes();

            i = rs1.getInt("INDEX_TYPE");// B树索引0，R树索引1，全文索引2
            // The Chinese label stored in INDEX_QUALIFIER follows INDEX_TYPE. Any value other than
            // 0, 1 or 2 leaves the cell null.
            switch (i)
            {

                case 0:
                    rowData[4] = "B树索引".getBytes();
                    break;
                case 1:
                    rowData[4] = "R树索引".getBytes();
                    break;
                case 2:
                    rowData[4] = "全文索引".getBytes();
                    break;
            }

            rowData[5] = rs1.getString("INDEX_NAME").getBytes();
            // TYPE is the short 3, tableIndexOther, for every index.
            rowData[6] = new byte[]
            { 0, 3 };

            rowData[9] = null;
            // KEYS is the index's comma-separated column list; it is split into one row per column
            // below.
            index_key = rs1.getString("KEYS");

            int total = 0;
            String sql1 = null;
            // CARDINALITY counts the table's rows with a query that names schema and table in
            // double quotes, so the names match exactly as stored. The count runs on stm while rs1
            // is still being read.
            sql1 = "select count(*) from \"" + rs1.getString("SCHEMA_NAME") + "\".\"" + rs1.getString("TABLE_NAME") + "\"";
            rs2 = stm.executeQuery(sql1);
            while (rs2.next())
            {
                total = rs2.getInt(1);
            }

            // Example: a total of 70000 is 0x00011170, stored as 0x00, 0x01, 0x11, 0x70.
            rowData[10] = new byte[]
            { (byte) ((total & 0xFF000000) >> 24), (byte) ((total & 0x00FF0000) >> 16), (byte) ((total & 0x0000FF00) >> 8),
                    (byte) (total & 0x000000FF) };
            // PAGES is the fixed int 1; ASC_OR_DESC and FILTER_CONDITION are left null.
            rowData[11] = new byte[]
            { 0, 0, 0, 1 };
            rowData[12] = null;

            // ORDINAL_POSITION gets a fresh two-byte cell in the template row. Each split row
            // below gets its own, and the template's cell is filled last.
            rowData[7] = new byte[2];
            int post = 0;
            short squ = 1;
            try
            {
                // 多列索引按逗号拆成多行
                while ((post = index_key.indexOf(',')) != -1)
                {
                    // Each split row copies the template's first seven cells and its last four, so
                    // those byte arrays are shared by all rows of one index; only COLUMN_NAME and
                    // ORDINAL_POSITION differ. Example: KEYS A,B,C gives A as 1 and B as 2 here,
                    // and C as 3 in the template row added after the loop.
                    byte[][] row = new byte[13][];
                    System.arraycopy(rowData, 0, row, 0, 7);
                    row[8] = index_key.substring(0, post).getBytes();

                    index_key = index_key.substring(post + 1);
                    row[7] = new byte[]
                    { (byte) ((squ & 0xFF00) >> 8), (byte) (squ & 0x00FF) };

                    System.arraycopy(rowData, 9, row, 9, 4);
                    rs.addRow(row);
                    squ++;
                }
            }
            catch (Exception e)
            {
                // A failure is printed, and the template row below is still added with whatever
                // text of KEYS remains.
                e.printStackTrace();
            }
            rowData[8] = index_key.getBytes();
            rowData[7][0] = (byte) ((squ & 0xFF00) >> 8);
            rowData[7][1] = (byte) (squ & 0x00FF);

            try
            {
                rs.addRow(rowData);
            }
            catch (Exception e)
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

    // --------------------------JDBC 2.0 SUPPORT ------------------------

    @Override
    public boolean supportsResultSetType(int type) throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "supportsResultSetType..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);

        // Accepts exactly the three standard ResultSet types; any other int returns false.
        if ((type != java.sql.ResultSet.TYPE_FORWARD_ONLY) && (type != java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE)
                && (type != java.sql.ResultSet.TYPE_SCROLL_SENSITIVE))
        {
            return false;
        }

        return true;
    }

    @Override
    public boolean supportsResultSetConcurrency(int type, int concurrency) throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "supportsResultSetConcurrency..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);

        // Only these three pairs are accepted. For example, TYPE_SCROLL_SENSITIVE with
        // CONCUR_READ_ONLY returns false, and so does TYPE_FORWARD_ONLY with CONCUR_UPDATABLE.
        if (((type == java.sql.ResultSet.TYPE_FORWARD_ONLY) && (concurrency == java.sql.ResultSet.CONCUR_READ_ONLY))
                || ((type == java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE) && (concurrency == java.sql.ResultSet.CONCUR_READ_ONLY))
                || ((type == java.sql.ResultSet.TYPE_SCROLL_SENSITIVE) && (concurrency == java.sql.ResultSet.CONCUR_UPDATABLE)))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    @Override
    public boolean ownUpdatesAreVisible(int type) throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "ownUpdatesAreVisible..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);

        // A result's own changes are reported visible only for scroll-sensitive results. An int
        // that is none of the three standard types raises an SQLException with vendor code 50067
        // and the message that the ResultSet type is invalid.
        if (type == java.sql.ResultSet.TYPE_SCROLL_SENSITIVE)
        {
            return true;
        }
        else if ((type == java.sql.ResultSet.TYPE_FORWARD_ONLY) || (type == java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE))
        {
            return false;
        }
        else
        {
            throw Error.createSQLException("[E50067]无效的ResultSet类型", "xugu :50067", 50067);
        }
    }

    @Override
    public boolean ownDeletesAreVisible(int type) throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "ownDeletesAreVisible..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);

        if (type == java.sql.ResultSet.TYPE_SCROLL_SENSITIVE)
        {
            return true;
        }
        else if ((type == java.sql.ResultSet.TYPE_FORWARD_ONLY) || (type == java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE))
        {
            return false;
        }
        else
        {
            throw Error.createSQLException("[E50067]无效的ResultSet类型", "xugu :50067", 50067);
        }
    }

    @Override
    public boolean ownInsertsAreVisible(int type) throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "ownInsertsAreVisible..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);

        if (type == java.sql.ResultSet.TYPE_SCROLL_SENSITIVE)
        {
            return true;
        }
        else if ((type == java.sql.ResultSet.TYPE_FORWARD_ONLY) || (type == java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE))
        {
            return false;
        }
        else
        {
            throw Error.createSQLException("[E50067]无效的ResultSet类型", "xugu :50067", 50067);
        }
    }

    @Override
    public boolean othersUpdatesAreVisible(int type) throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "othersUpdatesAreVisible..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);

        // Changes made by others are reported invisible for every valid type; the branches differ
        // only in rejecting unknown types.
        if (type == java.sql.ResultSet.TYPE_SCROLL_SENSITIVE)
        {
            return false;
        }
        else if ((type == java.sql.ResultSet.TYPE_FORWARD_ONLY) || (type == java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE))
        {
            return false;
        }
        else
        {
            throw Error.createSQLException("[E50067]无效的ResultSet类型", "xugu :50067", 50067);
        }
    }

    @Override
    public boolean othersDeletesAreVisible(int type) throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "othersDeletesAreVisible..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);

        if (type == java.sql.ResultSet.TYPE_SCROLL_SENSITIVE)
        {
            return false;
        }
        else if ((type == java.sql.ResultSet.TYPE_FORWARD_ONLY) || (type == java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE))
        {
            return false;
        }
        else
        {
            throw Error.createSQLException("[E50067]无效的ResultSet类型", "xugu :50067", 50067);
        }
    }

    @Override
    public boolean othersInsertsAreVisible(int type) throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "othersInsertsAreVisible..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);

        if (type == java.sql.ResultSet.TYPE_SCROLL_SENSITIVE)
        {
            return false;
        }
        else if ((type == java.sql.ResultSet.TYPE_FORWARD_ONLY) || (type == java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE))
        {
            return false;
        }
        else
        {
            throw Error.createSQLException("[E50067]无效的ResultSet类型", "xugu :50067", 50067);
        }
    }

    @Override
    public boolean updatesAreDetected(int type) throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "updatesAreDetected..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);

        // Detection follows the same split as own-change visibility: true only for
        // TYPE_SCROLL_SENSITIVE, and an unknown type throws with code 50067.
        switch (type)
        {
            case java.sql.ResultSet.TYPE_FORWARD_ONLY:
            case java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE:
            {
                return false;
            }

            case java.sql.ResultSet.TYPE_SCROLL_SENSITIVE:
            {
                return true;
            }

            default:
                throw Error.createSQLException("无效的ResultSet类型", "xugu :50067", 50067);
        }
    }

    @Override
    public boolean deletesAreDetected(int type) throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "deletesAreDetected..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);

        switch (type)
        {
            case java.sql.ResultSet.TYPE_FORWARD_ONLY:
            case java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE:
            {
                return false;
            }

            case java.sql.ResultSet.TYPE_SCROLL_SENSITIVE:
            {
                return true;
            }

            default:
                throw Error.createSQLException("无效的ResultSet类型", "xugu :50067", 50067);
        }
    }

    @Override
    public boolean insertsAreDetected(int type) throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "insertsAreDetected..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);

        switch (type)
        {
            case java.sql.ResultSet.TYPE_FORWARD_ONLY:
            case java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE:
            {
                return false;
            }

            case java.sql.ResultSet.TYPE_SCROLL_SENSITIVE:
            {
                return true;
            }

            default:
                throw Error.createSQLException("无效的ResultSet类型", "xugu :50067", 50067);
        }
    }

    @Override
    public boolean supportsBatchUpdates() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "supportsBatchUpdates..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
        // Batch updates, savepoints, multiple open results and generated keys are reported
        // supported as fixed answers; named parameters are not.
        return true;
    }

    @Override
    public java.sql.ResultSet getUDTs(String catalog, String schemaPattern, String typeNamePattern, int[] types)
            throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "getUDTs..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
        String sp1 = null, sp2 = null, sql = null;
        int i = 0, sepInt = 0;
        // i is the number of requested type codes, 0 when types is null.
        if (types != null)
            i = types.length;
        if (typeNamePattern == null)
        {
            typeNamePattern = "%";
        }
        // Up to two dot-separated prefixes are peeled off the name. Example: c.s.T sets catalog c,
        // schemaPattern s and name T. With one dot, as in s.T, only sp1 is set, so catalog and
        // schema stay as passed and the prefix s is simply dropped from the name.
        if ((sepInt = typeNamePattern.indexOf(".")) != -1)
        {
            sp1 = typeNamePattern.substring(0, sepInt);
            typeNamePattern = typeNamePattern.substring(sepInt + 1, typeNamePattern.length());
        }
        if ((sepInt = typeNamePattern.indexOf(".")) != -1)
        {
            sp2 = typeNamePattern.substring(0, sepInt);
            typeNamePattern = typeNamePattern.substring(sepInt + 1, typeNamePattern.length());
        }
        if (sp2 != null)
        {
            catalog = sp1;
            schemaPattern = sp2;
        }
        String real_schema = getRealSchemas(catalog, schemaPattern);
        // Quotes are doubled after the split, so every dot in the raw text acts as a separator.
        typeNamePattern = escapeLiteral(typeNamePattern);

        // DATA_TYPE maps UDT_TYPE 1001 and 1004 to 2002 (Types.STRUCT) and 1005 to 2001
        // (Types.DISTINCT). BASE_TYPE is 2001 for 1005 and null for the other two. CLASS_NAME is
        // the constant text Clob, and REMARKS is SPEC cast to varchar(500).
        sql = "select '" + curr_db + "' as TYPE_CAT,s.schema_name as TYPE_SCHEM," + "u.type_name as TYPE_NAME,'Clob' as CLASS_NAME,"
                + "(case u.UDT_TYPE when 1001 then 2002 when 1004 then 2002 when 1005 then 2001"
                + " end) as DATA_TYPE," + "u.SPEC::varchar(500) as REMARKS,"
                + "(case u.UDT_TYPE when 1005 then 2001 when 1001 then null" + " when 1004 then null end) as BASE_TYPE "
                + "from all_types u," + "all_schemas s" + " where u.type_name like '" + typeNamePattern
                + "' and u.SCHEMA_ID = s.SCHEMA_ID and " + "s.SCHEMA_NAME in(" + real_schema + ")";

        // 第一个受支持的类型开启条件，其后的类型以 or 追加
        boolean opened = false;
        int j = 0;
        // Finds the first requested code that is STRUCT or DISTINCT and opens the parenthesised
        // condition with it; codes before it are skipped. If none qualifies, the loop ends with j
        // equal to i and no condition is added.
        while (types != null && j < i)
        {
            if (types[j] != java.sql.Types.STRUCT && types[j] != java.sql.Types.DISTINCT)
            {
                j++;
                continue;
            }
            switch (types[j])
            {
                case java.sql.Types.DISTINCT:
                    sql += " and (UDT_TYPE =1005";
                    break;
                case java.sql.Types.STRUCT:
                    sql += " and (UDT_TYPE in(1001,1004)";
                    break;
            }
            opened = true;
            break;
        }
        // j now points past the entry that opened the condition, or past the end, so the loop
        // below adds each later STRUCT or DISTINCT with or. Other codes match no case and add
        // nothing. Example: {JAVA_OBJECT, DISTINCT, STRUCT} gives and (UDT_TYPE =1005 or UDT_TYPE
        // in(1001,1004)).
        j++;
        for (; types != null && j < i; j++)
        {
            switch (types[j])
            {
                case java.sql.Types.DISTINCT:
                    sql += " or UDT_TYPE =1005";
                    break;
                case java.sql.Types.STRUCT:
                    sql += " or UDT_TYPE in(1001,1004)";
                    break;
            }
        }
        // The closing parenthesis is added only when a condition was opened, which keeps the
        // brackets balanced and leaves an unfiltered query untouched.
        if (opened)
        {
            sql += ")";
        }
        return stm.executeQuery(sql);
    }

    @Override
    public java.sql.Connection getConnection() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "getConnection..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
        // Returns the same connection object the constructor received.
        return this.connection;
    }

    @Override
    public boolean supportsSavepoints() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "supportsSavepoints..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
        return true;
    }

    @Override
    public boolean supportsNamedParameters() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "supportsNamedParameters..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);
        return false;
    }

    @Override
    public boolean supportsMultipleOpenResults() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "supportsMultipleOpenResults..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);
        return true;
    }

    @Override
    public boolean supportsGetGeneratedKeys() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "supportsGetGeneratedKeys..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);
        return true;
    }

    @Override
    public java.sql.ResultSet getSuperTypes(String catalog, String schemaPattern, String typeNamePattern) throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "getSuperTypes..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);

        String sql = null;
        String real_catalog = getRealCatalog(catalog);
        String real_schema = getRealSchemas(catalog, schemaPattern);
        if (typeNamePattern == null)
            typeNamePattern = "%";
        typeNamePattern = escapeLiteral(typeNamePattern);
        // a1 lists every type with its type_id. a2 lists types matching the pattern in the
        // resolved schemas, each with its super_id. The join pairs each a2 row with the a1 type
        // whose type_id equals that super_id. Columns labelled TYPE_ come from a1 and those
        // labelled SUPERTYPE_ from a2, and both catalogs are curr_db.
        sql = "select '" + real_catalog + "' as TYPE_CAT,a1.schema_name as TYPE_SCHEM,a1.type_name as TYPE_NAME,'" + real_catalog
                + "' as SUPERTYPE_CAT," + "a2.schema_name as SUPERTYPE_SCHEMA,a2.type_name as SUPERTYPE_NAME from"
                + " (select '" + real_catalog + "',s.schema_name,t.type_name,t.type_id from all_schemas s,all_types t"
                + " where t.schema_id=s.schema_id) a1 inner join " + " (select '" + real_catalog
                + "',s.schema_name,t.type_name,t.super_id from all_schemas s,all_types t" + " where s.schema_name in(" + real_schema
                + ") and t.type_name like '" + typeNamePattern + "' and t.schema_id=s.schema_id) a2 on"
                + " a1.type_id=a2.super_id";

        return stm.executeQuery(sql);
    }

    @Override
    public java.sql.ResultSet getSuperTables(String catalog, String schemaPattern, String tableNamePattern) throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "getSuperTables..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
        // table hierarchies are not supported
        return null;
    }

    @Override
    public java.sql.ResultSet getAttributes(String catalog, String schemaPattern, String typeNamePattern, String attributeNamePattern)
            throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "getAttributes..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);

        int udtType = 0;
        String real_schema = getRealSchemas(catalog, schemaPattern);
        // udtType is 1, 2 or 3 when the type name pattern is object, array or table, ignoring
        // case, and 0 for any other name. The query compares it with UDT_TYPE.
        if (typeNamePattern.equalsIgnoreCase("object"))
        {
            udtType = 1;
        }
        if (typeNamePattern.equalsIgnoreCase("array"))
        {
            udtType = 2;
        }
        if (typeNamePattern.equalsIgnoreCase("table"))
        {
            udtType = 3;
        }

        // type_name is matched exactly against attributeNamePattern. Each matching type yields one
        // row with ATTR_NAME fixed to UDT, NULLABLE 2 (attributeNullableUnknown), ORDINAL_POSITION
        // 1 and IS_NULLABLE 'yes'.
        String sql = "select '"
                + curr_db
                + "' as TYPE_CAT,s.schema_name as TYPE_SCHEM,"
                + "t.type_name as TYPE_NAME,"
                + "'UDT' as ATTR_NAME,"
                + " t.UDT_TYPE as DATA_TYPE,"
                + "t.MEMBER_DT as ATTR_TYPE_NAME,"
                + "t.MEMBER_SCALE as ATTR_SIZE,"
                + "null as DECIMAL_DIGITS,"
                + " 10 as NUM_PREC_RADIX,"
                + 2
                + " as NULLABLE,"
                + "t.SPEC as REMARKS,"
                + "null as ATTR_DEF,"
                + " t.MEMBER_SCALE as CHAR_OCTET_LENGTH,"
                + "1 as ORDINAL_POSITION,"
                + "'yes' as IS_NULLABLE,"
                + "null as SCOPE_CATALOG,"
                + " null as SCOPE_SCHEMA," + "null as SCOPE_TABLE,"
                + "null as SOURCE_DATA_TYPE"
                + " from all_types t,all_schemas s" + " where t.SCHEMA_ID=s.schema_id" + " and s.schema_name in(" + real_schema
                + ")" + " and t.type_name='" + escapeLiteral(attributeNamePattern) + "' and t.UDT_TYPE=" + udtType
                + " order by TYPE_CAT,TYPE_SCHEM,TYPE_NAME,ORDINAL_POSITION ";
        return stm.executeQuery(sql);
    }

    @Override
    public boolean supportsResultSetHoldability(int holdability) throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "supportsResultSetHoldability..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);
        // Only HOLD_CURSORS_OVER_COMMIT is accepted, the same value getResultSetHoldability
        // reports.
        if (holdability == java.sql.ResultSet.HOLD_CURSORS_OVER_COMMIT)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    @Override
    public int getResultSetHoldability() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "getResultSetHoldability..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);
        return java.sql.ResultSet.HOLD_CURSORS_OVER_COMMIT;
    }

    @Override
    public int getDatabaseMajorVersion() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "getDatabaseMajorVersion..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);
        // Fixed 10 and 1, not derived from the version text of getDatabaseProductVersion.
        return 10;
    }

    @Override
    public int getDatabaseMinorVersion() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "getDatabaseMinorVersion..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);
        return 1;
    }

    @Override
    public int getJDBCMajorVersion() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "getJDBCMajorVersion..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
        // Reports JDBC 3.0 through two constants.
        return 3;
    }

    @Override
    public int getJDBCMinorVersion() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "getJDBCMinorVersion..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
        return 0;
    }

    @Override
    public int getSQLStateType() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "getSQLStateType..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
        // SQLSTATE values are reported as following the X/Open convention.
        return java.sql.DatabaseMetaData.sqlStateXOpen;
    }

    @Override
    public boolean locatorsUpdateCopy() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "locatorsUpdateCopy..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
        return false;
    }

    @Override
    public boolean supportsStatementPooling() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "supportsStatementPooling..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);
        return false;
    }

    @Override
    public java.sql.ResultSet getVersionColumns(String catalog, String schema, String table) throws SQLException
    {
        // Returns null rather than an empty result, like getRowIdLifetime below.
        return null;
    }

    @Override
    public java.sql.ResultSet getPrimaryKeys(String catalog, String schema, String table) throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "getPrimaryKeys..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
        java.sql.ResultSet rs = null;
        ResultSet[] rs_more = null;
        int p = 0;
        String column_name = null;
        String[] s = null, pk_name = null, table_name = null;
        String sql1 = null, sql2 = null;
        String real_catalog = getRealCatalog(catalog);
        String real_schema = getRealSchemas(real_catalog, schema);

        int i = 1, tableCount = 0;
        byte[][] line = new byte[6][];
        // A null table matches every table name.
        if (table == null)
        {
            table = "%";
        }
        table = escapeLiteral(table);
        // For each primary-key constraint on a matching table, sql1 returns its define text, its
        // name, the table, the schema and, as column 5, curr_db.
        sql1 = "select c.define,c.cons_name,t.table_name,s.schema_name,'"
                + real_catalog
                + "' from all_constraints c,all_tables t,"
                + " all_schemas s where c.table_id = t.table_id and t.schema_id = s.schema_id and"
                + " s.schema_name in(" + real_schema + ") and t.table_name like '" + table + "' and c.cons_type = 'P'";
        try
        {
            rs = stm.executeQuery(sql1);
            // Counting with last() and getRow() needs a result that can move backwards.
            // beforeFirst then rewinds it so the while loop sees every row.
            rs.last();
            tableCount = rs.getRow();
            if (tableCount != 0)
            {
                rs.beforeFirst();
                // Parallel arrays with one slot per sql1 row: the define text still to parse, the
                // key name, the table, and the result built for that row.
                s = new String[tableCount];
                pk_name = new String[tableCount];
                table_name = new String[tableCount];
                rs_more = new ResultSet[tableCount];
                int subscript = 0;
                while (rs.next())
                {
                    if (subscript < tableCount)
                    {
                        // KEY_SEQ counts from 1 in each table.
                        i = 1;
                        s[subscript] = rs.getString(1);
                        pk_name[subscript] = rs.getString(2);
                        table_name[subscript] = rs.getString(3);
                        // define lists quoted column names, e.g. "ID","NO"; a comma means a
                        // multi-column key.
                        p = s[subscript].indexOf(',');
                        if (p != -1)
                        {
                            // substring(1, p - 1) drops the opening quote and the closing quote
                            // before the comma. For "ID","NO", p is 4 and the name is ID, and "NO"
                            // is left to parse.
                            column_name = s[subscript].substring(1, p - 1);
                            s[subscript] = s[subscript].substring(p + 1);
                            // sql2 writes the first column and KEY_SEQ 1 as text literals into a
                            // server query over the table's P constraints. That gives a result set
                            // that later rows can be appended to, with one row per matching
                            // constraint.
                            sql2 = "select '" + real_catalog + "' as TABLE_CAT,s.schema_name as TABLE_SCHEM,'" + table_name[subscript]
                                    + "' as TABLE_NAME,'" + column_name + "' as COLUMN_NAME,'" + i + "' as KEY_SEQ,"
                                    + "c.cons_name as PK_NAME from all_constraints c," + " all_tables t,all_schemas s"
                                    + " where c.table_id = t.table_id and t.schema_id = s.schema_id" + " and s.schema_name in("
                                    + real_schema + ")" + " and t.table_name = '" + table_name[subscript]
                                    + "' and c.cons_type = 'P' order by COLUMN_NAME";
                            // The cast relies on stm returning this package's ResultSet, whose
                            // addRow takes the remaining key columns.
                            rs_more[subscript] = (ResultSet) stm.executeQuery(sql2);
                            // Remaining columns are appended in define order, with KEY_SEQ
                            // counting up as text. For "ID","NO","X" this loop adds NO as 2.
                            while ((p = s[subscript].indexOf(',')) != -1)
                            {
                                i++;
                                column_name = s[subscript].substring(1, p - 1);
                                s[subscript] = s[subscript].substring(p + 1);
                                line = new byte[6][];
                                line[0] = rs.getString(5).getBytes();
                                line[1] = rs.getString(4).getBytes();
                                line[2] = table_name[subscript].getBytes();
                                line[3] = column_name.getBytes();
                                line[4] = Integer.toString(i).getBytes();
                                line[5] = pk_name[subscript].getBytes();
                                rs_more[subscript].addRow(line);
                            }
                            i++;
                            // The last name runs from after its opening quote to the last double
                            // quote, so "X" gives X with KEY_SEQ 3.
                            column_name = s[subscript].substring(1, s[subscript].lastIndexOf("\""));
                            line = new byte[6][];
                            // Catalog and schema come from the sql1 row, columns 5 and 4, rather
                            // than from the sql2 query.
                            line[0] = rs.getString(5).getBytes();
                            line[1] = rs.getString(4).getBytes();
                            line[2] = table_name[subscript].getBytes();
                            line[3] = column_name.getBytes();
                            line[4] = Integer.toString(i).getBytes();
                            line[5] = pk_name[subscript].getBytes();
                            rs_more[subscript].addRow(line);
                        }
                        else
                        {
                            // Single-column key: the text between the first character and the last
                            // double quote becomes the only COLUMN_NAME, with KEY_SEQ 1.
                            column_name = s[subscript].substring(1, s[subscript].lastIndexOf("\""));
                            sql2 = "select '" + real_catalog + "' as TABLE_CAT,s.schema_name as TABLE_SCHEM,'" + table_name[subscript]
                                    + "' as TABLE_NAME," + "'" + column_name + "' as COLUMN_NAME,'" + i
                                    + "' as KEY_SEQ," + "c.cons_name as PK_NAME from all_constraints c,"
                                    + " all_tables t,all_schemas s" + " where c.table_id = t.table_id and"
                                    + " t.schema_id = s.schema_id and s.schema_name in(" + real_schema + ")" + " and t.table_name='" + table_name[subscript]
                                    + "' and c.cons_type='P' order by COLUMN_NAME";
                            rs_more[subscript] = (ResultSet) stm.executeQuery(sql2);
                        }
                    }
                    // Rows of each later constraint's result are appended to the first one.
                    // rs_more[0] thus becomes the single result returned for all matching tables,
                    // in sql1 order.
                    if (subscript != 0)
                        rs_more[0].addVector(rs_more[subscript].getRs_rowdata());
                    subscript++;
                }
                if (rs_more[0] == null)
                {
                    rs_more[0] = (ResultSet) stm.executeQuery(sql2);
                }
                if (rs_more[0] != null)
                    rs_more[0].setRsIsOver(true);
                return rs_more[0];
            }
            else
            {
                // No key rows: this query has the same filter as sql1, so it returns an empty
                // result with the usual column labels. column_name is still null here and is
                // written as the text null.
                sql2 = "select '" + real_catalog + "' as TABLE_CAT,s.schema_name as TABLE_SCHEM,t.table_name as TABLE_NAME,'"
                        + column_name + "' as COLUMN_NAME,'" + i + "' as KEY_SEQ," + "c.cons_name as PK_NAME"
                        + " from all_constraints c," + "all_tables t,all_schemas s" + " where c.table_id = t.table_id and"
                        + " t.schema_id = s.schema_id and s.schema_name in(" + real_schema + ")" + " and t.table_name like '"
                        + table + "' and c.cons_type = 'P' order by COLUMN_NAME";
                return stm.executeQuery(sql2);
            }
        }
        catch (Exception e)
        {
            // A failure above reaches the caller.
            throw e instanceof SQLException ? (SQLException) e : new SQLException(e);
        }

    }

    @Override
    public java.sql.ResultSet getImportedKeys(String catalog, String schema, String table) throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "getImportedKeys..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);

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
        // A null table matches every table name before quotes are doubled.
        table = escapeLiteral(table);
        Field[] field = new Field[14];
        field[0] = new Field("PKTABLE_CAT", TypesUtil.REDHORSE_TYPE_CHAR, 20, 1, real_catalog);
        field[1] = new Field("PKTABLE_SCHEM", TypesUtil.REDHORSE_TYPE_CHAR, 20, 1, real_catalog);
        field[2] = new Field("PKTABLE_NAME", TypesUtil.REDHORSE_TYPE_CHAR, 20, 1, real_catalog);
        field[3] = new Field("PKCOLUMN_NAME", TypesUtil.REDHORSE_TYPE_CHAR, 20, 1, real_catalog);
        field[4] = new Field("FKTABLE_CAT", TypesUtil.REDHORSE_TYPE_CHAR, 20, 1, real_catalog);
        field[5] = new Field("FKTABLE_SCHEM", TypesUtil.REDHORSE_TYPE_CHAR, 20, 1, real_catalog);
        field[6] = new Field("FKTABLE_NAME", TypesUtil.REDHORSE_TYPE_CHAR, 20, 1, real_catalog);
        field[7] = new Field("FKCOLUMN_NAME", TypesUtil.REDHORSE_TYPE_CHAR, 20, 1, real_catalog);
        field[8] = new Field("KEY_SEQ", TypesUtil.REDHORSE_TYPE_SMALLINT, 2, 1, real_catalog);
        field[9] = new Field("UPDATE_RULE", TypesUtil.REDHORSE_TYPE_SMALLINT, 2, 1, real_catalog);
        field[10] = new Field("DELETE_RULE", TypesUtil.REDHORSE_TYPE_SMALLINT, 2, 1, real_catalog);
        field[11] = new Field("FK_NAME", TypesUtil.REDHORSE_TYPE_CHAR, 20, 1, real_catalog);
        field[12] = new Field("PK_NAME", TypesUtil.REDHORSE_TYPE_CHAR, 20, 1, real_catalog);
        field[13] = new Field("DEFERRABILITY", TypesUtil.REDHORSE_TYPE_SMALLINT, 2, 1, real_catalog);
        Vector array = new Vector();
        RowData rowData = new RowData(array);
        // The in-memory result is tied to stm, which also runs the join below.
        rs = new ResultSet((Connection) connection, stm, real_catalog, field, rowData, null);
        // a1 holds every foreign-key constraint in the resolved schemas, with its actions and
        // referenced table id. a2 holds primary and unique constraints on tables that foreign keys
        // of the pattern-matched tables refer to. The join pairs each a1 constraint with the key
        // on the table it references. Column 2 is the foreign key's define and column 6 the
        // referenced key's define.
        sql = "select a1.NAME,a1.DEFINE,a1.UPDATE_ACTION,a1.DELETE_ACTION,"
                + "a2.CONSTRAINTS_NAME,a2.DEFINE,a2.SCHEMAS_NAME,a2.TABLE_NAME,"
                + "a1.f_name,a1.fschema_name,a1.fdb_name,a2.pdb_name from (select c.cons_name as name,c.define,c.UPDATE_ACTION,"
                + "c.DELETE_ACTION,c.REF_TABLE_ID,t.table_name as f_name,s.schema_name as fschema_name,'"
                + real_catalog
                + "' as fdb_name from "
                + " all_constraints c,all_tables t,all_schemas s where c.TABLE_ID=t.TABLE_ID and t.SCHEMA_ID=s.SCHEMA_ID and "
                + " s.SCHEMA_NAME in("
                + real_schema
                + ") and c.CONS_TYPE='F') a1 inner join "
                + " (select c.CONS_NAME as CONSTRAINTS_NAME,s.SCHEMA_NAME as SCHEMAS_NAME,t.TABLE_NAME as TABLE_NAME,c.TABLE_ID,DEFINE,UPDATE_ACTION,DELETE_ACTION,'"
                + real_catalog
                + "' as pdb_name from"
                + " all_constraints c,all_tables t,all_schemas s where"
                + " t.TABLE_ID=c.TABLE_ID and (c.CONS_TYPE='P' or c.CONS_TYPE='U') and c.TABLE_ID in(select REF_TABLE_ID from all_constraints c,"
                + " all_tables t,all_schemas s where t.TABLE_ID=c.REF_TABLE_ID and c.CONS_TYPE='F' and c.TABLE_ID in(select TABLE_ID from all_tables t,all_schemas s"
                + " where t.TABLE_NAME like '"
                + table
                + "' and t.SCHEMA_ID=s.SCHEMA_ID and s.SCHEMA_NAME in("
                + real_schema
                + "))) and"
                + " s.SCHEMA_ID = t.SCHEMA_ID and s.SCHEMA_NAME in(" + real_schema + ")) a2" + " on a1.REF_TABLE_ID=a2.TABLE_ID";
        rs1 = stm.executeQuery(sql);
        while (rs1.next())
        {
            short i = 1;
            int post = 0;
            String fColumn = null;
            // fColumn is the foreign key's column list, cut by trimString to the text inside its
            // parentheses.
            String f_kColumns = rs1.getString(2);
            String pColumn = rs1.getString(6).replace("\"", "");
            int kpost = 0;
            fColumn = this.trimString(f_kColumns);
            while ((post = fColumn.indexOf(",")) != -1)
            {
                byte[][] data = new byte[14][];
                // Key side: catalog from pdb_name in column 12, schema from 7, table from 8. The
                // foreign side below uses catalog 11, schema 10 and table 9.
                data[0] = rs1.getString(12).getBytes();
                data[1] = rs1.getString(7).getBytes();
                data[2] = rs1.getString(8).getBytes();
                // PKCOLUMN_NAME: the referenced key's define, "A","B" with its quotes dropped, is
                // split in step with the foreign columns.
                kpost = pColumn.indexOf(",");
                data[3] = pColumn.substring(0, kpost).getBytes();
                pColumn = pColumn.substring(kpost + 1);
                data[4] = rs1.getString(11).getBytes();
                data[5] = rs1.getString(10).getBytes();
                data[6] = rs1.getString(9).getBytes();

                // Update and delete rules come from a1's actions in columns 3 and 4, with C, R, U,
                // N and D mapped to 0, 1, 2, 3 and 4.
                f = rs1.getString(3).charAt(0);
                switch (f)
                {
                    case 'C':
                    case 'c':
                        data[9] = new byte[]
                        { 0, 0 };
                        break;
                    case 'N':
                    case 'n':
                        data[9] = new byte[]
                        { 0, 3 };
                        break;
                    case 'R':
                    case 'r':
                        data[9] = new byte[]
                        { 0, 1 };
                        break;
                    case 'U':
                    case 'u':
                        data[9] = new byte[]
                        { 0, 2 };
                        break;
                    case 'D':
                    case 'd':
                        data[9] = new byte[]
                        { 0, 4 };
                        break;
                }
                f = rs1.getString(4).charAt(0);
                switch (f)
                {
                    case 'R':
                    case 'r':
                        data[10] = new byte[]
                        { 0, 1 };
                        break;
                    case 'C':
                    case 'c':
                        data[10] = new byte[]
                        { 0, 0 };
                        break;
                    case 'D':
                    case 'd':
                        data[10] = new byte[]
                        { 0, 4 };
                        break;
                    case 'N':
                    case 'n':
                        data[10] = new byte[]
                        { 0, 3 };
                        break;
                    case 'U':
                    case 'u':
                        data[10] = new byte[]
                        { 0, 2 };
                        break;
                }
                // FK_NAME is the foreign constraint in column 1, and PK_NAME the referenced key
                // constraint in column 5.
                data[11] = rs1.getString(1).getBytes();
                data[12] = rs1.getString(5).getBytes();
                data[13] = new byte[]
                { 0, 5 };
                data[7] = fColumn.substring(0, post).getBytes();
                fColumn = fColumn.substring(post + 1);
                data[8] = new byte[]
                { (byte) ((i & 0xFF00) >> 8), (byte) (i & 0x00FF) };
                i++;
                // Only addRow is guarded here. A failure from getString or substring while
                // building a row reaches the caller, whereas getExportedKeys catches failures for
                // the whole pair.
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
            // The final row takes the last remainders of both lists, so a single-column key yields
            // just this row, with KEY_SEQ 1.
            byte[][] data = new byte[14][];
            data[0] = rs1.getString(12).getBytes();
            data[1] = rs1.getString(7).getBytes();
            data[2] = rs1.getString(8).getBytes();
            data[3] = pColumn.getBytes();
            data[4] = rs1.getString(11).getBytes();
            data[5] = rs1.getString(10).getBytes();
            data[6] = rs1.getString(9).getBytes();

            f = rs1.getString(3).charAt(0);
            switch (f)
            {
                case 'C':
                case 'c':
                    data[9] = new byte[]
                    { 0, 0 };
                    break;
                case 'N':
                case 'n':
                    data[9] = new byte[]
                    { 0, 3 };
                    break;
                case 'R':
                case 'r':
                    data[9] = new byte[]
                    { 0, 1 };
                    break;
                case 'U':
                case 'u':
                    data[9] = new byte[]
                    { 0, 2 };
                    break;
                case 'D':
                case 'd':
                    data[9] = new byte[]
                    { 0, 4 };
                    break;
            }
            f = rs1.getString(4).charAt(0);
            switch (f)
            {
                case 'R':
                case 'r':
                    data[10] = new byte[]
                    { 0, 1 };
                    break;
                case 'C':
                case 'c':
                    data[10] = new byte[]
                    { 0, 0 };
                    break;
                case 'D':
                case 'd':
                    data[10] = new byte[]
                    { 0, 4 };
                    break;
                case 'N':
                case 'n':
                    data[10] = new byte[]
                    { 0, 3 };
                    break;
                case 'U':
                case 'u':
                    data[10] = new byte[]
                    { 0, 2 };
                    break;
            }
            data[11] = rs1.getString(1).getBytes();
            data[12] = rs1.getString(5).getBytes();
            data[13] = new byte[]
            { 0, 5 };
            data[7] = fColumn.substring(0).getBytes();
            fColumn = fColumn.substring(post + 1);
            data[8] = new byte[]
            { (byte) ((i & 0xFF00) >> 8), (byte) (i & 0x00FF) };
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
        rs.setRsIsOver(true);
        return rs;
    }

    @Override
    public boolean autoCommitFailureClosesAllResultSets() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "autoCommitFailureClosesAllResultSets..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);

        return false;
    }

    @Override
    public java.sql.ResultSet getClientInfoProperties() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "getClientInfoProperties..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
        // The catalog is curr_db, as getRealCatalog returns for any argument.
        String catalog = getRealCatalog("");
        // MAX_LEN is the INTEGER 50, written big-endian as {0,0,0,50}.
        Properties clientInfo = connection.getClientInfo();
        Field[] field = new Field[4];
        field[0] = new Field("NAME", TypesUtil.REDHORSE_TYPE_CHAR, 50, 1, catalog);
        field[1] = new Field("MAX_LEN ", TypesUtil.REDHORSE_TYPE_INTEGER, 4, 1, catalog);
        field[2] = new Field("DEFAULT_VALUE ", TypesUtil.REDHORSE_TYPE_CHAR, 50, 1, catalog);
        field[3] = new Field("DESCRIPTION", TypesUtil.REDHORSE_TYPE_CHAR, 100, 1, catalog);
        Vector clientArray = new Vector();
        RowData clientRowData = new RowData(clientArray);
        ResultSet cliengRs = new ResultSet((Connection) (this.connection), stm, catalog, field, clientRowData, null);
        // One row per property name. Names that exist only in the Properties defaults are included
        // too, because propertyNames walks the defaults as well.
        Enumeration en = clientInfo.propertyNames();
        while (en.hasMoreElements())
        {
            byte[][] clientBytes = new byte[4][];
            String strKey = (String) en.nextElement();
            String strValue = clientInfo.getProperty(strKey);
            clientBytes[0] = strKey.getBytes();
            clientBytes[1] = new byte[4];
            // MAX_LEN is the same for every property.
            clientBytes[1][3] = (byte) 50;
            clientBytes[1][2] = (byte) 0;
            clientBytes[1][1] = (byte) 0;
            clientBytes[1][0] = (byte) 0;
            clientBytes[2] = strValue.getBytes();
            // DESCRIPTION is an empty string, not null.
            clientBytes[3] = "".getBytes();
            // Rows are appended to clientArray, the Vector given to RowData, instead of going
            // through addRow.
            clientArray.add(clientBytes);
        }
        cliengRs.setRsIsOver(true);
        return cliengRs;
    }

    @Override
    public java.sql.ResultSet getFunctionColumns(String catalog, String schemaPattern, String functionNamePattern, String columnNamePattern)
            throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "getFunctionColumns..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);

        // Returns null rather than a result, so callers must check first.
        return null;
    }

    @Override
    public java.sql.ResultSet getFunctions(String catalog, String schemaPattern, String functionNamePattern) throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "getFunctions..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
        ResultSet rs = null;
        java.sql.ResultSet rs1 = null;
        String sql = null, sql1 = null;
        String real_catalog = getRealCatalog(catalog);
        String real_schema = getRealSchemas(real_catalog, schemaPattern);

        if (functionNamePattern == null)
            functionNamePattern = "%";
        // A null pattern becomes %, and quotes are doubled before the pattern is used in both
        // queries.
        functionNamePattern = escapeLiteral(functionNamePattern);
        // User functions are procedures whose ret_type is neither a single space nor null.
        // PROCEDURE_TYPE is chosen in SQL from ret_type and cast to short, and specific_name
        // repeats the function name.
        sql = "select '"
                + real_catalog
                + "' as function_cat,"
                + "s.schema_name as function_schem,p.proc_name as function_name,p.comments as remarks,"
                + " (case p.ret_type when '' then '" + java.sql.DatabaseMetaData.procedureNoResult + "' when null then '"
                + java.sql.DatabaseMetaData.procedureNoResult + "' else '" + java.sql.DatabaseMetaData.procedureReturnsResult + "'"
                + " end)::short  as PROCEDURE_TYPE,p.proc_name" + " as specific_name from all_procedures p,all_schemas s where"
                + " p.proc_name like " + "'" + functionNamePattern + "'" + " and" + " s.schema_name in(" + real_schema + ")"
                + " and p.schema_id=s.schema_id and ret_type<>' ' and ret_type is not null";
        // System functions are taken from all_methods by the same name pattern and appended after
        // the user rows.
        sql1 = "select * from all_methods where name like " + "'" + functionNamePattern + "'";

        // The cast gives access to addRow on the server result. The second query then runs on the
        // same stm while rs is still open.
        rs = (ResultSet) stm.executeQuery(sql);
        rs1 = stm.executeQuery(sql1);
        String name;
        int i = 1;
        while (rs1.next())
        {
            name = rs1.getString(1);
            byte[][] data = new byte[17][];
            // Each system row gets catalog SYSTEM, schema SYSDBA, remarks System function and
            // FUNCTION_TYPE 0, which is functionResultUnknown.
            data[0] = "SYSTEM".getBytes();
            data[1] = "SYSDBA".getBytes();
            data[2] = name.getBytes();
            data[3] = "System function".getBytes();
            data[4] = new byte[]
            { (byte) 0, (byte) 0 };
            // The specific name gets a running counter so overloads stay distinct. Two methods
            // named ABS become ABS_1 and ABS_2, and since the counter never restarts, a following
            // LN would be LN_3.
            data[5] = new String(name + "_" + i).getBytes();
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

    @Override
    public RowIdLifetime getRowIdLifetime() throws SQLException
    {
        // Returns null rather than a RowIdLifetime constant.
        return null;
    }

    @Override
    public java.sql.ResultSet getSchemas(String catalog, String schemaPattern) throws SQLException
    {
        String sql = null;
        if (debug)
            JOptionPane.showMessageDialog(null, "getSchemas..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
        // null means every schema. An empty string means the schema named after the connected
        // user, read once into curr_user.
        if (schemaPattern == null)
        {
            schemaPattern = "%";
        }
        else if (schemaPattern.equals(""))
        {
            schemaPattern = curr_user;
        }
        // Only the exact text % lists all schemas. Any other value, even one holding % or _, is
        // compared with = as a literal name.
        if (schemaPattern.equals("%"))
        {
            sql = "select s.schema_name as TABLE_SCHEM,'" + curr_db + "' as TABLE_CATALOG from all_schemas s"
                    + " order by TABLE_CATALOG,TABLE_SCHEM";
        }
        else
        {
            sql = "select s.schema_name as TABLE_SCHEM,'" + curr_db + "' as " + " TABLE_CATALOG from all_schemas s"
                    + " where s.schema_name='" + escapeLiteral(schemaPattern) + "'" + " order by TABLE_CATALOG,TABLE_SCHEM";
        }
        return stm.executeQuery(sql);
    }

    @Override
    public boolean supportsStoredFunctionsUsingCallSyntax() throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "supportsStoredFunctionsUsingCallSyntax..... ", "aaaaaa",
                    JOptionPane.INFORMATION_MESSAGE);
        return false;
    }

    @Override
    public boolean isWrapperFor(Class iface) throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "isWrapperFor..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
        // No wrapped interface is reported, and unwrap below returns null for any class.
        return false;
    }

    @Override
    public Object unwrap(Class iface) throws SQLException
    {
        if (debug)
            JOptionPane.showMessageDialog(null, "unwrap..... ", "aaaaaa", JOptionPane.INFORMATION_MESSAGE);
        return null;
    }

    /**
     * Returns the text between the first ( and the first ), or the whole string when it has no (.
     * Example: FK(A,B) gives A,B. A ( with no ) at all, or a ) that comes before the (, makes
     * substring throw StringIndexOutOfBoundsException.
     */
    private String trimString(String temp)
    {
        String pColumn = null;
        if (temp.indexOf("(") != -1)
            pColumn = temp.substring(temp.indexOf("(") + 1, temp.indexOf(")"));
        else
            pColumn = temp;
        return pColumn;
    }

    // 单引号加倍，使值可以安全地放进 SQL 字符串字面量
    private String escapeLiteral(String value)
    {
        // null passes through as null, and callers that concatenate the result then write the text
        // null. Example: it's becomes it''s.
        if (value == null)
            return null;
        return value.replace("'", "''");
    }

    private String getTableRealType(java.sql.Statement stm, String objName, String objSchema)
    {

        java.sql.ResultSet rs = null;
        String type = null;
        // Exact name match within the given schema list; the caller must already have doubled the
        // quotes in the name.
        String sql = "select * from all_tables t,all_schemas s where t.schema_id = s.schema_id"
                + " and s.schema_name in(" + objSchema + ") and t.table_name=" + "'" + objName + "'";
        try
        {
            rs = stm.executeQuery(sql);
            // Any matching row means TABLE, and no row means VIEW whether or not such a view
            // exists. If the query throws, the error is printed and null is returned.
            if (rs.next())
                type = "TABLE";
            else
            {
                type = "VIEW";
            }
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }

        return type;
    }

    /**
     * Joins column 1 of every row into a quoted list for in(...): rows A and B give 'A','B'. With
     * no rows the result is two quotes, a single empty literal.
     */
    private String rsToString(java.sql.ResultSet rs) throws SQLException
    {
        StringBuffer allString = new StringBuffer();
        int i = 0;
        allString.append("'");
        while (rs.next())
        {
            if (i == 0)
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

    /****************************************************************************
     * 未限定 schema 时取出所有 schema，拼成用于 in(...) 的列表
     ****************************************************************************/
    private String getRealSchemas(String catalog, String schema)
    {
        // A named schema becomes one quoted literal, so HR gives 'HR'. Only the exact text % or an
        // empty string falls through to the full list.
        if (schema != null && !schema.equals("%") && !schema.equals(""))
        {
            return "'" + escapeLiteral(schema) + "'";

        }
        // Once built, the list is reused for the life of this object. Schemas created afterwards
        // are left out until a new metadata object is made.
        if (schemaString != null)
        {
            return schemaString;
        }

        try
        {
            // The "%" pattern lists every schema, whatever pattern the first caller gave. On
            // failure the cache stays null and "in(null)" reaches the caller's SQL.
            schemaString = rsToString(this.getSchemas(catalog, "%"));
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
        return schemaString;
    }

    private String getRealCatalog(String catalog)
    {
        // Returns curr_db whatever the argument, so a catalog a caller names does not narrow the
        // results built with it.
        return curr_db;
    }

    @Override
    public boolean generatedKeyAlwaysReturned() throws SQLException
    {
        // Fixed false; generated keys are not promised for every insert.
        return false;
    }

    @Override
    public java.sql.ResultSet getPseudoColumns(String catalog, String schemaPattern, String tableNamePattern,
            String columnNamePattern) throws SQLException
    {
        // SQLCommon supplies the exception object, which is thrown on every call.
        throw SQLCommon.unSupportException();
    }

}
