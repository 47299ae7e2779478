/*
 * Runs one scenario against the user affiliation storage in a Spring Boot context. A user gets a
 * plain role, an organisation role and a department role, each added twice. The test then checks
 * every listing, then single and bulk removals. Finally it checks that an unknown user number
 * raises UnifyException.
 */
package com.cytetor;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.cytetor.common.exception.UnifyException;
import com.cytetor.domain.UserAffiliationInfo;
import com.cytetor.storage.IUserStorage;
import com.cytetor.storage.editable.IEditableUserAffiliationStorage;
import com.cytetor.storage.editable.IEditableUserStorage;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest
class AffiliationTest {
    @Autowired
    IEditableUserAffiliationStorage affiliations;
    @Autowired
    IUserStorage users;

    /**
     * Renders affiliations as userNo/type/number/role, sorted and comma-joined, so the order
     * storage returns does not matter. A plain role prints as UA///R1, which sorts first because
     * '/' comes before letters.
     */
    static String rows(List<UserAffiliationInfo> rows) {
        return String.join(",", rows.stream().map(a -> a.getUserNo() + "/" + a.getAffiType() + "/" + a.getAffiNo() + "/" + a.getRoleNo())
                .sorted().toArray(String[]::new));
    }

    @Test
    void affiliations() {
        ((IEditableUserStorage) users).add(UserTest.user("UA", "Ann", "OA", "DA", null));
        // Each add runs twice; the listings below expect one entry per pair, so repeating an add
        // creates no extra affiliation.
        affiliations.addUserToRole("UA", "R1");
        affiliations.addUserToRole("UA", "R1");
        affiliations.addUserToOrgRole("UA", "OA", "R2");
        affiliations.addUserToOrgRole("UA", "OA", "R2");
        affiliations.addUserToDeptRole("UA", "DA", "R1");
        affiliations.addUserToDeptRole("UA", "DA", "R1");

        // R1 comes from both the plain role and the department role yet appears once, so the role
        // list holds each role number once.
        assertThat(affiliations.listRoleByUser("UA")).containsExactlyInAnyOrder("R1", "R2");
        assertThat(affiliations.listRoleByUserAndOrg("UA", "OA")).containsExactly("R2");
        assertThat(affiliations.listRoleByUserAndDept("UA", "DA")).containsExactly("R1");
        assertThat(rows(affiliations.listRoleAffiliationByUser("UA"))).isEqualTo("UA///R1,UA/DEPT/DA/R1,UA/ORG/OA/R2");
        assertThat(rows(affiliations.listRoleAffiliationByOrg("OA"))).isEqualTo("UA/ORG/OA/R2");
        assertThat(rows(affiliations.listRoleAffiliationByDept("DA"))).isEqualTo("UA/DEPT/DA/R1");
        assertThat(rows(affiliations.listRoleAffiliationByRole("R1"))).isEqualTo("UA///R1,UA/DEPT/DA/R1");
        assertThat(affiliations.listUserNoByOrgAndRole("OA", "R2")).containsExactly("UA");
        assertThat(affiliations.listUserNoByDeptAndRole("DA", "R1")).containsExactly("UA");

        // Removing the plain role must leave the department-scoped R1 row in place.
        affiliations.removeUserFromRole("UA", "R1");
        assertThat(rows(affiliations.listRoleAffiliationByRole("R1"))).isEqualTo("UA/DEPT/DA/R1");
        affiliations.removeUserFromOrgRole("UA", "OA", "R2");
        affiliations.removeUserFromDeptRole("UA", "DA", "R1");
        assertThat(affiliations.listRoleAffiliationByUser("UA")).isEmpty();

        affiliations.addUserToOrgRole("UA", "OA", "R2");
        affiliations.addUserToDeptRole("UA", "DA", "R1");
        affiliations.addUserToRole("UA", "R3");
        // Bulk removal by organisation and by department must spare the plain role R3.
        affiliations.removeAllUsersByOrg("OA");
        affiliations.removeAllUsersByDept("DA");
        assertThat(rows(affiliations.listRoleAffiliationByUser("UA"))).isEqualTo("UA///R3");
        affiliations.removeAllUsersByRole("R3");
        assertThat(affiliations.listRoleAffiliationByUser("UA")).isEmpty();

        // A user number with no stored user fails both when adding and when listing, instead of
        // giving an empty result.
        assertThatThrownBy(() -> affiliations.addUserToRole("NOBODY", "R1")).isInstanceOf(UnifyException.class);
        assertThatThrownBy(() -> affiliations.listRoleByUser("NOBODY")).isInstanceOf(UnifyException.class);
    }
}
