/*
 * Generic condition builder fixed to PAutoseq. Its Criteria declares nothing, so a group built
 * here stays empty and isValid returns false.
 */
package com.cytetor.domain;

import com.cytetor.constraint.AbstractHelpExample;

public class PAutoseqExample extends AbstractHelpExample<PAutoseq, PAutoseqExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends GeneratedCriteria<Criteria> {
    }
}
