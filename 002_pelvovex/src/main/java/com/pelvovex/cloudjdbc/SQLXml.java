package com.pelvovex.cloudjdbc;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.sql.SQLException;
import java.sql.SQLXML;

import javax.xml.transform.Result;
import javax.xml.transform.Source;

import org.xml.sax.InputSource;

/**
 * Holds XML as raw bytes. Content written through setBinaryStream or setCharacterStream lands in
 * out and is copied into realData on the next read.
 */
public class SQLXml implements SQLXML {

	private byte[] realData = null;

	private ByteArrayOutputStream out = new ByteArrayOutputStream(8192);

	private boolean isFree = false;

	private boolean freeMthd = false;

	/**
	 * The read/write permission flag of this object.
	 */
	private boolean isCanRead = true;

	public SQLXml(byte[] struct) {
		realData = struct;
	}

	public SQLXml() {

	}

	/**
	 * Sets freeMthd before checkClosed, so calling free a second time returns quietly instead of
	 * throwing E50095.
	 */
	public void free() throws SQLException {
		this.freeMthd = true;
		if (!checkClosed()) {

			isFree = true;

			if (realData != null) {
				realData = null;
			}

			if (out != null) {
				out = null;
			}

		}

	}

	/**
	 * Returns null when no content has been set or written. checkReader runs only when there is
	 * data, so an empty object does not consume the read permission.
	 */
	public InputStream getBinaryStream() throws SQLException {
		InputStream inStream = null;
		checkClosed();
		if (checheRealData()) {
			checkReader();
			InputStream in = new ByteArrayInputStream(realData);
			InputSource ins = new InputSource(in);
			inStream = ins.getByteStream();
			isCanRead = true;

		}
		return inStream;
	}

	public Reader getCharacterStream() throws SQLException {
		Reader br = null;
		checkClosed();

		if (checheRealData()) {
			checkReader();
			InputStream in = new ByteArrayInputStream(realData);
			InputSource ins = new InputSource(in);
			br = new InputStreamReader(ins.getByteStream());
			isCanRead = true;
		}

		return br;
	}

	public <T extends Source> T getSource(Class<T> type) throws SQLException {
		return null;
	}

	/**
	 * Decodes with the platform default charset. Returns null when there is no data, and also when
	 * the read fails with an IOException.
	 */
	public String getString() throws SQLException {
		String str = null;
		byte[] bb = null;

		InputStream in = this.getBinaryStream();
		if (in == null) {
			return null;
		}
		try {
			// available() on a ByteArrayInputStream is the full remaining length, so a single read
			// fills bb.
			bb = new byte[in.available()];
			in.read(bb);
			str = new String(bb);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return str;
	}

	/**
	 * Returns the shared buffer itself, so bytes written to it are appended after any earlier
	 * writes. A later read snapshots the whole buffer.
	 */
	public OutputStream setBinaryStream() throws SQLException {

		checkClosed();
		checkReader();

		try {
			out.flush();
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		isCanRead = true;
		return out;
	}

	public Writer setCharacterStream() throws SQLException {
		checkClosed();
		checkReader();
		try {
			out.flush();
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		// Encodes with the platform default charset. Characters reach out only after the caller
		// flushes or closes this writer.
		OutputStreamWriter outWrite = new OutputStreamWriter(out);

		isCanRead = true;

		return outWrite;
	}

	public <T extends Result> T setResult(Class<T> type) throws SQLException {
		return null;
	}

	/**
	 * Replaces realData and leaves the object readable. If out already holds bytes, the next read
	 * overwrites realData with the buffer contents, so those earlier stream writes take precedence.
	 */
	public void setString(String value) throws SQLException {
		checkClosed();
		checkReader();

		// Throws NullPointerException when value is null, before any state changes.
		value.length();

		byte[] array = value.getBytes();
		try {
			ByteArrayInputStream bIn = new ByteArrayInputStream(array);
			InputSource inSource = new InputSource(bIn);
			InputStream in = inSource.getByteStream();
			realData = new byte[in.available()];

			in.read(realData);
		} catch (IOException e) {
			e.printStackTrace();
		}
		isCanRead = true;

	}

	/**
	 * Returns true once free() has run, and also clears the read flag. A freed object that
	 * was not released through free() would throw E50095 instead.
	 */
	private boolean checkClosed() throws SQLException {

		if (isFree) {
			if (freeMthd) {

				isCanRead = false;
				return true;

			} else {

				throw (Error.createSQLException("[E50095]SQLXML对象已经关闭，不可读写", "xugu :" + "50095", 50095));
			}

		}

		return false;
	}

	/**
	 * Each call consumes the flag: the first call passes and the next throws E50096 unless
	 * a read or setter method has set the flag back to true in between.
	 */
	private void checkReader() throws SQLException {

		if (isCanRead) {
			isCanRead = false;

		} else {
			throw (Error.createSQLException("[E50096]SQLXML 对象暂时为不可读，也可能为不可写", "xugu :" + "50096", 50096));

		}

	}

	/**
	 * Data in the write buffer wins over realData. Returns true when either source holds content.
	 */
	private boolean checheRealData() {
		boolean f = false;

		byte[] outByte = out.toByteArray();
		String outString = new String(outByte);
		if (!outString.equals("")) {
			realData = outByte;
			f = true;

		}

		if (realData != null) {

			f = true;

		}

		return f;
	}

}
