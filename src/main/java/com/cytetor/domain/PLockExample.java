/*
 * Condition builder for PLock: equality on lockName and lockKey, and less-than on limitTime and
 * lockCount. Every method rejects null values.
 */
package com.cytetor.domain;

import com.cytetor.constraint.AbstractHelpExample;

import java.util.Date;

public class PLockExample extends AbstractHelpExample<PLock, PLockExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends GeneratedCriteria<Criteria> {
        public Criteria andLockNameEqualTo(String value) {
            return addCriterion("lockName =", value, "lockName");
        }

        public Criteria andLockKeyEqualTo(String value) {
            return addCriterion("lockKey =", value, "lockKey");
        }

        /**
         * Chaining andLockNameEqualTo(name).andLimitTimeLessThan(now) yields one group with two
         * entries, both single values because neither is a List.
         */
        public Criteria andLimitTimeLessThan(Date value) {
            return addCriterion("limitTime <", value, "limitTime");
        }

        public Criteria andLockCountLessThan(Integer value) {
            return addCriterion("lockCount <", value, "lockCount");
        }
    }
}
