/*
 * Binds the generic builder to PAutocode. Its Criteria adds no condition methods beyond the
 * inherited protected ones.
 */
package com.cytetor.domain;

import com.cytetor.constraint.AbstractHelpExample;

public class PAutocodeExample extends AbstractHelpExample<PAutocode, PAutocodeExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends GeneratedCriteria<Criteria> {
    }
}
