package com.pelvovex.pool;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.Reference;
import javax.naming.spi.ObjectFactory;

/**
 * JNDI factory that picks one of three class names from the Reference and creates a new instance
 * with its no-argument constructor.
 */
public class XgDataSourceFactory 
    implements ObjectFactory 
{
  protected final String dataSourceName = "com.pelvovex.pool.XgDataSource";
  protected final String poolDataSourceName =
                         "com.pelvovex.pool.XgConnectionPoolDataSource";
  protected final String connctionCacheName = "com.pelvovex.pool.XgConnectionCache";

  public Object getObjectInstance (Object obj, Name findByDnName, 
                                   Context nameCtx, Hashtable ht)
      throws Exception
  {
    Object rObject=null;
    String rClassName = null;
    // Throws ClassCastException if obj is not a Reference.
    Reference ref=(Reference)obj;
    rClassName = ref.getClassName();
    if(rClassName!=null&&rClassName.equals(dataSourceName))
    {
      rObject = Class.forName(dataSourceName).newInstance();
    }else
    if(rClassName!=null&&rClassName.equals(poolDataSourceName))
    {
      rObject = Class.forName(poolDataSourceName).newInstance(); 
    }
    else
    if(rClassName!=null&&rClassName.equals(connctionCacheName))
    {
      rObject = Class.forName(connctionCacheName).newInstance(); 
    }
    
    // Null when the class name is null or matches none of the three.
    return rObject;
  }
 
}
