-- Seed rows of the database under test: data sizes "1" and transaction settings of test "1"; keeps rows that exist.
INSERT INTO datacfg (datacfg_id, datacfg_brhnum, datacfg_sjnonum, datacfg_cusnum, datacfg_accnum)
VALUES ('1', 8, 5, 100, 1000) ON CONFLICT DO NOTHING;

INSERT INTO trancfg (trancfg_testid, trancfg_id, trancfg_procnum, trancfg_runnum, trancfg_brkpot, trancfg_brktime)
VALUES ('1', '1001', 2, 20, 'N', '0'),
       ('1', '1002', 2, 20, 'N', '0'),
       ('1', '1003', 2, 20, 'N', '0'),
       ('1', '1004', 2, 20, 'N', '0'),
       ('1', '1005', 2, 20, 'N', '0')
ON CONFLICT DO NOTHING;
