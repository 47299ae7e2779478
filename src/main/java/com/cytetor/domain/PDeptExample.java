/*
 * PDept condition builder. Each Criteria method appends one Criterion through the inherited
 * helpers and returns the group for chaining.
 */
package com.cytetor.domain;

import com.cytetor.constraint.AbstractHelpExample;

import java.util.List;

public class PDeptExample extends AbstractHelpExample<PDept, PDeptExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends GeneratedCriteria<Criteria> {
        /**
         * A List argument makes the Criterion a list value. A null list throws, while an empty
         * list is accepted as it is.
         */
        public Criteria andDeptNoIn(List<String> values) {
            return addCriterion("deptNo in", values, "deptNo");
        }

        public Criteria andDeptNoLike(String value) {
            return addCriterion("deptNo like", value, "deptNo");
        }

        public Criteria andDeptNameLike(String value) {
            return addCriterion("deptName like", value, "deptName");
        }

        public Criteria andLegalPersonalityEqualToNotEmptyValue(String value) {
            return addCriterionIfNotEmpty("legalPersonality =", value);
        }
    }
}
