/*
 * Wires the two database stacks, each running from a data source through a MyBatis session factory
 * to the mapper interfaces of its package, and runs each database's scripts when its initializer
 * bean starts. Both session factories come from one helper, so they differ only in the data source
 * and in the target.mybatis or local.mybatis properties. It also provides the transaction manager,
 * a default transaction definition and a RestTemplate for outgoing HTTP calls.
 */
package com.lorrebex.common.config;

import com.lorrebex.common.constant.ClusterConstant;
import com.pelvovex.pool.XgDataSource;

import java.sql.PreparedStatement;

import javax.sql.DataSource;

import org.apache.ibatis.session.LocalCacheScope;
import org.apache.ibatis.session.SqlSessionFactory;
import org.mybatis.spring.SqlSessionFactoryBean;
import org.mybatis.spring.annotation.MapperScan;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.jdbc.DataSourceBuilder;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Primary;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.jdbc.datasource.init.CompositeDatabasePopulator;
import org.springframework.jdbc.datasource.init.DataSourceInitializer;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.support.DefaultTransactionDefinition;
import org.springframework.web.client.RestTemplate;

/**
 * The two databases: the database under test ("target", com.lorrebex.mapper), reached through
 * XgDataSource, and the local database ("local", com.lorrebex.localMapper) on PostgreSQL. Every
 * programmatic transaction runs on the target; the local mappers run in auto-commit. The schema
 * and seed scripts of both are applied at start-up and keep what already exists.
 */
@Configuration
@MapperScan(basePackages = "com.lorrebex.mapper", sqlSessionFactoryRef = "targetSqlSessionFactory")
@MapperScan(basePackages = "com.lorrebex.localMapper", sqlSessionFactoryRef = "localSqlSessionFactory")
public class DataSourceConfig {

    /**
     * Each of the five settings must be present in the configuration; no defaults are given, so a
     * placeholder without a value stops start-up.
     */
    @Bean
    public DataSource targetDataSource(@Value("${target.datasource.host}") String host,
                                       @Value("${target.datasource.port}") int port,
                                       @Value("${target.datasource.database}") String database,
                                       @Value("${target.datasource.user}") String user,
                                       @Value("${target.datasource.password}") String password) {
        XgDataSource dataSource = new XgDataSource();
        dataSource.setHostName(host);
        dataSource.setPort(port);
        dataSource.setDatabaseName(database);
        dataSource.setUser(user);
        dataSource.setPassword(password);
        return dataSource;
    }

    /**
     * DataSourceBuilder chooses the pool from the classpath and can infer the JDBC driver from the
     * URL, so only the URL and credentials are set here.
     */
    @Bean
    public DataSource localDataSource(@Value("${local.datasource.url}") String url,
                                      @Value("${local.datasource.username}") String username,
                                      @Value("${local.datasource.password}") String password) {
        return DataSourceBuilder.create().url(url).username(username).password(password).build();
    }

    /**
     * local-cache-scope is converted from its text to the MyBatis enum by name, so it must read
     * SESSION or STATEMENT, or start-up fails.
     */
    @Bean
    public SqlSessionFactory targetSqlSessionFactory(@Qualifier("targetDataSource") DataSource dataSource,
                                                     @Value("${target.mybatis.mapper-locations}") String mapperLocations,
                                                     @Value("${target.mybatis.local-cache-scope}") LocalCacheScope localCacheScope,
                                                     @Value("${target.mybatis.map-underscore-to-camel-case}") boolean mapUnderscoreToCamelCase) throws Exception {
        return sqlSessionFactory(dataSource, mapperLocations, localCacheScope, mapUnderscoreToCamelCase);
    }

    @Bean
    public SqlSessionFactory localSqlSessionFactory(@Qualifier("localDataSource") DataSource dataSource,
                                                    @Value("${local.mybatis.mapper-locations}") String mapperLocations,
                                                    @Value("${local.mybatis.local-cache-scope}") LocalCacheScope localCacheScope,
                                                    @Value("${local.mybatis.map-underscore-to-camel-case}") boolean mapUnderscoreToCamelCase) throws Exception {
        return sqlSessionFactory(dataSource, mapperLocations, localCacheScope, mapUnderscoreToCamelCase);
    }

    /**
     * A new MyBatis Configuration is created on each call, so the two factories never share
     * settings or mapped statements; mapperLocations is a resource pattern that is resolved to
     * every matching mapper XML file.
     */
    private SqlSessionFactory sqlSessionFactory(DataSource dataSource, String mapperLocations,
                                                LocalCacheScope localCacheScope, boolean mapUnderscoreToCamelCase) throws Exception {
        org.apache.ibatis.session.Configuration configuration = new org.apache.ibatis.session.Configuration();
        configuration.setLocalCacheScope(localCacheScope);
        configuration.setMapUnderscoreToCamelCase(mapUnderscoreToCamelCase);
        SqlSessionFactoryBean factoryBean = new SqlSessionFactoryBean();
        factoryBean.setDataSource(dataSource);
        factoryBean.setConfiguration(configuration);
        factoryBean.setMapperLocations(new PathMatchingResourcePatternResolver().getResources(mapperLocations));
        // getObject builds the factory on its first call, so a broken mapper XML file fails
        // start-up here rather than at the first query.
        return factoryBean.getObject();
    }

    /**
     * Bound to the target data source only, so transactions begun through it cover only statements
     * run on the target's connection.
     */
    @Bean
    public DataSourceTransactionManager dataSourceTransactionManager(@Qualifier("targetDataSource") DataSource dataSource) {
        return new DataSourceTransactionManager(dataSource);
    }

    @Bean
    @Primary
    public TransactionDefinition transactionDefinition() {
        return new DefaultTransactionDefinition();
    }

    @Bean
    public RestTemplate restTemplate() {
        return new RestTemplate();
    }

    @Bean
    public DataSourceInitializer targetDataSourceInitializer(@Qualifier("targetDataSource") DataSource dataSource) {
        // The populator runs when this bean initialises at start-up. The schema script runs first
        // so that the data script finds its tables. A failing statement aborts start-up, since
        // errors are not set to be ignored.
        DataSourceInitializer initializer = new DataSourceInitializer();
        initializer.setDataSource(dataSource);
        initializer.setDatabasePopulator(new ResourceDatabasePopulator(
            new ClassPathResource("db/schema-target.sql"), new ClassPathResource("db/data-target.sql")));
        return initializer;
    }

    /**
     * Besides the scripts, seeds the slave row of clustercfg with the URL of this machine.
     */
    @Bean
    public DataSourceInitializer localDataSourceInitializer(@Qualifier("localDataSource") DataSource dataSource,
                                                            @Value("${cluster.slave.id}") String slaveId,
                                                            @Value("${cluster.slave.url}") String slaveUrl) {
        DataSourceInitializer initializer = new DataSourceInitializer();
        initializer.setDataSource(dataSource);
        // CompositeDatabasePopulator runs its members in order, so the scripts have created
        // clustercfg before the insert below; the lambda is a DatabasePopulator working on the
        // initializer's connection.
        initializer.setDatabasePopulator(new CompositeDatabasePopulator(
            new ResourceDatabasePopulator(new ClassPathResource("db/schema-local.sql"), new ClassPathResource("db/data-local.sql")),
            connection -> {
                // Parameters keep the configured id and URL out of the SQL text; if the row
                // conflicts with one already stored, nothing is written, so a changed
                // cluster.slave.url does not replace the stored URL.
                try (PreparedStatement ps = connection.prepareStatement(
                    "INSERT INTO clustercfg (cluster_id, cluster_type, cluster_stat, cluster_finish, cluster_url) "
                        + "VALUES (?, ?, ?, ?, ?) ON CONFLICT DO NOTHING")) {
                    ps.setString(1, slaveId);
                    ps.setString(2, ClusterConstant.CLUSTER_SLAVE);
                    ps.setString(3, ClusterConstant.SLAVE_SUCCESS);
                    // "0" marks the node as not running a test, so it starts idle.
                    ps.setString(4, "0");
                    ps.setString(5, slaveUrl);
                    // The try block closes the statement; the connection belongs to the
                    // initializer and is not closed here.
                    ps.executeUpdate();
                }
            }));
        return initializer;
    }
}
