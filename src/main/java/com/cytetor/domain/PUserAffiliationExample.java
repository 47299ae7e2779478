/*
 * Builds conditions for queries on the p_user_affiliation table, matching user, type, affiliation
 * code or codes, and role. Most methods pass a column fragment, value and property name to
 * addCriterion, while two add raw SQL text.
 */
package com.cytetor.domain;

import com.cytetor.constraint.AbstractHelpExample;

import java.util.List;

public class PUserAffiliationExample extends AbstractHelpExample<PUserAffiliation, PUserAffiliationExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends GeneratedCriteria<Criteria> {
        public Criteria andUserNoEqualTo(String value) {
            return addCriterion("userNo =", value, "userNo");
        }

        public Criteria andTypeEqualTo(String value) {
            return addCriterion("type =", value, "type");
        }

        public Criteria andAffiliationNoEqualTo(String value) {
            return addCriterion("affiliationNo =", value, "affiliationNo");
        }

        public Criteria andAffiliationNoIn(List<String> values) {
            return addCriterion("affiliationNo in", values, "affiliationNo");
        }

        public Criteria andRoleNoEqualTo(String value) {
            return addCriterion("roleNo =", value, "roleNo");
        }

        /**
         * Adds a fixed fragment with no value, requiring roleNo to be neither null nor the empty
         * string, so rows without a role are left out.
         */
        public Criteria andRoleNoNotEmpty() {
            return addCriterion("(roleNo is not null and roleNo <> '')");
        }

        /**
         * A correlated subquery fetches the affiliation user's legal person from p_user. Its
         * reference to p_user_affiliation.userNo only resolves when that table is the query's main
         * table under its own name, with no alias.
         */
        public Criteria andUserLegalPersonalityEqualToNotEmptyValue(String value) {
            return addCriterionIfNotEmpty("(select u.legalPersonality from p_user u where u.userNo = p_user_affiliation.userNo) =", value);
        }
    }
}
