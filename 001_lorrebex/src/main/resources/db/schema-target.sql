-- Tables of the database under test; applied at start-up through the target DataSource, keeps what exists.
CREATE TABLE IF NOT EXISTS branch (
    branch_id VARCHAR(20) PRIMARY KEY,
    branch_seq INT NOT NULL,
    branch_dacno VARCHAR(20),
    branch_add VARCHAR(100),
    branch_tel VARCHAR(20),
    branch_fld1 VARCHAR(150),
    branch_fld2 VARCHAR(150),
    branch_fld3 DECIMAL(20,2),
    branch_fld4 DECIMAL(20,2)
);

CREATE TABLE IF NOT EXISTS sjno (
    sjno_id VARCHAR(5) NOT NULL,
    sjno_branchid VARCHAR(20) NOT NULL,
    sjno_name VARCHAR(50),
    sjno_bale DECIMAL(20,2) DEFAULT 0 NOT NULL,
    sjno_fld1 VARCHAR(150),
    sjno_fld2 VARCHAR(150),
    sjno_fld3 DECIMAL(20,2),
    sjno_fld4 DECIMAL(20,2),
    PRIMARY KEY (sjno_id, sjno_branchid)
);

CREATE TABLE IF NOT EXISTS customer (
    customer_id VARCHAR(20) PRIMARY KEY,
    customer_idtype VARCHAR(1),
    customer_idno VARCHAR(20),
    customer_name VARCHAR(50),
    customer_add VARCHAR(100),
    customer_birthday DATE,
    customer_tel VARCHAR(20),
    customer_cdate DATE,
    customer_cbrhid VARCHAR(20),
    customer_bale DECIMAL(20,2) DEFAULT 0 NOT NULL,
    customer_mdate DATE,
    customer_mtime TIME,
    customer_fld1 VARCHAR(150),
    customer_fld2 VARCHAR(150),
    customer_fld3 DECIMAL(20,2),
    customer_fld4 DECIMAL(20,2)
);

CREATE TABLE IF NOT EXISTS account (
    account_id VARCHAR(20) PRIMARY KEY,
    account_sjnoid VARCHAR(5),
    account_stat VARCHAR(1),
    account_custid VARCHAR(20),
    account_bale DECIMAL(15,2) NOT NULL,
    account_pswd VARCHAR(16),
    account_name VARCHAR(50),
    account_amrz REAL,
    account_inmod VARCHAR(1),
    account_itrz REAL,
    account_branchid VARCHAR(20),
    account_mdate DATE,
    account_mtime TIME,
    account_fld1 VARCHAR(150),
    account_fld2 VARCHAR(150),
    account_fld3 DECIMAL(15,2),
    account_fld4 DECIMAL(15,2)
);

CREATE INDEX IF NOT EXISTS account_custid_idx ON account (account_custid);

CREATE TABLE IF NOT EXISTS salarylist (
    salarylist_id SERIAL PRIMARY KEY,
    salarylist_branchid VARCHAR(20),
    salarylist_accountid VARCHAR(20),
    salarylist_bale DECIMAL(15,2),
    salarylist_fld1 VARCHAR(150),
    salarylist_fld2 VARCHAR(150),
    salarylist_fld3 DECIMAL(15,2),
    salarylist_fld4 DECIMAL(15,2)
);

CREATE TABLE IF NOT EXISTS tranlist (
    tranlist_date DATE,
    tranlist_branchid VARCHAR(20),
    tranlist_branchseq INT,
    tranlist_time TIME,
    tranlist_accountid1 VARCHAR(20),
    tranlist_bale DECIMAL(15,2),
    tranlist_dcdir VARCHAR(1),
    tranlist_accountid2 VARCHAR(20),
    tranlist_fld1 VARCHAR(4),
    tranlist_fld2 VARCHAR(64),
    tranlist_fld3 DECIMAL(15,2)
);

CREATE TABLE IF NOT EXISTS tranlog (
    tranlog_date DATE,
    tranlog_branchid VARCHAR(20),
    tranlog_branchseq INT,
    tranlog_trancfgid VARCHAR(4),
    tranlog_strtime BIGINT,
    tranlog_endtime BIGINT,
    tranlog_tmcost INT,
    tranlog_success VARCHAR(1),
    tranlog_remark VARCHAR(150),
    tranlog_fld1 VARCHAR(64)
);

CREATE TABLE IF NOT EXISTS tranlog_history (
    tranlog_date DATE,
    tranlog_branchid VARCHAR(20),
    tranlog_branchseq INT,
    tranlog_trancfgid VARCHAR(4),
    tranlog_strtime BIGINT,
    tranlog_endtime BIGINT,
    tranlog_tmcost INT,
    tranlog_success VARCHAR(1),
    tranlog_remark VARCHAR(150),
    tranlog_fld1 VARCHAR(64)
);

CREATE TABLE IF NOT EXISTS chkuplog (
    chkuplog_type VARCHAR(1),
    chkuplog_time VARCHAR(20),
    chkuplog_success VARCHAR(1),
    chkuplog_msg VARCHAR(200)
);

CREATE TABLE IF NOT EXISTS datacfg (
    datacfg_id VARCHAR(20) PRIMARY KEY,
    datacfg_brhnum INT NOT NULL,
    datacfg_sjnonum INT NOT NULL,
    datacfg_cusnum INT NOT NULL,
    datacfg_accnum INT NOT NULL
);

CREATE TABLE IF NOT EXISTS trancfg (
    trancfg_testid VARCHAR(20) NOT NULL,
    trancfg_id VARCHAR(4) NOT NULL,
    trancfg_procnum INT NOT NULL,
    trancfg_runnum INT NOT NULL,
    trancfg_brkpot VARCHAR(1),
    trancfg_brktime VARCHAR(20),
    PRIMARY KEY (trancfg_testid, trancfg_id)
);

CREATE TABLE IF NOT EXISTS runinfo (
    runinfo_id SERIAL PRIMARY KEY,
    trancfg_testid VARCHAR(20),
    process_id VARCHAR(64),
    datacfg_id VARCHAR(20),
    runinfo_strtime VARCHAR(20),
    runinfo_endtime VARCHAR(20),
    runinfo_tmcost VARCHAR(20),
    runinfo_content TEXT
);
