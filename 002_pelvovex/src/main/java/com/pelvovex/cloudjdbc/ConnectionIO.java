/*
 * Owns one TCP link to a database server. It opens the socket to a fixed host, or to an address
 * drawn at random or round-robin from the shared Connection.ipPool, then performs a login
 * handshake in plain or ciphered form, and afterwards frames commands, batches and stream rows as
 * big-endian, length-prefixed messages. Outgoing bytes are staged in byteBuffer and leave through
 * sendBuffer, which passes them through turing_send when useSSL is set; incoming bytes land in
 * recbyteBuffer, which readBytes refills from the channel and deciphers with turing_read, and
 * which readByte, readInt, readLong and readStr all draw from. Requests claim the bLocked flag
 * under mutex before sending, and replies to streamed rows are read by the Receive thread, whose
 * errors and warnings flush or endStream collect once isRecived turns true. I/O failures close the
 * link and call buildNewConnection, which reconnects and repeats the handshake only when
 * rebuildConnection is set.
 */
package com.pelvovex.cloudjdbc;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Random;
import java.util.Vector;

public class ConnectionIO {

	long ConnectBeginTime = 0;
	public LogWriter lw = null;
	int sessionId = 0;

	/**
	 * Selects how sockets are opened, both at construction and on reconnect: 0 connects to host
	 * and port, 1 picks a random pool entry, and any other value walks the pool round-robin.
	 */
	private int connIOType;
	/**
	 * Key into Connection.ipPool for the live address list; the same key with "ipsbak" appended
	 * names the full list that the pool methods copy from when rebuilding the live list after a
	 * failure.
	 */
	private String connIOHashKey;
	// 是否使用ssl
	private boolean useSSL = false;
	// the password of the SSL handshake, which a reconnect repeats
	private String passwd;
	/**
	 * Set by getInetSocketAddress from the resolved address, then overwritten by the pool methods
	 * with the entry's host part once the connect succeeds.
	 */
	private String serverIp;
	private int serverPort;

	// -----ssl_info------
	private byte[] public_key = new byte[32];
	/**
	 * Both key arrays are filled from the server during the ciphered handshake and are exposed
	 * through getPublic_key and getTrail_key.
	 */
	private byte[] trail_key = new byte[32];
	/**
	 * Replaced by SSL.getKey(passwd) on each ciphered handshake, before the two ciphers are seeded
	 * from it.
	 */
	private byte[] key = new byte[32];
	/**
	 * One cipher state per direction: turing_read deciphers what readBytes and doHandShakeSSL
	 * receive, and turing_send enciphers everything sendBuffer writes; SSL.init_key seeds both
	 * from the same key.
	 */
	private TurningComputer turing_read = new TurningComputer();
	private TurningComputer turing_send = new TurningComputer();
	/**
	 * Monitor around the test-and-set of bLocked in sendTaskNum and executeOther, so only one
	 * request owns the link at a time.
	 */
	private final Object mutex = new Object();
	/**
	 * True from the moment a request claims the link until its reply is handled; flush and
	 * resumeConnection clear it directly rather than through setBLocked.
	 */
	private volatile boolean bLocked = false;

	private SocketChannel socketChannel = null;

	/**
	 * Outgoing staging buffer of bufferSize bytes, kept in write mode between calls. Stream
	 * methods append rows and send it when the next row would not fit, while command methods clear
	 * and reuse it.
	 */
	private ByteBuffer byteBuffer = null;

	/**
	 * Incoming buffer kept in read mode: position marks the next unread byte and limit the end of
	 * valid data, which is the state every read method relies on.
	 */
	private ByteBuffer recbyteBuffer = null;

	/**
	 * Holds one byte pushed back by backByte, which the next readByte returns first; zero means
	 * nothing is pending.
	 */
	private byte controlByte = 0;

	/**
	 * Size in bytes (64 KiB) of both staging buffers; messages that reach this size are sent from
	 * a buffer of their own.
	 */
	private final int bufferSize = 65536;

	/**
	 * Socket send and receive buffer size, 4 MiB, requested from the operating system.
	 */
	private final int netBufferSize = 4194304;

	// 可允许连续多SQL一次发送最大长度
	private static int maxCommandLength = 2097152;

	/**
	 * After a successful rebuild buildNewConnection sets this to 1; resumeConnectState and the
	 * stream send methods turn 1 back to 0, and -1 marks a failed connect or handshake.
	 */
	private volatile int connState = 0;

	/**
	 * 0 正常
	 * 
	 * 1断开
	 * 
	 * -1 网络连接失败
	 * 
	 */

	private boolean isClosed = false;

	private String host = null;
	/**
	 * Default port; the constructor replaces it, and random mode also uses it for pool entries
	 * written without a port.
	 */
	private int port = 5138;

	String connectString = null;

	HashMap<String, Vector<String>> connIpsPool = null;

	boolean is_Object = false;

	static final String exc = "xugu :";

	/**
	 * Encoding for SQL text and for strings read by readStr. The constructor assigns the caller's
	 * value only after the handshake, so the login bytes come from getBytes() with the platform
	 * default.
	 */
	private String charSet = "GBK";

	/**
	 * Both counters start at 1; sendCommand and sendCommand0 increment sqlCountIn, and
	 * resumeConnection resets both.
	 */
	long sqlCountIn = 1;
	long sqlCountOut = 1;

	// JDBC批量操作失败后返回错误信息update,insert,delete
	SQLException streamError = null;

	/**
	 * Error and warning texts read by the Receive thread, in arrival order; close sets it to null
	 * and buildNewConnection creates a new one.
	 */
	Vector<String> streamErrVector = new Vector<String>();

	// 警告信息
	String streamWarning = null;

	/**
	 * Receive task of the current stream, created lazily by the send methods or by flush, and set
	 * back to null by flush so the next stream starts a fresh thread.
	 */
	Receive rcThread = null;
	/**
	 * Set in Receive's finally block once the reply ends with 'K' or reading fails; flush and
	 * endStream poll it.
	 */
	boolean isRecived = false;

	private boolean isHalt = false;

	/**
	 * Both id counters are handed out post-increment by getStIdGen and getCurIdGen, so the first
	 * call returns 0.
	 */
	private long stIdGen = 0;

	private long curIdGen = 0;

	public long serverStartT;
	public long recvStartT;

	/**
	 * Last SQL text sent, printed when the socket reports end of stream during a read.
	 */
	private String executeSQL;

	public void setExecuteSQL(String executeSQL) {
		this.executeSQL = executeSQL;
	}

	/**
	 * Written as auto_commit=on or off by rebuildConnectString, so a rebuilt session keeps the
	 * caller's commit mode.
	 */
	private boolean ioAutoCommit = true;

	/**
	 * When false, buildNewConnection does not reconnect; it marks the link failed and throws
	 * E50022.
	 */
	private boolean rebuildConnection = false;

	/**
	 * 客户端对数据库服务器建立连接和验证用户的过程:
	 * 
	 * (1)连接服务器
	 * 
	 * (2)发送握手信息，并等待
	 * 
	 * 连接过程完成一个握手过程的实现
	 * 
	 * @param connectString  : 包含用户名。密码。数据库名的字符；username=SYSDBA password=SYSDBA
	 *                       database=SYSTEM
	 */
	ConnectionIO(String host, int port, String connectString, String charset, String hashKey, int ioType, String passwd,
			boolean useSSL, boolean writeLog, boolean autoCommitFlag, boolean rebuildConnet) throws SQLException {
		/* 连接服务器 */
		this.host = host;
		this.port = port;
		this.connectString = connectString;
		this.connIOType = ioType;
		this.connIOHashKey = hashKey;
		this.useSSL = useSSL;
		this.passwd = passwd;
		// Both buffers must exist before the handshake, which reuses them.
		byteBuffer = ByteBuffer.allocate(bufferSize);
		recbyteBuffer = ByteBuffer.allocate(bufferSize);
		// Pool modes hold Connection.ipPoolLock because the pool methods may remove entries from,
		// or replace, the shared lists.
		if (ioType == 0) {
			createSocketChannel();
		} else if (ioType == 1) {
			/** 根据配置文件配置的连接参数, 随机方式选择IP并进行连接 */
			synchronized (Connection.ipPoolLock) {
				createSocketChannelRandom(0, hashKey);
			}
		} else {
			/** 根据配置文件配置的连接参数，轮询方式选择IP任务进行连接 */
			synchronized (Connection.ipPoolLock) {
				createSocketChannelRound(0, hashKey);
			}
		}
		if (writeLog) {
			lw = LogWriter.getInstance();
		}

		/* 握手过程 */
		try {
			// doHandShake(null) sends connectString as is. A false result means a network error
			// during the exchange, while a refused login throws from inside; in both cases close()
			// runs before the exception leaves.
			if (!(useSSL ? doHandShakeSSL(passwd, connectString) : doHandShake(null))) {
				throw Error.createSQLException("[E50025]无法连接上服务器，可能原因：" + "\n1.服务器地址错误" + "\n2.监听端口错误"
						+ "\n3.服务器关闭" + "\n4.网络断开", "xugu :50025", 50025);
			}
		} catch (SQLException e) {
			close();
			throw e;
		}
		// These three fields are set only after a successful login, so until then charSet keeps
		// its GBK default.
		this.ioAutoCommit = autoCommitFlag;
		this.rebuildConnection = rebuildConnet;
		this.charSet = charset;
	}

	/**
	 * Blocking connect to host and port. A channel from SocketChannel.open() starts in blocking
	 * mode, so connect returns only once the link is up and the finishConnect loop exits at once.
	 */
	private boolean createSocketChannel() throws SQLException {
		InetSocketAddress inetSocketAddress = null;
		/* Get the server address */
		inetSocketAddress = getInetSocketAddress(this.host, this.port);
		try {
			socketChannel = SocketChannel.open();
			socketChannel.socket().setReuseAddress(false);
			socketChannel.connect(inetSocketAddress);
			socketChannel.socket().setTcpNoDelay(true);
			// One-hour timeout (3,600,000 ms) for reads through the socket's input stream, which
			// doHandShakeSSL and cleanNetBytes use.
			socketChannel.socket().setSoTimeout(3600000);
			// Linger on with zero seconds makes close reset the connection instead of waiting for
			// unsent data.
			socketChannel.socket().setSoLinger(true, 0);
			socketChannel.socket().setReceiveBufferSize(netBufferSize);
			socketChannel.socket().setSendBufferSize(netBufferSize);
			while (!socketChannel.finishConnect()) {
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		} catch (IOException e) {
			// On failure the state becomes -1 and the half-open channel is closed before an
			// SQLException carrying the cause's message is thrown.
			setConnState(-1);
			try {
				socketChannel.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			this.isClosed = true;
			throw Error.createSQLException("[E50025]无法连接上服务器，可能原因：" + "\n1.服务器地址错误" + "\n2.监听端口错误"
					+ "\n3.服务器关闭" + "\n4.网络断开 " + "\n5. " + e.getMessage(), "xugu :50025", 50025);
		}
		return true;
	}

	/**
	 * Connects to a random entry of the pool list for hashKey. On failure the entry is removed,
	 * and the method then recurses with retry + 1 until a connect succeeds, or throws E51023 once
	 * the list is empty or retry exceeds its size; a missing or empty list throws E51024.
	 */
	private boolean createSocketChannelRandom(int retry, String hashKey) throws SQLException {
		InetSocketAddress inetSocketAddress = null;

		Vector<String> ipsVector = Connection.ipPool.get(hashKey);
		String curIp = null;
		if (ipsVector != null && ipsVector.size() > 0) {
			// 随机选择其中一个可用地址连接
			int curr_index = new Random().nextInt(ipsVector.size());
			curIp = ipsVector.get(curr_index);

			try {
				// entries are "ip:port", as in round-robin; a bare host takes this.port
				String curAddr = ipsVector.get(curr_index);
				// An entry "h:5140" gives host h and port 5140, while a bare "h" has no colon and
				// keeps this.port.
				int cIndex = curAddr.indexOf(":");
				curIp = cIndex < 0 ? curAddr : curAddr.substring(0, cIndex);
				int curPort = cIndex < 0 ? this.port : Integer.parseInt(curAddr.substring(cIndex + 1));
				inetSocketAddress = getInetSocketAddress(curIp, curPort);
				socketChannel = SocketChannel.open();
				socketChannel.connect(inetSocketAddress);
				socketChannel.socket().setTcpNoDelay(true);
				socketChannel.socket().setSoTimeout(3600000);
				socketChannel.socket().setSoLinger(true, 0);
				socketChannel.socket().setReceiveBufferSize(netBufferSize);
				socketChannel.socket().setSendBufferSize(netBufferSize);
				while (!socketChannel.finishConnect()) {
					try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				this.serverIp = curIp;
			} catch (Exception e) {
				// If the live list has already lost entries compared with the backup, a copy of
				// the backup minus the failed entry becomes the new live list, which undoes
				// earlier removals; otherwise the failed entry is removed from the live list in
				// place.
				if (ipsVector.size() < Connection.ipPool.get(hashKey + "ipsbak").size()) {
					Vector<String> ipsVector_bak = (Vector<String>) Connection.ipPool.get(hashKey + "ipsbak").clone();
					ipsVector_bak.removeElement(ipsVector.get(curr_index));
					Connection.ipPool.put(hashKey, ipsVector_bak);
				} else {
					ipsVector.remove(curr_index);
				}
				if (ipsVector.size() == 0 || retry > ipsVector.size()) {
					setConnState(-1);
					this.isClosed = true;
					throw Error.createSQLException(
							"[E51023]重试" + retry + "次，无法连接上服务器:" + curIp + "，可能原因：" + "\n1.服务器地址错误" + "\n2.监听端口错误"
									+ "\n3.服务器关闭" + "\n4.网络断开",
							"xugu :51023", 51023);
				} else {
					++retry;
					createSocketChannelRandom(retry, hashKey);
				}
			}
		} else {
			throw Error.createSQLException("[E51024]未给定连接IP信息,或给定连接IP配置文件错误", "xugu :51024", 51024);
		}
		return true;
	}

	/**
	 * Round-robin variant: the first attempt reads the shared index with getRoundIdx(true) and
	 * retries use getRoundIdx(false); the index modulo the list size picks the entry, so index 7
	 * over three entries picks entry 1. Entries here are parsed as host:port.
	 */
	private boolean createSocketChannelRound(int retry, String hashKey) throws SQLException {
		InetSocketAddress inetSocketAddress = null;

		Vector<String> ipsVector = Connection.ipPool.get(hashKey);
		String curIp = null;
		if (ipsVector != null && ipsVector.size() > 0) {
			// 轮询选择其中一个可用地址连接
			int curr_index = 0;
			if (retry > 0) {
				curr_index = Connection.getRoundIdx(false) % ipsVector.size();
			} else {
				curr_index = Connection.getRoundIdx(true) % ipsVector.size();
			}
			// Once the shared index reaches Integer.MAX_VALUE, it is set back to the chosen slot,
			// so counting restarts below the list size.
			if (Connection.getRoundIdx(false) >= Integer.MAX_VALUE) {
				Connection.setRoundIdx(curr_index);
			}

			try {
				String curAddr = ipsVector.get(curr_index);
				int cIndex = curAddr.indexOf(":");
				curIp = curAddr.substring(0, cIndex);
				int curPort = Integer.parseInt(curAddr.substring(cIndex + 1));
				inetSocketAddress = getInetSocketAddress(curIp, curPort);
				socketChannel = SocketChannel.open();
				socketChannel.connect(inetSocketAddress);
				socketChannel.socket().setTcpNoDelay(true);
				socketChannel.socket().setSoTimeout(3600000);
				socketChannel.socket().setSoLinger(true, 0);
				socketChannel.socket().setReceiveBufferSize(netBufferSize);
				socketChannel.socket().setSendBufferSize(netBufferSize);
				while (!socketChannel.finishConnect()) {
					try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				this.serverIp = curIp;
				this.serverPort = curPort;
			} catch (Exception e) {
				if (ipsVector.size() < Connection.ipPool.get(hashKey + "ipsbak").size()) {
					Vector<String> ipsVector_bak = (Vector<String>) Connection.ipPool.get(hashKey + "ipsbak").clone();
					ipsVector_bak.removeElement(ipsVector.get(curr_index));
					Connection.ipPool.put(hashKey, ipsVector_bak);
				} else {
					// When the live list is as long as the backup, the failed entry is dropped
					// only if the backup holds more than one address. A one-entry pool is
					// therefore tried with retry 0, 1 and 2, and the third failure throws because
					// 2 exceeds the size of 1.
					if (Connection.ipPool.get(hashKey + "ipsbak").size() > 1) {
						ipsVector.remove(curr_index);
					}
				}
				if (ipsVector.size() == 0 || retry > ipsVector.size()) {
					setConnState(-1);
					this.isClosed = true;
					throw Error.createSQLException(
							"[E51023]重试" + retry + "次，无法连接上服务器:" + curIp + "，" + e.getMessage()
									+ ",ipsVector size is: " + ipsVector.size() + ",可能原因：" + "\n1.服务器地址错误"
									+ "\n2.监听端口错误" + "\n3.服务器关闭" + "\n4.网络断开",
							"xugu :51023", 51023);
				} else {
					++retry;
					createSocketChannelRound(retry, hashKey);
				}
			}
		} else {
			throw Error.createSQLException("[E51024]未给定连接IP信息,或给定连接IP配置文件错误", "xugu :51024", 51024);
		}
		return true;
	}

	/**
	 * Resolves the name and uses only the first result. serverIp takes InetAddress.toString()
	 * without its first character, which, for an address given as a literal, is the leading slash.
	 */
	private InetSocketAddress getInetSocketAddress(String connIp, int connPort) throws SQLException {
		InetAddress[] possibleAddresses = null;

		InetSocketAddress inetSocketAddress = null;
		try {
			possibleAddresses = InetAddress.getAllByName(connIp);
		} catch (Exception ex) {
			throw Error.createSQLException("[E50026]无法获取服务器地址: ".concat(ex.toString()), "xugu :50026", 50026);
		}
		// 只使用解析出的第一个地址
		int i = 0;
		// getAllByName either throws or returns at least one address, so this test always passes
		// after a successful lookup.
		if (i < possibleAddresses.length) {
			try {
				inetSocketAddress = new InetSocketAddress(possibleAddresses[i], connPort);
				this.serverIp = possibleAddresses[i].toString().substring(1);
				this.serverPort = connPort;
			} catch (Exception ex) {
				throw Error.createSQLException("[50026]无法获取服务器地址: ".concat(ex.toString()), "xugu :50026", 50026);
			}
		}
		return inetSocketAddress;
	}

	public String getServerIp() {
		return this.serverIp;
	}

	public int getServerPort() {
		return this.serverPort;
	}

	/**
	 * 
	 * false 没有连接上
	 * 
	 * ture 连接上了
	 * 
	 */
	private boolean doHandShake(String conStr) throws SQLException {
		// Sends the login string followed by one zero byte, then judges the first byte of a single
		// read: 'K' accepts, 'F' or 'E' throws a login error, and anything else, including end of
		// stream, closes the socket and throws. Network errors return false instead of throwing.
		ByteBuffer handBuffer = null;
		byte[] connectBytes = null;
		try {
			if (conStr == null) {
				connectBytes = connectString.getBytes();
			} else {
				connectBytes = conStr.getBytes();
			}
			handBuffer = ByteBuffer.allocate(connectBytes.length + 1);
			handBuffer.put(connectBytes);
			byte last = 0;
			handBuffer.put(last);
			handBuffer.flip();
			byte[] data = new byte[handBuffer.limit()];
			handBuffer.get(data);
			OutputStream netOut = socketChannel.socket().getOutputStream();
			netOut.write(data);
			netOut.flush();

		} catch (IOException e) {
			setConnState(-1);
			return false;
		}
		byte[] content = null;
		int i = 0;
		try {
			if (recbyteBuffer == null) {
				recbyteBuffer = ByteBuffer.allocate(bufferSize);
			} else {
				recbyteBuffer.clear();
			}
			// One read only; everything it returns is copied into content, which leaves
			// recbyteBuffer fully consumed for later reads.
			i = socketChannel.read(recbyteBuffer);
			recbyteBuffer.flip();
			// A return of -1 means the server closed the link; content stays null and the last
			// branch reports a login failure.
			if (i != -1) {
				content = new byte[i];
				recbyteBuffer.get(content);
			}
		} catch (IOException e) {
			setConnState(-1);
			return false;
		}

		if (content != null && (char) content[0] == 'K') {
			return true;
		} else if (content != null && ((char) content[0] == 'F' || (char) content[0] == 'E')) {
			setConnState(-1);
			throw Error.createSQLException("[E50027]无法连接到指定服务器，可能原因：" + "\n1.用户名不存在" + "\n2.密码错误" + "\n3.数据库不存在"
					+ "\n4.用户无登录权", "xugu :50027", 50027);
		} else {
			setConnState(-1);
			try {
				socketChannel.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			throw Error.createSQLException("[E50027]无法连接到指定服务器，可能原因：" + "\n1.用户名不存在" + "\n2.密码错误" + "\n3.数据库不存在"
					+ "\n4.用户无登录权", "xugu :50027", 50027);
		}
	}

	private boolean doHandShakeSSL(String passwd, String conStr) throws SQLException {
		// Ciphered login: send the marker "~ssl~", read the 32-byte public and trailing keys, seed
		// both ciphers from the password, send the enciphered login string, then decipher the
		// reply and accept only a leading 'K', which also sets the state to 0.
		try {
			if (byteBuffer == null) {
				byteBuffer = ByteBuffer.allocate(bufferSize);
			} else {
				byteBuffer.clear();
			}
			socketChannel.socket().getOutputStream().write("~ssl~".getBytes());
			/* 获取公钥 */
			socketChannel.socket().getInputStream().read(public_key);
			/* 获取尾钥 */
			socketChannel.socket().getInputStream().read(trail_key);
			// Both key arrays are filled before SSL.encrypt_conn receives this connection, which
			// exposes them through its getters.
			key = SSL.getKey(passwd);
			SSL.init_key(turing_read, turing_send, key);
			byte[] conBytes = SSL.encrypt_conn(this, conStr, conStr.length());
			socketChannel.socket().getOutputStream().write(conBytes);
		} catch (IOException e) {
			setConnState(-1);
			return false;
		}
		byte[] content = null;
		try {
			if (recbyteBuffer == null) {
				recbyteBuffer = ByteBuffer.allocate(bufferSize);
			} else {
				recbyteBuffer.clear();
			}
			int i = socketChannel.read(recbyteBuffer);
			recbyteBuffer.flip();
			if (i != -1) {
				content = new byte[recbyteBuffer.limit()];
				recbyteBuffer.get(content);
			}
		} catch (IOException e) {
			setConnState(-1);
			return false;
		}

		// The whole reply passes through turing_read before its first byte is tested; a null reply
		// falls to the login error.
		content = content == null ? null : SSL.encrypt_decrypt_buff(turing_read, content, 1);
		if (content != null && (char) content[0] == 'K') {
			setConnState(0);
			return true;
		} else {
			throw Error.createSQLException("[E50027]无法连接到指定服务器，可能原因：" + "\n1.用户名不存在" + "\n2.密码错误" + "\n3.数据库不存在"
					+ "\n4.用户无登录权", "xugu :50027", 50027);
		}

	}

	/**
	 * Sends one byte: the direct buffer holds two, but flip limits the write to the single byte
	 * that was put. On an I/O failure the link is closed and buildNewConnection is called.
	 */
	boolean sendByte(byte _byte) throws SQLException {
		ByteBuffer buff = ByteBuffer.allocateDirect(2);
		buff.put(_byte);
		buff.flip();
		try {
			sendBuffer(buff);
		} catch (IOException e) {
			close();
			buildNewConnection(false);
			return false;
		}
		return true;
	}

	/**
	 * sendVector. send byte[] in a vector to the server
	 * 
	 * @param v : the byte[] vector
	 */
	void sendVector(Vector v) throws SQLException {
		// first check the state
		if (getConnState() == 1) {
			// State 1, left by a reconnect, is acknowledged on the next send.
			setConnState(0);
		}

		if (!byteBuffer.hasRemaining()) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			// 防止发送速度太快，堵塞客户端导致无法接收服务端返回的错误信息
			byteBuffer.clear();
		}
		try {

			int v_size = v.size();
			// Row layout: the entries before the last two come in triples (width code, Integer
			// value, byte[]), where code 2 writes the value as a short and any other code as an
			// int. Entry cap-2 is the meanBytes block written first, and the last entry is the
			// payload size sent as the 4-byte row length.
			for (int i = 0; i < v_size; i++) {
				int v_row_cap = ((Vector) v.get(i)).size();
				// For oversized rows, bb is sized from this count plus 4, so the triples and
				// meanBytes must not add up to more than v_row_size bytes.
				int v_row_size = (Integer) ((Vector) v.get(i)).get(v_row_cap - 1);
				byte[] meanBytes = (byte[]) ((Vector) v.get(i)).get(v_row_cap - 2);
				// A row whose 4-byte length plus payload reaches the buffer capacity is sent
				// alone, after any staged rows, so order is kept; remaining below bufferSize means
				// something is staged. A 70,000-byte row goes alone, while a 100-byte row is
				// appended.
				if (v_row_size + 4 >= byteBuffer.capacity()) {
					if (byteBuffer.remaining() < bufferSize) {
						// 将前面加入的数据返回
						byteBuffer.flip();
						sendBuffer(byteBuffer);
						byteBuffer.clear();
					}
					ByteBuffer bb = ByteBuffer.allocate(v_row_size + 4);
					bb.putInt(v_row_size);
					// 将数值类型放在第0位之后，非numric数据的原始格式之前
					bb.put(meanBytes);

					for (int j = 0; j < v_row_cap - 2; j++) {
						if ((Integer) ((Vector) v.get(i)).get(j) == 2) {
							// put 两字节
							bb.putShort(((Integer) ((Vector) v.get(i)).get(++j)).shortValue());
						} else {
							// put 四字节
							bb.putInt((Integer) ((Vector) v.get(i)).get(++j));
						}
						bb.put((byte[]) ((Vector) v.get(i)).get(++j));
					}
					bb.flip();
					sendBuffer(bb);
					bb = null;
				} else {
					// A smaller row is appended, sending what is staged first if the row and its
					// length would not fit; staged rows wait for a later send or for flush.
					if (v_row_size + 4 >= byteBuffer.remaining()) {
						byteBuffer.flip();
						sendBuffer(byteBuffer);
						byteBuffer.clear();
					}
					byteBuffer.putInt(v_row_size);
					// 将数值类型放在第0位之后，非numric数据的原始格式之前
					byteBuffer.put(meanBytes);
					for (int j = 0; j < v_row_cap - 2; j++) {
						if ((Integer) ((Vector) v.get(i)).get(j) == 2) {
							// put 两字节
							byteBuffer.putShort(((Integer) ((Vector) v.get(i)).get(++j)).shortValue());
						} else {
							// put 四字节
							byteBuffer.putInt((Integer) ((Vector) v.get(i)).get(++j));
						}
						byteBuffer.put((byte[]) ((Vector) v.get(i)).get(++j));
					}
				}
			}
		} catch (IOException e) {
			close();
			buildNewConnection(false);
		}
	}

	/**
	 * sendTaskNum. send the task number to the server, read back the answer and
	 * start the receive thread
	 * 
	 * @param taskNum : the task number
	 * @return long : the value returned by the server
	 */
	long sendTaskNum(long taskNum) throws SQLException {
		// Claims the link under mutex, sends the task number as 8 bytes, reads an 8-byte answer,
		// and starts the Receive thread at top priority if none exists, releasing bLocked in
		// finally. If the link is already claimed it throws E50020 instead of waiting, so the loop
		// runs once.
		long returnLong = 0;
		boolean isReady = false;
		Thread recvThread = null;
		while (!isReady) {
			synchronized (this.getMutex()) {
				if (!isBLocked()) {
					isReady = true;
					setBLocked(true);
					// The lock is let go also when sending or reading fails.
					try {
						sendI8(taskNum);
						returnLong = this.readLong();
						if (rcThread == null) {
							rcThread = new Receive();
							recvThread = new Thread(rcThread, "XGReceiveThd");
							recvThread.setPriority(Thread.MAX_PRIORITY);
							recvThread.start();
						}
					} finally {
						setBLocked(false);
					}
				} else {
					isReady = false;
					throw Error.createSQLException("[E50020]与服务器的连接已经关闭,无法执行", "xugu :50020", 50020);
				}
			}
		}
		return returnLong;
	}

	void sendVector_old(Vector v) throws SQLException {
		// first check the state
		if (getConnState() == 1) {
			setConnState(0);
		}

		if (!byteBuffer.hasRemaining()) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			// 防止发送速度太快，堵塞客户端导致无法接收服务端返回的错误信息
			byteBuffer.clear();
		}
		try {

			int v_size = v.size();
			// With no rows the Receive thread still starts, so the reply to an empty stream is
			// still read.
			if (v_size == 0 && rcThread == null) {
				rcThread = new Receive();
				new Thread(rcThread, "XGReceiveThd").start();
			}

			for (int i = 0; i < v_size; i++) {
				Vector v_row = (Vector) v.get(i);
				int v_row_cap = v_row.size();
				int v_row_size = (Integer) v_row.get(v_row_cap - 1);
				// Rows here are byte arrays with the payload size last, and each field is followed
				// by a '|' byte; a null field leaves only the separator. Fields "ab", null, "c"
				// with size 3 give length 3 + 3 = 6 and the bytes a b | | c |.
				if (v_row_size + 4 + v_row_cap - 1 > byteBuffer.capacity()) {
					ByteBuffer bb = ByteBuffer.allocate(v_row_size + 4 + v_row_cap - 1);
					bb.putInt(v_row_size + v_row_cap - 1);
					for (int j = 0; j < v_row_cap - 1; j++) {
						if (v_row.get(j) == null) {
							bb.put((byte) 124); // 124 => |
						} else {
							bb.put((byte[]) v_row.get(j));
							bb.put((byte) 124); // 124 => |
						}
					}
					bb.flip();
					sendBuffer(bb);
					bb = null;
				} else {
					if (v_row_size + 4 + v_row_cap - 1 > byteBuffer.remaining()) {
						byteBuffer.flip();
						sendBuffer(byteBuffer);
						byteBuffer.clear();
					}
					byteBuffer.putInt(v_row_size + v_row_cap - 1);
					for (int j = 0; j < v_row_cap - 1; j++) {
						if (v_row.get(j) == null) {
							byteBuffer.put((byte) 124); // 124 => |
						} else {
							byteBuffer.put((byte[]) v_row.get(j));
							byteBuffer.put((byte) 124); // 124 => |
						}
					}
				}
				// Start Receive Thread
				if (rcThread == null) {
					rcThread = new Receive();
					new Thread(rcThread, "XGReceiveThd").start();
				}
			}
		} catch (IOException e) {
			close();
			buildNewConnection(false);
		}
	}

	/**
	 * Frames one array as a 4-byte length plus its bytes. Frames of bufferSize or more are sent
	 * alone after staged data; smaller ones are staged, sending first when remaining is at most
	 * the frame size. With 10 bytes staged, 65,526 bytes are free, so a 65,522-byte array (frame
	 * 65,526) sends first.
	 */
	private void sendBytes(byte[] bytes) throws IOException {
		int bytesLength = bytes.length;
		if (bytesLength + 4 >= bufferSize) {
			if (byteBuffer.remaining() < bufferSize) {
				// 将前面加入的数据返回
				byteBuffer.flip();
				sendBuffer(byteBuffer);
				byteBuffer.clear();
			}
			ByteBuffer bb = ByteBuffer.allocate(bytesLength + 4);
			bb.putInt(bytesLength);
			bb.put(bytes);
			bb.flip();
			sendBuffer(bb);
			bb = null;
		} else {
			if (byteBuffer.remaining() <= bytesLength + 4) {
				byteBuffer.flip();
				sendBuffer(byteBuffer);
				byteBuffer.clear();
			}
			byteBuffer.putInt(bytesLength);
			byteBuffer.put(bytes);
		}
	}

	/**
	 * 将流文件由客户端直接发送到服务器
	 * 
	 * @param line
	 * @return
	 * @throws SQLException
	 */
	boolean sendStreamBytes(byte[] line) throws SQLException {
		// first check the state
		if (getConnState() == 1) {
			setConnState(0);
		}

		if (!byteBuffer.hasRemaining()) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			// 防止发送速度太快，堵塞客户端导致无法接收服务端返回的错误信息
			byteBuffer.clear();
		}
		try {
			// The Receive thread starts after the first row reaches sendBytes, and only once per
			// stream, because flush resets rcThread.
			sendBytes(line);
			// Start Receive Thread
			if (rcThread == null) {
				rcThread = new Receive();
				new Thread(rcThread, "XGReceiveThd").start();
			}
		} catch (IOException e) {
			close();
			buildNewConnection(false);
			return false;
		}
		return true;
	}

	/**
	 * sendCommandBatchUnssl. send sql to the server
	 * 
	 * @param sqlCommand : the sql string
	 * @return boolean : true or false
	 */
	boolean sendCommandBatchUnssl(String sqlCommand, ArrayList<byte[]> paramLists, int bCount, int pCount)
			throws SQLException {
		// Each count is written into two bytes, so both are limited to Short.MAX_VALUE (32,767).
		if (bCount > Short.MAX_VALUE || pCount > Short.MAX_VALUE) {
			throw Error.createSQLException("[E51033]PrepareStatement:批处理条数或参数个数超出允许范围", "xugu :51033", 51033);
		}
		int bufferLength = 0;
		byte[] sqlByte = null;
		try {
			sqlByte = sqlCommand.getBytes(this.charSet);
			bufferLength = sqlByte.length;
		} catch (UnsupportedEncodingException e3) {
			e3.printStackTrace();
		}

		if (bufferLength > this.maxCommandLength) {
			throw Error.createSQLException("[E50028]SQL命令长度超过允许的最大长度", "xugu : 50028", 50028);
		}
		byte first = '?';
		byte last = 0;
		try {
			// Writes straight to the socket stream, bypassing sendBuffer and turing_send; the
			// header is '?', the 4-byte SQL length, the SQL bytes and a zero byte.
			OutputStream socOutputStream = socketChannel.socket().getOutputStream();
			socOutputStream.write(first);
			socOutputStream.write(intLocalToNet(bufferLength));
			socOutputStream.write(sqlByte);
			socOutputStream.write(last);

			int toLen = 0;
			ByteBuffer bbf = ByteBuffer.allocate(1024 * 128);
			// The first parameter array carries the header: its first four bytes are overwritten
			// with bCount and pCount as big-endian shorts, and it is sent alone. A bCount of 300
			// gives the bytes 0x01, 0x2C.
			for (int i = 0; i < paramLists.size(); i++) {
				byte[] params = paramLists.get(i);
				if (i == 0) {
					params[0] = (byte) ((bCount >>> 8) & 0xFF);
					params[1] = (byte) (bCount & 0xFF);
					params[2] = (byte) ((pCount >>> 8) & 0xFF);
					params[3] = (byte) (pCount & 0xFF);
					socOutputStream.write(params);
					socOutputStream.flush();
				} else {
					// Later arrays are packed into 128 KiB chunks, each sent as a 4-byte length
					// followed by its bytes; a chunk is sent when the next array would not fit.
					if (bbf.remaining() < params.length) {
						socOutputStream.write(intLocalToNet(toLen));
						socOutputStream.write(bbf.array(), 0, toLen);
						socOutputStream.flush();
						toLen = 0;
						bbf.clear();
					}
					toLen += params.length;
					bbf.put(params);
				}
			}
			// Whatever is still packed goes out as the final chunk; an empty buffer sends nothing.
			if (bbf.remaining() < bbf.capacity()) {
				socOutputStream.write(intLocalToNet(toLen));
				socOutputStream.write(bbf.array(), 0, toLen);
				socOutputStream.flush();
				bbf.clear();
			}
			bbf = null;
		} catch (IOException e) {
			close();
			buildNewConnection(false);
			return false;
		}
		return true;
	}

	/**
	 * sendCommandBatch. send sql to the server
	 * 
	 * @param sqlCommand : the sql string
	 * @return boolean : true or false
	 */
	boolean sendCommandBatch(String sqlCommand, ArrayList<byte[]> paramLists, int bCount, int pCount)
			throws SQLException {
		if (bCount > Short.MAX_VALUE || pCount > Short.MAX_VALUE) {
			throw Error.createSQLException("[E51033]PrepareStatement:批处理条数或参数个数超出允许范围", "xugu :51033", 51033);
		}
		int bufferLength = 0;
		byte[] sqlByte = null;
		try {
			sqlByte = sqlCommand.getBytes((this.charSet));
			bufferLength = sqlByte.length;
		} catch (UnsupportedEncodingException e3) {
			e3.printStackTrace();
		}

		if (bufferLength > this.maxCommandLength) {
			throw Error.createSQLException("[E50028]SQL命令长度超过允许的最大长度", "xugu : 50028", 50028);
		}
		byte first = '?';
		byte last = 0;
		try {
			// the text and the rows may be longer than byteBuffer, so each part is sent from its own buffer
			ByteBuffer bb = ByteBuffer.allocate(bufferLength + 6);
			bb.put(first);
			bb.putInt(bufferLength);
			bb.put(sqlByte);
			bb.put(last);
			bb.flip();
			sendBuffer(bb);
			// Clearing discards bytes staged earlier, so none of them are sent after this command.
			byteBuffer.clear();

			int toLen = 0;
			ByteBuffer bbf = ByteBuffer.allocate(1024 * 32);
			for (int i = 0; i < paramLists.size(); i++) {
				byte[] params = paramLists.get(i);
				if (i == 0) {
					params[0] = (byte) ((bCount >>> 8) & 0xFF);
					params[1] = (byte) (bCount & 0xFF);
					params[2] = (byte) ((pCount >>> 8) & 0xFF);
					params[3] = (byte) (pCount & 0xFF);
					sendBuffer(ByteBuffer.wrap(params));
				} else {
					// Here chunks are 32 KiB with four bytes kept free, an empty chunk is never
					// sent, and an array larger than the chunk gets a buffer of its own size. A
					// 40,000-byte array sends the current chunk and replaces bbf with a
					// 40,000-byte buffer.
					if (bbf.remaining() - 4 < params.length) {
						if (toLen > 0) {
							sendBuffer(ByteBuffer.wrap(intLocalToNet(toLen)));
							sendBuffer(ByteBuffer.wrap(bbf.array(), 0, toLen));
						}
						toLen = 0;
						bbf.clear();
						if (bbf.capacity() < params.length)
							bbf = ByteBuffer.allocate(params.length);
					}
					toLen += params.length;
					bbf.put(params);
				}
			}
			// Remaining below capacity means at least one array is packed.
			if (bbf.remaining() < bbf.capacity()) {
				sendBuffer(ByteBuffer.wrap(intLocalToNet(toLen)));
				sendBuffer(ByteBuffer.wrap(bbf.array(), 0, toLen));
				bbf.clear();
			}
			bbf = null;
		} catch (IOException e) {
			close();
			buildNewConnection(false);
			return false;
		}
		return true;
	}

	/**
	 * sendCommand. send sql to the server
	 * 
	 * @param sqlCommand : the sql string
	 * @param params     : the encoded parameters
	 * @return boolean : true or false
	 */
	boolean sendCommand(String sqlCommand, byte[] params) throws SQLException {
		// Records the SQL for diagnostics and counts it, then sends '?', the 4-byte length, the
		// text, a zero byte and the encoded parameters as one message.
		this.executeSQL = sqlCommand;
		sqlCountIn++;
		int bufferLength = 0;
		byte[] sqlByte = null;
		try {
			sqlByte = sqlCommand.getBytes((this.charSet));
			bufferLength = sqlByte.length;
		} catch (UnsupportedEncodingException e3) {
			e3.printStackTrace();
		}

		if (bufferLength > this.maxCommandLength)
			throw Error.createSQLException(
					"[E50028]SQL命令长度 " + bufferLength + " 超过允许的最大长度", "xugu :50028", 50028);
		byte first = '?';
		byte last = 0;
		try {
			// Messages with a total of bufferSize or more get a direct buffer sized bufferLength +
			// 10 + params.length, and flip trims the four unused bytes. 65,000 SQL bytes plus 600
			// parameter bytes total 65,610, which is at least 65,536, so a separate buffer is
			// used.
			if (bufferLength + 10 + params.length >= bufferSize) {
				ByteBuffer bb = ByteBuffer.allocateDirect(bufferLength + 10 + params.length);
				bb.put(first);
				bb.putInt(bufferLength);
				bb.put(sqlByte);
				bb.put(last);
				bb.put(params);
				bb.flip();
				sendBuffer(bb);
				bb = null;
			} else {
				// Clearing first means this command replaces anything that was staged.
				byteBuffer.clear();
				byteBuffer.put(first);
				byteBuffer.putInt(bufferLength);
				byteBuffer.put(sqlByte);
				byteBuffer.put(last);
				byteBuffer.put(params);
				byteBuffer.flip();
				sendBuffer(byteBuffer);
			}
		} catch (IOException e) {
			close();
			buildNewConnection(false);
			return false;
		}
		return true;
	}

	/**
	 * 作用：发送不带参数的SQL命令
	 * 
	 * @throws SQLException
	 */
	boolean sendCommand0(String sqlCommand) throws SQLException {
		this.executeSQL = sqlCommand;
		sqlCountIn++;
		byte[] sqlC = null;
		int bufferLength = 0;
		try {
			bufferLength = sqlCommand.getBytes((this.charSet)).length;
			sqlC = sqlCommand.getBytes((this.charSet));
		} catch (UnsupportedEncodingException e3) {
			e3.printStackTrace();
		}

		if (bufferLength > this.maxCommandLength) {
			throw Error.createSQLException(
					"[E50028]SQL命令长度 " + bufferLength + " 超过允许的最大长度", "xugu :50028", 50028);
		}
		byte first = '?';
		byte last = 0;
		try {
			// Same frame as sendCommand, with a 4-byte zero in place of parameters, so the message
			// is exactly bufferLength + 10 bytes: '?', length, text, zero byte, zero int.
			if (bufferLength + 10 >= bufferSize) {
				ByteBuffer bb = ByteBuffer.allocate(bufferLength + 10);
				bb.put(first);
				bb.putInt(bufferLength);
				bb.put(sqlC);
				bb.put(last);
				bb.putInt(0);
				bb.flip();
				sendBuffer(bb);
				bb = null;
			} else {
				byteBuffer.clear();
				byteBuffer.put(first);
				byteBuffer.putInt(bufferLength);
				byteBuffer.put(sqlC);
				byteBuffer.put(last);
				byteBuffer.putInt(0);
				byteBuffer.flip();
				sendBuffer(byteBuffer);
			}
		} catch (IOException e) {
			close();
			buildNewConnection(false);
			return false;
		}
		return true;
	}

	/**
	 * sendI4. send integer to the server
	 * 
	 * @param i : the integer
	 * @return boolean : true or false
	 */
	boolean sendI4(int i) throws SQLException {
		// Sends the int alone, clearing byteBuffer before and after, so staged bytes are
		// discarded; endStream uses it for the zero terminator. A failure is reported as E50029
		// without reconnecting.
		try {
			byteBuffer.clear();
			byteBuffer.putInt(i);
			byteBuffer.flip();
			sendBuffer(byteBuffer);
			byteBuffer.clear();
			return true;
		} catch (IOException e) {
			throw Error.createSQLException("[E50029]Send integer error", "xugu :50029", 50029);
		}
	}

	/**
	 * 从接收缓冲区读取指定长度的字节，不足时从网络继续读取
	 * 
	 * @param len :byte lenth
	 */
	byte[] readBytes(int len) throws SQLException {
		// Returns exactly len bytes: first from what recbyteBuffer still holds, then by refilling
		// it from the channel up to bufferSize at a time. The result starts at min(len,
		// bufferSize) and grows through growBytes as data is copied. With len 100 and 30 bytes
		// buffered, it copies 30, refills, then copies 70.
		if (len < 0) {
			throw Error.createSQLException("违反虚谷协议  " + len);
		}
		int length = len;
		int left = 0;
		int leftbyte_start = 0;
		int read_len = 0;
		byte[] backBytes = new byte[Math.min(length, bufferSize)];
		// 从本地读取
		while (length > 0) {
			left = recbyteBuffer.remaining();
			if (left >= length) {
				// 本地缓冲区中数据完全够用
				backBytes = growBytes(backBytes, leftbyte_start + length, len);
				recbyteBuffer.get(backBytes, leftbyte_start, length);
				break;
			} else {
				if (left > 0) {
					// 部分存在
					backBytes = growBytes(backBytes, leftbyte_start + left, len);
					recbyteBuffer.get(backBytes, leftbyte_start, left);
					leftbyte_start = leftbyte_start + left;
					length = length - left;
				}
			}

			// 继续从Socket中读入数据
			try {
				// Refilling: clear switches to write mode, the read fills the buffer, and flip
				// switches back with limit at the end of the new data.
				recbyteBuffer.clear();
				recbyteBuffer.limit(bufferSize);
				read_len = socketChannel.read(recbyteBuffer);
				// A zero-length read is retried until data arrives; -1, the end of stream, closes
				// the link and calls buildNewConnection.
				while (read_len <= 0) {
					if (read_len == -1) {
						// 读取错误
						System.out.println("网路返回-1 execute sql is " + executeSQL);
						close();
						buildNewConnection(false);
					}

					if (read_len == 0) {
						// 无数据
						read_len = socketChannel.read(recbyteBuffer);
					}

				}
				if (read_len < recbyteBuffer.limit())
					recbyteBuffer.limit(read_len);
				recbyteBuffer.flip();

				// With ciphering on, the new bytes are deciphered and written back from index 0,
				// then flipped again so the loop reads the deciphered bytes next.
				if (useSSL) {
					recbyteBuffer.put(SSL.encrypt_decrypt_buff(turing_read, recbyteBuffer.array(),
							recbyteBuffer.limit()));
					recbyteBuffer.flip();
				}

			} catch (IOException e) {
				close();
				buildNewConnection(false);
				return null;
			}
			left = recbyteBuffer.limit();
		}
		return backBytes;
	}

	/**
	 * Grows the result array to at least the needed size, otherwise to double the current length
	 * capped at the total requested. A 65,536-byte array with 100,000 requested and 70,000 needed
	 * becomes min(100,000, 131,072) = 100,000 bytes.
	 */
	private static byte[] growBytes(byte[] buf, int needed, int total) {
		if (needed <= buf.length) {
			return buf;
		}
		// The long cast keeps the doubling from overflowing int for arrays over 1 GiB.
		int newLen = Math.max(needed, (int) Math.min(total, (long) buf.length * 2));
		return Arrays.copyOf(buf, newLen);
	}

	/**
	 * get one char from socket channel
	 */
	byte readByte() throws SQLException {
		byte ret_byte;
		// A pushed-back byte is returned first; otherwise the buffer is used, falling back to
		// readBytes(1), which may refill from the network.
		if (controlByte != 0) {
			ret_byte = controlByte;
			controlByte = 0;
			return ret_byte;
		} else {
			if (recbyteBuffer.remaining() > 0) {
				return recbyteBuffer.get();
			} else {
				byte[] backBytes = readBytes(1);
				return backBytes[0];
			}
		}
	}

	/**
	 * readInt. read an integer from socket channel
	 * 
	 * @param : none
	 * @return int : the back integer
	 */
	int readInt() throws SQLException {

		// The fast path uses ByteBuffer's default big-endian order; the slow path builds the same
		// value from four bytes that may span a refill, so 00 00 01 02 gives 258.
		if (recbyteBuffer.remaining() >= 4) {
			return recbyteBuffer.getInt();

		} else {
			// 无法一次性读取，从网络读取
			byte[] backBytes = readBytes(4);
			return ((backBytes[0] & 0xFF) << 24) | ((backBytes[1] & 0xFF) << 16) | ((backBytes[2] & 0xFF) << 8)
					| (backBytes[3] & 0xFF);
		}
	}

	/**
	 * readLong. read an long from socket channel
	 * 
	 * @param : none
	 * @return long : the back long
	 */
	long readLong() throws SQLException {

		// Same as readInt for eight bytes, most significant first.
		if (recbyteBuffer.remaining() >= 8) {
			return recbyteBuffer.getLong();
		} else {
			// 无法一次性读取，从网络读取
			byte[] backBytes = readBytes(8);

			return ((long) (backBytes[0] & 0xFF) << 56) | ((long) (backBytes[1] & 0xFF) << 48)
					| ((long) (backBytes[2] & 0xFF) << 40) | ((long) (backBytes[3] & 0xFF) << 32)
					| ((long) (backBytes[4] & 0xFF) << 24) | ((long) (backBytes[5] & 0xFF) << 16)
					| ((long) (backBytes[6] & 0xFF) << 8) | (long) (backBytes[7] & 0xFF);
		}

	}

	/**
	 * backByte. put back the last character just read
	 */
	void backByte(byte b) {
		// Only one byte can be held; a second call before readByte replaces the first.
		controlByte = b;
	}

	/**
	 * readString. read an string from socket input streamer
	 * 
	 * @param : none
	 * @return String
	 */
	String readStr() throws SQLException {
		String readString = null;
		// A 4-byte length followed by that many bytes decoded with charSet; a length of 0 yields
		// null, not an empty string.
		int s_len = readInt();
		if (s_len == 0)
			return null;

		byte[] bytes = readBytes(s_len);
		try {
			readString = new String(bytes, this.charSet);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return readString;
	}

	/**
	 * 作用:执行非语句; 1.获取锁；2.发送命令；3.获取返回；4，处理要求
	 * 
	 * @param sqlString 要执行的语句
	 * @return -1 失败, 0 成功
	 * @throws SQLException
	 */
	int executeOther(String sqlString) throws SQLException {
		/* 获取锁 */
		boolean isReady = false;
		// Polls every 10 ms while another request holds the link. Once it holds the link, it sends
		// the statement and reads one status byte: 'K' returns 0; 'E', 'F', 'W' or 'M' reads a
		// message and expects 'K' after it, then throws that message as an SQLException, warnings
		// included, or returns -1 when the message is null; any other byte throws.
		int ret = -1;
		String err = null;
		while (true) {
			if (isReady)
				break;
			synchronized (this.getMutex()) {
				if (!isBLocked()) {
					// set locked
					setBLocked(true);
					isReady = true;
					// 发送命令
					sendCommand0(sqlString);

					// 获取返回
					byte first = readByte();
					if (first == 'K') {
						ret = 0;
						setBLocked(false);
						return ret;
					} else if (first == 'E' || first == 'F' || first == 'W' || first == 'M') {
						// for 警告信息的处理
						err = readStr();
						// If the byte after the message is not 'K', bLocked is released and the
						// loop ends because isReady is already set, so -1 is returned.
						byte bb = readByte();
						if (bb == 'K') {
							// set locked
							setBLocked(false);
							if (err != null) {
								throw Error.createSQLException(err);
							}
							return ret;
						}
						setBLocked(false);
					} else {
						setBLocked(false);
						throw Error.createSQLException("违反虚谷协议  " + first);
					}
				} else {
					try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}

		return -1;
	}

	/**
	 * Exposes the shared command-length limit (2,097,152 bytes) that the send methods check.
	 */
	static int getMaxBuf() {
		return maxCommandLength;
	}

	/**
	 * close. close this Connection IO
	 * 
	 * @param : none
	 * @return : none
	 */
	void close() throws SQLException {
		// Drops both buffers and the error list, then closes the socket; isClosed is set only when
		// a socket existed. The send and read methods use these fields, so the object is usable
		// again only after buildNewConnection reallocates them.
		if (streamErrVector != null) {
			streamErrVector.clear();
			streamErrVector = null;
		}
		if (byteBuffer != null) {
			byteBuffer = null;
		}
		if (recbyteBuffer != null) {
			recbyteBuffer = null;
		}
		try {
			if (socketChannel != null) {
				socketChannel.close();
				this.isClosed = true;
			}
		} catch (IOException ioEx) {
			ioEx.printStackTrace();
		} finally {
			socketChannel = null;
		}
	}

	synchronized int getConnState() {
		return connState;
	}

	synchronized void setConnState(int connState) {
		this.connState = connState;
	}

	public boolean getIsClosed() {
		if (this.isClosed)
			return true;
		else
			return false;
	}

	void clearBuffer() {
		byteBuffer.clear();
	}

	/**
	 * Reconnects in the original mode, reallocates the buffers and the error list, logs in with
	 * auto_commit matching ioAutoCommit, then sets the state to 1 and resets per-session flags; a
	 * socket or handshake I/O error leaves the state at -1. With isSystem false it always ends in
	 * an SQLException: E50021 after a rebuild, E50022 otherwise. E50022 is also thrown whenever
	 * rebuilding is disabled.
	 */
	synchronized void buildNewConnection(boolean isSystem) throws SQLException {
		if (rebuildConnection) {
			try {
				if (connIOType == 0) {
					// Only fixed-host mode waits one second before reconnecting.
					Thread.sleep(1000);
					createSocketChannel();
				} else if (connIOType == 1) {
					/** 根据配置文件配置的连接参数，随机方式选择IP任务进行连接 */
					synchronized (Connection.ipPoolLock) {
						createSocketChannelRandom(0, connIOHashKey);
					}
				} else {
					/** 根据配置文件配置的连接参数，轮询方式选择IP任务进行连接 */
					synchronized (Connection.ipPoolLock) {
						createSocketChannelRound(0, connIOHashKey);
					}
				}

				socketChannel.socket().setReceiveBufferSize(netBufferSize);
				socketChannel.socket().setSendBufferSize(netBufferSize);
				byteBuffer = ByteBuffer.allocate(bufferSize);
				recbyteBuffer = ByteBuffer.allocate(bufferSize);
				streamErrVector = new Vector<String>();
				// The login string is rebuilt rather than reused, so the current commit mode is
				// sent to the new session.
				String conStr = rebuildConnectString();
				if (!(useSSL ? doHandShakeSSL(passwd, conStr) : doHandShake(conStr))) {
					// the handshake failed on the network
					throw new IOException("handshake failed");
				}
				setConnState(1);
				isClosed = false;
				resumeConnection();
			} catch (InterruptedException e1) {
				this.isClosed = true;
				setConnState(-1);
				e1.printStackTrace();
			} catch (IOException e2) {
				this.isClosed = true;
				setConnState(-1);
			}

			if (!isSystem) {
				// 系统自动进行重连时不抛出异常
				if (getConnState() == 1) {
					throw Error.createSQLException("[E50021]与服务器重新建立连接，可能原因：" + "\n1.网络发生闪断" + "\n2.服务器重启" + "\n3.连接超时",
							"xugu :50021", 50021);
				} else if (getConnState() == -1) {
					throw Error.createSQLException("[E50022]与服务器间的连接已经断开,可能原因:" + "\n1.长时间无动作响应"
							+ "\n2.网络断开" + "\n3.服务器关闭", "xugu :50022", 50022);
				}
			}
		} else {
			setConnState(-1);
			throw Error.createSQLException("[E50022]与服务器间的连接已经断开,可能原因:" + "\n1.长时间无动作响应" + "\n2.网络断开"
					+ "\n3.服务器关闭", "xugu :50022", 50022);
		}

	}

	/**
	 * inner class Receive, for process server's return information WARNING : error
	 * or other information
	 * 
	 * 
	 */
	class Receive implements Runnable {

		/**
		 * Reads reply items until 'K'. 'E' records the error in streamError and its text in the
		 * list, so the last error wins. 'W' appends a warning to streamWarning unless that text is
		 * already contained. 'O' reads a code and a length-prefixed block and drops both. Any
		 * other byte is skipped.
		 */
		public void run() {
			byte bt;
			try {
				streamErrVector.clear();
				streamWarning = null;
				streamError = null;
				while ((bt = readByte()) != 'K') {
					switch (bt) {
					case 'E': {
						String err = readStr();
						streamError = Error.createSQLException(err);
						streamErrVector.add(err);
						break;
					}
					case 'W': {
						String warning = readStr();
						if (streamWarning == null) {
							streamWarning = warning;
						} else if (streamWarning.indexOf(warning) == -1) {
							streamWarning = streamWarning + "\r\n" + warning;
						}
						streamErrVector.add(warning);
						break;
					}

					case 'O': {
						// C_errcode
						readInt();
						int d_len = readInt();
						if (d_len > 0) {
							readBytes(d_len);
						}
					}
					}

				}

			} catch (SQLException e) {
				// A read failure becomes streamError, which flush rethrows.
				streamError = e;
				return;
			} finally {
				isRecived = true;
			}

		}
	}

	/**
	 * Sends a 4-byte zero as the end-of-stream mark, then polls every millisecond until Receive
	 * has seen the final 'K' or failed.
	 */
	public void endStream() throws SQLException {
		sendI4(0);
		try {
			while (!isRecived) {
				Thread.sleep(1);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends any staged rows, then a 4-byte zero to end the stream, starts Receive if needed and
	 * waits for it. It then clears isRecived, bLocked and rcThread for the next stream, and throws
	 * the stream error if there is one, otherwise the warnings as an SQLException; it returns
	 * whether staged rows were sent.
	 */
	boolean flush() throws SQLException, IOException {
		boolean isSend = false;
		SQLException stremException = null;
		// In write mode limit equals capacity, so remaining below limit means the position is past
		// 0 and rows are staged.
		if (byteBuffer.remaining() < byteBuffer.limit()) {
			// 将数据返回
			byteBuffer.flip();
			sendBuffer(byteBuffer);
			byteBuffer.clear();
			isSend = true;
		}

		// 发送0 main end stream
		byteBuffer.putInt(0);
		byteBuffer.flip();
		sendBuffer(byteBuffer);
		byteBuffer.clear();

		if (rcThread == null) {
			rcThread = new Receive();
			new Thread(rcThread, "XGReceiveThd").start();
		}

		// 当Receive接收完毕后才会建立下一个
		while (!isRecived) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		isRecived = false;
		bLocked = false;
		rcThread = null;

		// Warnings are captured before streamWarning is cleared, and a stream error takes
		// precedence over them.
		if (streamWarning != null)
			stremException = Error.createSQLException(streamWarning);
		streamWarning = null;

		// 提交失败时抛出异常
		if (streamError != null)
			throw streamError;
		if (stremException != null) {
			throw stremException;
		}

		return isSend;

	}

	/**
	 * sendI8. send long to the server
	 * 
	 * @param i : the long
	 * @return boolean : true or false
	 */
	boolean sendI8(long i) throws SQLException {
		// Same as sendI4 with an 8-byte big-endian long; sendTaskNum sends task numbers through
		// it.
		try {
			byteBuffer.clear();
			byteBuffer.putLong(i);
			byteBuffer.flip();
			sendBuffer(byteBuffer);
			byteBuffer.clear();
			return true;
		} catch (IOException e) {
			throw Error.createSQLException("[E50029]Send integer error", "xugu :50029", 50029);
		}
	}

	synchronized boolean getIsRecived() {
		return isRecived;
	}

	Object getMutex() {
		return this.mutex;
	}

	protected void setIOAutoCommit(boolean autoCommitFlag) {
		ioAutoCommit = autoCommitFlag;
	}

	/**
	 * Drops every space-separated token containing "auto" and appends auto_commit=on or off.
	 * "user=a auto_commit=on db=x" with ioAutoCommit false becomes "user=a db=x auto_commit=off".
	 */
	private String rebuildConnectString() {
		StringBuffer conSb = new StringBuffer();
		String[] conStrs = connectString.split(" ");
		for (String perStr : conStrs) {
			if (perStr.indexOf("auto") == -1) {
				conSb.append(" ").append(perStr);
			}
		}
		conSb.append(" ").append("auto_commit=");
		conSb.append(ioAutoCommit ? "on" : "off");
		return conSb.toString().trim();
	}

	/**
	 * Resets per-stream and per-session flags after a rebuild; releasing bLocked here lets new
	 * requests claim the link even if one was cut off by the failure.
	 */
	void resumeConnection() {
		isRecived = false;
		is_Object = false;
		isClosed = false;
		streamWarning = null;
		streamError = null;
		sqlCountIn = 1;
		sqlCountOut = 1;
		setHalt(false);
		bLocked = false;
	}

	/**
	 * Acknowledges a reconnect: only state 1 becomes 0, while 0 and -1 stay as they are.
	 */
	public synchronized void resumeConnectState() {
		if (connState == 1) {
			connState = 0;
		} else {
			return;
		}
	}

	boolean isHalt() {
		return isHalt;
	}

	void setHalt(boolean isHalt) {
		this.isHalt = isHalt;
	}

	/**
	 * Reads and discards input through the socket stream, mostly 2,000 bytes at a time, with an
	 * extra read of up to 7,000 bytes on every hundredth pass, until a read returns no bytes or
	 * end of stream. Each read may block up to the one-hour socket timeout, which surfaces as an
	 * IOException.
	 */
	void cleanNetBytes() throws IOException, SQLException {
		byte[] backBytes = new byte[20000];
		int len = socketChannel.socket().getInputStream().read(backBytes, 0, 2000);
		int i = 1;
		while (len > 0) {
			i++;
			if (i % 100 == 0) {
				len = socketChannel.socket().getInputStream().read(backBytes, 0, 7000);
			}
			if (i == 995) {
				len = socketChannel.socket().getInputStream().read(backBytes, 0, 2000);
				continue;
			}
			len = socketChannel.socket().getInputStream().read(backBytes, 0, 2000);
		}
	}

	Vector<String> getStreamErrVector() {
		return streamErrVector;
	}

	public byte[] getPublic_key() {
		return public_key;
	}

	public byte[] getTrail_key() {
		return trail_key;
	}

	/**
	 * Single exit for framed data. With ciphering on, it copies limit bytes from the buffer, which
	 * requires position 0 (each caller flips or wraps first), enciphers them with turing_send and
	 * writes them through the socket stream; otherwise the channel writes from position to limit.
	 */
	public void sendBuffer(ByteBuffer buff) throws IOException {
		if (useSSL) {
			byte[] data = new byte[buff.limit()];
			buff.get(data);
			data = SSL.encrypt_decrypt_buff(turing_send, data, buff.limit());
			OutputStream netOut = socketChannel.socket().getOutputStream();
			netOut.write(data);
			netOut.flush();
		} else {
			socketChannel.write(buff);
		}
	}

	synchronized ByteBuffer getRecbyteBuffer() {
		return recbyteBuffer;
	}

	synchronized void setRecbyteBuffer(ByteBuffer recbyteBuffer) {
		this.recbyteBuffer = recbyteBuffer;
	}

	/**
	 * These accessors synchronize on this object, not on mutex; the claim in sendTaskNum and
	 * executeOther is atomic because the test and the set both run inside synchronized(mutex).
	 */
	synchronized boolean isBLocked() {
		return bLocked;
	}

	synchronized void setBLocked(boolean locked) {
		bLocked = locked;
	}

	protected synchronized long getStIdGen() {
		return stIdGen++;
	}

	protected synchronized long getCurIdGen() {
		return curIdGen++;
	}

	/**
	 * Java语言short(2字节)，int(4字节)，long(8字节)，float(4字节)，double(8字节)均按网络字节序存储
	 * 
	 * @param localInt
	 */
	private byte[] intLocalToNet(int localInt) {
		// Big-endian encoding in the same byte order as ByteBuffer.putInt, used where lengths are
		// written outside a ByteBuffer; 300 gives 00 00 01 2C.
		byte[] intBytes = new byte[4];
		intBytes[0] = (byte) ((localInt >> 24) & 0xFF);
		intBytes[1] = (byte) ((localInt >> 16) & 0xFF);
		intBytes[2] = (byte) ((localInt >> 8) & 0xFF);
		intBytes[3] = (byte) (localInt & 0xFF);
		return intBytes;
	}

}
