/*
 * Boots a Spring application that scans every bean under com.cytetor, registers MyBatis mapper
 * interfaces found in com.cytetor.dao, and turns on scheduled task execution.
 */
package com.cytetor.example;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.scheduling.annotation.EnableScheduling;

/**
 * 宿主应用示例: 扫描com.cytetor及其Mapper，打开定时任务
 */
@SpringBootApplication(scanBasePackages = "com.cytetor")
@MapperScan("com.cytetor.dao")
@EnableScheduling
public class ExampleApplication {
    public static void main(String[] args) {
        SpringApplication.run(ExampleApplication.class, args);
    }
}
