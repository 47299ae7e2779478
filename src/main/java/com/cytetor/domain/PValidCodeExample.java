/*
 * Builds conditions for verification-code rows; the only condition matches deadlines at or below a
 * given Long, so a value of 1000 matches 999 and 1000 but not 1001.
 */
package com.cytetor.domain;

import com.cytetor.constraint.AbstractHelpExample;

public class PValidCodeExample extends AbstractHelpExample<PValidCode, PValidCodeExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends GeneratedCriteria<Criteria> {
        public Criteria andDeadlineLessThanOrEqualTo(Long value) {
            return addCriterion("deadline <=", value, "deadline");
        }
    }
}
