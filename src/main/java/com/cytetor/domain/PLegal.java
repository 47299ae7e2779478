/*
 * Holds one legal-entity record as three trimmed strings (number, name, state) and gives it value
 * semantics. Every setter and its chaining with-variant trims the input, so stored values carry no
 * surrounding whitespace and null stays null. equals, hashCode and toString all read the same
 * three fields, so records built from "A01 " and "A01" compare equal.
 */
package com.cytetor.domain;

import com.cytetor.common.validate.Length;
import com.cytetor.common.validate.Name;
import com.cytetor.common.validate.Required;
import com.cytetor.constraint.IHelpDomain;

public class PLegal implements IHelpDomain {
    @Name("法人编号")
    @Length(max = 100, dbmode = false)
    @Required
    private String legalNo;

    @Name("法人名称")
    @Length(max = 100, dbmode = false)
    @Required
    private String legalName;

    @Name("状态")
    @Length(max = 10, dbmode = false)
    @Required
    private String state;

    public String getLegalNo() {
        return legalNo;
    }

    /**
     * Sets the value through the trimming setter and returns this, so calls can be chained, e.g.
     * new PLegal().withLegalNo("A01").withState("1").
     */
    public PLegal withLegalNo(String legalNo) {
        this.setLegalNo(legalNo);
        return this;
    }

    public void setLegalNo(String legalNo) {
        // Trimming is the only normalisation here, so a blank string becomes empty rather than
        // null.
        this.legalNo = legalNo == null ? null : legalNo.trim();
    }

    public String getLegalName() {
        return legalName;
    }
    public PLegal withLegalName(String legalName) {
        this.setLegalName(legalName);
        return this;
    }

    public void setLegalName(String legalName) {
        this.legalName = legalName == null ? null : legalName.trim();
    }

    public String getState() {
        return state;
    }

    public PLegal withState(String state) {
        this.setState(state);
        return this;
    }

    public void setState(String state) {
        this.state = state == null ? null : state.trim();
    }

	@Override
	public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getSimpleName());
        sb.append(" [");
        // The hash printed is the content hash from hashCode below, so equal records print the
        // same value.
        sb.append("Hash = ").append(hashCode());
        sb.append(", legalNo=").append(legalNo);
        sb.append(", legalName=").append(legalName);
        sb.append(", state=").append(state);
        sb.append("]");
        return sb.toString();
    }

	@Override
	public boolean equals(Object that) {
        if (this == that) {
            return true;
        }
        if (that == null) {
            return false;
        }
        // Comparing exact classes means a subclass instance is never equal to a PLegal, even with
        // identical fields.
        if (getClass() != that.getClass()) {
            return false;
        }
        PLegal other = (PLegal) that;
        return (this.getLegalNo() == null ? other.getLegalNo() == null : this.getLegalNo().equals(other.getLegalNo()))
                && (this.getLegalName() == null ? other.getLegalName() == null : this.getLegalName().equals(other.getLegalName()))
                && (this.getState() == null ? other.getState() == null : this.getState().equals(other.getState()));
    }

	@Override
	public int hashCode() {
        final int prime = 31;
        // Starting from 1 with multiplier 31, a record whose three fields are all null hashes to
        // 31*31*31 = 29791. Null fields contribute 0, matching how equals treats two nulls as
        // equal.
        int result = 1;
        result = prime * result + ((getLegalNo() == null) ? 0 : getLegalNo().hashCode());
        result = prime * result + ((getLegalName() == null) ? 0 : getLegalName().hashCode());
        result = prime * result + ((getState() == null) ? 0 : getState().hashCode());
        return result;
    }
}
