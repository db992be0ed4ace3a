/*
 * Bulk-loads generated test data. Each insert takes a whole list under the parameter name its SQL
 * refers to. The update methods recompute sjno and customer balances, and countBranch reports how
 * many branch rows exist.
 */
package com.lorrebex.mapper;

import com.lorrebex.pojo.Account;
import com.lorrebex.pojo.Branch;
import com.lorrebex.pojo.Customer;
import com.lorrebex.pojo.Salarylist;
import com.lorrebex.pojo.Sjno;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Mapper
@Repository
public interface InitialData {

    void insertBranch(@Param("brs") List<Branch> branchs);

    void insertSjno(@Param("sjs") List<Sjno> sjnos);

    void insertCustomer(@Param("cus") List<Customer> customers);

    void insertAccount(@Param("acs") List<Account> accounts);

    void insertSalaryList(@Param("sas") List<Salarylist> salaryLists);

    Integer updateSjnoBale();

    /**
     * from and to bound the range of customers that one call updates.
     */
    Integer updateCustomerBale(@Param("from") int from, @Param("to") int to);

    Integer countBranch();
}
