/*
 * The constructor assigns its arguments directly to public fields, so value refers to the caller's
 * byte array rather than a separate copy.
 */
package com.pelvovex.cloudjdbc;

/**
 * <p>Title: OutParameter.java</p>
 * <p>Description: 对于Call类型的，需要返回OUT参数值的，对应每个out参数生成这个对象，返回多组值的话可以将多个这种对象放到一个List中</p>
 */

public class OutParameter {
	public int paramNo;//重要，标示第N个参数
	public int rhTypeId;//标示这个值的类型
	public byte[] value;
	
	public OutParameter(int param_no,int type_id,byte[] _value){
		this.paramNo = param_no;
		this.rhTypeId = type_id;
		this.value = _value;
	}
	

}
