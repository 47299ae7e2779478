/*
 * Holds one link between a user and something the user belongs to, described by a type, the target
 * number and a role number, all kept as trimmed strings. Each setter trims its input before
 * storing it, and each with-method delegates to that setter and returns this for chaining. equals
 * and hashCode compare the same four fields null-safely, so the class can serve as a value in sets
 * and as a map key. HelpLocalDeptStorage filters on the same affiliation-number and type columns,
 * with type DEPT, when it removes a department.
 */
package com.cytetor.domain;

import com.cytetor.common.validate.Length;
import com.cytetor.common.validate.Name;
import com.cytetor.common.validate.Required;
import com.cytetor.constraint.IHelpDomain;

public class PUserAffiliation implements IHelpDomain {
    @Name("用户号")
    @Length(max = 20, dbmode = false)
    @Required
    private String userNo;

    @Name("归属类别")
    @Length(max = 20, dbmode = false)
    @Required
    private String type;

    @Name("归属编号")
    @Length(max = 20, dbmode = false)
    @Required
    private String affiliationNo;

    @Name("归属角色号")
    @Length(max = 20, dbmode = false)
    @Required
    private String roleNo;

    public String getUserNo() {
        return userNo;
    }

    public PUserAffiliation withUserNo(String userNo) {
        this.setUserNo(userNo);
        return this;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo == null ? null : userNo.trim();
    }

    public String getType() {
        return type;
    }

    public PUserAffiliation withType(String type) {
        this.setType(type);
        return this;
    }

    public void setType(String type) {
        // A type such as " DEPT " is stored as "DEPT", so lookups keyed on the trimmed value still
        // match.
        this.type = type == null ? null : type.trim();
    }

    public String getAffiliationNo() {
        return affiliationNo;
    }

    public PUserAffiliation withAffiliationNo(String affiliationNo) {
        this.setAffiliationNo(affiliationNo);
        return this;
    }

    public void setAffiliationNo(String affiliationNo) {
        this.affiliationNo = affiliationNo == null ? null : affiliationNo.trim();
    }

    public String getRoleNo() {
        return roleNo;
    }

    public PUserAffiliation withRoleNo(String roleNo) {
        this.setRoleNo(roleNo);
        return this;
    }

    public void setRoleNo(String roleNo) {
        this.roleNo = roleNo == null ? null : roleNo.trim();
    }

	@Override
	public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getSimpleName());
        sb.append(" [");
        // hashCode is content-based, so the printed Hash is the same for equal affiliations and
        // changes when any field changes.
        sb.append("Hash = ").append(hashCode());
        sb.append(", userNo=").append(userNo);
        sb.append(", type=").append(type);
        sb.append(", affiliationNo=").append(affiliationNo);
        sb.append(", roleNo=").append(roleNo);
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
        // Using getClass rather than instanceof keeps equals symmetric: a subclass object is never
        // equal to a plain PUserAffiliation.
        if (getClass() != that.getClass()) {
            return false;
        }
        PUserAffiliation other = (PUserAffiliation) that;
        return (this.getUserNo() == null ? other.getUserNo() == null : this.getUserNo().equals(other.getUserNo()))
                && (this.getType() == null ? other.getType() == null : this.getType().equals(other.getType()))
                && (this.getAffiliationNo() == null ? other.getAffiliationNo() == null : this.getAffiliationNo().equals(other.getAffiliationNo()))
                && (this.getRoleNo() == null ? other.getRoleNo() == null : this.getRoleNo().equals(other.getRoleNo()));
    }

	@Override
	public int hashCode() {
        final int prime = 31;
        // With all four fields null the result is 31^4 = 923521. Each non-null field adds its
        // String hash at its own position, so swapping the values of type and roleNo usually
        // changes the hash.
        int result = 1;
        result = prime * result + ((getUserNo() == null) ? 0 : getUserNo().hashCode());
        result = prime * result + ((getType() == null) ? 0 : getType().hashCode());
        result = prime * result + ((getAffiliationNo() == null) ? 0 : getAffiliationNo().hashCode());
        result = prime * result + ((getRoleNo() == null) ? 0 : getRoleNo().hashCode());
        return result;
    }
}
