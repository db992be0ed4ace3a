/*
 * Starts the Spring Boot application, scanning components from com.lorrebex, this class's package,
 * downward.
 */
package com.lorrebex;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class LorrebexApplication {

    public static void main(String[] args) {
        SpringApplication.run(LorrebexApplication.class, args);
    }
}
