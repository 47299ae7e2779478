/*
 * Builds where-conditions for user queries. It offers exact matches on job number, phone,
 * organization and department, an in-list on user codes, like-patterns on user code and name, and
 * a legal-person filter routed through addCriterionIfNotEmpty.
 */
package com.cytetor.domain;

import com.cytetor.constraint.AbstractHelpExample;

import java.util.List;

public class PUserExample extends AbstractHelpExample<PUser, PUserExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends GeneratedCriteria<Criteria> {
        /**
         * The list is passed on unchecked, so what a null or empty list produces is decided by
         * addCriterion, not here.
         */
        public Criteria andUserNoIn(List<String> values) {
            return addCriterion("userNo in", values, "userNo");
        }

        public Criteria andUserNoLike(String value) {
            return addCriterion("userNo like", value, "userNo");
        }

        public Criteria andUserNameLike(String value) {
            return addCriterion("userName like", value, "userName");
        }

        public Criteria andJobNumberEqualTo(String value) {
            return addCriterion("jobNumber =", value, "jobNumber");
        }

        public Criteria andPhoneEqualTo(String value) {
            return addCriterion("phone =", value, "phone");
        }

        public Criteria andOrgNoEqualTo(String value) {
            return addCriterion("orgNo =", value, "orgNo");
        }

        public Criteria andDeptNoEqualTo(String value) {
            return addCriterion("deptNo =", value, "deptNo");
        }

        /**
         * Unlike the other methods, this one passes no property name and goes through
         * addCriterionIfNotEmpty, so whether an empty value adds a condition is decided there.
         */
        public Criteria andLegalPersonalityEqualToNotEmptyValue(String value) {
            return addCriterionIfNotEmpty("legalPersonality =", value);
        }
    }
}
