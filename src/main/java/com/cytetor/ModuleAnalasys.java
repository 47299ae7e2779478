/*
 * Holds the module operations bound from the help.module properties in two lists, ops and
 * grantToAll. listOps merges them for callers that need every registered operation.
 */
package com.cytetor;

import com.cytetor.domain.permission.Operation;

import java.util.ArrayList;
import java.util.List;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * 应用声明的模块操作
 */
@Component
@ConfigurationProperties("help.module")
public class ModuleAnalasys {
    /** 已注册的操作 */
    private List<Operation> ops = new ArrayList<>();
    /** 已注册且对所有登录用户开放的操作 */
    private List<Operation> grantToAll = new ArrayList<>();

    /** 全部已注册的操作 */
    public List<Operation> listOps() {
        // Copies ops before appending, so the merge never alters the bound ops list. An operation
        // present in both lists appears twice in the result.
        List<Operation> all = new ArrayList<>(ops);
        all.addAll(grantToAll);
        return all;
    }

    public List<Operation> listGrantToAll() {
        return grantToAll;
    }

    public List<Operation> getOps() {
        return ops;
    }

    public void setOps(List<Operation> ops) {
        this.ops = ops;
    }

    public List<Operation> getGrantToAll() {
        return grantToAll;
    }

    public void setGrantToAll(List<Operation> grantToAll) {
        this.grantToAll = grantToAll;
    }
}
