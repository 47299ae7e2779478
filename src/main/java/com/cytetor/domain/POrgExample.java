/*
 * Condition builder for POrg with filters on orgNo, superOrgNo, type and legalPersonality. It
 * mixes single-value, list-value and no-value criteria.
 */
package com.cytetor.domain;

import com.cytetor.constraint.AbstractHelpExample;

import java.util.List;

public class POrgExample extends AbstractHelpExample<POrg, POrgExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends GeneratedCriteria<Criteria> {
        public Criteria andOrgNoEqualTo(String value) {
            return addCriterion("orgNo =", value, "orgNo");
        }

        /**
         * A List argument becomes a list-valued Criterion, e.g. andOrgNoIn(List.of("A","B")) is
         * flagged by isListValue.
         */
        public Criteria andOrgNoIn(List<String> values) {
            return addCriterion("orgNo in", values, "orgNo");
        }

        public Criteria andSuperOrgNoEqualTo(String value) {
            return addCriterion("superOrgNo =", value, "superOrgNo");
        }

        public Criteria andSuperOrgNoIn(List<String> values) {
            return addCriterion("superOrgNo in", values, "superOrgNo");
        }

        public Criteria andSuperOrgNoIsEmpty() {
            // Adds a no-value Criterion whose condition text carries the whole test, matching both
            // a null and an empty-string superOrgNo.
            return addCriterion("(superOrgNo is null or superOrgNo = '')");
        }

        public Criteria andTypeEqualTo(String value) {
            return addCriterion("type =", value, "type");
        }

        public Criteria andLegalPersonalityEqualToNotEmptyValue(String value) {
            // An empty legalPersonality adds nothing, so one call serves both filtered and
            // unfiltered queries.
            return addCriterionIfNotEmpty("legalPersonality =", value);
        }
    }
}
