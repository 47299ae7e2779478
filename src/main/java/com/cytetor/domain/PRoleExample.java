/*
 * Query conditions for PRole lookups: each Criteria method hands a column-and-operator SQL
 * fragment, the caller's value and the property name to the inherited addCriterion.
 */
package com.cytetor.domain;

import com.cytetor.constraint.AbstractHelpExample;

import java.util.List;

public class PRoleExample extends AbstractHelpExample<PRole, PRoleExample.Criteria> {
    /**
     * Overrides the base factory so criteria made for this example are the nested Criteria with
     * its role-specific methods.
     */
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends GeneratedCriteria<Criteria> {
        public Criteria andRoleNoIn(List<String> values) {
            return addCriterion("roleNo in", values, "roleNo");
        }

        /**
         * No wildcard characters are added in this method, so the caller's value must already
         * carry any pattern it needs.
         */
        public Criteria andRoleNoLike(String value) {
            return addCriterion("roleNo like", value, "roleNo");
        }

        public Criteria andRoleNameLike(String value) {
            return addCriterion("roleName like", value, "roleName");
        }
    }
}
