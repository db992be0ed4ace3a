/*
 * Implements the JDBC Statement on top of one connection channel that all statements of the
 * connection share. An execution takes the connection mutex, waits until the channel's busy flag
 * is clear, and sets it. It then sends the SQL text, with parameter bytes when present, and reads
 * a tagged reply byte by byte until 'K', where the flag is released. firstResultSet parses that
 * reply; when a result set outlasts resultsetFirstSize rows, a background thread running
 * recvMoreResult reads the rest and stmIsOver stays false until it finishes, which getMoreResults,
 * getWarnings, executeUpdate and close poll. Results, counts, output values and warnings land in
 * shared fields (resultSet, resultSetList, updateCount, paramList, stmWarning,
 * sqlsEffectCountVector) that the JDBC getters read afterwards.
 */
package com.pelvovex.cloudjdbc;

import com.pelvovex.common.SQLCommon;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.sql.BatchUpdateException;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.text.MessageFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

public class Statement implements java.sql.Statement {

    /**
     * SQL text of the latest execution; passed to every ResultSet built here and quoted in the
     * protocol error raised for an unknown reply tag.
     */
    String sql;
    /**
     * Owning connection; it supplies the io channel, its mutex and the settings read here. The
     * constructor and prepare register this statement with it, and clearResource unregisters it.
     */
    protected Connection connection = null;
    /**
     * Hex form of the connection's hashCode; followed by stId or curId it forms the statement and
     * cursor names sent in the prepare, declare, open and deallocate commands.
     */
    protected String conObjName = "";
    private String catalog = null;
    /**
     * Queue of later results, both result sets and update counts, that getMoreResults walks in
     * order. A result goes here when recvType() reports that a first result was already recorded.
     * clearResource sets it to null.
     */
    private ResultSetList resultSetList = new ResultSetList(new Vector());// 结果集队列

    /**
     * Result sets handed out by executeQuery and executeLob; closeAllOpenResultSet closes them all
     * when the statement closes with closeResultSet set.
     */
    ResultSetList allOpenRsultSet = new ResultSetList(new Vector());

    /**
     * Current result set; execute reports true when it is non-null after the first part of the
     * reply has been read.
     */
    ResultSet resultSet = null;
    protected boolean isClosed = false;
    protected boolean isOutP = false;
    /**
     * Error found while the reply is read in the background: set at the final 'K' of
     * recvMoreResult or by its thread when that method throws. resumeSendType clears it, and
     * getMoreResults throws it once no further result set remains.
     */
    SQLException recvErr = null;
    /**
     * Receive mode. 1 makes firstResultSet return after the first row and getMoreResults refuse to
     * run; 2, together with server cursors, makes executeQuery declare and open a cursor. A
     * nonzero mode on a prepared statement forces forward-only results.
     */
    int recv_mode = 0;
    boolean recv_type = false;
    SQLException moreExc = null;
    protected boolean isPoolable = false;
    protected boolean closeOnCompletion = false;
    boolean needFirceQuite = false;
    byte firstByte;
    private int resultSetType = ResultSet.TYPE_SCROLL_INSENSITIVE;// 结果集类型
    /**
     * Starts as reverse; setFetchDirection accepts reverse only in receive mode 0 with a
     * scroll-insensitive type, and setRecv_mode switches a prepared statement to forward.
     */
    protected int resultDirection = ResultSet.FETCH_REVERSE; // 结果集处理方向
    private int resultSetConcurrency = ResultSet.CONCUR_READ_ONLY;// 结果集并发模式
    private int resultSetHoldability = ResultSet.HOLD_CURSORS_OVER_COMMIT;// 结果集可维护性

    // 执行结果信息
    private int maxFieldSize = ConnectionIO.getMaxBuf();// 列最大尺寸
    /**
     * Rows past this limit are still read from the channel so the stream stays aligned, but they
     * are not stored; firstResultSet also asks the server to halt once the limit is reached.
     */
    private int maxRowsCount = 0;// 最大纪录数，0代表无限制
    private int maxLobSize = 0;// 最大LOB尺寸
    /**
     * -1 means no count recorded yet. getUpdateCount sets it to -2 after handing a count out, so
     * each count is returned once.
     */
    protected int updateCount = -1;// 修改记录条数，初始化为无
    /**
     * False from resumeSendType until the reply has been read through 'K', which may happen on the
     * background receive thread; waiting methods poll it through the synchronized accessors.
     */
    protected volatile boolean stmIsOver = true;// 标志该语句执行结束
    /**
     * Taken from the channel's statement-id generator in prepare; conObjName followed by stId
     * names the server-side prepared statement.
     */
    protected long stId = 0;// 标志该语句的id
    protected long curId = 0; // 声明游标时使用的标志id

    /**
     * Read by prepare to recognise exec and call text; executeQuery sets it before preparing for a
     * server cursor.
     */
    String originalSql = null;
    protected byte[] paramBytes = null;
    protected int paramCount = 0;
    /**
     * Parameter slots built by prepare or readParameters. The 'O' and 'P' reply tags store
     * returned values in it, and firstResultSet creates or grows it when a plain statement
     * receives output values.
     */
    protected ParamList paramList = null;// 参数列表
    protected boolean isPrepared = false;

    protected boolean isExeBatch = false; // 是否执行batch语句；
    protected int serverBatchCount = 0; // 服务器执行BATCH 成功的更新条数
    protected int batchCount = 0; // 更新的数量
    /**
     * addBatch appends each statement followed by ';', and executeBatch sends the whole text as
     * one command.
     */
    private StringBuffer batchString; // SQL批语句

    /**
     * Field descriptions of the latest 'A' read by firstResultSet, lobResult or
     * getMoreResults_recvmode_1. recvMoreResult reads the column flags of the current result's
     * rows from this array.
     */
    Field[] fields = null;// 返回字段属性列表
    /**
     * Field descriptions the server returns when prepare sends a query.
     */
    Field[] preFields = null;// 返回字段属性列表

    // 执行返回结果集
    protected boolean isReturnCount = false;
    /**
     * 1 when getGeneratedKeys should query the keys, -1 when not; set by checkGeneratedKey and by
     * the column-name overloads of execute and executeUpdate.
     */
    protected int generateKey;

    /**
     * Table and schema parsed from DML text by distillTbName; used by the key-column lookup and by
     * getGeneratedKeys.
     */
    protected String tableName = null;
    protected String schemaName = null;
    protected boolean isCallable = false; // 用于判断是否为存储过程调用
    protected boolean isBuildingMap = false; // 判断spMap是否已经构造完毕

    /**
     * Maps a callable parameter name to its 1-based position, holding the name as sent, in lower
     * case and in upper case.
     */
    protected Map paramNameToIndex = null; // 建立过程参数与位置的映射

    protected int queryTime = 0;// 设置同步发送的超时时间
    protected int fetchSize = 1000;// 设置流式获取结果集的每次获取数据数目
    /**
     * Number of rows firstResultSet reads itself before the rest of a result set is left to the
     * background receive thread; setResultsetFirstSize changes it.
     */
    int resultsetFirstSize = 2000;
    // 决定流式发送的最大数目
    protected int maxSize = 0;
    /**
     * Key column names returned by getColumnName and split at commas; null when the table has
     * none.
     */
    private String[] serial = null; // 序管理字段

    // 将所有主键存放在一个字符串中
    private String all_serial = null;
    boolean isStreamExecute = false;
    boolean no_Upper_Lower = true;

    // 异常
    protected SQLWarning stmWarning = new SQLWarning();
    /**
     * Rowid strings from 'I' reply tags, keyed 1, 2, 3 in arrival order, with InsertNum holding
     * the next key. resumeRowid resets both before an execution, and getGeneratedKeys uses key 1.
     */
    Hashtable<Integer, String> backRowids = new Hashtable<Integer, String>();
    int InsertNum = 1;
    protected boolean sqlQuery = false;
    protected boolean isQuery = false; // 判断prepare 的Sql 是否为查询语句；
    protected boolean isFetchSql = false;
    Connection lobConn = null;
    Statement lobStm = null;
    /**
     * Each entry is a two-element vector of state letter and value: 'M' with a message, 'U', 'I'
     * or 'D' with a count, 'S' with a row count. firstResultSet clears it at the start of a reply.
     */
    Vector<Vector<Object>> sqlsEffectCountVector = new Vector();  //用于储存executeUpdate 和 exeucteBatch 命令的执行状态，通知客户端
    Vector<Object> sqlEffectVector; //用于sqlsEffectCountVector add value
    boolean isServerCursor;
    boolean isFecthRefCursor = false;
    /**
     * Row vector behind the first result set. When the previous result set was closed, or for
     * fetch SQL, it is cleared and reused; otherwise a fresh vector is made so an open result set
     * keeps its rows.
     */
    Vector arrayList = new Vector();
    /**
     * Item last taken from resultSetList by getMoreResults, or -1 once the list was exhausted;
     * getUpdateCount returns it when it is a count.
     */
    Object nextObject = null;
    /**
     * When true, close closes the current and all recorded open result sets, and clearResource
     * drops the row vector as well.
     */
    boolean closeResultSet = false;
    //用于设置prepare方式发送 带limit的值
    String noSendPreSqlwhere;
    String noSendPreSqlLimit;
    int whereParamCount;
    int limitParamCount;

    /**
     * Trace buffers: received tags and values of result replies and of prepare replies. The result
     * trace is emptied at a final 'K'.
     */
    StringBuffer recvOrderStrBuf = new StringBuffer();
    StringBuffer paramRecvStrBuf = new StringBuffer();

    // 获取服务器版本号 以确认服务器是否支持批量方式的 prepare 和 execute
    protected int batchMajorVersion = 11; //排除掉11以下版本的batch 模式
    protected int batchMinorVersion = 0;
    /**
     * Cached answer of serverSupportBatch: 0 not yet asked, 1 supported, -1 not supported.
     */
    private int isDoSuppotBatch = 0; // 用于表示是否获取了服务器是否支持batch 的标志

    /*
     * （语句级）构造函数
     */
    Statement(Connection connection, String catalog,boolean closeRS) throws SQLException {
        // A closed connection is refused with error 50020, whose text carries the connection's
        // closeTime.
        if (connection == null || connection.isClosed()) {
            throw Error.createSQLException("[E50020]连接已关闭    create Statement: repeat time " + connection.closeTime, "xugu :50020", 50020);
        }
        this.connection = connection;
        this.catalog = catalog;
        isReturnCount = false;
        int generateKey = 0; // 用于判断是否包含主键自动返回
        conObjName = Integer.toHexString(this.connection.hashCode());
        // Registering lets the connection track this statement until clearResource unregisters it.
        this.connection.registerStatement(this);
        // 对服务器是否支持分表技术：0是支持，1是不支持
        if (this.connection.getCata_Caps() == 20) {
            this.connection.setCata_caps(0);
        }
        batchString = new StringBuffer();
        this.closeResultSet = closeRS;

    }

    /*
     * PREPARE
     */
    boolean prepare(String preSql) throws SQLException {
        // Both checks run before anything is sent, so a closed statement or a null, empty or blank
        // text fails without touching the channel.
        checkClosed();
        checkSQLNull(preSql);
        sql = preSql;
        SQLException pre_err = null;
        boolean isReady = false;
        // The lower-case copy is used only to count '?' markers in the limit split below.
        String preSqlClone = preSql.toLowerCase();
        int index = 0;
        //解析带limit参数的sql
        if ((index = isLimitParamSql(preSql)) != -1 && connection.isFilterLimitForPrepared) {
            // With 'limit ?' present and limit filtering on for prepared statements, nothing is
            // sent: the text is split one character before 'limit' and the '?' in each part
            // counted. Example: 'select * from t where a=? limit ?' has 'limit' at 26, so index
            // 25; the where part ends with 'a=?' (1 marker), the limit part is ' limit ?' (1
            // marker), so paramCount is 2.
            index = index - 1;
            noSendPreSqlwhere = preSql.substring(0, index);
            noSendPreSqlLimit = preSql.substring(index + 1);

            String sqlWhere = preSqlClone.substring(0, index);
            String sqlLimit = preSqlClone.substring(index);

            // Each pass finds the next '?' and cuts the text just after it, so the loop runs once
            // per marker.
            while ((index = sqlWhere.indexOf("?")) != -1) {
                whereParamCount++;
                sqlWhere = sqlWhere.substring(index + 1);
            }
            while ((index = sqlLimit.indexOf("?")) != -1) {
                limitParamCount++;
                sqlLimit = sqlLimit.substring(index + 1);
            }
            paramCount = whereParamCount + limitParamCount;
            paramList = new ParamList(paramCount);
        } else if (originalSql.toLowerCase().startsWith("exec") || originalSql.toLowerCase().startsWith("call")) {
            // Exec and call texts are not sent either: the first word becomes 'execute' and each
            // '?' in the rest adds one parameter. Example: 'call p(?,?)' becomes 'execute p(?,?)'
            // with 2 parameters. Neither of these branches sets isPrepared, so close sends no
            // deallocate for them.
            index = originalSql.indexOf(" ");
            String paramString = originalSql.substring(index + 1);
            originalSql = "execute " + paramString;

            while ((index = paramString.indexOf("?")) != -1) {
                paramCount++;
                paramString = paramString.substring(index + 1);
            }
            paramList = new ParamList(paramCount);
        } else {
            // Any other text is prepared on the server; the loop retries until this thread has
            // claimed the channel.
            while (!isReady) {
                // The busy flag is tested and set while the connection mutex is held, so two
                // statements of one connection do not send at the same time.
                synchronized (getMutex()) {
                    if (!connection.io.isBLocked()) {
                        connection.io.setBLocked(true);
                        isReady = true;
                        isQuery = false;
                        // The server-side name is conObjName followed by the new stId; the command
                        // text comes from the 'Statement.prepare' template filled with that name
                        // and the SQL.
                        stId = connection.io.getStIdGen();
                        MessageFormat messageFormat = new MessageFormat(SQLCommon.getProperties().getProperty("Statement.prepare"));
                        String[] preObj = {conObjName + String.valueOf(stId), preSql};
                        String sql = messageFormat.format(preObj);
                        connection.io.sendCommand0(sql);
                        byte bt;
                        // Reads reply tags until 'K'. An error tag is only remembered, so the
                        // whole reply is consumed before the error is thrown.
                        outer:
                        while (true) {
                            bt = connection.io.readByte();
                            addParamOrderStringBuffer(bt);
                            switch (bt) {
                                // 'A' means the text is a query: its field count and descriptions
                                // come first, then an optional '$' with parameter descriptions;
                                // any other byte is pushed back for the next pass of the loop.
                                case 'A':
                                    int num = connection.io.readInt();
                                    addParamOrderStringBuffer(num);
                                    if (num != 0) {
                                        preFields = readFieldsInfo(num);
                                    }
                                    isQuery = true;
                                    bt = connection.io.readByte();
                                    if (bt == '$') {
                                        addParamOrderStringBuffer(bt);
                                        if (readParameters()) {
                                            break;
                                        }
                                    } else {
                                        connection.io.backByte(bt);
                                    }
                                    break;
                                // The channel is released before a stored error is thrown, so a
                                // failed prepare does not leave it locked.
                                case 'K':
                                    connection.io.setBLocked(false);
                                    if (pre_err != null) {
                                        throw pre_err;
                                    } else {
                                        break outer;
                                    }
                                // Messages and warnings go to the warning chain, the effect list
                                // and the prepare trace.
                                case 'M':
                                case 'W':
                                    String msg = connection.io.readStr();
                                    setStmWarning(msg);
                                    setSQLExecuteMG(msg, 'M');
                                    addParamOrderStringBuffer(msg);
                                    break;
                                case '$':
                                    if (readParameters()) {
                                        break;
                                    }
                                    break;
                                // 'E' falls through to 'F'. Several error tags in one reply keep
                                // only the last as pre_err, with its code parsed from the text by
                                // getErr_Code.
                                case 'E':

                                case 'F':
                                    String err_str = connection.io.readStr();
                                    int err_code = getErr_Code(err_str);
                                    pre_err = Error.createSQLException(err_str, "xugu :E" + err_code, err_code);
                                    addParamOrderStringBuffer(err_str);
                                    break;

                                // An unknown tag ends the prepare with error 51010 after releasing
                                // the channel.
                                default:
                                    connection.io.setBLocked(false);
                                    throw Error.createSQLException("[51010]非法的PREPARE语句", "xugu :51010", 51010);
                            }
                        }
                    } else {
                        // While another statement holds the channel, this one checks it is still
                        // open and retries after 100 ms.
                        checkClosed();
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // Set only on this server path; close sends a deallocate command only for statements
            // carrying this flag.
            isPrepared = true;
        }
        // Rowids of earlier executions are dropped and numbering restarts at 1.
        backRowids.clear();
        InsertNum = 1;
        connection.registerStatement(this);
        return true;
    }

    /*
     * 从报文里读出参数(包括返回值+输出参数) 以便后面用赋值方法填入参数信息
     */
    private boolean readParameters() throws SQLException {
        // A new ParamList replaces any earlier one, sized to the parameter count the server sends.
        int num = connection.io.readInt();
        addParamOrderStringBuffer(num);
        paramList = new ParamList(num);
        // The name map is built once for a callable statement; isBuildingMap keeps a later prepare
        // from replacing it.
        if ((isCallable) && (!isBuildingMap)) {
            paramNameToIndex = new HashMap(num);
            isBuildingMap = true;
        }
        for (int i = 0; i < num; i++) {
            // The quoted name|ordinal|type|precScale record built here goes only into the prepare
            // trace.
            StringBuffer paramStr = new StringBuffer();
            paramStr.append("\"");
            String para_name = connection.io.readStr().trim();
            paramStr.append(para_name).append("|");

            if (isCallable) {
                setIndexMaping(para_name, i + 1);
            }

            int iOrdinal = connection.io.readInt();
            // The server's ordinal is stored one higher, so ordinal 0 becomes 1.
            iOrdinal++;
            paramStr.append(iOrdinal).append("|");

            int rh_type = connection.io.readInt(); // Redhorse类型号
            paramStr.append(rh_type).append("|");

            int scale = 0;   // 刻度
            int prec = 0;    // 精度
            // dwFlags stays 0 for every parameter read here.
            int dwFlags = 0; // 参数类型，输入、输出或输入输出

            int precScale = connection.io.readInt();
            paramStr.append(precScale).append("\"");

            // For NUMERIC the int packs precision in the high 16 bits and scale in the low 16, so
            // 0x000A0002 gives precision 10 and scale 2. For any other type the whole int is the
            // precision.
            if (rh_type == TypesUtil.REDHORSE_TYPE_NUMERIC) {
                scale = precScale & 0x0000FFFF;
                prec = precScale >> 16;
            } else {
                scale = 0;
                prec = precScale;
            }
            paramList.setParamInfo(i, para_name, iOrdinal, rh_type, prec, scale, dwFlags);
            // 记录参数信息
            addParamOrderStringBuffer(paramStr.toString());
            paramStr = null;
        }
        // 参数定义完毕 退出prepare 循环
        paramCount = num;
        return true;
    }

    /**
     * Stores the 1-based position under the name as given, lower-cased and upper-cased, so a
     * lookup in any of those spellings finds it; does nothing before readParameters has created
     * the map. Example: 'pOut' at position 2 maps pOut, pout and POUT to 2.
     */
    private void setIndexMaping(String param, int listcount) throws SQLException {
        if (paramNameToIndex != null) {
            Integer index = new Integer(listcount);
            paramNameToIndex.put(param, index);
            paramNameToIndex.put(param.toLowerCase(), index); // 保存原参数和小写形式参数
            paramNameToIndex.put(param.toUpperCase(), index); // 保存大写形式参数
        }
    }

    /*
     * 关闭语句执行的结果集
     * @param rsVectorToNull
     * 		是否设置ResultSitList为空
     */
    void closeCurrSQLResults(boolean rsVectorToNull) throws SQLException {
        // An empty or missing queue needs no work; rsVectorToNull is passed on to
        // ResultSetList.close.
        if (resultSetList == null || resultSetList.size() == 0) {
            return;
        }
        resultSetList.close(rsVectorToNull);
    }

    /*
     * 关闭语句执行的结果集，
     * 当存在未执行完的语句时，将等待语句执行完毕。
     */
    void closeAllOpenResultSet() throws SQLException {
        // Waits in 10 ms steps until the reply is fully read, so result sets are not closed while
        // the background thread still fills them; a connection state other than 0 ends the wait
        // early.
        while (!stmIsOver && connection.io.getConnState() == 0) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        if (resultSetList != null && resultSetList.size() != 0) {
            resultSetList.close(true);
        }

        if (allOpenRsultSet == null || allOpenRsultSet.size() == 0) {
            return;
        }
        allOpenRsultSet.close(true);

    }

    /**
     * The connection is checked before the statement, so a closed connection is reported even for
     * a statement that is still open.
     */
    void checkClosed() throws SQLException {
        //检查语句所在联接过程
        connection.checkOpen();
        //检查语句状态
        if (isClosed()) {
            throw Error.createSQLException("[E50060]操作对象Statement已关闭", "xugu :50060", 50060);
        }
    }

    void setResultSetType(int typeFlag) {
        resultSetType = typeFlag;
    }

    void setResultSetConcurrency(int concurrencyFlag) {
        resultSetConcurrency = concurrencyFlag;
    }

    void setResultSetHoldability(int holdabilityFlag) {
        resultSetHoldability = holdabilityFlag;
    }

    void setResultSetList(ResultSetList resultSetList) {
        this.resultSetList = resultSetList;
    }

    /**
     * 从报文里读字段信息
     *
     * @param fieldsCount
     * @return
     * @throws SQLException
     */
    Field[] readFieldsInfo(int fieldsCount) throws SQLException {
        // Reads fieldsCount descriptions, each as a length-prefixed name, a type id, a packed
        // precision-and-scale int and a flag int, in that order. The reads must match the server's
        // layout, or every later tag is misread.
        Field fields[] = new Field[fieldsCount];
        String fieldTotalName = null;
        try {
            for (int i = 0; i < fieldsCount; i++) {
                // Name bytes are decoded in the connection's charset, or in GBK when none is set;
                // a field reported with the null type is recorded as char.
                int fieldNameLength = connection.io.readInt();

                // 读取字段名
                byte[] b1 = connection.io.readBytes(fieldNameLength);
                // 按连接字符集解码，未设置时使用GBK
                if (connection.getCharSet() != null)
                    fieldTotalName = new String(b1, connection.getCharSet());
                else
                    fieldTotalName = new String(b1, "GBK");

                int fieldTypeID = connection.io.readInt();
                if (fieldTypeID == TypesUtil.REDHORSE_TYPE_NULL)
                    fieldTypeID = TypesUtil.REDHORSE_TYPE_CHAR;

                // 获取字段精度与刻度
                int fieldPrecisionScale = connection.io.readInt();

                // 获取字段标志
                int fieldFlag = connection.io.readInt();
                fields[i] = new Field(fieldTotalName, fieldTypeID, fieldPrecisionScale, fieldFlag, connection.getCatalog());
            }
        } catch (IOException e) {
            // An IOException from the channel becomes SQLException 50061.
            throw Error.createSQLException("[E50061]Can't get the result from the server.", "xugu :50061", 50061);
        }
        return fields;
    }


    /*
     *  收集多个结果集
     */
    void recvMoreResult(Statement st, ResultSet cRs, StringBuffer sb) throws SQLException {
        // 接收cRs的后续记录
        byte bt;
        // Runs on the background thread that firstResultSet starts once resultsetFirstSize rows
        // have been read. It first reads the remaining rows of cRs, then every later tag up to the
        // final 'K', adding further result sets and counts to st.resultSetList. sb is
        // firstResultSet's error buffer, so its capacity test carries on across both methods.
        ResultSet res = cRs;
        StringBuffer errBuffer = sb;
        ResultSet _moreResultSet;
        SQLException e = null;
        int moreAtimes = 0;
        Vector moreVector;
        // The connection mutex is held for the whole receive, so other executions on this
        // connection block on it until this reply has been read.
        synchronized (getMutex()) {

            addOrderStringBuffer("已经接收记录数： " + res.rowCount);
            if (res != null) {
                addOrderStringBuffer("启动线程res isOver: " + res.isRsIsOver());
                // First loop: rows of cRs until a tag other than a row, warning or error appears.
                while (true) {
                    // A connection state other than 0 marks both the statement and cRs finished
                    // and releases the channel without reading further.
                    if (connection.io.getConnState() != 0) {
                        // 连接异常
                        st.setStmIsOver(true);
                        res.setRsIsOver(true);
                        addOrderStringBuffer("more1 res isOver:" + res.isRsIsOver());
                        connection.io.setBLocked(false);
                        return;
                    }
                    bt = connection.io.readByte();
                    // Only the first 'R' is traced; moreAtimes counts the rows seen.
                    if (bt == 'R') {
                        if (moreAtimes == 0) {
                            addOrderStringBuffer(bt);
                            moreAtimes = 1;
                        } else {
                            moreAtimes++;
                        }
                    } else if (bt == 'E' || bt == 'F') {
                        // The first error keeps its own exception and code. A later one is
                        // appended after CRLF and clears e, so at the final 'K' one exception with
                        // the joined text is raised instead. Example: one error gives an exception
                        // with its parsed code; two give a single exception whose message holds
                        // both texts.
                        if (errBuffer.capacity() == 0) {
                            String str = connection.io.readStr();
                            errBuffer.append(str);
                            int err_code = getErr_Code(str);
                            e = Error.createSQLException(str, "xugu :" + err_code, err_code);
                        } else {
                            errBuffer.append("\r\n").append(connection.io.readStr());
                            e = null;
                        }
                        addOrderStringBuffer(bt);
                        continue;
                    } else if (bt == 'W' || bt == 'M') {
                        String msg = connection.io.readStr();
                        setStmWarning(msg);
                        setSQLExecuteMG(msg, 'M');
                        addOrderStringBuffer(bt);
                        continue;
                    } else if (bt == 'K') {
                        // 'K' is pushed back so the second loop sees it; cRs is marked complete
                        // and its row count recorded with state 'S'.
                        connection.io.backByte(bt);
                        setSQLExecuteMG(res.getRowCount(), 'S');//成功后行数
                        // 正常退出
                        if (res != null) {
                            res.setRsIsOver(true);
                            addOrderStringBuffer("more recvbyte" + bt + " res isOver:" + res.isRsIsOver());
                        }
                        break;
                    } else {
                        // Any other tag, such as a count or a new 'A', is pushed back and ends the
                        // rows of cRs.
                        connection.io.backByte(bt);
                        addOrderStringBuffer("recv more 异常退出：  " + bt);
                        if (res != null) {
                            res.setRsIsOver(true);
                        }
                        break;
                    }

                    // 接收新的记录

                    if (res.fields == null) {
                        // When cRs has no field list, the row tag is only traced and no column
                        // data is read for it.
                        addOrderStringBuffer("||  res.fields == null  ||" + "res.isClosed: " + res.isClosed() + "  st.isClosed:  " + st.isClosed());
                        continue;

                    }

                    // Each column is an int length followed by that many bytes; a length of 0 or
                    // less stands for SQL NULL.
                    byte[][] row = new byte[res.fields.length][];

                    for (int j = 0; j < res.fields.length; j++) {
                        int rowLength = connection.io.readInt();
                        // 读列数据
                        if (rowLength > 0) {
                            // Column flags come from the statement's fields. The channel's
                            // is_Object flag is set before the read when the field is flagged and
                            // not fetched directly.
                            Field ff = this.fields[j];
                            if (ff.getFiledFlag() && ff.isBigObject_FetchDirect() == false) {
                                connection.io.is_Object = true;
                            }
                            row[j] = connection.io.readBytes(rowLength);
                        } else { // 读到NULL记录
                            row[j] = null;
                        }
                    }

                    // Rows past maxRowsCount were read above but are not stored, so the stream
                    // stays aligned while the result keeps its limit.
                    if (maxRowsCount == 0 || res.getRowCount() < maxRowsCount) {
                        res.addRow(row);
                        res.addRowCount();
                    }
                }
            }
            // Second loop: trailing results and messages until 'K' marks the statement finished,
            // which its top test then uses to end the loop.
            while (true) {
                if (st.isStmIsOver())
                    break;
                byte firstByte = connection.io.readByte();
                addOrderStringBuffer(firstByte);
                switch (firstByte) {

                    // The trace is emptied and the collected errors become recvErr before both
                    // flags are set and the channel released.
                    case 'K':
                        recvOrderStrBuf.delete(0, recvOrderStrBuf.length());
                        // the error is in place before stmIsOver lets getMoreResults look for it
                        if (e != null)
                            st.recvErr = e;
                        else if (errBuffer.capacity() != 0)
                            st.recvErr = Error.createSQLException(errBuffer.toString());
                        this.setStmIsOver(true);
                        st.setStmIsOver(true);
                        connection.io.setBLocked(false);
                        break;

                    // Same first-or-joined error rule as in the first loop.
                    case 'E':
                    case 'F':
                        if (errBuffer.capacity() == 0) {
                            String str = connection.io.readStr();
                            errBuffer.append(str);
                            int err_code = getErr_Code(str);
                            e = Error.createSQLException(str, "xugu :" + err_code, err_code);
                        } else {
                            errBuffer.append("\r\n").append(connection.io.readStr());
                            e = null;
                        }
                        continue;
                    case 'W':
                    case 'M':
                        String str_m = connection.io.readStr();
                        setStmWarning(str_m);
                        setSQLExecuteMG(str_m, 'M'); // either M nor W
                        continue;
                    // Counts seen here always go to the queue, since a first result already
                    // exists.
                    case 'U':
                        int up_int = connection.io.readInt();
                        resultSetList.addUpdateCount(up_int);
                        setSQLExecuteMG(up_int, 'U');
                        continue;
                    // The rowid bytes of 'I' are skipped here, so only inserts read by
                    // firstResultSet reach backRowids; each insert counts as one row.
                    case 'I':
                        int n_byte = connection.io.readInt();
                        connection.io.readBytes(n_byte);
                        resultSetList.addUpdateCount(1);
                        setSQLExecuteMG(1, 'I');
                        continue;
                    case 'D':
                        int del_int = connection.io.readInt();
                        resultSetList.addUpdateCount(del_int);
                        setSQLExecuteMG(del_int, 'D');

                        continue;
                    // 'O' holds the return value in slot 0 and 'P' an output parameter in the slot
                    // number sent; no shift after a return value is applied here, unlike in
                    // firstResultSet.
                    case 'O': {
                        int type_id = connection.io.readInt();
                        int d_len = connection.io.readInt();
                        byte[] dat;
                        if (d_len > 0) {
                            dat = connection.io.readBytes(d_len);
                        } else {
                            dat = null;
                        }
                        st.paramList.setParamResult(0, type_id, d_len, dat);
                        continue;
                    }
                    case 'P': {
                        int no = connection.io.readInt();
                        int type_id = connection.io.readInt();
                        int d_len = connection.io.readInt();
                        byte[] dat;
                        if (d_len > 0) {
                            dat = connection.io.readBytes(d_len);
                        } else {
                            dat = null;
                        }
                        st.paramList.setParamResult(no, type_id, d_len, dat);
                        continue;
                    }
                    // A further result set: its descriptions are read with st.readFieldsInfo and
                    // its rows collected into a new ResultSet, which is added to st.resultSetList,
                    // created first when null.
                    case 'A':
                        sqlQuery = true;
                        moreAtimes = 0;
                        int fieldsCount = connection.io.readInt();
                        Field[] fields = st.readFieldsInfo(fieldsCount);
                        int rowCount = 0;
                        moreVector = new Vector();
                        RowData rowData = new RowData(moreVector);// 用于存放接收到的数据
                        _moreResultSet = new ResultSet(connection, st, st.catalog, fields, rowData, sql);

                        // Same broken-connection exit as in the first loop.
                        while (true) {
                            if (connection.io.getConnState() != 0) {
                                st.setStmIsOver(true);
                                res.setRsIsOver(true);

                                addOrderStringBuffer("more2 res isOver:" + res.isRsIsOver());
                                connection.io.setBLocked(false);
                                return;
                            }
                            bt = connection.io.readByte();
                            if (bt == 'R') {

                                if (moreAtimes == 0) {
                                    addOrderStringBuffer(bt);
                                    moreAtimes = 1;
                                }

                            } else if (bt == 'E' || bt == 'F') {
                                if (errBuffer.capacity() == 0) {
                                    String str = connection.io.readStr();
                                    errBuffer.append(str);
                                    int err_code = getErr_Code(str);
                                    e = Error.createSQLException(str, "xugu :" + err_code, err_code);
                                } else {
                                    errBuffer.append("\r\n").append(connection.io.readStr());
                                    e = null;
                                }
                                addOrderStringBuffer(bt);
                                continue;
                            } else if (bt == 'W' || bt == 'M') {
                                String mesg = connection.io.readStr();
                                setStmWarning(mesg);
                                setSQLExecuteMG(mesg, 'M');
                                addOrderStringBuffer(bt);
                                continue;
                            } else {
                                // The first tag that is not a row, warning or error is pushed back
                                // for the outer loop, and the row count recorded with state 'S'.
                                connection.io.backByte(bt);
                                setSQLExecuteMG(rowCount, 'S');// 成功后返回行数
                                break;
                            }
                            byte[][] rowBytes = new byte[fieldsCount][];
                            for (int j = 0; j < fieldsCount; j++) {

                                int rowLength = connection.io.readInt();
                                // 读列数据
                                if (rowLength > 0) {
                                    Field ff = fields[j];
                                    if (ff.getFiledFlag()) {
                                        connection.io.is_Object = true;
                                    }

                                    rowBytes[j] = connection.io.readBytes(rowLength);

                                } else { // 读到NULL记录
                                    rowBytes[j] = null;
                                }
                            }


                            // rowCount counts every row read, stored or dropped, and that total
                            // goes to setRowCount. Example: maxRowsCount 2 and 5 incoming rows
                            // give 2 stored rows and a row count of 5.
                            if (maxRowsCount == 0 || rowCount < maxRowsCount) {
                                moreVector.add(rowBytes);
                                rowCount++;
                            } else {
                                rowCount++;
                                continue;
                            }
                        }

                        // 将接收的新结果集添加到队列
                        _moreResultSet.setRowCount(rowCount);
                        _moreResultSet.setRsIsOver(true);

                        addOrderStringBuffer("moremore res isOver:" + _moreResultSet.isRsIsOver());

                        if (st.resultSetList == null) {
                            st.resultSetList = new ResultSetList(new Vector());
                        }
                        st.resultSetList.addResult(_moreResultSet);
                        _moreResultSet = null;
                        break;
                    // Any other tag is only traced and the loop reads on.
                    default:
                        addOrderStringBuffer("违反字符  " + firstByte);

                        break;
                }
            }
        }
    }

    /**
     * 执行语句，并返回查询的ResultSet，如果有结果集的话。
     *
     * @return
     * @throws SQLException
     */
    protected ResultSet firstResultSet() throws SQLException {
        // The row vector is reused by clearing when the previous result set is closed or this is
        // fetch SQL; otherwise a new vector is made so a result set still open keeps its rows.
        boolean isClearVector = false;
        isOutP = false;
        boolean rsIsNull = false;
        ResultSet _resultSet = null;
        if (((resultSet != null) && (resultSet.isClosed())) || isFetchSql()) {
            isClearVector = true;
        }
        // updateCount and resultSet must start empty, because recvType() decides from them whether
        // a result is the first one of the reply.
        updateCount = -1;
        SQLException e = null;
        if (sqlsEffectCountVector != null) {
            sqlsEffectCountVector.clear();
        }
        // Capacity 0 marks that no error has arrived yet: the first append grows the capacity, so
        // later errors take the joining branch.
        StringBuffer errStr = new StringBuffer(0);
        // Earlier results, warnings and the queue are cleared, except during a ref-cursor fetch or
        // for fetch SQL, which keep the statement's current state.
        if (!isFecthRefCursor) {
            isOutP = false;
            if (!isFetchSql()) {
                resultSet = null;
                clearWarnings();
                if (resultSetList != null) {
                    resultSetList.clear();
                }
            }
        }
        // All reads below go through the connection's channel, shared with any background reader
        // of this connection.
        ConnectionIO io = connection.io;
        byte bt;

        boolean haveReturnO = false;
        int recvTime = 0;
        // Reads tags until the reply ends or a result set is returned.
        while (true) {

            int recvInt = 0;
            bt = io.readByte();
            addOrderStringBuffer(bt);

            switch (bt) {
                // A result set: its descriptions, then a peek at the next byte, pushed back again,
                // that tells whether any row follows.
                case 'A': {

                    sqlQuery = true;
                    int Atimes = 0;
                    int fieldsCount = io.readInt();
                    fields = readFieldsInfo(fieldsCount);
                    byte[][] rowBytes = null;
                    if (isClearVector)
                        arrayList.clear();
                    else
                        arrayList = new Vector();
                    RowData rowData = new RowData(arrayList);

                    bt = connection.io.readByte();
                    if (bt != 'R')
                        rsIsNull = true;
                    _resultSet = new ResultSet(connection, this, catalog, fields, rowData, sql);
                    io.backByte(bt);

                    // In mode 1 only the first row is read, into currentRow, and returned while
                    // the channel stays busy and stmIsOver stays false; warnings before it are
                    // recorded. A tag that is neither row nor error means an empty result, which
                    // finishes the statement and releases the channel.
                    if (getRecv_mod() == 1) {
                        resultSet = _resultSet;
                        bt = connection.io.readByte();
                        addOrderStringBuffer(bt);
                        while (bt == 'W' || bt == 'M') {
                            String warning_str = io.readStr();
                            setStmWarning(warning_str);
                            setSQLExecuteMG(warning_str, 'M');
                            bt = connection.io.readByte();
                            addOrderStringBuffer(bt);
                        }
                        if (bt != 'R') {
                            if (bt != 'E' && bt != 'F') {
                                if (resultSet == null) {
                                    resultSet = new ResultSet(connection, this, catalog, fields, rowData, sql);
                                }
                                resultSet.setRsIsOver(true);
                                addOrderStringBuffer("recv_mode1 res isOver:" + resultSet.isRsIsOver());
                                setStmIsOver(true);
                                recvOrderStrBuf.delete(0, recvOrderStrBuf.length());
                                connection.io.setBLocked(false);
                                if (e != null)
                                    throw e;
                                if (errStr.capacity() != 0)
                                    throw Error.createSQLException(errStr.toString());
                                return resultSet;
                            }
                            // An error in place of the first row is buffered, and the outer loop
                            // reads the next tag.
                            if (errStr.capacity() == 0) {
                                String str = io.readStr();
                                errStr.append(str);
                                int err_code = getErr_Code(str);
                                e = Error.createSQLException(str, "xugu :" + err_code, err_code);
                            } else {
                                errStr.append("\r\n").append(io.readStr());
                                e = null;
                            }
                            continue;
                        }
                        addOrderStringBuffer(bt);
                        rowBytes = new byte[fieldsCount][];
                        for (int j = 0; j < fieldsCount; j++) {
                            int rowLength = io.readInt();
                            if (rowLength > 0) {
                                Field ff = fields[j];
                                if (ff.getFiledFlag() && ff.isBigObject_FetchDirect() == false) {
                                    connection.io.is_Object = true;
                                }
                                rowBytes[j] = io.readBytes(rowLength);
                            } else { // 读到NULL记录
                                rowBytes[j] = null;
                            }
                        }
                        // The rest of the reply is left unread on the channel.
                        resultSet.currentRow = rowBytes;
                        return resultSet;
                    }

                    // 先收取一部分
                    int i = 0;
                    // Up to resultsetFirstSize rows are read here; a warning, an error or any
                    // non-row tag ends this first part early.
                    for (; i < resultsetFirstSize; i++) {

                        // Once i reaches maxRowsCount a halt is sent, once only, since isHalt
                        // guards it; rows already under way are still read.
                        if (maxRowsCount != 0 && i >= maxRowsCount && !connection.io.isHalt()) {
                            connection.sendHalt();//设置服务器结束。发halt消息
                        }

                        bt = connection.io.readByte();
                        if (bt == 'R') {
                            if (Atimes == 0) {
                                addOrderStringBuffer(bt);
                                Atimes = 1;
                            }
                            rowBytes = new byte[fieldsCount][];

                            for (int j = 0; j < fieldsCount; j++) {

                                int rowLength = io.readInt();
                                if (rowLength > 0) {
                                    Field ff = fields[j];
                                    if (ff.getFiledFlag() && ff.isBigObject_FetchDirect() == false) {
                                        connection.io.is_Object = true;
                                    }

                                    rowBytes[j] = io.readBytes(rowLength);
                                } else { // 读到NULL记录
                                    rowBytes[j] = null;
                                }

                            }

                            // Example: maxRowsCount 3 stores rows 0 to 2, sends the halt at i = 3
                            // and reads any later rows without storing them.
                            if (maxRowsCount == 0 || i < maxRowsCount) {
                                arrayList.add(rowBytes);
                                rowBytes = null;
                                _resultSet.addRowCount();
                            }
                        } else if (bt == 'W' || bt == 'M') {
                            String w_str = io.readStr();
                            setStmWarning(w_str);
                            setSQLExecuteMG(w_str, 'M');
                            addOrderStringBuffer(bt);
                            break;
                        } else if (bt == 'E' || bt == 'F') {
                            if (errStr.capacity() == 0) {
                                String err_str = io.readStr();
                                errStr.append(err_str);
                                int err_code = getErr_Code(err_str);
                                e = Error.createSQLException(err_str, "xugu :" + err_code, err_code);
                            } else {
                                errStr.append("\r\n").append(io.readStr());
                                e = null;
                            }
                            addOrderStringBuffer(bt);
                            break;
                        } else {

                            // A tag that is not a row, warning or error stays on the channel for
                            // the checks below.
                            io.backByte(bt);
                            break;
                        }

                    }
                    // The first result becomes resultSet; when a result was already recorded this
                    // one goes to the queue. Fetch SQL stores it in neither.
                    if (recvType() == 0 && !isFetchSql()) {
                        resultSet = _resultSet;
                    } else if (!isFetchSql())
                        resultSetList.addResult(_resultSet);

                    // 'K' right after the first part means the reply is complete: the result is
                    // finished, the channel released and any collected error thrown.
                    bt = io.readByte();
                    addOrderStringBuffer("接收完  " + i + "后接收第一个字符" + bt);
                    if (bt == 'K') {

                        //正常退出
                        if (_resultSet != null) {
                            _resultSet.setRsIsOver(true);
                        }

                        setStmIsOver(true);
                        addOrderStringBuffer("FirstK res isOver:" + _resultSet.isRsIsOver());
                        setSQLExecuteMG(_resultSet.getRowCount(), 'S');
                        recvOrderStrBuf.delete(0, recvOrderStrBuf.length());
                        connection.io.setBLocked(false);

                        if (e != null)
                            throw e;
                        if (errStr.capacity() != 0)
                            throw Error.createSQLException(errStr.toString());
                        return _resultSet;

                    } else {
                        // Otherwise more rows or results follow: the byte is pushed back and both
                        // the statement and the result set are marked unfinished before the
                        // background reader starts.
                        io.backByte(bt);
                    }
                    setStmIsOver(false);
                    if (_resultSet != null) {
                        _resultSet.setRsIsOver(false);
                    }
                    // 由后台线程接收剩余记录及后续结果
                    class Thd extends Thread {
                        public Statement st;
                        StringBuffer strBuffer;
                        ResultSet curResult;

                        public Thd(Statement _st, ResultSet cResult, StringBuffer strB) {
                            this.st = _st;
                            this.strBuffer = strB;
                            this.curResult = cResult;
                        }

                        @Override
                        public void run() {
                            try {
                                recvMoreResult(st, curResult, strBuffer);
                            } catch (SQLException e) {
                                // An exception in the background reader is kept in recvErr for
                                // getMoreResults to throw.
                                st.recvErr = e;
                            }
                        }
                    }

                    // Thd serves only as the Runnable of a new thread named "thd1" at maximum
                    // priority. The result set is returned at once while that thread keeps
                    // reading, so callers needing the full reply wait on isStmIsOver.
                    Thread moreRecive = new Thread(new Thd(this, _resultSet, errStr), "thd1");
                    moreRecive.setPriority(Thread.MAX_PRIORITY);
                    moreRecive.start();
                    return _resultSet;
                }
                // Top-level errors follow the same first-or-joined rule and are thrown at the
                // final 'K'.
                case 'E':
                case 'F':
                    String str_e = io.readStr();
                    if (errStr.capacity() == 0) {
                        errStr.append(str_e);
                        int err_code = getErr_Code(str_e);
                        e = Error.createSQLException(errStr.toString(), "xugu :" + err_code, err_code);
                    } else {
                        errStr.append("\r\n").append(str_e);
                        e = null;
                    }

                    continue;

                case 'W':
                case 'M':
                    String str_m = io.readStr();
                    setStmWarning(str_m);
                    setSQLExecuteMG(str_m, 'M');// either M or W
                    continue;
                // Counts follow the same first-or-queued rule as results, decided by recvType().
                case 'U':
                    int up_int = io.readInt();
                    // During a batch on a server that supports batches, the count goes only to
                    // serverBatchCount and is not recorded elsewhere.
                    if (isExeBatch && this.serverSupportBatch()) {
                        serverBatchCount = up_int;
                        continue;
                    }
                    if (recvType() == 0)
                        updateCount = up_int;
                    else
                        resultSetList.addUpdateCount(up_int);// 添加修改行数
                    setSQLExecuteMG(up_int, 'U');
                    continue;
                // The rowid text is stored under the next key, so two inserts give keys 1 and 2;
                // each insert counts as one row.
                case 'I':
                    int n_byte = io.readInt();
                    String rowidString = new String(io.readBytes(n_byte));
                    backRowids.put(InsertNum, rowidString);
                    InsertNum++;
                    if (recvType() == 0)
                        updateCount = 1;
                    else
                        resultSetList.addUpdateCount(1);// 添加修改行数
                    setSQLExecuteMG(1, 'I');
                    continue;
                case 'D':
                    int del_int = io.readInt();

                    if (isExeBatch && this.serverSupportBatch()) {
                        serverBatchCount = del_int;
                        continue;
                    }
                    if (recvType() == 0)
                        updateCount = del_int;
                    else
                        resultSetList.addUpdateCount(del_int);// 添加修改行数
                    setSQLExecuteMG(del_int, 'D');
                    continue;
                // A return value sets both flags; haveReturnO shifts the slots of the 'P' values
                // that follow.
                case 'O':
                    isOutP = true;
                    haveReturnO = true;
                    int type_id = io.readInt();
                    int d_len = io.readInt();
                    byte[] dat;
                    if (d_len > 0) {
                        dat = io.readBytes(d_len);
                    } else {
                        dat = null;
                    }
                    if (paramList == null) {
                        paramList = new ParamList(1);
                    }
                    paramList.setParamResult(0, type_id, d_len, dat);
                    break;
                case 'P':
                    isOutP = true;
                    int no = io.readInt();
                    type_id = io.readInt();
                    d_len = io.readInt();

                    if (d_len > 0) {
                        dat = io.readBytes(d_len);
                    } else {
                        dat = null;
                    }
                    // When a return value 'O' came first it holds slot 0, so output parameter
                    // numbers move up by one. Number 1 goes to slot 2 after an 'O' and to slot 1
                    // without one. A plain statement's call has no prepared ParamList, so the
                    // list is made and grown to hold the slot.
                    if (paramList == null) {
                        paramList = new ParamList(0);
                    }
                    while (paramList.getParamNum() <= (haveReturnO ? no + 1 : no)) {
                        paramList.add(0);
                    }
                    if (haveReturnO)
                        paramList.setParamResult(no + 1, type_id, d_len, dat);
                    else
                        paramList.setParamResult(no, type_id, d_len, dat);
                    break;
                // '<' is handled like 'K'. The channel is released before output ref cursors are
                // fetched, because that fetch has to claim the channel again.
                case '<':
                case 'K': {
                    recvOrderStrBuf.delete(0, recvOrderStrBuf.length());
                    setStmIsOver(true);
                    connection.io.setBLocked(false);
                    ResultSet rsRefcur = null;
                    // 接收refcur 数据
                    if (isOutP) {
                        for (int i = 0; i < paramList.getParamNum(); i++) {
                            // Output parameters of native type REFCUR that the caller did not set
                            // carry a cursor name as their data. Each is fetched with a limit of
                            // 1000000 rows, and the parameter data is replaced by the fetched
                            // ResultSet. A parameter without data is set to null.
                            if (paramList.getParamNativeType(i) == TypesUtil.REDHORSE_TYPE_REFCUR && paramList.getParamIsSet(i) == false) {
                                if (paramList.getParamData(i) != null) {

                                    MessageFormat messageFormat = new MessageFormat(SQLCommon.getProperties().getProperty("ResultSet.fetchCursor"));
                                    String[] fetchObj = {String.valueOf(1000000), new String((byte[]) paramList.getParamData(i))};
                                    String fetchSql = messageFormat.format(fetchObj);
                                    isFecthRefCursor = true;
                                    rsRefcur = executeQueryFetch(fetchSql, 1000000, new RowData(new Vector()), true);
                                    rsRefcur.setCur_num(new String((byte[]) paramList.getParamData(i)));
                                    rsRefcur.setCursor(false);
                                    isFecthRefCursor = false;

                                    // Each fetched cursor is placed by the same first-or-queued
                                    // rule as other results.
                                    if (recvType() == 0)
                                        resultSet = rsRefcur;
                                    else
                                        resultSetList.addResult(rsRefcur);

                                    paramList.setParamData(i, rsRefcur);
                                } else
                                    paramList.setParamData(i, null);
                            }
                        }//end of for
                        isOutP = true;
                    }
                    // Collected errors are thrown only after the cursors have been fetched.
                    if (e != null)
                        throw e;
                    if (errStr.capacity() != 0) {
                        throw Error.createSQLException(errStr.toString());
                    }
                    // 将-1置为0
                    if (updateCount == -1 && recvType() != 0)
                        updateCount = 0;
                    // The if just above turns an updateCount of -1 into 0 when a result was
                    // recorded. Null is returned here; callers read the results from resultSet,
                    // resultSetList and updateCount.
                    return null;
                }
                // An unknown tag finishes the statement, releases the channel and raises an error
                // naming the byte, the time, the connection state and the SQL.
                default:
                    connection.io.setBLocked(false);
                    setStmIsOver(true);
                    throw Error.createSQLException("违反虚谷协议first byte: " + bt + "  recvTime:   " + new Date() + "conState:    " + connection.isClosed() + "   sql is:   " + sql);
            }
        }

    }


    /**
     * Reads the reply of a LOB fetch and returns a one-row, one-column result set, or null when
     * the reply ends without one. It is synchronized on the statement, while the channel itself is
     * claimed by executeLob.
     */
    public synchronized ResultSet lobResult() throws SQLException {
        ConnectionIO io = connection.io;
        String err_str = null;
        SQLException lobExp = null;
        boolean rsIsNull = false;
        ResultSet _resultSet = null;
        while (true) {

            byte firstByte = io.readByte();
            switch (firstByte) {
                case 'A':
                    sqlQuery = true;
                    int fieldsCount = io.readInt();
                    fields = readFieldsInfo(fieldsCount);

                    int rowCount = 0;
                    Vector lobVector = new Vector();
                    RowData rowData = new RowData(lobVector);
                    firstByte = connection.io.readByte();
                    _resultSet = new ResultSet(connection, this, catalog,
                            fields, rowData, sql);

                    // After 'R' the data comes as chunks, each a positive marker int, a length int
                    // and the bytes; a marker of 0 or less ends the list.
                    if (firstByte == 'R') {
                        Vector<byte[]> lobDataVector = new Vector<byte[]>();

                        byte[][] rowBytes = null;
                        long lobTotalLen = 0;
                        while (true) {
                            int serverLength = io.readInt();
                            if (serverLength > 0) {
                                int rowLength = io.readInt();
                                lobTotalLen += rowLength;
                                lobDataVector.add(io.readBytes(rowLength));
                            } else {
                                break;
                            }
                        }

                        // The chunks are copied end to end into one array. Example: chunks of 3
                        // and 5 bytes give a single 8-byte value.
                        rowBytes = new byte[1][];
                        int lobIndex = 0;
                        rowBytes[0] = new byte[(int) lobTotalLen];
                        for (int i = 0; i < lobDataVector.size(); i++) {
                            System.arraycopy(lobDataVector.get(i), 0,
                                    rowBytes[0], lobIndex,
                                    lobDataVector.get(i).length);
                            lobIndex += lobDataVector.get(i).length;
                        }
                        rowData.addRow(rowBytes);

                        firstByte = io.readByte();
                        // The LOB must be followed directly by 'K'; anything else releases the
                        // channel and fails with 51031.
                        if (firstByte == 'K') {
                            //正常退出
                            connection.io.setBLocked(false);

                            this.setStmIsOver(true);

                            _resultSet.setRsIsOver(true);
                            addOrderStringBuffer("Lob res isOver:" + _resultSet.isRsIsOver());
                            return _resultSet;

                        } else {
                            connection.io.setBLocked(false);
                            this.setStmIsOver(true);
                            throw Error.createSQLException("[E51031]协议发生错误。。", "xugu :51031", 51031);
                        }

                    }
                    // An 'A' without rows pushes the byte back and the loop goes on.
                    io.backByte(firstByte);
                    break;
                case 'E':
                case 'F':
                    // Errors follow the first-or-joined rule, so a single error keeps its parsed
                    // code.
                    if (err_str == null) {
                        err_str = io.readStr();
                        int err_code = getErr_Code(err_str);
                        lobExp = Error.createSQLException(err_str, "xugu :" + err_code, err_code);
                    } else {
                        err_str = err_str + "\r\n" + io.readStr();
                        lobExp = null;
                    }
                    continue;


                case 'M':
                case 'W':
                    String mesg = io.readStr();
                    setStmWarning(mesg);
                    setSQLExecuteMG(mesg, 'M');
                    continue;

                // A reply without data returns null after throwing any collected error.
                case 'K':
                    setStmIsOver(true);
                    connection.io.setBLocked(false);
                    ResultSet rsRefcur = null;
                    if (lobExp != null) {
                        throw lobExp;

                    }

                    if (err_str != null)
                        throw Error.createSQLException(err_str);

                    return null;
                // Other tags are ignored.
                default:
                    continue;
            }
        }// end while
    }


    /**
     * Waits for the channel, sends the text, reads the reply with lobResult and records the result
     * among the open result sets.
     */
    java.sql.ResultSet executeLob(String sql) throws SQLException {
        checkClosed();
        checkSQLNull(sql);
        boolean isReady = false;
        java.sql.ResultSet rs = null;
        this.sql = sql;
        while (true) {
            if (isReady)
                break;
            synchronized (getMutex()) {
                if (connection.io.isBLocked()) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    continue;
                }
                isReady = true;
                connection.io.setBLocked(true);
                // resumeSendType resets the per-execution state after the channel is claimed and
                // before anything is sent.
                resumeSendType();
                connection.io.sendCommand0(sql);


                resumeRowid();
                rs = lobResult();
                this.allOpenRsultSet.addResult(rs);
                break;
            }
        }
        return rs;
    }

    /* (non-Javadoc)
     * @see java.sql.Statement#executeQuery(java.lang.String)
     */
    @Override
    public java.sql.ResultSet executeQuery(String sql) throws SQLException {

        // Closed statements and null, empty or blank text fail before any wait.
        checkClosed();
        checkSQLNull(sql);
        boolean isReady = false;
        ResultSet rs = null;
        String cur_name = null;
        String err_str = null;
        long beginTime = 0;
        this.sql = sql;
        while (true) {
            if (isReady)
                break;
            synchronized (getMutex()) {

                // Server-cursor path: prepare the text, declare a cursor for it, read the declare
                // reply, then open the cursor with a second command. prepare waits for the channel
                // itself and releases it at 'K'.
                if (getServerCursor() && getRecv_mod() == 2 && !isFetchSql()) {
                    // prepare() reads originalSql, which a plain Statement has not set.
                    originalSql = sql;
                    prepare(sql);

                    if (!connection.io.isBLocked()) {
                        connection.io.setBLocked(true);
                        isReady = true;
                        resumeSendType();
                        // The cursor name is "cur" followed by conObjName and the new curId; the
                        // declare command ties it to the prepared name conObjName plus stId.
                        curId = connection.io.getCurIdGen();

                        MessageFormat messageFormat = new MessageFormat(SQLCommon.getProperties().getProperty("Statement.declareCursor"));
                        String[] openString_values = {conObjName + String.valueOf(curId), conObjName + String.valueOf(stId)};
                        String sqlexe = messageFormat.format(openString_values);

                        cur_name = "cur" + conObjName + String.valueOf(curId);
                        connection.io.sendCommand0(sqlexe);

                        // firstResultSet reads the declare reply; the returned rs is then marked
                        // as a cursor and opened below.
                        rs = firstResultSet();

                        // The open command waits until the channel is free, since firstResultSet
                        // may have left a background reader running.
                        while (true) {
                            if (!connection.io.isBLocked()) {
                                connection.io.setBLocked(true);
                                rs.setCur_num(cur_name);
                                rs.setCursor(true);
                                messageFormat = new MessageFormat(SQLCommon.getProperties().getProperty("Statement.openCursor"));
                                String openSql = messageFormat.format(new String[]{cur_name});
                                connection.io.sendCommand0(openSql);

                                // Every tag before 'K' is read as followed by a string, and the
                                // last such string is raised after the channel has been released.
                                while (connection.io.readByte() != 'K') {
                                    err_str = connection.io.readStr();
                                }
                                connection.io.setBLocked(false);
                                this.setStmIsOver(true);

                                // The cursor result set is recorded for closeAllOpenResultSet
                                // before any error is thrown.
                                allOpenRsultSet.addResult(rs);

                                if (err_str != null)
                                    throw Error.createSQLException(err_str);

                                return rs;
                            } else {
                                // Waits on the mutex, which lets go of it: a receive thread that
                                // firstResultSet started needs it to release the lock.
                                try {
                                    getMutex().wait(100);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                    }
                    // Reached when the channel was busy after prepare; the whole path is retried
                    // after 100 ms.
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Normal path: while another statement holds the channel, the statement is
                    // rechecked and the claim retried every 100 ms.
                    if (connection.io.isBLocked()) {
                        checkClosed();
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        connection.io.setBLocked(true);
                        isReady = true;
                        resumeSendType();
                        // Parameter bytes go out with the SQL once and are then cleared, so a
                        // later execution sends plain text unless new bytes are set.
                        if (paramBytes != null) {
                            connection.io.sendCommand(sql, paramBytes);
                            paramBytes = null;
                        } else {
                            connection.io.sendCommand0(sql);
                        }

                        resumeRowid();
                        rs = firstResultSet();
                        // Fetch SQL results and replies without a result set are not added to the
                        // open result sets.
                        if (!isFetchSql() && rs != null)
                            this.allOpenRsultSet.addResult(rs);
                        break;
                    }
                }
            }
        }
        isReady = false;
        return rs;
    }

    /**
     * Sends fetch SQL and reads up to fetchSize rows into rd through rsRowData, returning a
     * ResultSet only when isRturn is true. Unlike executeQuery it does not call resumeSendType; it
     * marks the statement unfinished itself.
     */
    public ResultSet executeQueryFetch(String sql, int fetchSize, RowData rd, boolean isRturn) throws SQLException {

        checkClosed();
        checkSQLNull(sql);
        boolean isReady = false;
        ResultSet fetchRS = null;
        this.sql = sql;
        while (true) {
            if (isReady)
                break;
            synchronized (getMutex()) {

                if (connection.io.isBLocked()) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    continue;
                }
                isReady = true;
                setStmIsOver(false);
                connection.io.setBLocked(true);
                if (paramBytes != null) {
                    connection.io.sendCommand(sql, paramBytes);
                    paramBytes = null;
                } else {
                    connection.io.sendCommand0(sql);
                }
                resumeRowid();
                fetchRS = rsRowData(sql, fetchSize, rd, isRturn);
                break;
            }
        }
        return fetchRS;
    }

    /**
     * Reads one 'A' block: its descriptions, up to fetchSize rows into rad, which is emptied
     * first, then a required 'K'. isReturn chooses whose field flags are used and whether a
     * ResultSet is returned.
     */
    public ResultSet rsRowData(String fetchSql, int fetchSize, RowData rad, boolean isReturn) throws SQLException {
        ConnectionIO io = connection.io;
        byte bt;
        StringBuffer errStr = new StringBuffer(0);
        SQLException e = null;
        Field[] curField;
        byte[][] rowBytes = null;

        ResultSet fetchRs = null;
        while (true) {
            bt = io.readByte();
            switch (bt) {
                case 'A':

                    int fieldsCount = io.readInt();
                    curField = readFieldsInfo(fieldsCount);

                    rowBytes = null;

                    rad.getRows().clear();


                    // 先收取一部分
                    int j;
                    // Warnings and errors between rows use up loop passes too, so fewer than
                    // fetchSize rows may be read in one call.
                    for (int i = 0; i < fetchSize; i++) {

                        bt = connection.io.readByte();
                        if (bt == 82) {
                            rowBytes = new byte[fieldsCount][];

                            for (j = 0; j < fieldsCount; j++) {

                                int rowLength = io.readInt();
                                if (rowLength > 0) {
                                    // is_Object 需在读取数据之前设置
                                    Field ff = null;
                                    // With isReturn the flags of the fields just read are used;
                                    // otherwise those of the statement's fields from its earlier
                                    // query.
                                    if (isReturn)
                                        ff = curField[j];
                                    else
                                        ff = fields[j];
                                    if (ff.getFiledFlag() && ff.isBigObject_FetchDirect() == false) {
                                        connection.io.is_Object = true;
                                    }
                                    rowBytes[j] = io.readBytes(rowLength);
                                } else { // 读到NULL记录
                                    rowBytes[j] = null;
                                }
                            }
                            rad.addRow(rowBytes);
                            rowBytes = null;

                        } else if (bt == 'W' || bt == 'M') {
                            String w_str = io.readStr();
                            setStmWarning(w_str);
                            setSQLExecuteMG(w_str, 'M');
                        } else if (bt == 'E' || bt == 'F') {
                            if (errStr.capacity() == 0) {
                                String err_str = io.readStr();
                                errStr.append(err_str);
                                int err_code = getErr_Code(err_str);
                                e = Error.createSQLException(err_str, "xugu :" + err_code, err_code);
                            } else {
                                errStr.append("\r\n").append(io.readStr());
                                e = null;
                            }
                        } else {
                            io.backByte(bt);
                            break;
                        }

                    }
                    bt = io.readByte();
                    // Anything other than 'K' after the rows raises an error naming the byte.
                    if (bt == 'K') {
                        setStmIsOver(true);
                        connection.io.setBLocked(false);
                        setSQLExecuteMG(arrayList.size(), 'S');
                        if (e != null)
                            throw e;
                        if (errStr.capacity() != 0)
                            throw Error.createSQLException(errStr.toString());

                        // Index -1 places the cursor before the first row.
                        rad.setIndex(-1);
                        fetchRs = new ResultSet(connection, this, catalog, curField, rad, sql);
                        fetchRs.setRsIsOver(true);

                        addOrderStringBuffer("Cursor res isOver:" + fetchRs.isRsIsOver());
                        // Without isReturn the rows stay only in rad and null is returned.
                        if (!isReturn)
                            return null;
                        else
                            return fetchRs;

                    } else
                        throw Error.createSQLException("读取异常 " + bt);

                case 'E':
                case 'F':
                    if (errStr.capacity() == 0) {
                        String str = io.readStr();
                        int err_code = getErr_Code(str);
                        errStr.append(str);
                        e = Error.createSQLException(errStr.toString(), "xugu :" + err_code, err_code);
                    } else {
                        errStr.append("\r\n").append(io.readStr());
                        e = null;
                    }

                    continue;

                case 'W':
                case 'M':
                    String str_m = io.readStr();
                    setStmWarning(str_m);
                    setSQLExecuteMG(str_m, 'M'); // either M nor W
                    continue;
                // A reply with no rows: collected errors are thrown and an updateCount of -1
                // becomes 0.
                case 'K':
                    setStmIsOver(true);
                    connection.io.setBLocked(false);
                    if (e != null)
                        throw e;
                    if (errStr.capacity() != 0)
                        throw Error.createSQLException(errStr.toString());
                    if (updateCount == -1)
                        updateCount = 0;
                    return null;
                // An unknown tag ends the read without an error and returns null.
                default:
                    connection.io.setBLocked(false);
                    setStmIsOver(true);
                    return null;
            }
        }
    }

    /* (non-Javadoc)
     * @see java.sql.Statement#executeUpdate(java.lang.String)
     */
    @Override
    public int executeUpdate(String sql) throws SQLException {

        // Closed statements and null, empty or blank text fail before any wait.
        checkClosed();
        checkSQLNull(sql);
        this.sql = sql;
        int ret = 0;
        boolean isReady = false;
        while (true) {
            if (isReady)
                break;
            synchronized (getMutex()) {
                // While the channel is busy, the statement is rechecked and the claim retried
                // every 100 ms.
                if (connection.io.isBLocked()) {
                    checkClosed();
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    continue;
                }

                connection.io.setBLocked(true);
                isReady = true;

                resumeSendType();

                if (paramBytes != null) {
                    connection.io.sendCommand(sql, paramBytes);
                    paramBytes = null;
                } else {
                    connection.io.sendCommand0(sql);
                }

                resumeRowid();

                // firstResultSet reads the reply; the loop below waits until any background reader
                // is done, so updateCount holds the final first count. Example: a reply of 'D' 3
                // then 'K' returns 3; a query returns -1, since no count was recorded first.
                firstResultSet();

                while (!isStmIsOver()) {
                    try {
                        Thread.sleep(1);
                    } catch (Exception e) {

                    }
                }
                paramBytes = null;
                return updateCount;
            }
        }
        paramBytes = null; // 清空原执行SQL
        return ret;
    }

    /* (non-Javadoc)
     * @see java.sql.Statement#close()
     */
    @Override
    public void close() throws SQLException {
        // Closing twice, or after the connection has closed or broken (state -1), does nothing.
        if (isClosed || connection.isClosed() || this.connection.io.getConnState() == -1) {
            return;
        }
        // With closeResultSet, the current result set and all recorded open ones are closed first.
        if (closeResultSet) {
            if (this.resultSet != null) {
                this.resultSet.close();
                this.resultSet = null;
            }
            this.closeAllOpenResultSet();
        }
        try {
            // Waits in 10 ms steps while the reply is still being read and the connection state is
            // 0; any exception ends the wait.
            while (!isStmIsOver() && connection.io.getConnState() == 0) {
                Thread.sleep(10);
            }
        } catch (Exception e) {
        }

        // 预编译语句需发送DEALLOCATE 命令
        if (isPrepared && connection.io.getConnState() == 0) {
            // Only server-prepared statements hold a server-side name to release; the command
            // comes from the 'Statement.deallocateCursor' template.
            MessageFormat messageFormat = new MessageFormat(SQLCommon.getProperties().getProperty("Statement.deallocateCursor"));
            String postSql = messageFormat.format(new String[]{conObjName + String.valueOf(stId)});
            connection.io.executeOther(postSql);
        }

        // clearResource nulls most fields, so nothing may use this statement afterwards; isClosed
        // is set last.
        clearResource();
        isClosed = true;
        return;
    }

    /* (non-Javadoc)
     * @see java.sql.Statement#getMaxFieldSize()
     */
    @Override
    public int getMaxFieldSize() throws SQLException {
        this.checkClosed();
        return maxFieldSize;
    }

    /* (non-Javadoc)
     * @see java.sql.Statement#setMaxFieldSize(int)
     */
    @Override
    public void setMaxFieldSize(int max) throws SQLException {
        this.checkClosed();
        // Negative values and values above ConnectionIO.getMaxBuf() are refused; 0 is accepted but
        // leaves the current size unchanged.
        if (max < 0) {
            throw Error.createSQLException("[E50062]Statement: SQL STATE ILLEGAL ARGUMENT,the MaxFieldSize can't blow 0", "xugu :50062", 50062);
        } else if (max > ConnectionIO.getMaxBuf()) {
            throw Error.createSQLException("[E50063]Statement: SQL STATE ILLEGAL ARGUMENT, the MaxFieldSize bigger than 2097152", "xugu :50063", 50063);
        } else if (max != 0) {
            maxFieldSize = max;
        }
    }

    /* (non-Javadoc)
     * @see java.sql.Statement#getMaxRows()
     */
    @Override
    public int getMaxRows() throws SQLException {
        this.checkClosed();
        return maxRowsCount;
    }

    /* (non-Javadoc)
     * @see java.sql.Statement#setMaxRows(int)
     */
    @Override
    public void setMaxRows(int max) throws SQLException {
        this.checkClosed();
        // 0 means no limit for the receive loops that read maxRowsCount.
        if (max < 0) {
            throw Error.createSQLException("[E50064]Statement: SQL STATE ILLEGAL ARGUMENT, the maxrows can't smaller than 0", "xugu :50064", 50064);
        }
        this.maxRowsCount = max;

    }

    /* (non-Javadoc)
     * @see java.sql.Statement#setEscapeProcessing(boolean)
     */
    @Override
    public void setEscapeProcessing(boolean enable) throws SQLException {
        // 逃逸处理在xugu中无
        return;
    }

    /* (non-Javadoc)
     * @see java.sql.Statement#getQueryTimeout()
     */
    @Override
    public int getQueryTimeout() throws SQLException {
        this.checkClosed();
        return queryTime;
    }

    /* (non-Javadoc)
     * @see java.sql.Statement#setQueryTimeout(int)
     */
    @Override
    public void setQueryTimeout(int seconds) throws SQLException {
        this.checkClosed();
        // The value is only stored and returned by getQueryTimeout.
        if (seconds < 0) {
            throw Error.createSQLException("[E50082]Statement 对象执行的秒数不能小于0秒", "xugu :50082", 50082);
        }
        queryTime = seconds;

    }

    /* (non-Javadoc)
     * @see java.sql.Statement#cancel()
     */
    @Override
    public void cancel() throws SQLException {
        // Only marks the statement closed; nothing is sent, and later calls fail in checkClosed.
        isClosed = true;
    }

    /* (non-Javadoc)
     * @see java.sql.Statement#getWarnings()
     */
    @Override
    public SQLWarning getWarnings() throws SQLException {
        this.checkClosed();

        // Waits for the background reader, so warnings it adds are included.
        try {
            while (!isStmIsOver()) {
                Thread.sleep(1);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // stmWarning is an empty head with the messages on its chain, so the first real warning is
        // its next one.
        if (stmWarning.getNextWarning() == null)
            return null;
        return stmWarning.getNextWarning();
    }

    /* (non-Javadoc)
     * @see java.sql.Statement#clearWarnings()
     */
    @Override
    public void clearWarnings() throws SQLException {
        // A new empty head discards the whole chain.
        stmWarning = new SQLWarning();

    }

    /* (non-Javadoc)
     * @see java.sql.Statement#setCursorName(java.lang.String)
     */
    @Override
    public void setCursorName(String name) throws SQLException {
        // 虚谷数据库不支持
        throw SQLCommon.unSupportException();
    }

    /**
     * Stream data is sent without claiming the channel or reading any reply; clearResource resets
     * the stream flag.
     */
    public void executeStream(byte[] streamBytes) throws SQLException {
        isStreamExecute = true;
        connection.io.sendStreamBytes(streamBytes);
    }

    public void executeStream(Vector streamVector) throws SQLException {
        isStreamExecute = true;
        connection.io.sendVector(streamVector);
    }

    /**
     * Flushes the channel's buffered stream data and returns its result.
     */
    public boolean flush() throws SQLException, IOException {
        isStreamExecute = true;
        return connection.io.flush();
    }

    @Override
    public boolean execute(String sql) throws SQLException {
        checkClosed();
        checkSQLNull(sql);
        this.sql = sql;
        boolean isReady = false;
        long beginTime = 0;
        while (!isReady) {
            synchronized (getMutex()) {
                if (!connection.io.isBLocked()) {

                    connection.io.setBLocked(true);
                    isReady = true;
                    resumeSendType();

                    if (paramBytes != null) {
                        connection.io.sendCommand(sql, paramBytes);
                        paramBytes = null;
                    } else {
                        connection.io.sendCommand0(sql);
                    }
                    resumeRowid();

                    // firstResultSet puts the first result in resultSet or updateCount; later ones
                    // wait in the queue for getMoreResults.
                    firstResultSet();

                    break;
                } else {
                    checkClosed();
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    continue;
                }

            }
        }
        // True when the first result is a result set, even while its remaining rows are still
        // arriving in the background.
        return resultSet != null;
    }

    /* (non-Javadoc)
     * @see java.sql.Statement#getResultSet()
     */
    @Override
    public java.sql.ResultSet getResultSet() throws SQLException {
        checkClosed();
        if (resultSet == null)
            return null;
        // fields is refreshed from the result set handed out.
        fields = resultSet.getFileds();
        return resultSet;
    }

    /* (non-Javadoc)
     * @see java.sql.Statement#getUpdateCount()
     */
    @Override
    public int getUpdateCount() throws SQLException {
        checkClosed();

        int returnCount = updateCount;
        // Each count is handed out once, after which updateCount becomes -2. Once it is spent, a
        // count taken from the queue by getMoreResults is returned instead, and -1 when nothing is
        // left. Example: 'U' 5 gives 5, then -1; after getMoreResults reaches a queued count of 2,
        // it gives 2.
        if (returnCount <= -1) {
            if (!(nextObject == null) && (!resultSetList.isResultSet(nextObject))) {
                return (Integer) nextObject;
            }

            return -1;
        }

        // 获取修改行数后置修改语句行数为无
        updateCount = -2;
        return returnCount;
    }

    /* (non-Javadoc)
     * @see java.sql.Statement#getMoreResults()
     */
    @Override
    public boolean getMoreResults() throws SQLException {
        checkClosed();
        return getMoreResults(Statement.CLOSE_CURRENT_RESULT);
    }

    /* (non-Javadoc)
     * @see java.sql.Statement#setFetchDirection(int)
     */
    @Override
    synchronized public void setFetchDirection(int direct) throws SQLException {
        this.checkClosed();
        if (direct == ResultSet.FETCH_FORWARD
                || direct == ResultSet.FETCH_REVERSE
                || direct == ResultSet.FETCH_UNKNOWN) {
            // Reverse direction is refused unless the receive mode is 0 and the type is
            // scroll-insensitive.
            if ((direct == ResultSet.FETCH_REVERSE)
                    && (getRecv_mod() != 0
                    || getResultSetType() != ResultSet.TYPE_SCROLL_INSENSITIVE)) {
                throw Error.createSQLException("[E51004]对只向前结果集不能设置为逆向处理方向", "xugu :51004", 51004);
            }
            resultDirection = direct;
        } else {
            throw Error.createSQLException("[E50083]非法的结果集方向参数", "xugu :50083", 50083);
        }

    }

    /* (non-Javadoc)
     * @see java.sql.Statement#getFetchDirection()
     */
    @Override
    public int getFetchDirection() throws SQLException {
        this.checkClosed();
        return resultDirection;
    }

    /* (non-Javadoc)
     * @see java.sql.Statement#setFetchSize(int)
     */
    @Override
    public void setFetchSize(int rows) throws SQLException {
        this.checkClosed();
        if (rows < 0) {
            throw Error.createSQLException("[E50084]每次取记录条数不能少于0条", "xugu :50084", 50084);
        }

        // 0 asks for the default of 1000 rows per fetch.
        if (rows == 0) {
            rows = 1000;
        }
        fetchSize = rows;
    }

    /* (non-Javadoc)
     * @see java.sql.Statement#getFetchSize()
     */
    @Override
    public int getFetchSize() throws SQLException {
        this.checkClosed();
        return fetchSize;
    }

    /* (non-Javadoc)
     * @see java.sql.Statement#getResultSetConcurrency()
     */
    @Override
    public int getResultSetConcurrency() throws SQLException {
        this.checkClosed();
        return resultSetConcurrency;
    }

    /* (non-Javadoc)
     * @see java.sql.Statement#getResultSetType()
     */
    @Override
    public int getResultSetType() throws SQLException {
        this.checkClosed();
        return resultSetType;
    }

    /* (non-Javadoc)
     * @see java.sql.Statement#addBatch(java.lang.String)
     */
    @Override
    public void addBatch(String sql) throws SQLException {

        this.checkClosed();
        checkSQLNull(sql);
        // Example: addBatch("a") then addBatch("b") gives "a;b;" with batchCount 2.
        batchString.append(sql).append(";");
        batchCount++;

    }

    /* (non-Javadoc)
     * @see java.sql.Statement#clearBatch()
     */
    @Override
    public void clearBatch() throws SQLException {
        this.checkClosed();
        batchString.setLength(0);
        batchCount = 0;

    }

    @Override
    public int[] executeBatch() throws SQLException {
        this.checkClosed();
        // One slot per added statement; with nothing added, the empty array is returned and the
        // statement marked finished.
        int exeCount[] = new int[batchCount];
        StringBuffer batchErr = new StringBuffer();
        BatchUpdateException bException = null;
        boolean isReady = false;
        long beginBatchTime = 0;
        if (!batchString.toString().equals("")) {

            while (!isReady) {
                synchronized (getMutex()) {
                    if (!connection.io.isBLocked()) {
                        isReady = true;
                        connection.io.setBLocked(true);
                        resumeSendType();

                        // The joined batch goes out as a single command.
                        connection.io.sendCommand0(batchString.toString());

                        int index = 0;
                        boolean haveEerror = false;
                        outer:
                        for (; index <= batchCount; index++) {
                            // Each count tag fills the next slot; warnings step the index back so
                            // they take no slot, and 'K' ends the reply.
                            byte bt = connection.io.readByte();
                            switch (bt) {
                                case 'U':
                                    exeCount[index] = connection.io.readInt();
                                    break;
                                case 'D':
                                    exeCount[index] = connection.io.readInt();
                                    break;
                                case 'I':
                                    int n_byte = connection.io.readInt();
                                    connection.io.readBytes(n_byte);
                                    exeCount[index] = 1;
                                    break;
                                case 'K':
                                    setStmIsOver(true);
                                    connection.io.setBLocked(false);
                                    break outer;
                                case 'E':
                                case 'F':
                                    if (batchErr.capacity() > 1) {
                                        batchErr.append("\r\n");
                                    }

                                    batchErr.append(connection.io.readStr());
                                    haveEerror = true;
                                    exeCount[index] = Statement.EXECUTE_FAILED;
                                    index--;
                                    break;
                                case 'M':
                                case 'W':
                                    String strWM = connection.io.readStr();
                                    setStmWarning(strWM);
                                    index--;
                                    break;
                                default:
                                    break;
                            }
                        }
                        // After an error, every slot from the current index on is marked
                        // EXECUTE_FAILED, and a BatchUpdateException carries the joined error text
                        // and the counts.
                        if (haveEerror) {
                            for (int i = index; i < batchCount; i++)
                                exeCount[i] = Statement.EXECUTE_FAILED;
                            bException = Error.createBatchUpdateException(batchErr.toString(), exeCount);
                        }
                        // The batch is cleared before the exception is thrown, so a failed batch
                        // is not sent again by a later call.
                        clearBatch();

                        if (bException != null)
                            throw bException;


                    } else {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } else {
            setStmIsOver(true);
        }
        isReady = false;
        return exeCount;

    }

    /* (non-Javadoc)
     * @see java.sql.Statement#getConnection()
     */
    @Override
    public java.sql.Connection getConnection() throws SQLException {
        this.checkClosed();
        return connection;
    }

    /* (non-Javadoc)
     * @see java.sql.Statement#getMoreResults(int)
     */
    @Override
    public boolean getMoreResults(int current) throws SQLException {
        this.checkClosed();
        // In mode 1 nothing is queued, so this call is refused with 51002.
        if (getRecv_mod() == 1) {
            throw Error.createSQLException("[E51002] 该接收模式下不能接收多命令语句结果", "xugu :51002", 51002);
        }
        // Waits for the background reader, so the queue is complete before it is read.
        while (!isStmIsOver()) {
            try {
                Thread.sleep(1);
            } catch (Exception e) {
            }
        }
        ResultSet nextResultSet = null;
        // The next queued item is either a result set or an Integer count; nextObject keeps it for
        // getUpdateCount.
        if (this.resultSetList.hasNext()) {
            nextObject = this.resultSetList.next();
            if (this.resultSetList.isResultSet(nextObject)) {
                nextResultSet = (ResultSet) nextObject;
            }
        } else {
            nextObject = -1;
        }
        switch (current) {
            case Statement.CLOSE_CURRENT_RESULT: {
                if (this.resultSet != null) {
                    this.resultSet.close();
                }
                break;
            }
            case Statement.KEEP_CURRENT_RESULT: {
                break;
            }
            // Besides the current result set, the results still queued are closed too.
            case Statement.CLOSE_ALL_RESULTS: {
                if (this.resultSet != null) {
                    this.resultSet.close();
                }
                this.closeCurrSQLResults(false);
                break;
            }
            default: {
                throw Error.createSQLException("[E50065]Statement: sql state illegal argument,wrong Resulst state", "xugu :50065", 50065);
            }
        }
        // The next result set becomes current, or null when the next item is a count or nothing is
        // left; a stored background error is thrown only in that null case. Example: after "select
        // ...; update ...", the first call finds the count, returns false, and getUpdateCount then
        // returns it.
        this.resultSet = nextResultSet;
        if (this.resultSet == null && recvErr != null) {
            throw recvErr;
        }
        return this.resultSet != null;
    }

    /**
     * Reads the rest of a mode-1 reply straight from the channel: counts are added onto
     * updateCount, output values go to paramList, and each 'A' yields a new result set holding
     * only its first row. The loop ends once 'K' has been seen and a result set was found.
     */
    private boolean getMoreResults_recvmode_1(int current) throws SQLException {
        SQLException e = null;

        this.checkClosed();

        boolean isMoreRs = false;
        ResultSet _resultSet = null;

        byte firstByte;
        int fieldsCount;

        while (true) {

            if (isStmIsOver() && isMoreRs)
                break;

            firstByte = connection.io.readByte();
            switch (firstByte) {
                case 'A':
                    sqlQuery = true;
                    isMoreRs = true;

                    fieldsCount = connection.io.readInt();

                    fields = readFieldsInfo(fieldsCount);
                    int rowCount = 0;
                    Vector arrayList = new Vector();
                    RowData rowData = new RowData(arrayList);

                    // Warnings before the first row are recorded and skipped; a missing row or an
                    // 'E' there makes the method return false.
                    firstByte = connection.io.readByte();
                    while (true) {
                        if (firstByte == 'W' || firstByte == 'M') {
                            setStmWarning(connection.io.readStr());
                            firstByte = connection.io.readByte();
                            continue;
                        }
                        break;
                    }

                    if (firstByte == 'R') {
                    } else if (firstByte == 'E') {
                        String err_str1 = connection.io.readStr();
                        if (err_str1 == null)
                            return false;
                        int err_code1 = getErr_Code(err_str1);
                        Error.createSQLException(err_str1, "xugu :" + err_code1, err_code1);
                        return false;
                    } else {
                        connection.io.backByte(firstByte);
                        return false;
                    }

                    _resultSet = new ResultSet(connection, this, catalog,
                            fields, rowData, sql);
                    byte[][] rowBytes = new byte[fieldsCount][];
                    for (int j = 0; j < fieldsCount; j++) {

                        int rowLength = connection.io.readInt();
                        // 读列数据
                        if (rowLength > 0) {
                            Field ff = fields[j];
                            if (ff.getFiledFlag()) {
                                connection.io.is_Object = true;
                            }

                            rowBytes[j] = connection.io.readBytes(rowLength);

                        } else { // 读到NULL记录
                            rowBytes[j] = null;
                        }
                    }
                    _resultSet.currentRow = rowBytes;
                    resultSet = _resultSet;
                    continue;
                case 'E':
                case 'F':
                    String err_str = connection.io.readStr();
                    int err_code = getErr_Code(err_str);
                    e = Error.createSQLException(err_str, "xugu :" + err_code, err_code);
                    continue;
                case 'W':
                case 'M':
                    String str_m = connection.io.readStr();
                    setStmWarning(str_m);
                    continue;
                case 'U':
                    int up_int = connection.io.readInt();
                    updateCount += up_int;
                    continue;
                case 'I':
                    int n_byte = connection.io.readInt();
                    connection.io.readBytes(n_byte);
                    updateCount++;
                    continue;
                case 'D':
                    int del_int = connection.io.readInt();
                    updateCount += del_int;
                    continue;
                case 'O':
                    int type_id = connection.io.readInt();
                    int d_len = connection.io.readInt();
                    byte[] dat;
                    if (d_len > 0) {
                        dat = connection.io.readBytes(d_len);
                    } else {
                        dat = null;
                    }
                    paramList.setParamResult(0, type_id, d_len, dat);
                    break;
                case 'P':
                    int no = connection.io.readInt();

                    type_id = connection.io.readInt();
                    d_len = connection.io.readInt();

                    if (d_len > 0) {
                        dat = connection.io.readBytes(d_len);
                    } else {
                        dat = null;
                    }
                    paramList.setParamResult(no, type_id, d_len, dat);
                    break;
                // 'K' marks the statement finished and throws a stored error.
                case 'K':
                    setStmIsOver(true);
                    if (e != null)
                        throw e;
                    continue;
                default:
                    continue;
            }
        }
        return _resultSet != null;


    }

    /* (non-Javadoc)
     * @see java.sql.Statement#getGeneratedKeys()
     */
    @Override
    public java.sql.ResultSet getGeneratedKeys() throws SQLException {
        ResultSet rs = null;


        Field[] f = new Field[1];
        Vector al = new Vector();
        String fullTableName = "";
        RowData rd = new RowData(al);
        // Describes the single BIGINT column named EXPR1 of the empty result returned when no keys
        // are queried.
        f[0] = new Field("EXPR1", TypesUtil.REDHORSE_TYPE_BIGINT, 0, 1,null);

        // Keys are queried only when key lookup was requested, the first insert rowid is known,
        // and both key columns and a table name were found.
        if (generateKey == 1 && getRowid().size() != 0 && getRowid().get(1) != null && serial != null && tableName != null) {
            String generateSql = "";
            //根据主键数组拼接返回主键的字符串
            int h;
            // Key columns are joined with commas. Example: serial {id, code} gives "id,code".
            for (h = 0; h < serial.length; h++) {
                if (h == serial.length - 1) {
                    generateSql += serial[h];
                } else {
                    generateSql += serial[h] + ",";
                }
            }

            if (schemaName != null) {
                fullTableName = schemaName + "." + tableName;
            } else
                fullTableName = tableName;


            MessageFormat messageFormat = new MessageFormat(SQLCommon.getProperties().getProperty("Statement.getGeneratedKeys"));
            // Template arguments: the key column list, the table with its schema prefix when
            // known, and the first rowid in single quotes. executeQuery runs on this statement,
            // replacing its current results.
            String[] obj = {generateSql, fullTableName, "'" + getRowid().get(1) + "'"};
            String sqlSelect = messageFormat.format(obj);

            return executeQuery(sqlSelect);
        } else {
            // Otherwise an empty, finished result set with the EXPR1 column is returned.
            rs = new ResultSet(connection, this, null, f, rd, sql);
            rs.setRsIsOver(true);
            rs.setManificateRs(true);
            return rs;
        }
    }


    @Override
    public <T> T unwrap(Class<T> iface) throws SQLException {
        return null;
    }

    @Override
    public boolean isWrapperFor(Class<?> iface) throws SQLException {
        return false;
    }

    /* (non-Javadoc)
     * @see java.sql.Statement#executeUpdate(java.lang.String, int)
     */
    @Override
    public int executeUpdate(String sql, int autoGeneratedKeys)
            throws SQLException {
        checkClosed();
        checkSQLNull(sql);
        // The key lookup runs on this statement, with a query of its own, before the update is
        // sent.
        checkGeneratedKey(sql, autoGeneratedKeys);
        return executeUpdate(sql);
    }

    /* (non-Javadoc)
     * @see java.sql.Statement#executeUpdate(java.lang.String, int[])
     */
    @Override
    public int executeUpdate(String sql, int[] columnIndexes)
            throws SQLException {
        throw SQLCommon.unSupportException();
    }

    /* (non-Javadoc)
     * @see java.sql.Statement#executeUpdate(java.lang.String, java.lang.String[])
     */
    @Override
    public int executeUpdate(String sql, String[] columnNames)
            throws SQLException {
        checkClosed();
        checkSQLNull(sql);
        int i = 0;
        int j = 0;
        String sql1 = sql.toLowerCase();

        // 针对主键自动生成，收集所有表主键
        if (isReturnValues(sql1)) {
            //	用户设置的字段数为0
            if (columnNames.length <= 0) {
                throw Error.createSQLException("[E50086]非有效列名称的数组", "xugu :50086", 50086);
            } else {
                // The lower-cased text is passed, so table and schema names come out in lower
                // case; checkGeneratedKey passes the original text and keeps their case.
                distillTbName(sql1);

                all_serial = getColumnName(schemaName, tableName);
                partition_serial(all_serial);
                if (serial != null) {
                    //serial=null说明没有主键则直接执行；
                    if (serial.length != columnNames.length)
                        throw Error.createSQLException("[E50086]非有效列名称的数组", "xugu :50086", 50086);
                    // The counts must match and every key column must appear among columnNames,
                    // ignoring case; the inner loop throws once it reaches the last name without a
                    // match. Example: keys {ID} with {"id"} pass; {"name"} fails with 50086.
                    for (i = 0; i < serial.length; i++) {
                        for (j = 0; j < columnNames.length; j++) {
                            if (serial[i].equalsIgnoreCase(columnNames[j]))
                                break;
                            if (j == columnNames.length - 1) {
                                //遍历完后列设置与主键仍未全部匹配
                                throw Error.createSQLException("[E50086]非有效列名称的数组", "xugu :50086", 50086);
                            }
                        }
                    }
                    generateKey = 1;
                }
            }
        } else {
            // Text that is not insert, update or delete turns key lookup off.
            generateKey = -1;
        }
        return executeUpdate(sql);
    }


    /* (non-Javadoc)
     * @see java.sql.Statement#execute(java.lang.String, int)
     */
    @Override
    public boolean execute(String sql, int autoGeneratedKeys)
            throws SQLException {
        checkClosed();
        checkSQLNull(sql);

        checkGeneratedKey(sql, autoGeneratedKeys);
        return execute(sql);
    }

    /* (non-Javadoc)
     * @see java.sql.Statement#execute(java.lang.String, int[])
     */
    @Override
    public boolean execute(String sql, int[] columnIndexes) throws SQLException {
        throw SQLCommon.unSupportException();
    }

    /* (non-Javadoc)
     * @see java.sql.Statement#execute(java.lang.String, java.lang.String[])
     */
    @Override
    public boolean execute(String sql, String[] columnNames)
            throws SQLException {
        checkClosed();
        checkSQLNull(sql);

        int i = 0, j = 0;
        // 针对主键自动生成，收集所有表主键
        if (isReturnValues(sql.toLowerCase())) {
            //用户未设置字段
            if (columnNames.length < 1) {
                throw Error.createSQLException("[E50086]非有效列名称的数组", "xugu :50086", 50086);
            } else {
                // Same checks and key lookup as the executeUpdate overload with column names.
                distillTbName(sql.toLowerCase());
                all_serial = getColumnName(schemaName, tableName);
                partition_serial(all_serial);
                if (serial != null) {
                    if (serial.length != columnNames.length)
                        throw Error.createSQLException("[E50086]非有效列名称的数组", "xugu :50086", 50086);
                    for (i = 0; i < serial.length; i++) {
                        for (j = 0; j < columnNames.length; j++) {
                            if (serial[i].equalsIgnoreCase(columnNames[j]))
                                break;
                            if (j == columnNames.length - 1) {
                                throw Error.createSQLException("[E50086]非有效列名称的数组", "xugu :50086", 50086);
                            }
                        }
                    }
                    generateKey = 1;
                }
            }
        } else {
            generateKey = -1;
        }

        return execute(sql);
    }


    /* (non-Javadoc)
     * @see java.sql.Statement#getResultSetHoldability()
     */
    @Override
    public int getResultSetHoldability() throws SQLException {
        checkClosed();
        return resultSetHoldability;
    }

    /* (non-Javadoc)
     * @see java.sql.Statement#isClosed()
     */
    @Override
    public boolean isClosed() throws SQLException {
        // The connection is checked before the flag is read.
        this.connection.checkOpen();
        return isClosed;
    }

    /* (non-Javadoc)
     * @see java.sql.Statement#isPoolable()
     */
    @Override
    public boolean isPoolable() throws SQLException {
        this.checkClosed();
        return isPoolable;
    }

    /* (non-Javadoc)
     * @see java.sql.Statement#setPoolable(boolean)
     */
    @Override
    public void setPoolable(boolean poolable) throws SQLException {
        this.checkClosed();
        this.isPoolable = poolable;
    }

    @Override
    public void closeOnCompletion() throws SQLException {
        this.checkClosed();
        this.closeOnCompletion = true;
    }

    @Override
    public boolean isCloseOnCompletion() throws SQLException {
        this.checkClosed();
        return closeOnCompletion;
    }

    /*
     *	通过提取错误号判别服务器端异常类型
     * */
    protected int getErr_Code(String str) {
        int i = 0;
        String errCode = null;
        // Returns 0 when the text has no '['.
        if (str != null && str.indexOf("[") != -1) {
            errCode = str.substring(str.indexOf("[") + 1, str.indexOf("]"));
            // Without 'L' inside the brackets, the digits after their first 'E' are parsed.
            // Example: "[E50066]..." gives 50066.
            if (errCode.indexOf("L") == -1) {
                errCode = errCode.substring(errCode.indexOf("E") + 1);
                i = Integer.parseInt(errCode);
            } else {
                // With 'L', the digits run from just after the first 'E' in the whole text up to,
                // but not including, the character before the first 'L'. Example: "[E123 L5]x"
                // gives "123".
                errCode = str.substring(str.indexOf("E") + 1, str.indexOf("L") - 1);
                i = Integer.parseInt(errCode);
            }
        }
        return i;
    }

    /**
     * 截取出模式名与表名
     *
     * @param sql
     */
    protected void distillTbName(String sql) {
        String tabString = null;
        int len = 0;
        int subBengin = 0;
        int subEnd = 0;
        // Positions come from the lower-cased copy while the name is cut from the given text, so
        // the given case is kept.
        String sql1 = sql.toLowerCase(Locale.getDefault());
        if (isReturnValues(sql1)) {

            // insert: text between "into" and "values", cut at '(' when a column list follows.
            // Example: 'insert into s."T1"(a) values(1)' gives 's."T1"'.
            if (sql1.startsWith("insert")) {
                subBengin = 4 + sql1.indexOf("into");
                subEnd = sql1.indexOf("values");
                sql = sql.substring(subBengin, subEnd).trim();
                if ((len = sql.indexOf("(")) != -1)
                    tabString = sql.substring(0, len);
                else
                    tabString = sql;
            } else if (sql1.startsWith("delete")) {
                // delete: text after "from" up to "where", or to the end when there is none.
                subBengin = 4 + sql1.indexOf("from");
                if ((subEnd = sql1.indexOf("where")) != -1)
                    sql = sql.substring(subBengin, subEnd);
                else
                    sql = sql.substring(subBengin);
                tabString = sql.trim();
            } else if (sql1.startsWith("update")) {
                // update: text between "update" and the first "set".
                subBengin = 6 + sql1.indexOf("update");
                subEnd = sql1.indexOf("set");
                tabString = sql.substring(subBengin, subEnd).trim(); // 得到修改的表
            }

            // Backquotes and double quotes are removed, so 's."T1"' becomes 's.T1'.
            if (tabString.indexOf("`") != -1) // mysql 写法
                tabString = tabString.replace("`", "");
            if (tabString.indexOf("\"") != -1)
                tabString = tabString.replace("\"", "");

            // 定位".",取得表前的字符串
            subBengin = tabString.indexOf(".");
            // The first dot splits schema from table: 's.T1' gives schema 's' and table 'T1'.
            if (subBengin != -1) {
                schemaName = tabString.substring(0, subBengin);
                tableName = tabString.substring(subBengin + 1);
            } else {
                tableName = tabString;
            }

            // 去除行尾的换行符
            char[] tableNameChar = tableName.trim().toCharArray();
            // A trailing newline is cut and surrounding spaces trimmed.
            if (tableNameChar[tableNameChar.length - 1] == '\n')
                tableName = new String(tableNameChar, 0, tableNameChar.length - 1);

            tableName = tableName.trim(); // 去除前后的空格
        }
    }

    /*	判断sql语句是否支持返回行标识
     * */
    protected boolean isReturnValues(String sql) {
        boolean f = false;
        // Only the start is tested, so callers pass lower-cased text; leading spaces make the
        // result false.
        if (sql.startsWith("insert") || sql.startsWith("update") || sql.startsWith("delete"))
            f = true;
        return f;

    }

    /*	得到字段的key名称
     * */
    protected String getColumnName(String schemaNm, String tableNm) throws SQLException {

        String columnNm = ""; // return values
        String execSqlString = null;
        // The table name is wrapped as ('name') and given twice to the template, with the schema,
        // wrapped the same way, as a third argument when known.
        if (schemaNm == null) {
            MessageFormat messageFormat = new MessageFormat(SQLCommon.getProperties().getProperty("Statement.getGeneratedColumnName"));
            String s = new StringBuilder("('").append(tableNm).append("')").toString();
            execSqlString = messageFormat.format(new String[]{s, s});
        } else {
            MessageFormat messageFormat = new MessageFormat(SQLCommon.getProperties().getProperty("Statement.getGeneratedColumnNameSchema"));
            String s = new StringBuilder("('").append(tableNm).append("')").toString();
            String s1 = new StringBuilder("('").append(schemaNm).append("')").toString();
            execSqlString = messageFormat.format(new String[]{s, s, s1});
        }
        // The lookup runs through executeQuery on this statement.
        java.sql.ResultSet rs = executeQuery(execSqlString);
        int i = 0;
        // The first column of each row is joined with commas. Example: rows ID and CODE give
        // "ID,CODE"; no rows give "".
        while (rs.next()) {

            if (i != 0)
                columnNm += ",";
            columnNm += rs.getString(1);
            i++;
        }

        return columnNm;
    }

    /**
     * 对获取到的字段列进行存储
     *
     * @param ser
     * @throws SQLException
     */
    private void partition_serial(String ser) throws SQLException {
        // Empty or null input leaves serial null, meaning no key columns.
        if (ser == null || ser.equals(""))
            serial = null;
        else
            serial = ser.split(",");
    }

    int select_caps() {

        int caps = 0;
        java.sql.ResultSet rs;
        try {
            MessageFormat messageFormat = new MessageFormat(SQLCommon.getProperties().getProperty("Statement.select_caps"));
            rs = executeQuery(messageFormat.format(null));
            boolean isIgnoreCata = false;
            // caps becomes 1 when the first column of any row is false.
            while (rs.next()) {
                // 如果返回值为true的话，就是忽略catalog，如果返回值为false的话，就是不忽略catalog
                isIgnoreCata = rs.getBoolean(1);
                if (isIgnoreCata == false)
                    caps = 1;
            }
            rs.close();
            // resultSet and sqlQuery are reset so the internal query does not show as this
            // statement's result.
            resultSet = null;
            sqlQuery = false;
            return caps;
        } catch (SQLException e) {
            // Errors are printed and caps returned as found so far.
            e.printStackTrace();


        }
        return caps;

    }

    int select_sessionid() {
        int sessionId = 0;
        java.sql.ResultSet rs;
        try {
            MessageFormat messageFormat = new MessageFormat(SQLCommon.getProperties().getProperty("Statement.select_sessionid"));
            rs = executeQuery(messageFormat.format(new String[0]));
            // The last row's first column wins; errors are ignored and the value found so far, 0
            // by default, is returned.
            while (rs.next()) {
                sessionId = rs.getInt(1);
            }

            rs.close();
            resultSet = null;
            sqlQuery = false;
            return sessionId;
        } catch (SQLException e) {


        }
        return sessionId;

    }

    public void setRecv_mode(int mode) {

        recv_mode = mode;
        // On a prepared statement any nonzero mode forces forward-only type and forward direction.
        if (recv_mode != 0 && isPrepared) {
            resultSetType = ResultSet.TYPE_FORWARD_ONLY;
            resultDirection = ResultSet.FETCH_FORWARD;
        }
    }

    int getRecv_mod() {
        return recv_mode;
    }

    boolean isReturnRowid() {
        return connection.getReturnRowid();
    }

    Field getField(int fieldIndex) {

        return fields[fieldIndex];
    }

    /*
     * 	判断sql是否为空
     */

    protected void checkSQLNull(String sql) throws SQLException {
        // Null, empty and whitespace-only text fail with 50066.
        if ((sql == null) || (sql.trim().length() == 0)) {
            throw Error.createSQLException("[E50066]执行语句为NULL或空串", "xugu :50066", 50066);
        }
    }

    public void setStmWarning(String warnings) {
        // The warning is appended to the end of the chain behind the empty head.
        stmWarning.setNextWarning(new SQLWarning(warnings));
    }

    public long sendTaskNum(long taskNum) throws SQLException {
        long returnLong = 0;
        boolean isReady = false;
        while (true) {

            if (isReady)
                break;
            synchronized (getMutex()) {
                // Unlike other executions this does not wait: a busy channel fails at once with
                // 50020, so the loop body runs once. The 8-byte number goes out and a long is read
                // back; the finally releases the channel even when either step fails.
                if (!connection.io.isBLocked()) {
                    isReady = true;
                    connection.io.setBLocked(true);
                    // The lock is let go also when sending or reading fails.
                    try {
                        connection.io.sendI8(taskNum);
                        returnLong = connection.io.readLong();
                    } finally {
                        connection.io.setBLocked(false);
                    }
                    break;
                } else {
                    isReady = false;
                    throw Error.createSQLException("[E50020]与服务器的连接已经关闭,无法执行", "xugu :50020", 50020);
                }
            }
        }
        isReady = false;
        return returnLong;
    }

    /**
     * @return 返回rowid队列
     */
    protected Hashtable<Integer, String> getRowid() {
        return backRowids;
    }

    /**
     * clear  the row id that row is indentify.
     */
    protected void resumeRowid() {
        // Called before a result reply is read, so rowid keys restart at 1.
        backRowids.clear();
        InsertNum = 1;
    }

    /**
     * 恢复连接发送状态
     */
    protected void resumeSendType() {

        // Called after the channel is claimed and before the command is sent; besides the
        // statement's state it resets the channel's connection state and halt flag.
        setStmIsOver(false);
        recvErr = null;
        sqlQuery = false;
        updateCount = -1;
        connection.io.resumeConnectState();
        connection.io.setHalt(false);
    }

    Object getMutex() {
        // The mutex belongs to the channel, so every statement of a connection shares it.
        return connection.io.getMutex();
    }

    public void setResultsetFirstSize(int resultsetSize) {
        this.resultsetFirstSize = resultsetSize;
    }

    protected java.sql.ResultSet getLobResultSet(String clobDesciptor,
                                              long startIndex, long clobLen) throws SQLException {
        MessageFormat messageFormat = new MessageFormat(SQLCommon.getProperties().getProperty("Statement.getLobResultSet"));
        // The descriptor is quoted; start and length are passed as numbers to the
        // 'Statement.getLobResultSet' template.
        String[] getlobObj = {"'" + clobDesciptor + "'", String.valueOf(startIndex), String.valueOf(clobLen)};
        return executeLob(messageFormat.format(getlobObj));
    }

    protected void setSQLExecuteMG(Object mesg_info, char state) {
        // Example: setSQLExecuteMG(3, 'U') adds ["U", 3].
        sqlEffectVector = new Vector(2);
        sqlEffectVector.add(String.valueOf(state));
        sqlEffectVector.add(mesg_info);
        sqlsEffectCountVector.add(sqlEffectVector);
    }

    public Vector getSqlsEffectCountVector() {
        // Waits for the background reader while the connection state is 0; any other state returns
        // the list as it is.
        while (!isStmIsOver()) {
            try {
                if (connection.io.getConnState() == 0)
                    Thread.sleep(1);
                else
                    break;
            } catch (Exception e) {
            }
        }
        return sqlsEffectCountVector;
    }

    public void setServerCursor(boolean serverCursor) {
        isServerCursor = serverCursor;
    }

    public boolean getServerCursor() {
        return isServerCursor;
    }

    private void getErrorStr(SQLException err, StringBuffer errStr, ConnectionIO connIO) throws SQLException {
        // The next error text read from connIO is appended to errStr, joined by CRLF after the
        // first.
        if (errStr.capacity() == 0) {
            String err_str = connIO.readStr();
            errStr.append(err_str);
            int err_code = getErr_Code(err_str);
            err = Error.createSQLException(err_str, "xugu :" + err_code, err_code);
        } else {
            errStr.append("\r\n").append(connIO.readStr());
            err = null;
        }
    }

    protected boolean isFetchSql() {
        return isFetchSql;
    }

    protected void setFetchSql(boolean isFetchSql) {
        this.isFetchSql = isFetchSql;
    }

    int recvType() {

        // Example: 'U' 5 then 'A' in one reply: the count becomes updateCount while recvType() is
        // 0, and the result set is queued because recvType() is then 1.
        if ((resultSet != null) || (updateCount != -1))
            return 1;
        else
            return 0;
    }

    boolean getRecv_type() {
        return recv_type;
    }

    void setRecv_type(boolean recv_type) {
        this.recv_type = recv_type;
    }

    /*
     * 资源释放、赋空
     */
    private void clearResource() throws SQLException {

        // Drops references and clears parameter data; afterwards most fields are null and the
        // statement is unregistered from the connection.
        if (paramBytes != null) {
            paramBytes = null;
        }
        if ((paramList != null)) {
            paramList.paramDatClear();
            paramList = null;
        }
        if ((resultSetList != null)) {
            resultSetList = null;
        }
        if (allOpenRsultSet != null) {
            allOpenRsultSet = null;
        }

        if (batchString != null) {
            batchString = null;

        }
        // Only with closeResultSet are the current result set and its row vector dropped.
        if (closeResultSet) {
            if (resultSet != null) {
                resultSet = null;
            }
            if (arrayList != null) {
                arrayList.clear();
                arrayList = null;
            }
        }

        if (preFields != null) {
            for (int i = 0; i < preFields.length; i++) {
                preFields[i] = null;
            }
            preFields = null;
        }
        if (fields != null) {
            fields = null;

        }
        if (paramNameToIndex != null)
            paramNameToIndex = null;

        //存放更新信息清空
        sqlsEffectCountVector = null;
        if (isStreamExecute) {
            isStreamExecute = false;
        }
        // Stream error entries kept by the connection are cleared too.
        if (connection.getStreamErrorVector() != null) {
            connection.getStreamErrorVector().clear();
        }
        recvOrderStrBuf = null;
        paramRecvStrBuf = null;
        whereParamCount = 0;
        limitParamCount = 0;
        noSendPreSqlLimit = null;
        noSendPreSqlwhere = null;
        connection.unregisterStatement(this);
    }

    /**
     * @return 得到正在打开的结果集
     */
    ResultSetList getAllOpenRsultSet() {
        return allOpenRsultSet;
    }

    private String serverLogStr(ByteBuffer pb, int paramNo, int dLen, byte[] dat, int typeId) {


        String logVal = null;
        // Builds "(no ,TYPE ,value )" text for a returned value; types not listed give null. pb
        // must be empty and writable, since each helper puts the bytes and flips.
        switch (typeId) {
            case TypesUtil.REDHORSE_TYPE_NULL:
                logVal = "NULL";
                break;
            case TypesUtil.REDHORSE_TYPE_BOOLEAN:
                logVal = String.valueOf(dat[0]);
                break;
            case TypesUtil.REDHORSE_TYPE_TINYINT:
                logVal = String.valueOf(dat[0]);
                break;
            case TypesUtil.REDHORSE_TYPE_SMALLINT:
                logVal = String.valueOf(byteToShort(pb, dat));
                break;
            case TypesUtil.REDHORSE_TYPE_INTEGER:
                logVal = String.valueOf(byteToInt(pb, dat));
                break;
            case TypesUtil.REDHORSE_TYPE_BIGINT:
                logVal = String.valueOf(byteToLong(pb, dat));
                break;
            case TypesUtil.REDHORSE_TYPE_NUMERIC:
            case TypesUtil.REDHORSE_TYPE_CHAR:
                logVal = new String(dat);
                break;
            case TypesUtil.REDHORSE_TYPE_FLOAT:
                logVal = String.valueOf(byteToFloat(pb, dat));
                break;
            case TypesUtil.REDHORSE_TYPE_DOUBLE:
                logVal = String.valueOf(byteToDouble(pb, dat));
                break;
            case TypesUtil.REDHORSE_TYPE_REFCUR:
                logVal = new String(dat);
                break;
            default:
                break;
        }
        if (logVal != null) {
            // 取到返回值或输出参数的值
            return "(" + (paramNo) + " ," + TypesUtil.getRedhorseTypeName(typeId) + " ," + logVal + " )";
        }
        return null;
    }

    protected short byteToShort(ByteBuffer pb, byte[] shortData) {
        // Reads in pb's byte order. The flip leaves the buffer limited to these bytes, so the same
        // buffer needs clear() before another value is put.
        pb.put(shortData);
        pb.flip();

        return pb.getShort();

    }

    protected int byteToInt(ByteBuffer pb, byte[] intData) {
        pb.put(intData);
        pb.flip();
        return pb.getInt();
    }

    /**
     * int类型转为byte[4个]
     *
     * @param intData
     * @return
     */
    protected byte[] intToByte(int intData) {
        // Big-endian: 0x01020304 gives {1, 2, 3, 4}.
        byte[] returnBytes = new byte[4];
        int i = 0;// 传值到4个byte里面
        for (i = 0; i < 4; i++) {
            returnBytes[i] = (byte) (intData >>> (24 - 8 * i) & 0xFF);
        }
        return returnBytes;
    }

    /**
     * long类型转为byte[8个]
     *
     * @param longData
     * @return
     */
    protected byte[] longToByte(long longData) {

        // Big-endian over 8 bytes, the most significant byte first.
        byte[] returnBytes = new byte[8];
        int i = 0;// 传值到8个byte里面
        for (i = 0; i < 8; i++) {
            returnBytes[i] = (byte) (longData >>> (56 - 8 * i) & 0xFF);
        }

        return returnBytes;

    }

    protected long byteToLong(ByteBuffer pb, byte[] longData) {
        pb.put(longData);
        pb.flip();
        return pb.getLong();
    }

    protected float byteToFloat(ByteBuffer pb, byte[] floatData) {
        pb.put(floatData);
        pb.flip();
        return pb.getFloat();
    }

    protected double byteToDouble(ByteBuffer pb, byte[] doubleData) {
        // The 8 bytes are read as a long and reinterpreted as IEEE 754 double bits.
        return Double.longBitsToDouble(byteToLong(pb, doubleData));
    }

    protected String byteToNumeric(byte[] numerData) {
        // Decodes with the platform default charset.
        return new String(numerData);
    }

    private void addOrderStringBuffer(Object obj) {
        // Appends the value and a comma to the result-reply trace.
        recvOrderStrBuf.append(obj).append(",");
    }

    private void addParamOrderStringBuffer(Object obj) {
        paramRecvStrBuf.append(obj).append(",");
    }

    /*
     * 	参数为Statement.RETURN_GENERATED_KEYS且语句为insert、update或delete时取主键
     */
    protected void checkGeneratedKey(String sql, int autoGeneratedKeys) throws SQLException {
        // Only NO_GENERATED_KEYS and RETURN_GENERATED_KEYS are accepted.
        if (autoGeneratedKeys != Statement.NO_GENERATED_KEYS && autoGeneratedKeys != Statement.RETURN_GENERATED_KEYS) {
            throw Error.createSQLException("[E51001]GeneratedKeys参数为不允许的常量", "xugu :51001", 51001);
        } else {
            // Keys are looked up only for insert, update or delete with RETURN_GENERATED_KEYS; the
            // lookup runs a query on this statement before the caller's own SQL.
            if (isReturnValues(sql.toLowerCase(Locale.getDefault())) && autoGeneratedKeys == Statement.RETURN_GENERATED_KEYS) {
                //取主键,维护 serial[]中的数组
                distillTbName(sql);

                all_serial = getColumnName(schemaName, tableName);
                partition_serial(all_serial);
                generateKey = 1;
            } else {
                generateKey = -1;
            }

        }

    }

    /**
     * Synchronized on the statement, so the background reader and waiting callers see each change.
     */
    public synchronized boolean isStmIsOver() {
        return stmIsOver;
    }

    public synchronized void setStmIsOver(boolean stmIsOver) {
        this.stmIsOver = stmIsOver;
    }

    // 获取服务器主版本号
    protected int getServerMajorVersion() throws SQLException {
        return connection.getDatabseMajorVersion();
    }

    // 获取服务器副版本号
    protected int getServerMinorVersion() throws SQLException {
        return connection.getDatabseMinorVersion();
    }

    // 用于判断服务器是否支持batch 如支持低于11 的版本，则更改此方法
    protected boolean serverSupportBatch() throws SQLException {
        // 用户如果不使用批量方式 则不需要获取
        if (!connection.useBatch)
            return false;
        if (isDoSuppotBatch == 0) // 当未获取过服务器版本信息时获取数据
        {
            // The answer is cached after the first version check; with useBatch off, false is
            // returned without caching. Example: major version 10 gives -1; 11.0 gives 1.
            if (getServerMajorVersion() < batchMajorVersion || getServerMinorVersion() < batchMinorVersion) // 版本不匹配不支持
                isDoSuppotBatch = -1;
            else isDoSuppotBatch = 1;
        }
        return isDoSuppotBatch == 1;

    }

    public int isLimitParamSql(String sql) {
        int returnIndex = -1;
        // Only the first lower-case "limit" is considered; it counts when the text after it, past
        // spaces, starts with '?'. Example: "select * from t limit ?" returns 16; "LIMIT ?" and
        // "limit 10" return -1.
        int index = sql.indexOf("limit");
        if (index != -1) {
            String limitSql = sql.substring(index + 5);
            if (limitSql.trim().startsWith("?")) {
                returnIndex = index;
            }
        }
        return returnIndex;
    }
}
