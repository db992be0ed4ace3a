/*
 * Assigns each object-type name in a fixed list a 1-based id once, at class load; getTypeId
 * returns a name's id and also keeps it in typeId.
 */
package com.pelvovex.jdbc.objType;

import java.util.HashMap;

public class EnumObjType {

	int typeId = 0;
	static HashMap typeMap = new HashMap(26);
	static String[] typeName = null;
	static String allType = "NONE,TABLESPACE,UNDO_SEGMENT,SCHEMA,TABLE,COLUMN,PROCEDURE,SEQUENCE,"
			+ "VIEW,INDEX,TRIGGER,DATABASE_LINK,REPLICATION,SNAPSHOT,SYNONYM,USER,ROLE,PACKAGE,"
			+ "UDT,DIR,CLUSTER,JOB,POLICY,USER_POLICY,TABLE_POLICY,AUDIT";

	static {
		typeName = allType.split(",");
		// Ids start at 1, so NONE maps to 1 and AUDIT to 26.
		for (int i = 1; i < typeName.length + 1; i++) {
			// An unknown name makes getTypeId fail unboxing null.
			typeMap.put(typeName[i - 1], new Integer(i));
		}
	}

	public int getTypeId(String name) {
		typeId = (Integer) EnumObjType.typeMap.get(name);
		return typeId;
	}
}
