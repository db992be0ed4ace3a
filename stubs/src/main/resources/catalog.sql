-- Stand-in for the catalogue of the database under test: the tables and columns that the driver's
-- Version91DatabaseMetaData queries read, as views over PostgreSQL's catalogue in schema sysdba
-- (on each stand-in session's search_path). Run by StubServer at start; idempotent.
-- Ids are PostgreSQL oids; a user's id is the oid of the schema of the same name, if there is one.
-- Type names as the driver knows them: BOOLEAN, CHAR ("VARYING" 'T' for varchar), SMALLINT,
-- INTEGER, BIGINT, FLOAT, DOUBLE, NUMERIC (scale = precision * 65536 + scale), DATE, TIME,
-- TIME WITH TIME ZONE, DATETIME, TIMESTAMP WITH TIME ZONE, INTERVAL DAY TO SECOND, BINARY (bytea),
-- CLOB (text); others their upper-cased PostgreSQL name.
CREATE SCHEMA IF NOT EXISTS sysdba;

CREATE OR REPLACE FUNCTION sysdba.sys_type_name(t oid) RETURNS varchar LANGUAGE sql STABLE AS $$
SELECT (CASE typname WHEN 'bool' THEN 'BOOLEAN' WHEN 'bpchar' THEN 'CHAR' WHEN 'varchar' THEN 'CHAR'
    WHEN 'int2' THEN 'SMALLINT' WHEN 'int4' THEN 'INTEGER' WHEN 'int8' THEN 'BIGINT'
    WHEN 'float4' THEN 'FLOAT' WHEN 'float8' THEN 'DOUBLE' WHEN 'numeric' THEN 'NUMERIC'
    WHEN 'date' THEN 'DATE' WHEN 'time' THEN 'TIME' WHEN 'timetz' THEN 'TIME WITH TIME ZONE'
    WHEN 'timestamp' THEN 'DATETIME' WHEN 'timestamptz' THEN 'TIMESTAMP WITH TIME ZONE'
    WHEN 'interval' THEN 'INTERVAL DAY TO SECOND' WHEN 'bytea' THEN 'BINARY' WHEN 'text' THEN 'CLOB'
    ELSE upper(typname) END)::varchar FROM pg_type WHERE oid = t
$$;

-- "x::short" and wm_concat(...) in the metadata queries
DO $$ BEGIN
    IF NOT EXISTS (SELECT 1 FROM pg_type WHERE typname = 'short' AND typnamespace = 'sysdba'::regnamespace) THEN
        CREATE DOMAIN sysdba.short AS smallint;
    END IF;
END $$;
CREATE OR REPLACE FUNCTION sysdba.wm_concat_step(acc text, v text) RETURNS text LANGUAGE sql IMMUTABLE AS $$
SELECT CASE WHEN v IS NULL THEN acc WHEN acc IS NULL THEN v ELSE acc || ',' || v END
$$;
CREATE OR REPLACE AGGREGATE sysdba.wm_concat(text) (SFUNC = sysdba.wm_concat_step, STYPE = text);

CREATE OR REPLACE VIEW sysdba.all_schemas AS
SELECT n.oid::bigint AS schema_id, n.nspname::varchar AS schema_name
FROM pg_namespace n
WHERE n.nspname NOT LIKE 'pg\_%' AND n.nspname <> 'information_schema';

CREATE OR REPLACE VIEW sysdba.all_users AS
SELECT coalesce(n.oid, r.oid)::bigint AS user_id, r.rolname::varchar AS user_name
FROM pg_roles r LEFT JOIN pg_namespace n ON n.nspname = r.rolname;

CREATE OR REPLACE VIEW sysdba.all_databases AS
SELECT d.oid::bigint AS db_id, d.datname::varchar AS db_name
FROM pg_database d WHERE NOT d.datistemplate;

-- temp_type: 0 a table, 2 a temporary one
CREATE OR REPLACE VIEW sysdba.all_tables AS
SELECT c.oid::bigint AS table_id, c.relnamespace::bigint AS schema_id, c.relname::varchar AS table_name,
       obj_description(c.oid, 'pg_class')::varchar AS comments,
       CASE c.relpersistence WHEN 't' THEN 2 ELSE 0 END AS temp_type
FROM pg_class c WHERE c.relkind IN ('r', 'p');

CREATE OR REPLACE VIEW sysdba.all_views AS
SELECT c.oid::bigint AS view_id, c.relnamespace::bigint AS schema_id, c.relname::varchar AS view_name,
       pg_get_viewdef(c.oid)::varchar AS define
FROM pg_class c WHERE c.relkind IN ('v', 'm');

CREATE OR REPLACE VIEW sysdba.all_objects AS
SELECT c.oid::bigint AS obj_id, c.relnamespace::bigint AS schema_id, c.relname::varchar AS obj_name
FROM pg_class c WHERE c.relkind IN ('r', 'p', 'v', 'm');

CREATE OR REPLACE VIEW sysdba.sys_columns AS
SELECT c.relkind, a.attrelid::bigint AS rel_id, a.attname::varchar AS col_name, (a.attnum - 1)::integer AS col_no,
       sysdba.sys_type_name(a.atttypid) AS type_name,
       (CASE WHEN t.typname = 'varchar' THEN 'T' ELSE 'F' END)::varchar AS "VARYING",
       (CASE WHEN t.typname IN ('bpchar', 'varchar', 'numeric') AND a.atttypmod > 0 THEN a.atttypmod - 4
             WHEN t.typname = 'varchar' THEN 10485760 WHEN t.typname = 'numeric' THEN 1000 * 65536
             ELSE 0 END)::integer AS scale,
       (CASE WHEN a.attnotnull THEN 'T' ELSE 'F' END)::varchar AS not_null,
       col_description(a.attrelid, a.attnum)::varchar AS comments,
       pg_get_expr(d.adbin, d.adrelid)::varchar AS def_val,
       (CASE WHEN a.attidentity <> '' OR pg_get_expr(d.adbin, d.adrelid) LIKE 'nextval(%' THEN 'T' ELSE 'F' END)::varchar AS is_serial
FROM pg_attribute a JOIN pg_class c ON c.oid = a.attrelid JOIN pg_type t ON t.oid = a.atttypid
     LEFT JOIN pg_attrdef d ON d.adrelid = a.attrelid AND d.adnum = a.attnum
WHERE a.attnum > 0 AND NOT a.attisdropped AND c.relkind IN ('r', 'p', 'v', 'm');

CREATE OR REPLACE VIEW sysdba.all_columns AS
SELECT rel_id AS table_id, col_name, col_no, type_name, "VARYING", scale, not_null, comments, def_val, is_serial
FROM sysdba.sys_columns WHERE relkind IN ('r', 'p');

CREATE OR REPLACE VIEW sysdba.all_view_columns AS
SELECT rel_id AS view_id, col_name, col_no, type_name, "VARYING", scale, not_null, comments
FROM sysdba.sys_columns WHERE relkind IN ('v', 'm');

-- cons_type P, U, F, C; define: P and U "col","col", F (col,col), C its check text; actions of F:
-- C cascade, R restrict, N no action, U set null, D set default
CREATE OR REPLACE VIEW sysdba.all_constraints AS
SELECT k.oid::bigint AS cons_id, k.conrelid::bigint AS table_id, k.conname::varchar AS cons_name,
       upper(k.contype::text)::varchar AS cons_type,
       (CASE WHEN k.contype IN ('p', 'u') THEN
                 (SELECT string_agg('"' || a.attname || '"', ',' ORDER BY x.o)
                  FROM unnest(k.conkey) WITH ORDINALITY x(n, o) JOIN pg_attribute a ON a.attrelid = k.conrelid AND a.attnum = x.n)
             WHEN k.contype = 'f' THEN
                 '(' || (SELECT string_agg(a.attname, ',' ORDER BY x.o)
                  FROM unnest(k.conkey) WITH ORDINALITY x(n, o) JOIN pg_attribute a ON a.attrelid = k.conrelid AND a.attnum = x.n) || ')'
             ELSE pg_get_constraintdef(k.oid) END)::varchar AS define,
       nullif(k.confrelid, 0)::bigint AS ref_table_id,
       (CASE k.confupdtype WHEN 'c' THEN 'C' WHEN 'r' THEN 'R' WHEN 'a' THEN 'N' WHEN 'n' THEN 'U' WHEN 'd' THEN 'D' END)::varchar AS update_action,
       (CASE k.confdeltype WHEN 'c' THEN 'C' WHEN 'r' THEN 'R' WHEN 'a' THEN 'N' WHEN 'n' THEN 'U' WHEN 'd' THEN 'D' END)::varchar AS delete_action
FROM pg_constraint k WHERE k.conrelid <> 0;

-- index_type: 0 B-tree (and others), 1 R-tree (gist), 2 full text (gin); keys: col,col
CREATE OR REPLACE VIEW sysdba.all_indexes AS
SELECT i.indexrelid::bigint AS index_id, i.indrelid::bigint AS table_id, ic.relname::varchar AS index_name,
       i.indisunique AS is_unique,
       (CASE am.amname WHEN 'gist' THEN 1 WHEN 'gin' THEN 2 ELSE 0 END)::integer AS index_type,
       (SELECT string_agg(coalesce(a.attname::text, pg_get_indexdef(i.indexrelid, x.o::integer, true)), ',' ORDER BY x.o)
        FROM unnest(i.indkey::int2[]) WITH ORDINALITY x(n, o)
             LEFT JOIN pg_attribute a ON a.attrelid = i.indrelid AND a.attnum = x.n AND x.n > 0
        WHERE x.o <= i.indnkeyatts)::varchar AS keys
FROM pg_index i JOIN pg_class ic ON ic.oid = i.indexrelid JOIN pg_am am ON am.oid = ic.relam;

-- ret_type: null for a procedure (or a function returning void), else the return type's name
CREATE OR REPLACE VIEW sysdba.all_procedures AS
SELECT p.oid::bigint AS proc_id, p.pronamespace::bigint AS schema_id, p.proname::varchar AS proc_name,
       obj_description(p.oid, 'pg_proc')::varchar AS comments, p.prosrc::varchar AS define,
       (CASE WHEN p.prokind = 'p' OR p.prorettype = 'void'::regtype THEN NULL ELSE sysdba.sys_type_name(p.prorettype) END) AS ret_type
FROM pg_proc p WHERE p.prokind IN ('f', 'p');

-- built-in functions; params: the argument type names, comma-separated
CREATE OR REPLACE VIEW sysdba.all_methods AS
SELECT p.proname::varchar AS name,
       (SELECT string_agg(sysdba.sys_type_name(x.t), ',' ORDER BY x.o) FROM unnest(p.proargtypes::oid[]) WITH ORDINALITY x(t, o))::varchar AS params,
       sysdba.sys_type_name(p.prorettype) AS ret_type
FROM pg_proc p WHERE p.pronamespace = 'pg_catalog'::regnamespace AND p.prokind = 'f';

-- udt_type 1001 an object (composite type), 1005 a distinct type (domain); spec its definition
CREATE OR REPLACE VIEW sysdba.all_types AS
SELECT t.oid::bigint AS type_id, t.typnamespace::bigint AS schema_id, t.typname::varchar AS type_name,
       (CASE t.typtype WHEN 'd' THEN 1005 ELSE 1001 END)::integer AS udt_type,
       (CASE t.typtype WHEN 'd' THEN format_type(t.typbasetype, t.typtypmod)
             ELSE (SELECT string_agg(a.attname || ' ' || format_type(a.atttypid, a.atttypmod), ', ' ORDER BY a.attnum)
                   FROM pg_attribute a WHERE a.attrelid = t.typrelid AND a.attnum > 0) END)::varchar AS spec,
       NULL::bigint AS super_id,
       (CASE t.typtype WHEN 'd' THEN sysdba.sys_type_name(t.typbasetype) END)::varchar AS member_dt,
       (CASE WHEN t.typtype = 'd' AND t.typtypmod > 0 THEN t.typtypmod - 4 END)::integer AS member_scale
FROM pg_type t
WHERE t.typtype = 'd' OR (t.typtype = 'c' AND EXISTS (SELECT 1 FROM pg_class c WHERE c.oid = t.typrelid AND c.relkind = 'c'));

-- PostgreSQL has no synonyms
CREATE OR REPLACE VIEW sysdba.all_synonyms AS
SELECT NULL::bigint AS schema_id, NULL::varchar AS syno_name WHERE false;

-- authority bits: 1 select, 2 insert, 4 update, 8 delete
CREATE OR REPLACE VIEW sysdba.all_acls AS
SELECT c.oid::bigint AS object_id, coalesce(n.oid, x.grantee)::bigint AS grantee_id,
       bit_or(CASE x.privilege_type WHEN 'SELECT' THEN 1 WHEN 'INSERT' THEN 2 WHEN 'UPDATE' THEN 4
                                    WHEN 'DELETE' THEN 8 ELSE 0 END)::integer AS authority
FROM pg_class c CROSS JOIN LATERAL aclexplode(coalesce(c.relacl, acldefault('r', c.relowner))) x
     LEFT JOIN pg_roles r ON r.oid = x.grantee LEFT JOIN pg_namespace n ON n.nspname = r.rolname
WHERE c.relkind IN ('r', 'p', 'v', 'm')
GROUP BY c.oid, coalesce(n.oid, x.grantee);

CREATE OR REPLACE VIEW sysdba.sys_system_tables AS
SELECT c.relname::varchar AS table_name FROM pg_class c
WHERE c.relnamespace = 'pg_catalog'::regnamespace AND c.relkind = 'r';

-- the answer to SHOW DATA_TYPES: the type names the stand-in stores
CREATE OR REPLACE VIEW sysdba.sys_data_types AS
SELECT v.type_name::varchar AS type_name FROM (VALUES ('BOOLEAN'), ('SMALLINT'), ('INTEGER'), ('BIGINT'), ('FLOAT'),
    ('DOUBLE'), ('NUMERIC'), ('CHAR'), ('VARCHAR'), ('DATE'), ('TIME'), ('TIME WITH TIME ZONE'), ('DATETIME'),
    ('DATETIME WITH TIME ZONE'), ('INTERVAL DAY TO SECOND'), ('BINARY'), ('BLOB'), ('CLOB')) v(type_name);
