/*
 * Loads the error-message properties through SQLCommon, then formats entries p1, p2 and p3 with
 * MessageFormat and prints them, passing an argument only to p2.
 */
package com.pelvovex.cloudjdbc;

import com.pelvovex.common.SQLCommon;

import java.text.MessageFormat;

public class TestMessageFormate {

	 public static void main(final String[] args) {
		 SQLCommon.iniSQLProperties();//初始化所有的含有错误处理信息的properties

		 Object[] ob = {"cao"};
			MessageFormat mf = new MessageFormat(SQLCommon.getProperties().getProperty("p1"));
			// With null arguments, MessageFormat writes each placeholder back literally, such as
			// {0}.
			String s1 = mf.format(null);
			
			 mf = new MessageFormat(SQLCommon.getProperties().getProperty("p2"));
			String s2 = mf.format(ob);
			
			 mf = new MessageFormat(SQLCommon.getProperties().getProperty("p3"));
			String s3 = mf.format(null);
			
			System.out.println(s1);
			System.out.println(s2);
			System.out.println(s3);
	 }
}
