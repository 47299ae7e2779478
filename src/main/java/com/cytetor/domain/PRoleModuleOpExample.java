/*
 * Query conditions for role-module-operation grants: an in-list on role codes and exact matches on
 * module and operation codes, each passed with its property name to addCriterion.
 */
package com.cytetor.domain;

import com.cytetor.constraint.AbstractHelpExample;

import java.util.List;

public class PRoleModuleOpExample extends AbstractHelpExample<PRoleModuleOp, PRoleModuleOpExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends GeneratedCriteria<Criteria> {
        /**
         * PermissionService uses this to fetch the grants of all a login's roles in one query, and
         * it returns early before calling this when the role list is null or empty.
         */
        public Criteria andRoleNoIn(List<String> values) {
            return addCriterion("roleNo in", values, "roleNo");
        }

        public Criteria andModuleNoEqualTo(String value) {
            return addCriterion("moduleNo =", value, "moduleNo");
        }

        public Criteria andOpNoEqualTo(String value) {
            return addCriterion("opNo =", value, "opNo");
        }
    }
}
