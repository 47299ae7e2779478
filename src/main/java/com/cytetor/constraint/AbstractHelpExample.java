/*
 * Subclasses supply createCriteriaInternal and typed and… methods that push Criterion entries
 * through addCriterion. Each Criterion classifies its value as none, single or list, so a consumer
 * can render it. isValid reports whether a group holds any entry.
 */
package com.cytetor.constraint;

import com.cytetor.common.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 各Example的公共部分: 以or连接的多组条件，每组条件以and连接
 */
public abstract class AbstractHelpExample<T, C extends AbstractHelpExample.GeneratedCriteria<C>> implements IHelpExample<T, C> {
    protected boolean distinct;

    protected List<C> oredCriteria = new ArrayList<>();

    public void setDistinct(boolean distinct) {
        this.distinct = distinct;
    }

    public boolean isDistinct() {
        return distinct;
    }

    public List<C> getOredCriteria() {
        return oredCriteria;
    }

    /**
     * Always appends a new group, even when one already exists, so each call starts another
     * alternative.
     */
    public C or() {
        C criteria = createCriteriaInternal();
        oredCriteria.add(criteria);
        return criteria;
    }

    /**
     * Registers the group only when none exists yet. A second createCriteria call returns a
     * detached group whose conditions are not part of getOredCriteria, so use or() to add more
     * groups.
     */
    @Override
    public C createCriteria() {
        C criteria = createCriteriaInternal();
        if (oredCriteria.size() == 0) {
            oredCriteria.add(criteria);
        }
        return criteria;
    }

    protected abstract C createCriteriaInternal();

    public abstract static class GeneratedCriteria<C extends GeneratedCriteria<C>> {
        protected List<Criterion> criteria = new ArrayList<>();

        public boolean isValid() {
            return criteria.size() > 0;
        }

        public List<Criterion> getCriteria() {
            return criteria;
        }

        @SuppressWarnings("unchecked")
        protected C addCriterion(String condition) {
            criteria.add(new Criterion(condition, null));
            return (C) this;
        }

        @SuppressWarnings("unchecked")
        protected C addCriterion(String condition, Object value, String property) {
            // Rejects null with the property name in the message. For example, andDeptNoLike(null)
            // throws "Value for deptNo cannot be null".
            if (value == null) {
                throw new RuntimeException("Value for " + property + " cannot be null");
            }
            criteria.add(new Criterion(condition, value));
            return (C) this;
        }

        /** 值不为空时才加入条件 */
        @SuppressWarnings("unchecked")
        protected C addCriterionIfNotEmpty(String condition, Object value) {
            // Skips null and empty-string values and returns this group unchanged. A non-empty
            // value goes through addCriterion with a null property name, which that method only
            // uses when the value is null.
            return StringUtil.isEmpty(value) ? (C) this : addCriterion(condition, value, null);
        }
    }

    public static class Criterion {
        private final String condition;

        private final Object value;

        Criterion(String condition, Object value) {
            this.condition = condition;
            this.value = value;
        }

        public String getCondition() {
            return condition;
        }

        public Object getValue() {
            return value;
        }

        public boolean isNoValue() {
            return value == null;
        }

        public boolean isSingleValue() {
            // Only a List marks a list value; arrays and Sets count as single values.
            return value != null && !(value instanceof List);
        }

        public boolean isListValue() {
            return value instanceof List;
        }
    }
}
