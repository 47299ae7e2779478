/*
 * Pairs a module code with an operation code; PermissionService.listModuleOps builds one for each
 * distinct module/operation grant of a login's roles.
 */
package com.cytetor.domain.permission;

/**
 * 模块操作
 */
public class Operation {
    private String module;
    private String op;

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getOp() {
        return op;
    }

    public void setOp(String op) {
        this.op = op;
    }
}
