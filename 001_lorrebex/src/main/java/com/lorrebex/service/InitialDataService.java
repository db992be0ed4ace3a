/*
 * Declares a single void operation keyed by a configuration id; callers get no result back.
 */
package com.lorrebex.service;

public interface InitialDataService {

    /*
     *  初始化数据
     *
     * */
    void initialData(String configureId);

}
