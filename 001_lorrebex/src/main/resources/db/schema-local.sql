-- Tables of the local database; applied at start-up, keeps what exists.
CREATE TABLE IF NOT EXISTS paramcfg (
    param_name VARCHAR(50) PRIMARY KEY,
    param_value VARCHAR(200)
);

CREATE TABLE IF NOT EXISTS clustercfg (
    cluster_id VARCHAR(20) PRIMARY KEY,
    cluster_type VARCHAR(10),
    cluster_stat VARCHAR(1),
    cluster_finish VARCHAR(1),
    cluster_url VARCHAR(200)
);

CREATE TABLE IF NOT EXISTS processlist (
    processlist_id SERIAL PRIMARY KEY,
    process_id VARCHAR(64),
    datacfg_id VARCHAR(20),
    trancfg_id VARCHAR(20),
    process_type VARCHAR(1),
    process_content TEXT,
    process_time TIMESTAMP,
    process_perc INT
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
