/*
 * Implements a JDBC binary large object that keeps its bytes in one of two modes. In in-row mode
 * the bytes sit in binaryData. In path mode binaryData holds the text of a descriptor and a
 * length, and reads go through the owning Statement's getLobResultSet at a 0-based offset. Reads
 * pass through getBinaryData(start, len), which checks the freed and null state and treats len -1
 * as the whole value. setBytes, setBinaryStream and truncate switch the blob to in-row mode, so
 * later reads of the rewritten value come from memory; caller positions are 1-based as in JDBC.
 */
package com.pelvovex.cloudjdbc;

import com.pelvovex.common.SQLCommon;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Arrays;

public class Blob implements java.sql.Blob, Serializable {
	static final long serialVersionUID = 0;
	/**
	 * In path mode this still holds the raw descriptor text, so its null or non-null state is what
	 * length() and checkBlob test even though the real bytes are fetched elsewhere.
	 */
	private byte[] binaryData = null;
	boolean is_path = false;
	String blobDesciptor;
	long blobLen;
	Statement stm;
	Connection blobConnection = null;
	ResultSet blob_rs;
	int colNum;
	/**
	 * Cleared by both setBinaryData overloads; while it is true, length() reports 0 and
	 * getBinaryData returns an empty array.
	 */
	boolean isBlobEmpty;
	boolean isFree;
	
	public Blob(byte[] data){
		setBinaryData(data);
		this.is_path = false;
	}
	
	/**
	 * In-row blob that remembers the result set, connection and column it came from, which the
	 * package reads back through getBlobRS, getColNum and getBlobConnection.
	 */
	public Blob(byte[] data,ResultSet rs,Connection blobConn,int col_index){
		setBinaryData(data);
		this.blobConnection = blobConn;
		this.is_path = false;
		this.blob_rs = rs;
		this.colNum = col_index;
	}
	
	public Blob(byte[] data,boolean is_path,Statement st,ResultSet rs,int col_index)
	{
		this.is_path = is_path;
		setBinaryData(data);
		stm = st;
		this.blob_rs = rs;
		this.colNum = col_index;
		
		// The path payload is "<descriptor> <length>" split at the first space, so the text "abc
		// 1024" gives descriptor "abc" and blobLen 1024; otherwise the first byte of data is
		// dropped, and a 5-byte input leaves 4 bytes of content.
		if(is_path)
		{
			//blob数据存储的路径
			String dataString = new String(data);
			int sepIndex = dataString.indexOf(' ');
			blobDesciptor = dataString.substring(0,sepIndex);
			//blob的长度
			blobLen = Long.parseLong(dataString.substring(sepIndex+1));
		}else{
			//blob数据存储在data中,跳过首字节
			setBinaryData(data, 1, data.length-1);
		}
	}
	
	/**
	 * Parses the same way as the five-argument constructor, except that in in-row mode the data is
	 * kept whole rather than losing its first byte.
	 */
	public Blob(byte[] data,boolean is_path,Statement st)
	{
		this.is_path = is_path;
		setBinaryData(data);
		stm = st;
		
		if(is_path)
		{
			//blob数据存储的路径
			String dataString = new String(data);
			int sepIndex = dataString.indexOf(' ');
			blobDesciptor = dataString.substring(0,sepIndex);
			//blob的长度
			blobLen = Long.parseLong(dataString.substring(sepIndex+1));
		}
	}
	
	/**
	 * Drains the stream in PreparedStatement.byteSize chunks; on IOException the trace is printed
	 * and binaryData stays null, so later reads fail in checkBlob.
	 */
	public Blob(InputStream in){
		ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
		byte[] temp = new byte[PreparedStatement.byteSize];
		int readLength = 0;
		try {
			while((readLength = in.read(temp)) != -1){
				byteOut.write(temp, 0, readLength);
			}
			this.binaryData = byteOut.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		}
		this.is_path = false;
	}

	/**
	 * Returns the internal array itself, not a copy.
	 */
	byte[] getBinaryData() throws SQLException {
		return binaryData;
	}

	/**
	 * start is 1-based and len -1 asks for everything; for in-row bytes {10,20,30,40}, start 2 and
	 * len 2 copy from index 1 and return {20,30}.
	 */
	protected byte[] getBinaryData(long start, long len) throws SQLException {
		this.checkBlob();
		if(isBlobEmpty()){
			return new byte[0];
		}
		if(start <0){
			throw Error.createSQLException("[E50001]Blob: can't get the bytes from the beginning of "+start,
					new StringBuilder("xugu :50001").toString(), 50001);
		}
		if(len <1 && len!=-1){
			throw Error.createSQLException("[E50002]Blob: can't get the bytes whose length lesser than 1 byte",
					new StringBuilder("xugu :50002").toString(), 50002);
		}
		if(len >length()){
			throw Error.createSQLException("[E50003]Blob: can't get the bytes whose length bigger than the Blob's length",
					new StringBuilder("xugu :50003").toString(), 50003);
		}
		
		// The remote fetch turns start into the 0-based offset passed to the statement, asks for
		// blobLen bytes when len is -1, and reads only the first column of the first row.
		if(is_path)
		{
			byte[] binaryBytes = null;
			java.sql.ResultSet rs = null;
			if(len == -1){
				rs = stm.getLobResultSet(blobDesciptor,start-1 ,blobLen);
			}else{
				rs = stm.getLobResultSet(blobDesciptor,start-1 ,len);
			}
			rs.next();
			//获取指定长度的数据
			binaryBytes = rs.getBytes(1);
			rs.close();	
			return binaryBytes;
		}else{
			if(len == -1){
				// With len -1 in in-row mode, start is ignored and the internal array is handed
				// back, so a caller that changes it changes this blob.
				return this.binaryData;
			}else{
				byte[] subData = new byte[(int) len];
				/**
				 * src 源数组。
				 * srcPos 源数组中的起始位置。
				 * dest 目标数组。
				 * destPos 目标数据中的起始位置。
				 * length 要复制的数组元素的数量。 
				 */
				System.arraycopy(this.binaryData, (int)start-1, subData, 0, (int)len);
				return subData;
			}
		}
	}

	public InputStream getBinaryStream() throws SQLException {

		return new ByteArrayInputStream(getBinaryData(1,-1));
	}

	public byte[] getBytes(long pos, int length) throws SQLException {
		return getBinaryData(pos, length);
	}

	/**
	 * Skips checkBlob, so a freed blob reports 0 because free() nulls binaryData.
	 */
	public long length() throws SQLException {
		if(binaryData!=null){
			if(!is_path){
				if(isBlobEmpty()){
					return  0;
				}
				return this.binaryData.length;
			}else{
				return blobLen;
			}
		}else{
			return  0;
		}
		
	}
	
	/**
	 * Returns the 1-based position of the first match at or after start, or -1 when there is none.
	 */
	public long position(byte[] pattern, long start)throws SQLException{
		checkBlob();
		if(start < 1){
			throw Error.createSQLException("[E50001]Blob: can't search the bytes from the beginning of the param start<1",
					new StringBuilder("xugu :50001").toString(), 50001);
		}
		if(start > (length()+1))
		{
			throw Error.createSQLException("[E51047]Blob: can't search the bytes from the beginning of the param start>Blob's length",
					new StringBuilder("xugu :51047").toString(), 51047);
		}
		//LOB总长度-从哪个位置开始字节更长说明不包含，直接返回-1
		if(pattern.length > length()-(start-1)){
			return -1;
		}
		
		//根据这么多字节查询后续的值
		int pos = -1;
		// Requests the rest of the value from start; a match may end on its last byte.
		byte[] subLobData = getBinaryData(start,(length()-start+1));
		// With bytes {1,2,3,4}, pattern {3,4} and start 2, subLobData is {2,3,4}, the match is at
		// i=1, and 1+2 gives position 3.
		byte[] ssData = new byte[pattern.length];
		for (int i = 0; i < subLobData.length; i++) {
			// Stops once fewer bytes remain than the pattern length, which keeps the arraycopy
			// below in bounds.
			if(subLobData.length - i < pattern.length){
				break;
			}
			if(subLobData[i] == pattern[0]){
				System.arraycopy(subLobData, i, ssData, 0, ssData.length);
				if(Arrays.equals(ssData, pattern)){
					pos = i;
					break;
				}
			}
		}
		return (pos == -1? -1:(pos+start));
	}

	/**
	 * Only this driver's Blob can serve as the pattern; any other java.sql.Blob implementation
	 * fails the cast with ClassCastException.
	 */
	public long position(java.sql.Blob pattern, long start) throws SQLException {

		return position(((com.pelvovex.cloudjdbc.Blob)pattern).getBinaryData(1, -1),start);
	}

	void setBinaryData(byte[] newBinaryData) {
	
		this.binaryData = newBinaryData;
		setBlobEmpty(false);
	}

	void setBinaryData(byte[] newBinaryData,int start ,int length) {
		
		this.binaryData = new byte[length];
		System.arraycopy(newBinaryData, start, this.binaryData, 0, length);
		setBlobEmpty(false);
	}

	public OutputStream setBinaryStream(long indexToWriteAt)
			throws SQLFeatureNotSupportedException {
		try {
			if(indexToWriteAt<0){
				throw Error.createSQLException("[E50004]Blob: indexToWriteAt can't be smaller than 1",
						new StringBuilder("xugu :50004").toString(), 50004);
			}
			if(indexToWriteAt > this.binaryData.length){
				throw Error.createSQLException("Blob: indexToWriteAt can't be biger than Blob's length");
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		// Writing is supported only from index 1, and any other index ends in the
		// unsupported-feature exception; the returned stream is registered with this blob as its
		// watcher.
		if(indexToWriteAt==1){
			int index_start = (int)indexToWriteAt;
			WatchableOutputStream bytesOut = new WatchableOutputStream();
			bytesOut.setWatcher(this, index_start);
			this.is_path = false;//写入之后不能保证数据仍存放在远程端,默认使用InRow方案
			return bytesOut;
		}
		throw SQLCommon.unSupportException();
	}

	public int setBytes(long writeAt, byte[] bytes) throws SQLException {
		
		return setBytes(writeAt,bytes,0,bytes.length);
	}

	/**
	 * writeAt is 1-based and may not exceed the current length, so a write may overwrite the tail
	 * and run past it but cannot start after the last byte.
	 */
	public int setBytes(long writeAt, byte[] bytes, int offset, int length)
			throws SQLException {
		if(writeAt<1){
			throw Error.createSQLException("[E50004]Blob: indexToWriteAt can't be smaller than 1",
					new StringBuilder("xugu :50004").toString(), 50004);
		}
		// In path mode binaryData holds the descriptor text, so the blob's own length is used.
		if(writeAt > (is_path ? length() : (this.binaryData).length)){
			throw Error.createSQLException("[E51025]Blob: indexToWriteAt can't be biger than Blob's length",
					new StringBuilder("xugu :51025").toString(), 51025);
		}
		// The whole current value, fetched remotely in path mode; in in-row mode this is the
		// internal array, so the shorter-write branch edits it in place.
		byte[] lobData = getBinaryData(1, -1);
		
		/**
		 * 1.写入长度大于length()-(writeAt-1)
		 * 2.写入长度不大于length()-(writeAt-1)
		 */
		if(length > length()-(writeAt-1)){
			//写入长度大于length()-(writeAt-1)
			byte[] newData = new byte[(int)(writeAt-1)+length];
			/**
			 * src 源数组。
			 * srcPos 源数组中的起始位置。
			 * dest 目标数组。
			 * destPos 目标数据中的起始位置。
			 * length 要复制的数组元素的数量。
			 */
			System.arraycopy(lobData, 0, newData, 0, (int)writeAt-1);
			// For a 5-byte blob with writeAt 4 and length 3, only 2 bytes remain, so a 6-byte
			// array gets the first 3 old bytes followed by the 3 new ones.
			System.arraycopy(bytes, offset, newData, (int)writeAt-1, length);
			binaryData = newData;
		}else{
			System.arraycopy(bytes, offset, lobData, (int)writeAt-1, length);
			binaryData = lobData;
		}
		this.is_path = false;//写入之后不能保证数据仍存放在远程端,默认使用InRow方案
		setBlobEmpty(false);
		return length;//写入长度
	}

	/**
	 * Keeps the first length bytes through getBinaryData, so its range checks apply and -1 keeps
	 * everything.
	 */
	public void truncate(long length) throws SQLException {
		this.binaryData = getBinaryData(1,length);
		this.is_path = false;
	}

	/**
	 * A second call returns at once because of the flag; afterwards checkBlob rejects reads with
	 * E50005.
	 */
	public synchronized void free() throws SQLException {
	
		if(isFree)return;
		isFree = true;
		this.binaryData = null;
		blobDesciptor = null;
        blob_rs = null;
        stm = null;
        blobConnection =null;
	}

	/**
	 * Synchronized like free(), so a reader sees the flag that free() set.
	 */
	private synchronized boolean getBlobIsFree() {
		
		return isFree;
	}

	public InputStream getBinaryStream(long pos, long length)
			throws SQLException {
		
		checkBlob();
		return new ByteArrayInputStream(getBinaryData(pos, length));
	}

	/**
	 * 用给定的数据重新设置binaryData
	 * @param byteData
	 */
	public void streamClosed(byte[] byteData){
		this.binaryData = byteData;
	}
	
	/**
	 * 用流中写入的数据(补上原数据的剩余部分)重新设置binaryData
	 * @param out
	 */
	public void streamClosed(WatchableOutputStream out){
		// If the old value was 10 bytes and 4 were written, old bytes 4 to 9 are appended, giving
		// 10 bytes whose first 4 are new; a longer stream simply replaces the value.
		int streamSize = out.size();
		if(streamSize<this.binaryData.length){
			out.write(binaryData, streamSize, this.binaryData.length-streamSize);
		}
		this.binaryData = out.toByteArray();
	}
	
	void setIs_path(boolean b) {
		this.is_path = b;
	}
	
	boolean getIs_path() {
		return this.is_path;
	}
	
	void updateBlob(byte[] blobBytes){
		setBinaryData(blobBytes);
	}
	
	/**
	 * 提供oracle兼容的方法，返回一个空的Blob
	 * 
	 * */
	public static Blob getEmptyBLOB(){
		return OracleMethod.getEmptyBLOB();
	}
	
	ResultSet getBlobRS(){
		return blob_rs;
	}
	
	int getColNum(){
		return colNum;
	}
	
	public String getBlobDesciptor(){
		// Joins descriptor and length with a comma, such as "abc,1024"; for blobs not parsed from
		// a path payload the descriptor part prints as null.
		return this.blobDesciptor+","+this.blobLen;
	}
	
	public boolean isInRow(){
		return !this.is_path;
	}
	
	/**
	 * LOB被free()以后或数据为空时出错
	 * @throws SQLException
	 */
	private void checkBlob() throws SQLException{
		// The freed state is tested before null data, so a freed blob reports E50005 rather than
		// E51003.
		if(getBlobIsFree())
		throw Error.createSQLException("[E50005]lob: lob不可用", new StringBuilder("xugu :50005").toString(),50005);
		
		if(this.binaryData==null){
			throw Error.createSQLException("[E51003]lob: lob对象为空对象",
					new StringBuilder("xugu :51003").toString(), 51003);
		}
	}
	
	Connection getBlobConnection(){
		return this.blobConnection;
	}
	
	/**
	 * 创建一个临时的LOB,供oracle兼容
	 */
	public static Blob createTemporary(Connection blobConnection,boolean cache,int _duration) {
		return OracleMethod.createTemporary(blobConnection, cache, _duration);
	}
	
	public static void freeTemporary(Blob temBlob) throws SQLException {
		OracleMethod.freeTemporary(temBlob);
	}
	
	public void freeTemporary() throws SQLException {
		OracleMethod.freeTemporary(this);
	}
	
	/**
	 * 当前的lob的值是否为空
	 */
	boolean isBlobEmpty(){
		return this.isBlobEmpty;
	}
	
	void setBlobEmpty(boolean isEmpty){
		this.isBlobEmpty = isEmpty;
	}
}
