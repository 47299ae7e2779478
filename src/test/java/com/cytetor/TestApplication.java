package com.cytetor;

import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * 测试用的宿主应用
 */
@SpringBootApplication
public class TestApplication {
}
