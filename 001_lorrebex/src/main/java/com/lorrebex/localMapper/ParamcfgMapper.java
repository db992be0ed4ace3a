/*
 * Looks up one parameter configuration row by its name.
 */
package com.lorrebex.localMapper;

import com.lorrebex.pojo.Paramcfg;

public interface ParamcfgMapper {

    Paramcfg getParamByName(String name);

}
