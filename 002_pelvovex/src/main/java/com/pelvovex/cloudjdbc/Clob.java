package com.pelvovex.cloudjdbc;

import com.pelvovex.common.SQLCommon;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Serializable;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.sql.SQLException;

public class Clob implements java.sql.Clob, Serializable {
	/**
	 * Logical content of <code>Clob</code> object which is stored in <code>Clob</code> object.
	 */
	private String charData;
	
	/**
	 * The logical location of <code>Clob</code> data stored in <code>Clob</code> object. When <code>is_path</code><br/>
	 * is true, the data is kept on the server and <code>charData</code> holds its descriptor and length.
	 */
	boolean is_path=false;
	
	/**
     * Descriptor of actual data which is represented by this <code>Clob</code> instance.
     */
	String clobDesciptor;
	
	/**
     * Length of actual data which is represented by this <code>Clob</code> instance.
     */
	long clobLen;
	
	/**
	 * Statement object, When the data is kept on the server,Clob use this <code>Statement</code><br/>
	 * to send request to the server to get the data.
	 * 
	 * @see #getSubString(long, int)
	 * @see #position(String, long)
	 * @see #setAsciiStream(long)
	 * @see #setCharacterStream(long)
	 * @see #setString(long, String)
	 * @see #setString(long, String, int, int)
	 * @see #truncate(long)
	 */
	Statement stm;
	
	long clob_index;
	
	ResultSet clob_rs;
	
	int  colNum;
	
	static OracleMethod orclMethod=null;
		
	Connection clobConnection=null;
	
	boolean isClobEmpty;
	
	boolean isFreeClob;
	
	
	/**
	 * Create a instance of <code>Clob</code> which <code>charData</code>is equal to the param <code>charDataInit</code>
	 * 
	 * @param charDataInit  source string of the clob 
	 */
	public Clob(String charDataInit){
		charData=charDataInit;
		is_path=false;
		
	}
	
	Clob(String charDataInit,ResultSet rs,Connection clobConn, int col_index){
		clobConnection=clobConn;
		charData=charDataInit;
                clob_rs=rs;
                colNum=col_index;
		is_path=false;
	}
	
	/**
	 * Create a instance of <code>Clob</code> which <code>charData</code>is equal to the String<br/>
	 * which is created by param <code>charDataInit</code> with the connection's character set.
	 * 
	 * @param  charDataInit byte array 
	 */
	Clob(byte[] charDataInit,boolean is_path, Statement stm){	
		try {
		    if(charDataInit!=null)
		        charData=new String(charDataInit, stm.connection.getCharSet());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} 
		this.stm=stm;
		this.is_path=is_path;
		if(is_path){
			// When is_path is true the decoded text must be "<descriptor> <length>"; a value with
			// no space makes sepIndex -1 and substring throws, and a failed decode leaves charData
			// null so indexOf throws.
			int sepIndex=charData.indexOf(' ');
			clobDesciptor=charData.substring(0,sepIndex);
			clobLen=Long.parseLong(charData.substring(sepIndex+1));
		}
	}
	
	/**
	 * Same as the three-argument constructor, but also records the result set and column so the
	 * value can be traced back to its row.
	 */
	Clob(byte[] charDataInit,boolean is_path, Statement stm, ResultSet rs, int col_index){	
		try {
		    if(charDataInit!=null)
		        charData=new String(charDataInit, stm.connection.getCharSet());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} 
		this.stm=stm;
		clob_rs=rs;
		colNum=col_index;
		this.is_path=is_path;
		if(is_path){
			int sepIndex=charData.indexOf(' ');
			clobDesciptor=charData.substring(0,sepIndex);
			clobLen=Long.parseLong(charData.substring(sepIndex+1));
		}
		else{
                    // Inline data from a result set carries one leading character that is dropped
                    // here, so "Xabc" becomes "abc"; an empty decoded string makes substring(1)
                    // throw.
                    charData=charData.substring(1);
                }
	}
	/**
	 * Create a instance of <code>Clob</code> which <code>charData</code>is the content stored in<br/>
	 * the <code>Reader</code>.
	 * 
	 * @param rd  the source of clob
	 */
	public Clob(Reader rd){
		StringBuffer clob_str=new StringBuffer();
		char[] sb_clob=new char[8192];
		BufferedReader clob_br=new BufferedReader(rd);
		try {
			int times=0;
			// The characters are kept as read, line separators included.
			while ((times = clob_br.read(sb_clob)) != -1)
			{
				clob_str.append(sb_clob, 0, times);
			}
			charData=clob_str.toString();
		} catch (IOException e) {
			e.printStackTrace();
		}
		is_path=false;
	}
	
	/**
	 * Retrieve the CLOB designated by this <code>Clob</code> instance as a stream.
	 * 
	 * @return a stream containing the CLOB data
	 */
	public InputStream getAsciiStream() throws SQLException {
		checkClobFree();
		// The empty flag is checked before charData, so an empty Clob yields an empty stream even
		// while charData still holds text.
		if (isClobEmpty())
			return new ByteArrayInputStream(new byte[0]);
		InputStream clobInputStream=null;
		java.sql.ResultSet rs=null;
		byte[] asciiBytes=null;
		
		if(charData!=null){
			try {
				if(!is_path){
					
					// Characters outside US-ASCII are replaced by the charset's replacement byte,
					// so the stream can differ from the stored text.
					asciiBytes=charData.getBytes("US-ASCII");
					clobInputStream=new ByteArrayInputStream(asciiBytes);
					return clobInputStream;
				}
				else{
					// Server-held data of length 0 falls through and returns null instead of an
					// empty stream.
					if(clobLen!=0){
						rs=stm.getLobResultSet(clobDesciptor,0,clobLen);
						if(rs.next()){
							clobInputStream=new ByteArrayInputStream(rs.getString(1).getBytes("US-ASCII"));
						}
						return clobInputStream;
					}
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				return clobInputStream;
			}
			finally{
				if(rs!=null)
					rs.close();
			}	
		}
		return null;
	}
	
	/**
	 * Retrieve the <code>CLOB</code> designated by this <code>CLOB</code> instance as a <code>Reader</code>.
	 * 
	 * @return a reader containing the CLOB data 
	 */
	public Reader getCharacterStream() throws SQLException {
		checkClobFree();
		if (isClobEmpty())
			return new StringReader(new String(new byte[0]));
		if(charData!=null){
			if(!is_path)
				return new StringReader(charData);
			else{
				if(clobLen==0)
					return null;
				java.sql.ResultSet rs=stm.getLobResultSet(clobDesciptor, 0,clobLen);
				// The result set is closed only when no row is found; when a row is returned it
				// stays open.
				if(rs.next())
					return new StringReader(rs.getString(1));
				rs.close();
				}
		}
		return null;
	}

	
	/**
	 *  Retrieves all or part of the CLOB value that this <code>Clob</code> object represents, as a <code>String</code>.
	 *  
	 *  @param startPos the position of the first character of the substring to be extracted. The first character 
	 * 	is at position 1.
	 *  @param length the number of characters to extract
	 *  
	 *  @return a <code>String</code> representation of the substring of the <code>Clob</code> object
	 *  
	 *  @see #length
	 */
	public String getSubString(long startPos, int length) throws SQLException {
		checkClobFree();
		String subString=null;
                // JDBC positions start at 1, so startPos 1 maps to index 0; the int cast truncates
                // positions above Integer.MAX_VALUE.
                int adjustedStartPos=(int)startPos-1;
		if(adjustedStartPos<0)
			throw Error.createSQLException("[E50011]Clob: can't get the bytes from the beginning of startPos<1", "xugu :50011", 50011);
		if(length <0)
			throw Error.createSQLException("[E50012]Clob: can't get the bytes which's length lesser than 1 byte", "xugu :50012", 50012);
		// When length() is 0 the length check is skipped, so a zero-length Clob never raises
		// E50013 here.
		if(length>length() && length()!=0)
			throw Error.createSQLException("[E50013]Clob: can't get the bytes which's length bigger than the Clob's length", "xugu :50013", 50013);
		if (isClobEmpty())
			return new String("");
		if(charData!=null){
                    if(!is_path)	
						subString=charData.substring(adjustedStartPos,adjustedStartPos+length);
                    else{
                        if(clobLen==0)
                                return null;
                        // The server offset passed here is 0-based, unlike the 1-based start
                        // passed in position(String,long).
                        java.sql.ResultSet rs=stm.getLobResultSet(clobDesciptor, adjustedStartPos,length);
                        if(rs.next())
                            subString=rs.getString(1);
                        rs.close();
                    }
                }
                return subString;
		
	}

	
	/**
     * Returns the number of characters in the <code>Clob</code> data. 
     * 
     * @return length of the <code>Clob</code> in characters
     * 
     * @throws SQLException if there is an error accessing the length of the CLOB.
     */	
	public long length() throws SQLException {
		checkClobFree();
		if(charData!=null){
			if(!is_path){
				// The empty flag only matters for inline data; server-held data reports clobLen
				// regardless.
				if (isClobEmpty()) {
					return 0;	
				}
				return charData.length();
			}
			else
				return clobLen;
		}
		return 0;
	}
	
	/**
	 * Determines the character position at which the specified substring
	 * <code>searchstr</code> appears in the <code>Clob</code> object.
	 * 
     * @param searchstr the substring for which to search 
     * @param start the position at which to begin searching
     * 
     * @return the position at which the substring appears; else -1.
	 */
	public long position(java.sql.Clob searchstr, long start)
	throws SQLException {
		checkClobFree();
		Reader clobRd=searchstr.getCharacterStream();
		StringBuffer clobSB=new StringBuffer();
		char[] cbuf=new char[10240];
		int readLen=0;																																									
		try {
			// The whole search Clob is read into memory in 10240-char chunks before searching.
			while((readLen=clobRd.read(cbuf))!=-1)		
				clobSB.append(cbuf,0,readLen);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return position(clobSB.toString(), start);
	}

	/**
	 * Determines the character position at which the specified substring<br/>
	 * starts from the start position <code>startPos</code> appears in the <code>Clob</code> object.
	 * 
     * @param stringToFind the substring for which to search 
     * @param startPos the position in this <code>Clob</code> object at which to begin searching
     * 
     * @return the position at which the substring appears; else -1.
	 */
	public long position(String stringToFind, long startPos)
	throws SQLException {
		checkClobFree();
		if(startPos<1)
			throw Error.createSQLException("[E51026]Clob: can't get the bytes from the beginning of startPos<1", "xugu :51026", 51026);
		// startPos may equal length()+1, which can only match an empty search string.
		if(startPos>this.length()+1)
			throw Error.createSQLException("[E51027]Clob: can't search the bytes from the beginning of the param start>Clob's length", "xugu :51027", 51027);
		int pos=-1;
		if(charData!=null){
			if(!is_path)
				pos=charData.indexOf(stringToFind, (int)(startPos-1));	
			else{
				if(clobLen==0)
					return -1;
				// The server text starts at startPos (offset startPos-1), so a match is shifted
				// by startPos-1 to make it absolute like the inline result.
				java.sql.ResultSet rs=stm.getLobResultSet(clobDesciptor, startPos-1, clobLen-(startPos-1));	
				if(rs.next()){
					String subString=rs.getString(1);
					pos=subString.indexOf(stringToFind);
					if(pos!=-1)
						pos+=startPos-1;
				}
				rs.close();
			}	
		}
		// Converts the 0-based index to 1-based, so a match at index 4 is reported as 5; no match
		// stays -1.
		return (pos==-1)?-1:(pos+1);
	}

	/**
	 * Retrieve a stream to be used to write Ascii characters to the <code>CLOB</code>
	 * value that this <code>CLOB</code> designates. Characters written to the
	 * stream will be stored in the <code>CLOB</code> value.  If there 
	 * is an existing <code>CLOB</code> value, it will be overwritten starting at
	 * position <code>pos</code> through the number of bytes written.
	 * 
	 * @param indexToWriteAt the position at which to start writing to the CLOB value
	 * 
	 * @return a stream to which ACSII encoded characters can be written
	 */
	public OutputStream setAsciiStream(long indexToWriteAt)
	throws SQLException {
		checkClobFree();
		if(indexToWriteAt<0)
			throw Error.createSQLException("[E50014]Clob: indexToWriteAt can't be smaller than 1", "xugu :50014", 50014);
		// The write position is kept in clob_index; for inline data the stream's watcher receives
		// it as an int.
		clob_index=indexToWriteAt;
		WatchableOutputStream clobOut=new WatchableOutputStream();
		if(charData!=null){
			if(is_path){
				if(clobLen==0)
				return null;
				stm.checkClosed();
				// Server data is pulled in full and the Clob becomes inline, so the stream's
				// watcher keeps the text before the write position.
				java.sql.ResultSet rs=stm.getLobResultSet(clobDesciptor,0,clobLen);
				if(rs.next()){
					charData=rs.getString(1);
					is_path=false;
				}
				rs.close();
			}
			if(!is_path){
				clobOut.setWatcher(this,(int) indexToWriteAt);
			}
			// The Clob is marked non-empty as soon as a stream is handed out, before anything is
			// written.
			setClobEmpty(false);
			return clobOut;
		}
		return null;
	}

	/**
	 * Retrieve a stream to be used to write a stream of characters to the
	 * <code>Clob</code> value that this <code>Clob</code> object represents,
	 * starting at position <code>pos</code>.
	 * 
	 * @param indexToWriteAt the position at which to start writing to the Clob value
	 * 
	 * @return a stream to which characters can be written
	 */
	public Writer setCharacterStream(long indexToWriteAt)
	throws SQLException {
		checkClobFree();
		if(indexToWriteAt<0)
			throw Error.createSQLException("[E50014]Clob: indexToWriteAt can't be smaller than 1", "xugu :50014", 50014);
	    clob_index=indexToWriteAt;
		WatchableWriter clobWriter=new WatchableWriter();
		if(charData!=null){
			if(is_path){
				if(clobLen==0)
					return null;
				stm.checkClosed();
				// As in setAsciiStream: the server text becomes inline before the watcher is set.
				java.sql.ResultSet rs=stm.getLobResultSet(clobDesciptor,0,clobLen);
				if(rs.next()){
					charData=rs.getString(1);
					is_path=false;
				}
				rs.close();
			}
			if(!is_path){
				clobWriter.setWatcher(this,indexToWriteAt);
			}
			setClobEmpty(false);
			return clobWriter;
		}
		return null;
	}

	/**
	 * Write the specified <code>str</code> to the <code>CLOB</code> value that
	 * this <code>CLOB</code> designates. The string will be written at position <code>pos</code>
	 * 
	 * @param pos the position at which to start writing to the <code>CLOB</code> object
	 * @param str the string to be written to the <code>CLOB</code> object
	 * 
	 * @return the number of characters written
	 */
	public int setString(long pos, String str) throws SQLException {
		// offset 1 selects the whole of str, because the four-argument form treats offset as
		// 1-based; a null str throws here before the null check below.
		return setString(pos,str,1,str.length());
	}

	/**
	 * Write <code>len</code> characters of <code>str</code>, starting
	 * at character <code>offset</code>, to the <code>CLOB</code> value that this
	 * <code>CLOB</code> represents.  The string will be written at position <code>pos</code>
	 * 
	 * @param pos the position at which to start writing to this <code>Clob</code> object
	 * @param str the string to be written to the <code>Clob</code> object
	 * @param offset start position of the str
	 * @param len number of bytes to be written
	 * 
	 * @return the number of characters written
	 */
	public int setString(long pos, String str, int offset, int len)
	throws SQLException {
		checkClobFree();
		// checkIndexOut builds its exceptions without throwing them, so a position outside
		// 1..length() is not rejected here.
		checkIndexOut(pos, length());
		StringBuffer clobBuffer=new StringBuffer();
		String realClob=charData;
		if(str==null)
			return 0;
		if(realClob!=null){		
			// Server data is pulled in full and the Clob becomes inline afterwards, so later reads
			// no longer go to the server.
			if(is_path&& clobLen > 0){
				java.sql.ResultSet rs=stm.getLobResultSet(clobDesciptor, 0,clobLen);
				if(rs.next()){
					realClob=rs.getString(1);
				}
				rs.close();
			}
			// Example: "abcdef", pos 3, "XY": prefix "ab", then "XY", then the tail "ef", giving
			// "abXYef" of the same length.
			clobBuffer.append(realClob.substring(0,(int)(pos-1)));	
		}
		clobBuffer.append(str.substring(offset-1,offset-1+len));
		
		// If charData was null realClob is null and this line throws NullPointerException.
		if(pos-1+len<realClob.length())
			clobBuffer.append(realClob.substring((int)pos+len-1));
		is_path=false;
		charData=clobBuffer.toString();
		setClobEmpty(false);
		return len;
	}

	/**
	 * Truncate the <code>Clob</code> to <code>length</code> bytes. 
	 * 
	 * @param length 
	 * @throws SQLException if there is an error accessing the Clob
	 */
	public void truncate(long length) throws SQLException {
		checkClobFree();
		if(charData!=null){
			if(!is_path)
				charData=charData.substring(0, (int)length);
			else{
				if(clobLen!=0){
					java.sql.ResultSet rs=stm.getLobResultSet(clobDesciptor, 0,length);
					if(rs.next())
						charData=rs.getString(1);
					rs.close();
				}
				else
					charData=null;
				// After truncation the data is always inline, and a zero-length server Clob is
				// left with null charData.
				is_path=false;
			}
		}
	}

	
	/**
	 * Called by a ClobWriter when the writer has been closed, since the <code>charData</code> 
	 * has been changed,but the local instance of Clob must be notified of this change.
	 * 
	 * @param charDataBeingWritten
	 */
	public void writerClosed(char[] charDataBeingWritten) {
		charData=new String(charDataBeingWritten);
	}
	
	public void writerClosed(WatchableWriter out) {
		charData=out.getWriterString();
	}
	
	/**
	 * Synchronized and idempotent; references are dropped so every later call fails in
	 * checkClobFree.
	 */
	public synchronized void free() throws SQLException{
		if(isFreeClob==true)
			return;
		isFreeClob=true;
		charData=null;
		clobDesciptor=null;
		clob_rs=null;
		stm=null;
		clobConnection=null;
		return;
	}
	
	private synchronized boolean getClobIsFree(){
		return isFreeClob;		 			
	}
	
	private void checkClobFree() throws SQLException{
		if(getClobIsFree()==true)
			throw Error.createSQLException("[E50005]lob: lob不可用，", "xugu :50005", 50005);
	}
	
	public Reader getCharacterStream(long pos, long length)throws SQLException{
		checkClobFree();
		if(pos<1)
			throw Error.createSQLException("[E50011]Clob: can't get the bytes from the beginning of pos<1", "xugu :50011", 50011);
		if(length <1)
			throw Error.createSQLException("[E50012]Clob: can't get the bytes which's length lesser than 1 byte", "xugu :50012", 50012);
		if(length>length())
			throw Error.createSQLException("[E50013]Clob: can't get the bytes which's length bigger than the Clob's length", "xugu :50013", 50013);
		Reader r=null;
		String sub_charData;
		if (isClobEmpty())
			return new StringReader(new String(new byte[0]));
		if(charData!=null){
			if(!is_path){
				// pos+length-1 is the exclusive end, so pos 2 and length 3 on "abcdef" give "bcd".
				sub_charData=charData.substring((int)pos-1,(int)(pos+length-1));
				r=new StringReader(sub_charData);
			}
			else{
				if(clobLen==0)
					return null;
				stm.checkClosed();
				java.sql.ResultSet rs=stm.getLobResultSet(clobDesciptor, pos-1,length);		
				if(rs.next())
					r=new StringReader(rs.getString(1));
				rs.close();
				}
		}
		return r;
	}
	
	void setCharData(byte[] bytedata) throws SQLException{
			if(!is_path){	
				charData=null;
				// Bytes are decoded with the platform default charset, not the connection's
				// charset used by the constructors.
				charData=new String(bytedata);
				setClobEmpty(false);
			}
			else
				throw SQLCommon.unSupportException();			
	}
	
	String getCharData(){
		if (isClobEmpty())
			return new String(new byte[0]);
		return charData;
	}
	
	void setIs_path(boolean path){
		is_path=path;
	}
	
	boolean getIs_path(){
		return is_path;
	}
	
	void checkIndexOut(long index,long totleLength){
		if(index<1)
			Error.createSQLException("[E51028]开始写入此对象的位置下标不能小于1", "xugu :51028", 51028);
		if(index>totleLength)
			Error.createSQLException("[E51029]开始写入此对象的位置下标不能大于该对象的长度", "xugu :51029", 51029);
	}
	
	public static Clob getEmptyCLOB(){
		return OracleMethod.getEmptyCLOB();
	}
	ResultSet getClobRS(){
		return clob_rs;
	}
	
	int getColNum(){
		return colNum;
	}
	public String getClobDesciptor(){
	    // Reports descriptor and length as "desc,len"; for inline data the descriptor is null and
	    // the length 0.
	    return clobDesciptor + "," + clobLen;
	}

        /**
         * Reports whether the data of this <code>Clob</code> object resides in the row.
         * @return An isInRow value of <code>true</code> indicates the data resides internally;
         * An isInRow value of <code>false</code> indicates the data resides externally.
         */
	public boolean isInRow() {
		return !is_path;
	}
	
	public static Clob createTemporary(Connection clobConnection, boolean cache, int _duration, short flag) {
		return OracleMethod.createTemporary(clobConnection, cache, _duration, flag);
    }
	
	public static Clob createTemporary(Connection clobConnection, boolean cache, int _duration) {
		return createTemporary(clobConnection, cache, _duration, (short) 1);

    }

	public static void freeTemporary(Clob clob) throws SQLException {
		OracleMethod.freeTemporary(clob);
	}
	
	public void freeTemporary() throws SQLException {
		freeTemporary(this);
	}
	
	Connection  getClobConnection(){
		return clobConnection;
	}
	boolean isClobEmpty(){
		return isClobEmpty;
	}
	
	void setClobEmpty(boolean isClobEmpty){
		this.isClobEmpty=isClobEmpty;
	}
}
