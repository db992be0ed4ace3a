package com.pelvovex.pool;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.RefAddr;
import javax.naming.Reference;
import javax.naming.spi.ObjectFactory;

/**
 * JNDI factory that picks one of three class names from the Reference and creates a new instance
 * with its no-argument constructor; a data source then gets the Reference's settings.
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
    
    // The data sources get back the settings that XgDataSource.getReference wrote; URL is set
    // only when it differs from the one host, port and database build.
    if(rObject instanceof XgDataSource)
    {
      XgDataSource ds = (XgDataSource)rObject;
      if(refValue(ref,"HOST")!=null)
        ds.setHostName(refValue(ref,"HOST"));
      if(refValue(ref,"PORT")!=null)
        ds.setPort(Integer.parseInt(refValue(ref,"PORT")));
      if(refValue(ref,"DBNAME")!=null)
        ds.setDatabaseName(refValue(ref,"DBNAME"));
      ds.setUser(refValue(ref,"USER"));
      ds.setPassword(refValue(ref,"PASSWORD"));
      if(refValue(ref,"URL")!=null&&!refValue(ref,"URL").equals(ds.getUrl()))
        ds.setUrl(refValue(ref,"URL"));
    }

    // Null when the class name is null or matches none of the three.
    return rObject;
  }

  private String refValue(Reference ref, String name)
  {
    RefAddr addr = ref.get(name);
    return addr==null ? null : (String)addr.getContent();
  }
 
}
