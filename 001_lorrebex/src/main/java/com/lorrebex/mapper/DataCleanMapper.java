/*
 * Clears the chkuplog and tranlist data, runs a SQL string supplied by the caller, and applies
 * update statements to the branch, sjno, customer and account tables.
 */
package com.lorrebex.mapper;

import org.apache.ibatis.annotations.Mapper;
import org.springframework.stereotype.Repository;

@Mapper
@Repository
public interface DataCleanMapper {

    void cleanChkuplog();

    void cleanTranlist();

    void executeRecoverySql(String sql);

    void updateBranch();

    void updateSjno();

    void updateCustomer();

    void updateAccount();

    void updateAccountERROR();

    void updateSjnoBale();

    void updateCustomerBale();
}
