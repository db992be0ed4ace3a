package com.lorrebex.mapper;

import com.lorrebex.pojo.SalaryBranchCount;
import com.lorrebex.pojo.Salarylist;

import java.math.BigDecimal;
import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.springframework.stereotype.Repository;

@Mapper
@Repository
public interface Salary {
    /**
     * 统计 每个机构 下 工资账户 数量 和 总金额 大于零
     * @return
     */
    public List<SalaryBranchCount> countBranchSalary();

    /**
     * 求其下的 工资表 需发放的 总金额
     * @param salary_branchid
     * @return
     */
    public BigDecimal sumSalarylist(String salary_branchid);

    /**
     * 查询 机构下 工资表
     * @param salary_branchid
     * @return
     */
    public List<Salarylist> getSalarylistByBranchId(String salary_branchid);
}
