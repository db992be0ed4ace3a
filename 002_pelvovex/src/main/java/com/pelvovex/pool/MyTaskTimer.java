/*
 * Timer task that removes direct-connection handles at least one minute old from a shared vector,
 * scanning it under the task's own lock.
 */
package com.pelvovex.pool;

import java.util.Date;
import java.util.TimerTask;
import java.util.Vector;

public class MyTaskTimer extends TimerTask {
	private Vector v;
	private ConnectionWrapper conn;
	private long endTime;

	private final Object mutex = new Object();

	MyTaskTimer(Vector v) {
		this.v = v;
	}

	@Override
	public void run() {
		endTime = new Date().getTime();
		synchronized (getMutex()) {
			if (!v.isEmpty()) {
				for (int i = 0; i < v.size(); i++) {
					conn = (ConnectionWrapper) v.get(i);

					// 1 * 60 * 1000 is 60000 ms, so a handle created at t qualifies from t+60000
					// on.
					if (conn.getIsDirect() && endTime - conn.getStartTime() >= 1 * 60 * 1000) {
						v.remove(i);
						// the next element has shifted into index i
						i--;
					}
				}
			}
		}
	}


	Object getMutex() {
		return mutex;
	}
}
