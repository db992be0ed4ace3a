package com.lorrebex.mapper;

import com.lorrebex.pojo.ChkuplogCount;
import com.lorrebex.pojo.TranlistCount;
import com.lorrebex.pojo.Tranlist;
import com.lorrebex.pojo.Tranlog;

import java.math.BigDecimal;
import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.springframework.stereotype.Repository;

/**
 * Totals and counts the consistency check and the report compare.
 */
@Mapper
@Repository
public interface UniformityMapper {

    /**
     * Return types are boxed, so a query that yields no row or a NULL comes back as null, not
     * zero.
     */
    BigDecimal sumAccount();

    /**
     * Sum of the balance changes the tranlist rows of one process record.
     */
    BigDecimal sumIncressAccount(String process_id);

    List<TranlistCount> sumTranlistCount();

    /**
     * Branch sequence numbers handed out, and Tranlog rows written for them (history included);
     * the two must be equal.
     */
    Integer tranlogBranchCount();

    Integer tranlogHistoryBranchCount();

    Integer tranlogCount(Tranlog tranlog);

    Integer tranlistCount(Tranlist tranlist);

    /**
     * Ids of the customers whose balance differs from the sum of their accounts.
     */
    List<String> accountInventory();

    List<ChkuplogCount> chkuplogCount();
}
