/*
 * Data access for a single transfer. It debits and credits accounts, updates sjno and customer
 * records, and reads accounts either plainly or through a transactional read. It also reads a
 * branch's sequence, records tranlist and tranlog rows, and updates the branch.
 */
package com.lorrebex.mapper;

import com.lorrebex.pojo.Account;
import com.lorrebex.pojo.Branch;
import com.lorrebex.pojo.Customer;
import com.lorrebex.pojo.Sjno;
import com.lorrebex.pojo.Tranlist;
import com.lorrebex.pojo.Tranlog;

import org.apache.ibatis.annotations.Mapper;
import org.springframework.stereotype.Repository;

@Mapper
@Repository
public interface Transfer {

    public void transferFrom(Account account_from);

    public void transferTo(Account account_to);

    public Account readAccount(String account);
    public Account readTransactionalAccount(String account);

    public void transferFromSjno(Sjno sjno_from);
    public void transferToSjno(Sjno sjno_to);
    public Branch readTransactionalBranchSeq(String branchId);

    public void insertTranlist(Tranlist tranlist);
    public void updateBranch(String branchId);
    public void insertTranlog(Tranlog tranlog);

    public void updateCustomerFrom(Customer customer_from);
    public void updateCustomerTo(Customer customer_to);
}
