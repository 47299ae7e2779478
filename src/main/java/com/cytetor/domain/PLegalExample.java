/*
 * Condition builder for PLegal: equality and like on legalNo, and like on legalName. Each method
 * rejects null values through addCriterion.
 */
package com.cytetor.domain;

import com.cytetor.constraint.AbstractHelpExample;

public class PLegalExample extends AbstractHelpExample<PLegal, PLegalExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends GeneratedCriteria<Criteria> {
        public Criteria andLegalNoEqualTo(String value) {
            return addCriterion("legalNo =", value, "legalNo");
        }

        public Criteria andLegalNoLike(String value) {
            // Calls chain, so andLegalNoEqualTo("01").andLegalNameLike("x") adds two entries to
            // the same group.
            return addCriterion("legalNo like", value, "legalNo");
        }

        public Criteria andLegalNameLike(String value) {
            return addCriterion("legalName like", value, "legalName");
        }
    }
}
