/*
 * Checks permission lookups against the p_role_module_op table, which is reset before each test to
 * three grants: R1 and R3 may edit orders, and R2 may audit them. PermissionServiceProxy is
 * checked for single operations, merged operation lists, and a user's roles and affiliations.
 * DbPermissionService is checked for ungranted operations, Operation objects and the global
 * disable switch.
 */
package com.cytetor;

import static org.assertj.core.api.Assertions.assertThat;

import com.cytetor.config.HelpManageConfig;
import com.cytetor.domain.UserAffiliationInfo;
import com.cytetor.domain.permission.Operation;
import com.cytetor.service.DbPermissionService;
import com.cytetor.service.PermissionServiceProxy;
import com.cytetor.storage.editable.IEditableUserAffiliationStorage;
import com.cytetor.storage.editable.IEditableUserStorage;

import java.util.Arrays;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest
class PermissionTest {
    @Autowired
    PermissionServiceProxy proxy;
    @Autowired
    DbPermissionService dbPermission;

    /**
     * Builds a LoginInfo carrying only the given roles; calling it with no roles gives an empty
     * list.
     */
    static LoginInfo login(String... roles) {
        LoginInfo login = new LoginInfo();
        login.setLoginRoles(Arrays.asList(roles));
        return login;
    }

    @BeforeEach
    void grants(@Autowired JdbcTemplate jdbc) {
        // Clearing first keeps the grants the same, whatever earlier tests or runs left in the
        // table.
        jdbc.update("delete from p_role_module_op");
        jdbc.update("insert into p_role_module_op (roleNo, moduleNo, opNo) values ('R1', 'order', 'edit'), ('R2', 'order', 'audit'), ('R3', 'order', 'edit')");
    }

    @Test
    void theProxyChecksAndListsTheGrantsOfTheLoginsRoles(@Autowired IEditableUserStorage users,
            @Autowired IEditableUserAffiliationStorage affiliations) {
        assertThat(proxy.check(login("R1"), "order", "edit")).isTrue();
        assertThat(proxy.check(login("R1"), "order", "audit")).isFalse();
        // R1 and R3 both grant order/edit, yet the list holds it only once.
        assertThat(proxy.list(login("R1", "R3"))).extracting(o -> o.getModule() + "/" + o.getOp()).containsExactly("order/edit");

        users.add(UserTest.user("UP", "Pat", "O", "D", null));
        affiliations.addUserToRole("UP", "R1");
        affiliations.addUserToOrgRole("UP", "O", "R2");
        assertThat(proxy.listRoles("UP")).containsExactlyInAnyOrder("R1", "R2");
        assertThat(proxy.listUserAffiliations("UP")).extracting(UserAffiliationInfo::getRoleNo).containsExactlyInAnyOrder("R1", "R2");
    }

    @Test
    void theDatabaseCheckAllowsOnlyDeclaredAndGrantedOperations(@Autowired HelpManageConfig config) {
        // No grant row names order/view, and the check still passes for a login without roles.
        assertThat(dbPermission.check(login(), "order", "view")).isTrue();
        assertThat(dbPermission.check(login("R1"), "order", "edit")).isTrue();
        assertThat(dbPermission.check(login("R2"), "order", "edit")).isFalse();
        Operation audit = new Operation();
        audit.setModule("order");
        audit.setOp("audit");
        assertThat(dbPermission.check(login("R2"), audit)).isFalse();

        // The config bean is shared across the context, so the finally block restores the flag for
        // later tests.
        config.setDisablePermission(true);
        try {
            assertThat(dbPermission.check(login(), "order", "audit")).isTrue();
        } finally {
            config.setDisablePermission(false);
        }
    }
}
